/*
 * Built by CallFragment.onUpdate with the chat id and a null phone number, then passed to the
 * token service.
 */
package app.voip.call;

public class TokenRequest {

    public TokenRequest(String chat_id, String phone_number) {
    }
}

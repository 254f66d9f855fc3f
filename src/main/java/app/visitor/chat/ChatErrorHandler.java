/*
 * Reacts to a web service response for the chat service. A two-character success result shuts the
 * service down with an error event, and an error about an unresolvable host makes the service
 * leave its chat room.
 */
package app.visitor.chat;

import chat.data.TypedResponse;

import com.solleto.wg_visitor_panel_core.VpChatService;

import org.jivesoftware.smack.SmackException;

public class ChatErrorHandler extends TypedResponse {

    public final VpChatService service;

    public ChatErrorHandler(final VpChatService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(final Object result) {
        // Assumes result is a non-null String, and anything else throws. Only a length of exactly
        // 2 triggers the shutdown; other results are ignored.
        if(((String) result).length() == 2) {
            service.stopSelf();
            service.session.broadcastStatus(ChatEvent.VP_SERVICE_CLOSE_ON_ERROR);
        }
    }

    @Override
    public void onError(Throwable error) {
        error.getMessage();
        // Matches on the exception text, so other errors, or a null message, change nothing.
        if(error.getMessage() != null && error.getMessage().contains("No address associated with hostname")) {
                try {
                    // Leaving while not connected is caught and printed rather than propagated.
                    service.session.getChatRoom().mucChat.leave();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }

        }
    }
}

/*
 * Performs one HTTP GET to the chat web service's "IsR" operation with the visitor code, and
 * returns the raw result to whatever runs the Callable.
 */
package app.visitor.chat;

import chat.api.WebServiceClient;

import com.solleto.wg_visitor_panel_core.VpChatService;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class IsRequestTask implements Callable {
    public final String visitorCode;

    public IsRequestTask(final VpChatService app, final String visitorCode) {
        this.visitorCode = visitorCode;
    }

    @Override
    public Object call() throws Exception {
        String visitorCode = this.visitorCode;
        HashMap<String, String> params = new HashMap<>();
        // The visitor code is sent under the parameter name "parCI".
        params.put("parCI", visitorCode);
        return WebServiceClient.httpGet("https://web.example/VisitorServiceXMPPSSL/ChatService.svc/", "IsR", params);

    }
}

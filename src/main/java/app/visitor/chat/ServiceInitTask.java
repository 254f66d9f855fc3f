/*
 * Asks the web service client to end the chat and ignores any Exception, so run() does not throw
 * one.
 */
package app.visitor.chat;

import chat.api.WebServiceClient;

import com.solleto.wg_visitor_panel_core.VpChatService;

public class ServiceInitTask implements Runnable {

    public ServiceInitTask(final VpChatService app) {
    }

    @Override
    public void run() {
        try {
            WebServiceClient.endChat();
        } catch (Exception e) {

        }
    }
}

/*
 * Calls VpChatService.scheduleChatUpdates for the given service; ChatConnection posts it to the
 * main looper after authentication.
 */
package app.visitor.chat;

import com.solleto.wg_visitor_panel_core.VpChatService;

public class ServiceStartTask implements Runnable {
    public final VpChatService service;

    public ServiceStartTask(final VpChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        VpChatService.scheduleChatUpdates(service);
    }
}

package app.visitor.chat;

import com.solleto.wg_visitor_panel_core.VpChatService;

/**
 * Scheduled by VpChatService.scheduleChatUpdates every 2 seconds while the chat state is not
 * ready. Once it is ready, it stops the retries and joins the room.
 */
public class JoinRoomTask implements Runnable {
    public final VpChatService service;

    public JoinRoomTask(final VpChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.session.ready) {
            service.scheduler.shutdown();
            try {
                service.joinRoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

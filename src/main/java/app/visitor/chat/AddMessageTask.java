/*
 * Fetches the next message from the web service and appends it to the service's chat room as a
 * local message from the visitor info, stamped with the current time. It then asks the UI to
 * refresh through a local "UpdateUI" broadcast.
 */
package app.visitor.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import chat.api.WebServiceClient;

import com.solleto.wg_visitor_panel_core.VpChatService;

import java.util.Date;

public class AddMessageTask implements Runnable {
    public final VpChatService service;

    public AddMessageTask(final VpChatService app) {
        this.service = app;
    }

    @Override
    public void run() {
        try {
            String localAgentMessage = WebServiceClient.fetchNextMessage();
            service.session.getChatRoom().getMessages().add( new ChatMessage(service.session.getVisitorInfo(), localAgentMessage, new Date(), true));
            Intent intent = new Intent("UpdateUI");
            Context c = ChatState.INSTANCE.contextHolder.context;
            // The broadcast is skipped when no context is held, but the message stays stored.
            if (c != null)
                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);

        } catch (Exception e) {
            // A failing fetch is only logged, so the room is left unchanged and no broadcast is
            // sent.
            Log.e("AddMessageTask", "Could not add the next chat message", e);
        }
    }
}

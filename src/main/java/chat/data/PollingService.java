/*
 * Keeps a 30-second poll loop running on a Handler. Each run sends a "Send" call through the
 * inherited server client, with visitor, website and activity details read from
 * ChatState.INSTANCE. onSessionReady starts the loop unless the running flag is already set.
 * onClosed cancels the pending run and clears the flag, and each run calls onClosed itself once
 * the chat room or session is gone.
 */
package chat.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.SignalRChatClient;
import app.visitor.chat.ChatState;
import chat.model.ChatRoom;

public class PollingService extends SignalRChatClient {

    public final String logTag = PollingService.class.getName();
    /**
     * A single shared instance is created when the class is initialized.
     */
    public static PollingService instance = new PollingService();
    /**
     * new Handler() binds to the looper of the thread that constructs this object, so every poll
     * runs on that thread.
     */
    public Handler handler = new Handler();
    public boolean running = false;

    @Override
    public void prepareConnection() {
    }

    @Override
    public void registerHandlers() {
        super.registerHandlers();
     }

    @Override
    public String getQueryString() {
        return "";
    }

    /**
     * A null result makes the poll task skip the send for that cycle.
     */
    @Override
    public String getUserID() {
        if (ChatState.INSTANCE.getSession() != null)
            return ChatState.INSTANCE.getSession().department;

        return null;
    }

    @Override
    public String getDeviceName() {
        if (ChatState.INSTANCE.getSession() != null)
            return ChatState.INSTANCE.getSession().deviceName;

        return null;
    }

    /**
     * Local broadcasts reach only receivers inside the app, and the intent is dropped when no
     * context is held.
     */
    @Override
    public void sendBroadcastIntent(Intent intent) {
     	Context context = ChatState.INSTANCE.contextHolder.context;
        if(context != null)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onClosed() {
        // Removing the callbacks cancels the next scheduled run, which stops the loop.
        handler.removeCallbacks(pollTask);
        running = false;
    }

    @Override
    public void onSessionReady() {
        if(!running) {
            pollTask.run();
        }
    }

    public Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            // marks the poll loop as started so onSessionReady does not start a second one
            running = true;
            // stop polling once there is no chat room or no session
            if(ChatState.INSTANCE.getChatRoom()== null || ChatState.INSTANCE.getSession() == null) {
                onClosed();
                return;
            }

            final ChatRoom room = ChatState.INSTANCE.getChatRoom();

            if(room != null && getUserID() != null && room.visitor != null) {
                JSONObject object = new JSONObject();

                try {
                    if(room.website != null)
                        object.put("websiteid", room.website.workspaceId);

                    object.put("visitorid", room.visitor.department);
                    object.put("postType", "TM");

                    if(ChatState.INSTANCE.busy)
                        object.put("active", "true");
                    else
                    	object.put("active", "false");

                    object.put("firstVisit", "true");
                    object.put("time", "20");
                    object.put("visitorType", "20");

                    // The URL fields are added only when the website has a page link, but their
                    // value comes from ChatState's domain link.
                    if(room.website != null && room.website.pageLink != null) {
                        object.put("websiteurl", ChatState.INSTANCE.getDomainNameLink());
                        object.put("actionurl", ChatState.INSTANCE.getDomainNameLink());
                    }

                    // Arguments are the session department, the JSON payload as text, a client
                    // label, and the website id or null. ResponseHandler receives the outcome.
                    if(getUserID() != null)
                        invokeServer("Send", new Object[]{ ChatState.INSTANCE.getSession().department, object.toString(), "Mobile SDK", room.website != null ? room.website.workspaceId : null }, new ResponseHandler(PollingService.this));
                }
                catch(JSONException ex) {
                    ex.printStackTrace();
                }
            }

            // The run reschedules itself even when the send was skipped or the JSON failed, so
            // polling continues until onClosed.
            handler.postDelayed(pollTask, 30 * 1000);
        }
    };
}

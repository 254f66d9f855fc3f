/*
 * Keeps a single XMPP chat connection per process and turns video-chat events into room status
 * lines and incoming-call screens. ConnectionStateListener records each connection step in
 * connectionState and broadcasts it on "broadcast_connection_state". On connect it calls login().
 * On authentication it hands this manager to the video-chat handler, refreshes rooms through the
 * MainService held in serviceHost, and adds the invitation listener. The ChatEventListener
 * callbacks parse each JsonObject into a VideoChatPacket with Gson, then start a call screen, post
 * a notice, or post a status line. Callers must set context, connection, username and password
 * before broadcasts, connecting or login are used.
 */
package app.chat.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.video_call.WgCallActivity;
import com.galribex.wg_voip_library.rtccall.CallActivity;

import app.callbacks2.ChatEventListener;
import app.chat.SignalRChatClient;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.chat.ui.ChatSession;
import app.chat.ui.ChatRoomManager;
import app.notification.LiveChatNotifier;
import app.videochat.model.VideoChatPacket;
import app.videochat.webrtc.VideoChatHandler;
import app.visitor.chat.ChatState;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class ChatConnectionManager implements ChatEventListener {

    public static final String TAG = ChatConnectionManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; it is public, so other code can also read or replace it
     * directly.
     */
    public static ChatConnectionManager instance;

    public String username = "", password = "";

    public AbstractXMPPConnection connection;

    public  VideoChatHandler rtcManager;

    public AppState appSession = AppState.INSTANCE;

    public  Context context;

    public ServiceHost serviceHost;

    /**
     * Null until markConnecting or a listener callback runs; in this file it only takes
     * "Connecting", "Authenticating", "Authenticated" or "Disconnected".
     */
    public String connectionState = null;

    public ConnectionStateListener connectionListener;

    /**
     * Synchronized so that two threads making the first call still share one instance; the new
     * instance starts with no context, connection or credentials.
     */
    public synchronized static ChatConnectionManager getInstance() {
        if (instance == null) {
            instance = new ChatConnectionManager();
        }
        return instance;
    }

    /**
     * The type picks the list: 2 searches the operator rooms with section AGENT, 3 searches the QA
     * rooms with section TAKEOVER. Any other type leaves the list empty, so nothing is sent. Only
     * the first ChatRoom2 whose roomId matches is used, and a room that is still waiting gets no
     * message.
     */
    public void sendRoomMessage(String room_id, String message, int type, String referenceNo) {
        CopyOnWriteArrayList<BaseChat> rooms = new CopyOnWriteArrayList<>();
        ChatRoom2 chatRoom = null;
        MenuSection section = null;
        if (type == 2) {
            rooms = ChatRoomManager.INSTANCE.getOpRoomList();
            section = MenuSection.AGENT;
        } else if (type == 3) {
            rooms = ChatRoomManager.INSTANCE.getQaRoomList();
            section = MenuSection.TAKEOVER;
        }

        for (BaseChat chatReference :
                rooms) {
            if (chatReference instanceof ChatRoom2 &&
                    chatReference.roomId.equals(room_id)) {
                chatRoom = (ChatRoom2) chatReference;
                break;
            }
        }

        if (chatRoom != null && !chatRoom.waiting) {
            // Example: referenceNo "R1" and message "42" give " R1 Ref# 42". onStatus passes the
            // status as referenceNo and the video chat id as message.
            String sdf = " " + referenceNo + " Ref# " + message;
            // A failure to send is printed and dropped, so the caller never sees it.
            try {
                chatRoom.sendStatusMessage(sdf, section);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike sendRoomMessage, this always searches the operator rooms and uses section AGENT; the
     * type only chooses the wording.
     */
    public void sendRoomNotice(String room_id, String message, int type) {
        CopyOnWriteArrayList<BaseChat> rooms = new CopyOnWriteArrayList<>();
        ChatRoom2 chatRoom = null;
        MenuSection section = null;
        rooms = ChatRoomManager.INSTANCE.getOpRoomList();
        section = MenuSection.AGENT;


        for (BaseChat chatReference :
                rooms) {
            if (chatReference instanceof ChatRoom2 &&
                    chatReference.roomId.equals(room_id)) {
                chatRoom = (ChatRoom2) chatReference;
                break;
            }
        }

        if (chatRoom != null && !chatRoom.waiting) {
            // Type 1 names the room's visitor and type 2 names the logged-in user. Example: type
            // 1, visitor "Ann", message "7" gives " <MsgConnecting> Ann  <lbl_to> 7" with a double
            // space. Any other type yields an empty string, which is still sent.
            String sdf =type==1?" " +
                    context.getResources().getString(R.string.MsgConnecting) +
                    " " + chatRoom.visitor.name + "  " +
                    context.getResources().getString(R.string.lbl_to) + " " +
                    message:type==2?" "+context.getResources().getString(R.string.MsgConnecting)+" "+AppState.INSTANCE.getUser().userName+"  "+
                    context.getResources().getString(R.string.lbl_to)+" "+message:"";
            try {
                chatRoom.sendStatusMessage(sdf, section);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on a new thread, so the caller does not wait for the network close. The invitation
     * listener is removed while the connection is still connected, before disconnect() tears it
     * down.
     */
    public synchronized void disconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connection != null && connection.isConnected()) {
                    try {
                        MultiUserChatManager.getInstanceFor(connection).removeInvitationListener(appSession.getOrCreateInvitationListener(context));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
                if (appSession != null) {
                    connection = null;
                }
            }
        }).start();

    }

    /**
     * Broadcasts on the caller's thread, while the listener callbacks post their broadcasts to the
     * main looper.
     */
    public void markConnecting() {
        connectionState = "Connecting";
        broadcastState(connectionState);
    }

    @Override
    public void onSent(final JsonObject result) {
        String.valueOf(result);

        Gson gson = new Gson();
        // The parsed packet is captured by the runnable, and the activity starts from the main
        // thread.
        VideoChatPacket packet = gson.fromJson(result, VideoChatPacket.class);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Sender userType 1 opens CallActivity, every other type WgCallActivity, each in a
                // new task.
                if (packet.from.userType == 1) {
                    // Both branches pass the same extras, with isReceiver true and rejoin false;
                    // only the target activity differs.
                    Intent intent = new Intent(context, CallActivity.class);
                    intent.putExtra("peer_id", "" + packet.videoChatId);
                    intent.putExtra("isReceiver", true);
                    intent.putExtra("Chat_Id", "" + packet.liveChatId);
                    intent.putExtra("userType", packet.from.userType);
                    intent.putExtra("rejoin", false);
                    JsonObject payload = buildCallPayload(packet);
                    intent.putExtra("myJson", payload.toString());
                    String myjson = payload.toString();
                    // Required to start an activity from a Context that is not an Activity, such
                    // as a service.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WgCallActivity.class);
                    intent.putExtra("peer_id", "" + packet.videoChatId);
                    intent.putExtra("isReceiver", true);
                    intent.putExtra("Chat_Id", "" + packet.liveChatId);
                    intent.putExtra("userType", packet.from.userType);
                    intent.putExtra("rejoin", false);
                    intent.putExtra("myJson", buildCallPayload(packet).toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }


            }
        });


    }

    /**
     * Combines the local user's id and name from AppState with the sender's name and id from
     * packet.from. userType comes from the first recipient, so an empty "to" list throws here.
     * calleeUserType is fixed at 2, and peerModel carries the whole packet re-serialized as a JSON
     * string.
     */
    public JsonObject buildCallPayload(VideoChatPacket packet) {
        String chat_id = packet.liveChatId + "";
        JsonObject param = new JsonObject();
        param.addProperty("user_id", AppState.INSTANCE.getUser().getUserId());

        param.addProperty("userName", AppState.INSTANCE.getUser().userName);

        param.addProperty("visitorName", packet.from.userName);

        param.addProperty("Chat_Id", chat_id);

        param.addProperty("websiteId", packet.websiteId);

        param.addProperty("visitorId", packet.from.userId);

        param.addProperty("userType", packet.to.get(0).userType);

        param.addProperty("calleeUserType", 2);

        param.addProperty("peerModel", new Gson().toJson(packet));
        return param;
    }

    /**
     * Does nothing when context is null or WebRTC is disabled. With no local session, it connects
     * the ChatSession hub client and registers it. With a local session that is not connected, it
     * restarts that session and reattaches its listeners.
     */
    public void initWebRtc() {
        if (context != null && AppState.INSTANCE.isWebRtcEnabled()) {
            rtcManager = VideoChatHandler.getInstance();
            if (rtcManager.getLocalSession() == null) {
                // register the hub client under key 23 unless a connected session is already there
                Integer sessionKey = 23;
                SignalRChatClient hubClient = ChatSession.instance;
                // connect is called before the map check, so the hub client connects even when an
                // already connected session keeps key 23.
                hubClient.connect(context);
                if (rtcManager.sessions.get(sessionKey) == null || !rtcManager.sessions.get(sessionKey).isConnected()) {
                    try {
                        hubClient.eventHandler = rtcManager;
                        rtcManager.sessions.put(sessionKey, hubClient);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (!rtcManager.getLocalSession().isConnected()) {
                SignalRChatClient client = rtcManager.getLocalSession();
                client. startConnection();
                client.attachConnectionListeners();
            }
        }
    }

    /**
     * The sender's userType selects the notice wording in sendRoomNotice. Parse errors and send
     * errors are printed and dropped.
     */
    @Override
    public void onDelivered(JsonObject result) {
        try {
            Gson gson = new Gson();
            VideoChatPacket packet = gson.fromJson(result, VideoChatPacket.class);
            sendRoomNotice("" + packet.liveChatId, packet.videoChatId, packet.from.userType);
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }

    }

    /**
     * The status line is posted only when refreshStatus is true. Clearing the room reference and
     * the UI broadcast happen in every case unless parsing throws first.
     */
    @Override
    public void onStatus(JsonObject result, String status, boolean refreshStatus) {
        try {
            Gson gson = new Gson();
            VideoChatPacket packet = gson.fromJson(result, VideoChatPacket.class);
            if (refreshStatus) {
                sendRoomMessage("" + packet.liveChatId, packet.videoChatId, packet.from.userType, status);
            }
            clearRoomReference("" + packet.liveChatId, packet.from.userType);

            Intent chatPresence = new Intent("broadcast_update_ui");
            chatPresence.putExtra("update_type", "website_update");
            LocalBroadcastManager.getInstance(context).sendBroadcast(chatPresence);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 clears the chatId of the visitor-side ChatState room. Types 2 and 3 clear the note of
     * the matching ChatRoom2 in the operator or QA list. Any other type changes nothing.
     */
    public void clearRoomReference(String room_id, int type) {
        if(type==1){
            ChatState.INSTANCE.getChatRoom().chatId=null;
        }else if (type == 2 || type == 3) {
            CopyOnWriteArrayList<BaseChat> rooms = new CopyOnWriteArrayList<>();
            if (type == 2) {
                rooms = ChatRoomManager.INSTANCE.getOpRoomList();
            } else if (type == 3) {
                rooms = ChatRoomManager.INSTANCE.getQaRoomList();
            }
            for (BaseChat chatReference :
                    rooms) {
                if (chatReference instanceof ChatRoom2 &&
                        chatReference.roomId.equals(room_id)) {
                    ((ChatRoom2) chatReference).note = null;
                    break;
                }
            }
        }
    }

    /**
     * Skipped when there is no connection or it is already authenticated. Errors are printed and
     * not rethrown, so callers such as ConnectTask and connected() cannot tell success from
     * failure.
     */
    public void login() {
        try {
            if (connection != null) {
                if (!connection.isAuthenticated()) {
                    connection.login(username, password);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * LocalBroadcastManager needs a Context, so context must be set before any state is broadcast.
     */
    public void broadcastState(String state) {
        Intent intent = new Intent("broadcast_connection_state");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * authenticated() casts this to MainService, so a value of any other type throws
     * ClassCastException there.
     */
    public interface ServiceHost {

    }

    /**
     * An inner class, so each callback writes the outer connectionState at once on the calling
     * thread and posts the matching broadcast to the main looper.
     */
    public class ConnectionStateListener implements ConnectionListener {

        public ConnectionStateListener() {
        }

        @Override
        public void connected(XMPPConnection connection) {
            connectionState = "Authenticating";
            connection.getServiceName();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcastState("Authenticating");
                }
            });

            // Login runs directly on the thread that delivered connected(), after the state change
            // has been queued.
            login();
        }

        @Override
        public void authenticated(final XMPPConnection connection, boolean resumed) {
            connectionState = "Authenticated";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcastState("Authenticated");
                }
            });

            // The handler only gets this manager as its listener if initWebRtc already created
            // rtcManager; otherwise this step is skipped.
            if (AppState.INSTANCE.isWebRtcEnabled()) {
                if (context != null) {
                    if (rtcManager != null) {
                        rtcManager.listener = ChatConnectionManager.this;
                    }
                }
            }
            // With a service present, the notification shows CONNECTING, rooms are refreshed for
            // the current screen, then it shows ONLINE and serviceHost is cleared. A later
            // authentication without a new serviceHost only shows ONLINE.
            if (serviceHost != null) {
                final MainService currentService = (MainService) serviceHost;
                LiveChatNotifier.INSTANCE.showServiceNotification(currentService, LiveChatNotifier.ServiceStatus.CONNECTING);
                try {
                    if (currentService.session.getCurrentScreen() == MenuSection.AGENT || currentService.session.isAgentsPanelRunning()) {
                        // Each run makes a fresh single-thread executor and overwrites the
                        // service's previous reference.
                        currentService.sessionInitExecutor = Executors.newSingleThreadScheduledExecutor();
                        currentService.sessionInitExecutor.execute(new ServiceStartTask(currentService));
                    }

                    // On training, takeover or background-QA screens, the chats task is restarted
                    // and each training session that has rooms gets its rooms refreshed.
                    if(currentService.session.getCurrentScreen() == MenuSection.TRAINING || currentService.session.getCurrentScreen() == MenuSection.TAKEOVER || currentService.session.isBackgroundQA())
                    {
                        currentService.startChatsTask(true);
                        for(RoomChat roomChat : ChatRoomManager.INSTANCE.getAllWebsite().getTrainingSessions()) {
                            roomChat.hasRooms();

                            if(roomChat.hasRooms()){
                                currentService.refreshRooms(roomChat.getRooms(),true);
                            }
                        }
                    }

                    if (currentService.session.getCurrentScreen() == MenuSection.LOGGED_IN_RESOURCES){
                        currentService.refreshRooms(ChatRoomManager.INSTANCE.getAllWebsite().rooms,true);
                    }
                } catch (Exception e) {
                    // Errors from the refresh steps are dropped, so the ONLINE notification and
                    // clearing serviceHost still happen.
                    e.getMessage();
                }

                LiveChatNotifier.INSTANCE.showServiceNotification(currentService, LiveChatNotifier.ServiceStatus.ONLINE);
                serviceHost = null;
            } else {
                LiveChatNotifier.INSTANCE.showServiceNotification(context, LiveChatNotifier.ServiceStatus.ONLINE);
            }

            // The invitation listener is added only on a fresh login and not on a resumed stream.
            // This pairs it with the removal in disconnect().
            if (ChatConnectionManager.getInstance().connection != null && !resumed) {
                try {
                    MultiUserChatManager.getInstanceFor(connection).addInvitationListener(appSession.getOrCreateInvitationListener(context));
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        }

        @Override
        public void connectionClosed() {
            connectionState = "Disconnected";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcastState("Disconnected");
                }
            });
        }

        @Override
        public void connectionClosedOnError(final Exception e) {
            // An error close gives the same state and broadcast as a normal close; the exception
            // itself is not passed on.
            connectionState = "Disconnected";
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcastState("Disconnected");
                }
            });

        }

        @Override
        public void reconnectionSuccessful() {
            // Restores the "Authenticated" state only; the room refresh and invitation setup in
            // authenticated() are not repeated here.
            connectionState = "Authenticated";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcastState("Authenticated");
                }
            });

        }

        /**
         * The countdown is ignored, so connectionState keeps its previous value until reconnection
         * succeeds or fails.
         */
        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionFailed(final Exception e) {
            connectionState = "Disconnected";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcastState("Disconnected");
                }
            });
        }
    }

}

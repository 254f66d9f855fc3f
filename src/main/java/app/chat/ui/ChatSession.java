/*
 * Runs the operator side of a SignalR chat hub. It subscribes handlers that turn hub events into
 * updates of visitor tracking data in VisitorInfoManager and of rooms in ChatRoomManager, then
 * tells the UI through local broadcasts. A single static instance is shared, and the
 * closed-connection path restarts that instance rather than the object it runs on. Connection
 * callbacks register the user and flush queued calls on connect and reconnect. Most outbound calls
 * go through invokeServer and are skipped while hubProxy is null.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.chat.connection.AppState;
import com.galribex.livechat.R;
import app.notification.LiveChatNotifier;
import app.chat.model.BusyResetTask;
import app.chat.model.ChatRoom;
import app.chat.model.ChatRoom2;
import app.chat.model.ChatSettings;
import app.chat.model.ChatUserData;
import app.chat.model.MenuSection;
import app.chat.model.PendingChatInfo;
import app.chat.notify.ChatMessageHandler;
import app.chat.notify.ChatViewListener;
import app.chat.notify.TextListener;
import app.support.AppFlags;
import app.chat.SignalRChatClient;
import app.videocall.VideoCallManager;
import app.videochat.webrtc.VideoChatHandler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSession extends SignalRChatClient {
    public static final String TAG = ChatSession.class.getSimpleName();
    /**
     * Shared session that the delayed restart in the closed callback disconnects and starts again.
     */
    public static ChatSession instance = new ChatSession();
    /**
     * Counts delayed restarts scheduled from the closed callback; in this class it is only
     * incremented, never reset.
     */
    public int reconnectAttempts = 0;
    /**
     * Visitor tracking map keyed by visitor id; the static parsers reach it through their session
     * argument.
     */
    public VisitorInfoManager visitorStore;

    public ChatSession() {
        visitorStore = VisitorInfoManager.INSTANCE;
        new ArrayList<>();
    }

    @Override
    public void onSessionReady() {
    }

    /**
     * Hub alerts (a break, the call heartbeat) go to the app as local broadcasts; dropped before
     * connect has stored a context.
     */
    @Override
    public void sendBroadcastIntent(Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Applies a VisitorData update. It looks up the visitor stored by InitData, finds the first
     * page whose url equals actionurl, and sets that page's time and status. Missing keys keep
     * their defaults ("" or 0). A blank id, or an id not yet stored, changes nothing. Example:
     * {"VisitorId":"v1","actionurl":"/a","time":30,"active":"1"} with stored pages /b and /a gives
     * the second page timeSpent "30" and status "1".
     */
    public static void updateVisitorEntry(ChatSession session, JSONObject jsonObject) {
        String visitorId = "";
        String url = "";
        String status = "";
        int timeSpent = 0;

        try {
            if (jsonObject.has("actionurl")) {
                url = jsonObject.getString("actionurl");
            }
            if (jsonObject.has("active")) {
                status = jsonObject.getString("active");
            }
            if (jsonObject.has("time")) {
                timeSpent = jsonObject.getInt("time");
            }
            if (jsonObject.has("VisitorId")) {
                visitorId = jsonObject.getString("VisitorId");
            }
            // Trimming makes a whitespace-only id count as missing.
            if (visitorId.trim().length() > 0) {
                if (session.visitorStore.getVisitorInformationHashMap().containsKey(visitorId)) {
                    PendingChatInfo info = session.visitorStore.getVisitorInformationHashMap().get(visitorId);
                    ArrayList<ChatUserData> messages = info.messages;

                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).url.equals(url)) {
                            // Time is stored as text, so 30 becomes "30".
                            messages.get(i).timeSpent = String.valueOf(timeSpent);
                            messages.get(i).status = status;
                            // Only the first page with a matching url is updated.
                            break;
                        }
                        info.messages = messages;
                        session.visitorStore.getVisitorInformationHashMap().put(visitorId, info);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PendingChatInfo from an InitData payload. The Info object fills a ChatSettings
     * sender, and the VT array becomes the list of visited pages. A JSONException ends parsing,
     * but the partly filled info is still returned, without its page list assigned.
     */
    public static PendingChatInfo parseVisitorInfo(ChatSession session, JSONObject data) {
        ArrayList<ChatUserData> messageList = new ArrayList<>();
        PendingChatInfo info = new PendingChatInfo();

        try {
            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // sender unset.
            if (!data.isNull("Info")) {
                JSONObject infoObject = data.getJSONObject("Info");
                ChatSettings sender = new ChatSettings();

                sender.visitorId = infoObject.getString("VisitorID");

                try {
                    // A positive count is lowered by one, so 3 becomes 2 and 0 stays 0. A missing
                    // or non-numeric value is swallowed and leaves the field unchanged.
                    int chatCount = infoObject.getInt("PreviousChats");
                    sender.previousChats = chatCount > 0 ? chatCount - 1 : chatCount;
                } catch (Exception e) {
                }

                // PreviousVisits and DateTimeOnSite are required here. If either is missing, the
                // parse stops before the VT pages.
                sender.previousVisits = infoObject.getString("PreviousVisits");

                sender.timeOnSite = infoObject.getString("DateTimeOnSite");

                // URL and Referrer are optional and are set only when present.
                if (infoObject.has("URL")) {
                    sender.url = infoObject.getString("URL");
                }
                if (infoObject.has("Referrer")) {
                    sender.referrer = infoObject.getString("Referrer");
                }
                info.sender = sender;

            }

            if (!data.isNull("SK")) {
                String keywords = null;
                JSONArray sks = data.getJSONArray("SK");
                for (int i = 0; i < sks.length(); i++) {
                    keywords += " , " + sks.getJSONObject(i);
                }
            }

            // getJSONArray throws JSONException for a missing or null VT instead of returning
            // null, so that case ends up in the catch below.
            JSONArray messages = data.getJSONArray("VT");
            if (messages != null) {
                for (int i = 0; i < messages.length(); i++) {
                    ChatUserData userData = new ChatUserData();

                    JSONObject object = messages.getJSONObject(i);
                    // Status, TimeSpend and URL are required on every page; VisitorId is optional.
                    userData.status = object.getString("Status");
                    userData.timeSpent = object.getString("TimeSpend");
                    userData.url = object.getString("URL");
                    if (object.has("VisitorId")) {
                        userData.visitorId = object.getString("VisitorId");
                    }
                    messageList.add(userData);
                }
            }
            info.messages = messageList;
        } catch (JSONException e) {
            e.getMessage();
        }
        return info;
    }

    /**
     * Asks the hub to stop tracking the visitor. Nothing is sent with no proxy, or when the id is
     * null or empty.
     */
    public void stopTracking(String visitorId) {
        if (this.hubProxy != null) {
            if (!TextUtils.isEmpty(visitorId)) {
                this.invokeServer("StopTracking", new Object[]{visitorId}, null);
            }
        }
    }

    /**
     * Sends one joined string, so emit("typing", "42") sends "typing:42".
     */
    public void emit(String eventName, String userId) {
        if (this.hubProxy != null) {
            this.invokeServer("Emit", new Object[]{eventName + ":" + userId}, null);
        }
    }

    public void notifyRelogged(String userId, String deviceName, String otherUserId) {
        if (this.hubProxy != null) {
            this.invokeServer("Relogged", new Object[]{userId, deviceName, otherUserId}, null);
        }
    }

    /**
     * Calls hubProxy.invoke directly instead of invokeServer, tagging the message as "Operator";
     * the completion action ignores the result.
     */
    public void invokeMessage2(String serverVisitoristId, String msg) {
        hubProxy.invoke("InvokeMessage", serverVisitoristId, msg, "Operator").done(new Action<Void>() {
            @Override
            public void run(Void param0) throws Exception {
            }
        });
    }

    @Override
    public void registerHandlers() {
        // The base class subscriptions are added first; this class adds its own only when a proxy
        // exists.
        super.registerHandlers();

        if (hubProxy != null) {
            this.hubProxy.on("InitData", new SubscriptionHandler1<Object>() {
                @Override
                public void run(final Object msg) {
                    try {
                        // The payload is reserialized with Gson so org.json can parse it.
                        String jsonInString = new Gson().toJson(msg);
                        JSONObject mJSONObject = new JSONObject(jsonInString);

                        String visitorId = null;

                        try {
                            if (!mJSONObject.isNull("Id")) {
                                visitorId = mJSONObject.getString("Id");
                            }
                        } catch (JSONException e) {
                            e.getMessage();
                        }
                        // A missing Id stores the info under the empty-string key, and the
                        // broadcast then carries "".
                        if (visitorId == null)
                            visitorId = "";
                        PendingChatInfo info = parseVisitorInfo(ChatSession.this, mJSONObject);
                        visitorStore.getVisitorInformationHashMap().put(visitorId, info);

                        Intent intent = new Intent("broadcast_old_data");
                        intent.putExtra("visitorId", visitorId);
                        // Uses the stored context, so connect must have set it before this event
                        // arrives.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
            }, Object.class);

            this.hubProxy.on("VisitorData", new SubscriptionHandler1<Object>() {
                @Override
                public void run(final Object msg) {
                    try {
                        JSONObject jsonData = new JSONObject(msg.toString());
                        // The receivers of "broadcast_new_data" get no visitor id; only the stored
                        // entry has changed.
                        updateVisitorEntry(ChatSession.this, jsonData);

                        Intent intent = new Intent("broadcast_new_data");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
            }, Object.class);

            this.hubProxy.on("PushSms", new SubscriptionHandler1<Object>() {
                @Override
                public void run(final Object msg) {
                }
            }, Object.class);

            this.hubProxy.on("addMessage", new SubscriptionHandler3<Object, Object, Object>() {
                @Override
                public void run(final Object chatId, final Object msg, final Object sender) {
                    String text = msg.toString();
                    int size = msg.toString().length();
                    String userType = sender.toString();

                    String userCurrScreen = AppState.INSTANCE.getCurrentScreen().toString();

                    // On the AGENT screen, messages from any sender whose name contains "Operator"
                    // are dropped.
                    if (AppState.INSTANCE.getCurrentScreen().equals(MenuSection.AGENT) && sender.toString().contains("Operator")) {
                        return;
                    }
                    String messageBody = null;
                    // A single space is dropped. An empty text passes through without a sender
                    // prefix.
                    if (text.equals(" "))
                        return;
                    if (msg.toString().length() > 0) {
                        // With sender "Visitor" and text "hi", the body becomes "Visitor:hi".
                        String messagePrefix = sender.toString() + ":";
                        messageBody = messagePrefix + msg.toString();
                    } else {
                        messageBody = msg.toString();
                    }

                    // Pass the message to the room; its views are notified at most once per five seconds
                    ChatRoom2 room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId.toString());
                    if (room != null) {
                        // Messages that arrive while busy is set skip the view callbacks, but they
                        // still reach the text listener below.
                        if (room.listeners != null && !room.busy) {
                            room.busy = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new BusyResetTask(room), 5000L);
                            for (ChatViewListener listener : room.listeners.values()) {
                                listener.onNewMessage();
                            }
                        }
                        // Every message for a known room goes to its roomSettings text listener,
                        // whether busy or not.
                        TextListener textListener = room.roomSettings;
                        if (textListener != null) {
                            textListener.onText(messageBody);
                        }
                    }
                }
            }, Object.class, Object.class, Object.class);

            this.hubProxy.on("GetMessageStatus", new SubscriptionHandler1<JsonObject>() {
                @Override
                public void run(final JsonObject msg) {
                    if (msg != null) {
                        // The status is routed by ChatId; updates for unknown rooms are ignored.
                        ChatRoom2 room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(msg.get("ChatId").getAsString());
                        if (room != null) {
                            room.updateMessageStatus(msg);
                        }
                    }
                }
            }, JsonObject.class);

            // Removing the old subscription first leaves only this handler for GetInvitation.
            this.hubProxy.removeSubscription("GetInvitation");
            this.hubProxy.on("GetInvitation", new SubscriptionHandler1<JsonObject>() {
                @Override
                public void run(final JsonObject msgRef) {
                    if (msgRef != null) {
                        // Each invitation creates a new room from the payload and hands the same
                        // payload to its handleMessage.
                        ChatRoom room = ChatRoom.fromJson(msgRef);
                        room.handleMessage(msgRef);
                        // the room lists show the new room
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("broadcast_update_ui").putExtra("update_type", "message_update"));
                    }
                }
            }, JsonObject.class);

            // As with GetInvitation, any earlier GetMessage handler is replaced.
            this.hubProxy.removeSubscription("GetMessage");
            this.hubProxy.on("GetMessage", new SubscriptionHandler1<JsonObject>() {
                @Override
                public void run(final JsonObject payload) {
                    if (payload != null) {
                        // Messages for rooms not in ChatRoomManager are dropped, with no
                        // broadcast.
                        ChatRoom room = (ChatRoom) ChatRoomManager.INSTANCE.getAllRooms().get(payload.get("ChatId").getAsString());
                        if (room != null) {
                            Context context = ChatSession.this.context;
                            boolean transferred = false;
                            // IsCustomMessage must be present because it is read unconditionally;
                            // its value selects the branch below.
                            String customMessage = payload.get("IsCustomMessage").getAsString();
                            // The room type changes only when ChatType is present and not JSON
                            // null.
                            if (payload.has("ChatType")) {
                                if (!(payload.get("ChatType") instanceof JsonNull)) {
                                    room.type = payload.get("ChatType").getAsString();
                                }
                            }
                            switch(customMessage) {
                                // [Ignore] and [DND] pass the room to addUnsentRoom and persist
                                // it; the message itself is not handled.
                                case "[Ignore]":
                                case "[DND]":
                                    ChatMessageHandler.addUnsentRoom(room);
                                    room.persistRoom();
                                    break;
                                case "[destroy room]":
                                    ChatMessageHandler.addUnsentRoom(room);
                                    // The server body is replaced with the localized
                                    // transferredToOldSiteChat text, so the room handles that text
                                    // instead.
                                    JsonElement mutatedElement = new com.google.gson.JsonPrimitive(context.getString(R.string.transferredToOldSiteChat));

                                    payload.add("MessageBody", mutatedElement);
                                    room.handleMessage(payload);

                                    room.persistRoom();
                                    break;
                                // [TransferChat] handles the message, then compares TransferUserId
                                // with the logged-in user. On a match the room is persisted and
                                // the handler returns before the UI refresh. An absent or null
                                // TransferUserId counts as no match.
                                case "[TransferChat]":
                                    room.handleMessage(payload);
                                    if (payload.get("TransferUserId") != null) {
                                        if (!(payload.get("TransferUserId") instanceof JsonNull)) {
                                            transferred = payload.get("TransferUserId").getAsString().equals(AppState.INSTANCE.getUser().getUserId());
                                        }
                                    }
                                    if (transferred) {
                                        room.persistRoom();
                                        System.out.print("");
                                        return;
                                    }
                                    break;
                                // Lock and unlock only flip the flag and rebroadcast the room; the
                                // payload is not handled.
                                case "[LockChat]":
                                    room.locked = true;
                                    ChatMessageHandler.broadcastRoom(room);
                                    break;
                                case "[UnLockChat]":
                                    room.locked = false;
                                    ChatMessageHandler.broadcastRoom(room);
                                    break;
                                // An ordinary message is handled, added to the site rooms and
                                // broadcast. It raises a notification only when its UserId differs
                                // from the logged-in user, so the operator's own messages stay
                                // silent.
                                default:
                                    room.handleMessage(payload);

                                    ChatMessageHandler.updateSiteRooms(room);
                                    boolean condition = payload.get("UserId").getAsString().equals(AppState.INSTANCE.getUser().getUserId());
                                    if (!condition) {
                                        LiveChatNotifier.INSTANCE.showChatNotification(context, room);
                                    }
                                    ChatMessageHandler.broadcastRoom(room);
                                    break;
                            }


                            // Reached by every branch except a TransferChat aimed at this user.
                            Intent intent = new Intent("broadcast_update_ui");
                            intent.putExtra("update_type", "message_update");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        }
                    }


                }
            }, JsonObject.class);

            this.hubProxy.on("NotifyAlert", new SubscriptionHandler1<JsonObject>() {
                @Override
                public void run(final JsonObject msg) {
                }
            }, JsonObject.class);

            this.hubProxy.on("SendBuzz", new SubscriptionHandler1<JsonObject>() {
                @Override
                public void run(final JsonObject msg) {
                }
            }, JsonObject.class);

            this.hubProxy.on("InvokeMessage", new SubscriptionHandler1<JsonObject>() {
                @Override
                public void run(final JsonObject msg) {
                }
            }, JsonObject.class);
        }
    }

    @Override
    public void prepareConnection() {
        // Only requests a garbage collection, which the runtime may ignore.
        System.gc();
    }

    @Override
    public String getQueryString() {
        // With company 7 and user 42, this gives
        // EMP_ID=7&USR_ID=42&USR_TYPE=operator&Device_Name=ANDROID. The device part is fixed,
        // unlike getDeviceName. With no user the query is empty.
        if (AppState.INSTANCE.getUser() != null) {
            final String format = "EMP_ID=%s&USR_ID=%s&USR_TYPE=%s&Device_Name=%s";
            return String.format(format, AppState.INSTANCE.getUser().companyId, AppState.INSTANCE.getUser().getUserId(), "operator", "ANDROID");
        }
        else return "";
    }

    @Override
    public String getUserID() {
        // Returns null when no user is logged in; getDeviceName below does the same.
        if (AppState.INSTANCE.getUser() != null)
            return AppState.INSTANCE.getUser().getUserId();
        return null;
    }

    @Override
    public void registerMe(String userId, String deviceName) {
        if (this.hubProxy != null) {
            this.invokeServer("RegisterMe", new Object[]{userId, deviceName}, null);
        }
    }

    @Override
    public String getDeviceName() {
        if (AppState.INSTANCE.getUser() != null)
            return AppState.INSTANCE.getUser().deviceName;
        return null;
    }

    @Override
    public void removeSubscriptions() {
        // Base subscriptions are removed first; any exception while removing this class's
        // subscriptions is swallowed.
        super.removeSubscriptions();

        try {
            if (hubProxy != null) {
                hubProxy.removeSubscription("InitData");
                hubProxy.removeSubscription("VisitorData");
                hubProxy.removeSubscription("addMessage");
                hubProxy.removeSubscription("GetInvitation");
                hubProxy.removeSubscription("GetMessage");
                hubProxy.removeSubscription("GetMessageStatus");
                hubProxy.removeSubscription("SendBuzz");
                hubProxy.removeSubscription("InvokeMessage");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void attachConnectionListeners() {
        try {
            if (this.connection != null) {
                // On connect: register the user and device, flush the queued calls, save
                // notification info and register for WebRTC. The agents panel user is registered
                // only while that panel runs. Finally the VoIP heartbeat is broadcast.
                this.connection.connected(new Runnable() {
                    @Override
                    public void run() {
                        registerMe(getUserID(), getDeviceName());

                        connection.getConnectionId();
                        flushPendingCalls();
                        saveNotificationInfo();
                        registerWebrtcUser();

                        if (AppState.INSTANCE.isAgentsPanelRunning()) {
                            registerUser();
                        }

                        sendBroadcastIntent(new Intent("br_voipHeartBeat"));
                    }
                });

                this.connection.error(new ErrorCallback() {
                    @Override
                    public void onError(Throwable error) {
                        error.getMessage();
                    }
                });

                this.connection.stateChanged(new StateChangedCallback() {
                    @Override
                    public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                        oldState.name();
                        newState.name();
                    }
                });

                // A reconnect repeats the flush and registrations, but not registerMe,
                // saveNotificationInfo or the heartbeat.
                this.connection.reconnected(new Runnable() {
                    @Override
                    public void run() {
                        flushPendingCalls();
                        registerWebrtcUser();
                        if (AppState.INSTANCE.isAgentsPanelRunning()) {
                            registerUser();
                        }
                    }
                });

                this.connection.closed(new Runnable() {
                    @Override
                    public void run() {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifiInfo;
                        // The network counts as available when either the mobile or the Wi-Fi
                        // network is connected.
                        boolean networkAvailable = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                                || ((wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != null
                                && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
                        if (networkAvailable) {
                            // The flag is cleared when the delayed task runs, so later closes skip
                            // the restart until it is set again elsewhere.
                            if (AppFlags.enabled) {
                                // Restart the connection after a delay while the network is up
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Created inside the main-looper post, so it also runs on
                                        // the main looper; the restart fires 15 seconds later.
                                        Handler h = new Handler();
                                        h.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppFlags.enabled = false;

                                                reconnectAttempts++;

                                                // The stored context must be an Activity here, or
                                                // the cast throws.
                                                Activity activity = ((Activity) context);

                                                ChatSession.instance.removeNotificationInfo();

                                                // The connection restarts only when WebRTC is
                                                // enabled or the device is a tablet; otherwise it
                                                // stays closed. First the video session is ended for
                                                // the current user and released, and tablets also
                                                // release session 1.
                                                if (AppState.INSTANCE.isWebRtcEnabled() || activity.getResources().getBoolean(R.bool.isTablet)) {
                                                    if (VideoChatHandler.getInstance() != null) {
                                                        if (AppState.INSTANCE.getUser() != null) {
                                                            VideoChatHandler.getInstance().endSessionIfActive(AppState.INSTANCE.getUser().getUserId(), 23);
                                                        }
                                                        VideoChatHandler.getInstance().releaseSession(23);
                                                        if (activity.getResources().getBoolean(R.bool.isTablet)) {
                                                            VideoChatHandler.getInstance().releaseSession(1);
                                                        }
                                                    }
                                                    // Video calls are disposed before the shared
                                                    // instance disconnects and starts again.
                                                    VideoCallManager.disposeAll();
                                                    ChatSession.instance.disconnect();
                                                    ChatSession.instance.startConnection();
                                                }

                                            }
                                        }, 15000);
                                    }
                                });
                            }
                        }
                    }
                });

                this.connection.reconnecting(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            if (this.startFuture != null) {
                this.startFuture.done(new Action<Void>() {

                    @Override
                    public void run(Void obj) throws Exception {
                    }
                });
                this.startFuture.onError(new ErrorCallback() {
                    public void onError(Throwable error) {
                        error.getMessage();
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public void onClosed() {

    }

    /**
     * Asks the hub to send an alert of the given type for the user; nothing is sent with no proxy.
     */
    public void broadcastAlert(String userOriginalId, String type) {
        if (this.hubProxy != null) {
            this.invokeServer("BroadCastAlert", new Object[]{userOriginalId, type}, null);
        }
    }

    /**
     * Connects the hub with the given context, as connect does.
     */
    public void initialize(Context context) {
        connect(context);
    }

    /**
     * Starts the hub connection with the context stored by initialize; does nothing while
     * connecting or connected.
     */
    public void activate() {
        startConnection();
    }

    /**
     * Registers the user on the hub for the background agents panel.
     */
    public void enableBackgroundAgents() {
        // Unlike the connect and reconnect callbacks, this does not check isAgentsPanelRunning.
        registerUser();
    }

    public void stop() {
        // Unlike reset, the queued calls are kept for a later connection.
        disconnect();
    }

    /**
     * Disconnects and drops the calls still queued for the connection.
     */
    public void reset() {
        disconnect();
        pendingCalls.clear();
    }
}

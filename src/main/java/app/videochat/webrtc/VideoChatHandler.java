/*
 * Dispatches WebRTC call signalling carried over SignalR. onEvent receives a named event with its
 * JSON packet, looks up the VideoCallManager for the packet's videoChatId and branches on the
 * event name. sendMessage sends outgoing packets through a SignalRChatClient chosen from sessions
 * by the sender's userType. An incoming call is answered with busy or ring, built by
 * buildRoutePacket, which turns the packet around toward its sender. The listener field passes
 * incoming-call and missed-call packets out to the app, releaseSession tears a session down and
 * clears that listener, and getInstance lazily creates the shared instance.
 */
package app.videochat.webrtc;

import app.callbacks2.ChatEventListener;
import app.callbacks2.EventHandler;
import app.callbacks2.ResponseCallback;
import app.chat.InitErrorHandler;
import app.chat.ResponseHandler;
import app.chat.SignalRChatClient;
import app.videocall.VideoCallManager;
import app.videochat.model.ActiveParticipant;
import app.videochat.model.CallParticipant;
import app.videochat.model.IceCandidatePacket;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.welralin.webrtcclient.phone_call_util.PhoneCallManager;

import java.util.HashMap;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ConnectionState;

public class VideoChatHandler implements EventHandler {
    public static VideoChatHandler instance;
    /**
     * Receives incoming-call packets through onSent and missed calls through onDelivered;
     * releaseSession sets it back to null, and after that initPacket events are ignored.
     */
    public ChatEventListener listener;

    /**
     * SignalR clients keyed by user type; types 2 and 3 share key 23 (see sendMessage), which
     * getLocalSession also reads.
     */
    public HashMap<Integer, SignalRChatClient> sessions = new HashMap<>();

    /**
     * Synchronized, so two threads calling it at once cannot each create an instance.
     */
    public static synchronized VideoChatHandler getInstance() {
        if (instance == null) {
            instance = new VideoChatHandler();
        }
        return instance;
    }

    @Override
    public void onFailure(Object o, String s, int i) {

    }

    @Override
    public void onEvent(JsonElement jsonElement, String str, int i) {

        if (jsonElement != null) {

            jsonElement.toString();
            JsonObject p = jsonElement.getAsJsonObject();
            // A non-null packet must be a JSON object with videoChatId, which selects the call
            // manager this event belongs to.
            String videoChatKey = p.get("videoChatId").getAsString();
            VideoCallManager client = VideoCallManager.getById(videoChatKey);


            if (str == "busy") {
                // The peer is busy, so the call's response callback gets the call id through
                // onText.
                ResponseCallback callback = client.getListener(false);
                if(callback != null) callback.onText(client.videoChatId);
                return;


            } else if (str == "endCall") {
                client.handleCallEnded(p);
                return;


            } else if (str.equals("initPacket")) {
                // Incoming call: ignored without a listener. Otherwise it is answered busy when
                // PhoneCallManager.e is set or any VideoCallManager instance exists, and otherwise
                // answered ring and handed to the listener.
                if(listener != null) {
                    if (PhoneCallManager.e) {
                        sendMessage("busy", buildRoutePacket(p), null);
                        return;
                    }
                    if (VideoCallManager.getInstanceCount() > 0) {
                        sendMessage("busy", buildRoutePacket(p), null);
                        return;
                    }
                    sendMessage("ring", buildRoutePacket(p), null);
                    listener.onSent(p);
                }
                return;


            } else if (str == "rejoin") {
                // With no call under this id, the packet goes to listener.onSent, as an incoming
                // call from initPacket does.
                if(client == null){
                    this.listener.onSent(p);
                }
                else {

                    try {

                        String participantKey;

                        p.toString();
                        participantKey = client.buildParticipantKey(p);

                        // Drops any entry already stored under the same key, so the rejoining
                        // participant gets a fresh record.
                        if (client.getParticipant(participantKey) != null) {
                            String key = client.buildParticipantKey(p);
                            try{client.participants.remove(key);}catch (Exception e){}
                        }

                        client.findFreeSlot();

                        ActiveParticipant info = new ActiveParticipant();
                        info.sessionKey = participantKey;
                        // The fields come from the packet's from object. A missing key throws and
                        // is caught below, so the old entry is gone but nothing new is stored and
                        // onParticipantJoined is not called.
                        JsonObject from = p.getAsJsonObject("from");
                        info.userId = from.get("user_id").getAsString();
                        info.userName = from.get("userName").getAsString();
                        info.userType = from.get("userType").getAsInt();
                        info.audio = from.get("audio").getAsBoolean();
                        info.video = from.get("video").getAsBoolean();
                        client.participants.put(participantKey, info);

                        client.onParticipantJoined(p);

                    } catch (Exception ex) {
                        ex.toString();
                        ex.printStackTrace();
                    }
                }
                return;


            } else if (str == "join") {
                // Another participant joined: a ring is sent back to it, with from built from the
                // local user but with userType replaced by client.calleeUserType, so sendMessage
                // picks the session for that type.
                if(client != null) {
                    CallParticipant localUser = client.localUser;
                    int slot = client.calleeUserType;
                    JsonObject joinPacket = new JsonObject();
                    JsonObject from = p.get("from").getAsJsonObject();
                    String videoChatId = p.get("videoChatId").getAsString();
                    String liveChatId = p.get("liveChatId").getAsString();

                    JsonArray to = new JsonArray();
                    to.add(from);
                    joinPacket.add("to", to);

                    JsonObject sender = new JsonObject();
                    sender.addProperty("user_id", localUser.userId);
                    sender.addProperty("userName", localUser.userName);
                    sender.addProperty("userType", slot);
                    sender.addProperty("audio", localUser.audio);
                    sender.addProperty("video", localUser.video);
                    joinPacket.add("from", sender);

                    joinPacket.addProperty("videoChatId", videoChatId);
                    joinPacket.addProperty("liveChatId", liveChatId);

                    sendMessage("ring", joinPacket, null);

                    try {
                        p.toString();

                        client.onParticipantJoined(p);

                    } catch (Exception ex) {
                        ex.toString();
                        ex.printStackTrace();
                    }
                }
                return;


            } else if (str == "reject") {
                // Any exception here, including one from a null manager, is printed and swallowed.
                try {
                    client.release();

                    client.buildCallMessage(p, client.localUser);
                    client.endCall(p, "Video Call ended");

                } catch (Exception ex) {
                    ex.toString();
                    ex.printStackTrace();
                }
                return;


            } else if (str == "disconnection") {
                try {
                    jsonElement.toString();

                } catch (Exception ex) {
                    ex.toString();
                    ex.printStackTrace();
                }
                return;


            } else if (str == "convert") {
                // nothing to do for convert
                return;


            } else if (str.equals("hold")) {
                client.setTracksEnabled(true);
                return;


            } else if (str.equals("unhold")) {
                client.setTracksEnabled(false);
                return;


            } else if (str == "unjoin") {

                String participantKey;

                // The leaving participant's entry is removed under the same key that offer,
                // candidate and rejoin use.
                participantKey = client.buildParticipantKey(p);

                try{client.participants.remove(participantKey);}catch (Exception e){}
                return;


            } else if (str.equals("ring")) {
                // Ringing progress is shown through the call's callback as a notice.
                ResponseCallback callback = client.getListener(false);
                if(callback != null) callback.onNotice("Ringing ...");
                return;


            } else if (str == "unsupported") {
                ResponseCallback callback = client.getListener(false);
                // The user is told the call is unsupported, and then the call is ended.
                if(callback != null) callback.onName("Call UnSupported");
                client.handleCallEnded(p);
                return;


            } else if (str == "missedCall") {
                try {
                    // Reads the listener from the shared instance; a null listener throws inside
                    // the try and is only printed.
                    VideoChatHandler.getInstance().listener.onDelivered(p);

                } catch(Exception e){
                    e.toString();
                    e.printStackTrace();
                }
                return;


            } else if (str == "trackStatus") {
                try {
                    ResponseCallback callback = client.getListener(false);
                    if(callback != null) callback.onData(p);

                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
                return;


            } else if (str == "iceFailed") {
                // Checks that from and its userType are present before reading them; the call ends
                // only when that userType is 1, and any other value is ignored.
                if (p.getAsJsonObject("from") != null && p.getAsJsonObject("from").get("userType") != null && p.getAsJsonObject("from").get("userType").getAsInt() == 1) {
                    client.handleCallEnded(p);
                }
                return;
            }


            switch (str) {

                case "offer": {
                    // The sender becomes a participant only if its key is not known yet and a slot
                    // other than 15 is free.
                    if(client.getParticipant(client.buildParticipantKey(p)) == null){

                        int slot = client.findFreeSlot();
                        // 15 means no free slot
                        if(slot != 15) {
                            client.addParticipant(p, slot);
                        }
                    }
                    // Runs whether or not a participant was added.
                    client.client.onUpdate();
                    // Sets the flag on the shared VideoCallManager from getInstance, not on the
                    // manager looked up by videoChatId.
                    VideoCallManager.getInstance().notifyOnEnd = true;
                    break;
                }
                case "answer":
                    VideoCallManager.getInstance().notifyOnEnd = true;
                    break;

                case "candidate":{

                    String sessionKey = client.buildParticipantKey(p);

                    // Acts only when the call already has at least one participant; an unknown
                    // sender is then added the same way as in offer.
                    if(client.participants.size() > 0) {
                        JsonElement pl = p.get("payload").getAsJsonObject();
                        JsonObject payloadObject = new JsonParser().parse(pl.toString()).getAsJsonObject();

                        IceCandidatePacket c = new Gson().fromJson(payloadObject, IceCandidatePacket.class);
                        if (client.getParticipant(sessionKey) == null) {
                            int slot = client.findFreeSlot();
                            if (slot != 15) {
                                client.addParticipant(p, slot);
                            }
                        }
                    }

                    break;
                }
            }
        }
    }




    /**
     * Disposes every VideoCallManager when the session stored under slot exists and reports
     * connected; otherwise it does nothing.
     */
    public void endSessionIfActive(String videoChatId, int slot){
        if(sessions.get(slot) != null && sessions.get(slot).isConnected()) {
            VideoCallManager.disposeAll();
        }
    }

    /**
     * For a connected session, removes the hub subscriptions, cancels its timer, disconnects and
     * stops the connection and clears queued calls, swallowing any exception. After that, whatever
     * the connection state, all call managers are disposed and the listener is cleared.
     */
    public void releaseSession(int slot){
        if (sessions.get(slot) != null) {
            if (sessions.get(slot).isConnected()) {
                SignalRChatClient session = sessions.get(slot);
                try {
                    if (session.hubProxy != null) {
                        // Unsubscribes the listed hub events before the connection is dropped.
                        session.hubProxy.removeSubscription("initPacket");
                        session.hubProxy.removeSubscription("offer");
                        session.hubProxy.removeSubscription("join");
                        session.hubProxy.removeSubscription("unjoin");
                        session.hubProxy.removeSubscription("unsupported");
                        session.hubProxy.removeSubscription("rejoin");
                        session.hubProxy.removeSubscription("ring");
                        session.hubProxy.removeSubscription("answer");
                        session.hubProxy.removeSubscription("candidate");
                        session.hubProxy.removeSubscription("endCall");
                        session.hubProxy.removeSubscription("reject");
                        session.hubProxy.removeSubscription("convert");
                        session.hubProxy.removeSubscription("hold");
                        session.hubProxy.removeSubscription("iceFailed");
                        session.hubProxy.removeSubscription("busy");
                        session.hubProxy.removeSubscription("disconnection");
                        session.hubProxy.removeSubscription("missedCall");
                        session.hubProxy.removeSubscription("trackStatus");
                        session.hubProxy.removeSubscription("voipHeartBeat");
                    }
                    if (session.timer != null) {
                        session.timer.cancel();
                    }
                    if (session.connection != null) {
                        session.connection.disconnect();
                        session.connection.stop();
                    }
                    // Packets that sendMessage queued while the connection was down are discarded.
                    session.pendingCalls.clear();
                } catch (Exception e) {}
            }
            sessions.put(1, null);
        }

        VideoCallManager.disposeAll();
        listener = null;
    }


    /*********************************************************************************
     *****   Packet
     ********************************************************************************/

    public final JsonObject buildRoutePacket(JsonObject packet){

        // Reply routed back to the sender: the incoming from becomes to, and the first entry of
        // the incoming to becomes from, or JsonNull.INSTANCE when that entry is null.
        JsonObject result = new JsonObject();

        // For example, an incoming packet with from A and to [B, C] gives a reply with from B and
        // to [A], keeping both chat ids.
        JsonObject from = packet.get("from").getAsJsonObject();
        String videoChatId = packet.get("videoChatId").getAsString();
        String liveChatId = packet.get("liveChatId").getAsString();

        JsonArray to = new JsonArray();
        to.add(from);

        // to must be a non-empty array, because an empty one throws here.
        JsonElement sender = packet.get("to").getAsJsonArray().get(0);

        if (sender == null) {
            sender = JsonNull.INSTANCE;
        }

        result.add("from", sender);
        result.add("to", to);
        result.addProperty("videoChatId", videoChatId);
        result.addProperty("liveChatId", liveChatId);

        return result;
    }


    /*********************************************************************************
     *****   Session Client
     ********************************************************************************/

    public SignalRChatClient getLocalSession(){
        // Key 23 is the same session that sendMessage uses for senders of user type 2 or 3.
        return sessions.get(23);
    }


    public void sendMessage(String method, JsonObject packet, final EventHandler delegate) {

        // The session key comes from the sender's userType: type 1 uses key 1, while types 2 and 3
        // both use 23. A session must already be stored under that key.
        int slot = packet.getAsJsonObject("from").get("userType").getAsInt();
        // user types 2 and 3 go through the local session
        if (slot == 2 || slot == 3) {
            slot = 23;
        }

        SignalRChatClient client = this.sessions.get(slot);

        // The wrapper lets delegate be null; events and failures are forwarded only when one was
        // given.
        EventHandler handler = new EventHandler() {

            @Override
            public void onEvent(JsonElement jsonElement, String method, int slot) {
                if(delegate != null) delegate.onEvent(jsonElement, method, slot);

            }

            @Override
            public void onFailure(Object o, String error, int slot) {
                if(delegate != null) delegate.onFailure(o, error, slot);
            }
        };

        // The hub method RouteWebrtcPacket receives the packet as JSON text, followed by the event
        // name.
        Object[] args = {packet.toString(), method};
        Connection connection = client.connection;
        if (connection != null && connection.getState().equals(ConnectionState.Connected)) {
            client.hubProxy.invoke(JsonElement.class, "RouteWebrtcPacket", args).done(new ResponseHandler(client, method, handler, packet)).onError(new InitErrorHandler(client, method, handler));
        } else {
            // not connected: start the connection and queue the packet
            client.connect(client.context);
            // The queued entry uses the client's own eventKey, dataKey and callbackKey, so it
            // holds the event name, the packet and the wrapped handler.
            HashMap pending = new HashMap<>();
            pending.put(client.eventKey, method);
            pending.put(client.dataKey, packet);
            pending.put(client.callbackKey, handler);
            client.pendingCalls.add(pending);
        }
    }
}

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

import d.d.c.e_2;
import d.d.c.l_2;
import d.d.c.o;
import d.d.c.q;
import d.d.c.r;
import d.d.c.t;

import fr.welralin.webrtcclient.phone_call_util.PhoneCallManager;

import java.util.HashMap;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ConnectionState;

/**
 * Routes incoming signalling events by name to the call found through the packet's videoChatId,
 * and sends outgoing packets through sessions keyed by user type.
 */
public class VideoChatHandler implements EventHandler {
    /**
     * Created lazily by getInstance; the field is public, so it can also be replaced directly.
     */
    public static VideoChatHandler instance;
    public ChatEventListener listener;

    /**
     * Keyed by user type, except that types 2 and 3 share key 23.
     */
    public HashMap<Integer, SignalRChatClient> sessions = new HashMap<>();

    /**
     * Synchronized so two first callers cannot create two handlers.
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

    /**
     * Dispatches one event named str; a null element is ignored. Every named branch returns, so
     * only offer, answer and candidate reach the switch. Branches other than initPacket, rejoin,
     * join, disconnection, convert and missedCall expect a call registered under the videoChatId.
     */
    @Override
    public void onEvent(o jsonElement, String str, int i) {

        if (jsonElement != null) {

            jsonElement.toString();
            r p = jsonElement.e();
            // Read before dispatch, so every event packet must carry videoChatId.
            String videoChatKey = p.j("videoChatId").f();
            VideoCallManager client = VideoCallManager.getById(videoChatKey);


            if (str == "busy") {
                ResponseCallback callback = client.getListener(false);
                if(callback != null) callback.onText(client.videoChatId);
                return;


            } else if (str == "endCall") {
                client.handleCallEnded(p);
                return;


            } else if (str.equals("initPacket")) {
                // Incoming call. With no listener nothing is sent. Replies busy while
                // PhoneCallManager.e is set or any video call exists, otherwise rings back and
                // hands the packet to the listener.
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
                // With no matching call the packet is handed on as a new call; otherwise the
                // participant entry is rebuilt.
                if(client == null){
                    this.listener.onSent(p);
                }
                else {

                    try {

                        String participantKey;

                        p.toString();
                        participantKey = client.buildParticipantKey(p);

                        // Any entry under the same key is removed first, so the put below replaces
                        // stale state.
                        if (client.getParticipant(participantKey) != null) {
                            String key = client.buildParticipantKey(p);
                            try{client.participants.remove(key);}catch (Exception e){}
                        }

                        client.findFreeSlot();

                        // Fields come from the packet's from object. If one is missing, the
                        // exception is caught below and the old entry stays removed.
                        ActiveParticipant info = new ActiveParticipant();
                        info.sessionKey = participantKey;
                        r from = p.k("from");
                        info.userId = from.j("user_id").f();
                        info.userName = from.j("userName").f();
                        info.userType = from.j("userType").c();
                        info.audio = from.j("audio").a();
                        info.video = from.j("audio").a();
                        client.participants.put(participantKey, info);

                        client.onParticipantJoined(p);

                    } catch (Exception ex) {
                        ex.toString();
                        ex.printStackTrace();
                    }
                }
                return;


            } else if (str == "join") {
                // Rings back to the sender, with this side's user as from and the call's
                // calleeUserType as userType.
                if(client != null) {
                    CallParticipant localUser = client.localUser;
                    int slot = client.calleeUserType;
                    r joinPacket = new r();
                    r from = p.j("from").e();
                    String videoChatId = p.j("videoChatId").f();
                    String liveChatId = p.j("liveChatId").f();

                    l_2 to = new l_2();
                    to.a.add(from);
                    joinPacket.a.put("to", to);

                    r sender = new r();
                    sender.a.put("user_id", sender.h(localUser.userId));
                    sender.a.put("userName", sender.h(localUser.userName));
                    // sendMessage picks the session from this userType.
                    sender.a.put("userType", sender.h(slot));
                    sender.a.put("audio", sender.h(localUser.audio));
                    sender.a.put("video", sender.h(localUser.video));
                    joinPacket.a.put("from", sender);

                    joinPacket.a.put("videoChatId", joinPacket.h(videoChatId));
                    joinPacket.a.put("liveChatId", joinPacket.h(liveChatId));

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

                participantKey = client.buildParticipantKey(p);

                try{client.participants.remove(participantKey);}catch (Exception e){}
                return;


            } else if (str.equals("ring")) {
                ResponseCallback callback = client.getListener(false);
                if(callback != null) callback.onNotice("Ringing ...");
                return;


            } else if (str == "unsupported") {
                ResponseCallback callback = client.getListener(false);
                if(callback != null) callback.onName("Call UnSupported");
                client.handleCallEnded(p);
                return;


            } else if (str == "missedCall") {
                try {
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
                // Only an ICE failure reported by a userType 1 sender ends the call; others are
                // ignored.
                if (p.k("from") != null && p.k("from").j("userType") != null && p.k("from").j("userType").c() == 1) {
                    client.handleCallEnded(p);
                }
                return;
            }


            // Other names fall through with no effect.
            switch (str) {

                case "offer": {
                    // A participant is added once per key; repeated offers only trigger the update
                    // and the flag.
                    if(client.getParticipant(client.buildParticipantKey(p)) == null){

                        int slot = client.findFreeSlot();
                        // 15 means no free slot
                        if(slot != 15) {
                            client.addParticipant(p, slot);
                        }
                    }
                    client.client.onUpdate();
                    VideoCallManager.getInstance().notifyOnEnd = true;
                    break;
                }
                case "answer":
                    VideoCallManager.getInstance().notifyOnEnd = true;
                    break;

                case "candidate":{

                    String sessionKey = client.buildParticipantKey(p);

                    // Candidates that arrive before the call has any participant are dropped.
                    if(client.participants.size() > 0) {
                        o pl = p.j("payload").e();
                        r payloadObject = new t().b(pl.toString()).e();

                        IceCandidatePacket c = new e_2().b(payloadObject, IceCandidatePacket.class);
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
     * When the slot's session is connected, every call is disposed, not only videoChatId's.
     */
    public void endSessionIfActive(String videoChatId, int slot){
        if(sessions.get(slot) != null && sessions.get(slot).isConnected()) {
            VideoCallManager.disposeAll();
        }
    }

    /**
     * Unsubscribes all hub events, cancels the timer, stops the connection and drops queued
     * messages. Errors during cleanup are swallowed so that disposing the calls and clearing the
     * listener still run.
     */
    public void releaseSession(int slot){
        if (sessions.get(slot) != null) {
            if (sessions.get(slot).isConnected()) {
                SignalRChatClient session = sessions.get(slot);
                try {
                    if (session.hubProxy != null) {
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
                    // Drops packets queued while disconnected.
                    session.pendingMessages.clear();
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

    public final r buildRoutePacket(r packet){

        // Reply routed back to the sender: the incoming from becomes to, and the first entry of
        // the incoming to becomes from, or q.a when that entry is null.
        r result = new r();

        r from = packet.j("from").e();
        String videoChatId = packet.j("videoChatId").f();
        String liveChatId = packet.j("liveChatId").f();

        l_2 to = new l_2();
        to.a.add(from);

        o sender = packet.j("to").d().h(0);

        if (sender == null) {
            sender = q.a;
        }

        result.a.put("from", sender);
        result.a.put("to", to);
        result.a.put("videoChatId", result.h(videoChatId));
        result.a.put("liveChatId", result.h(liveChatId));

        return result;
    }


    /*********************************************************************************
     *****   Session Client
     ********************************************************************************/

    public SignalRChatClient getLocalSession(){
        // User types 2 and 3 are stored under key 23.
        return sessions.get(23);
    }


    /**
     * Sends through the session for the packet's from.userType, which must exist. When connected
     * it invokes RouteWebrtcPacket at once; otherwise it starts connecting and queues the method,
     * packet and callback.
     */
    public void sendMessage(String method, r packet, final EventHandler delegate) {

        // Example: userType 3 maps to slot 23, and userType 1 stays 1.
        int slot = packet.k("from").j("userType").c();
        // user types 2 and 3 go through the local session
        if (slot == 2 || slot == 3) {
            slot = 23;
        }

        SignalRChatClient client = this.sessions.get(slot);

        // Wrapper lets callers pass a null delegate.
        EventHandler handler = new EventHandler() {

            @Override
            public void onEvent(o jsonElement, String method, int slot) {
                if(delegate != null) delegate.onEvent(jsonElement, method, slot);

            }

            @Override
            public void onFailure(Object o, String error, int slot) {
                if(delegate != null) delegate.onFailure(o, error, slot);
            }
        };

        // Packet text first, method second.
        Object[] args = {packet.toString(), method};
        Connection connection = client.connection;
        if (connection != null && connection.getState().equals(ConnectionState.Connected)) {
            client.hubProxy.invoke(o.class, "RouteWebrtcPacket", args).done(new ResponseHandler(client, method, handler, packet)).onError(new InitErrorHandler(client, method, handler));
        } else {
            // not connected: start the connection and queue the packet
            client.connect();
            HashMap pending = new HashMap<>();
            pending.put(client.methodKey, method);
            pending.put(client.packetKey, packet);
            pending.put(client.callbackKey, handler);
            client.pendingMessages.add(pending);
        }
    }
}

package app.voip.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.loggedinresources.ChatDetailActivity;
import com.galribex.livechat.video_call.WgCallActivity;
import com.galribex.livechat.video_chat_head.WGVideoChatHeadService;
import com.galribex.wg_voip_library.rtccall.CallActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.twilio.video.ConnectOptions;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.ui.ChatDetailFragment;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.videocall.VideoCallManager;
import app.videochat.webrtc.VideoChatHandler;
import microsoft.aspnet.signalr.client.ConnectionState;
import network.client.ApiClientProvider;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /** The visitor of agent 1001's running chat 5205 in the seed. */
    private static final String VISITOR = "v-3004";

    private ServiceController<MainService> service;
    private Party visitor;
    private ServiceController<WGVideoChatHeadService> overlay;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The other side of a call: its own connection to the hub, as the visitor's browser has, and
     * its own room in the video service.
     */
    static final class Party implements Room.Listener {
        final HubConnection connection;
        final HubProxy hub;
        final Map<String, JsonObject> received = new ConcurrentHashMap<>();
        Room room;
        volatile boolean joined;

        final String userId;

        Party(String userId) {
            this.userId = userId;
            connection = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost),
                    "USR_ID=" + userId, true, (message, level) -> { });
            hub = connection.createHubProxy("chatHub");
            for (String event : new String[] {"initPacket", "ring", "offer", "answer", "endCall", "reject", "busy", "trackStatus"}) {
                hub.on(event, new SubscriptionHandler1<JsonElement>() {
                    @Override
                    public void run(JsonElement packet) {
                        received.put(event, packet.getAsJsonObject());
                    }
                }, JsonElement.class);
            }
            connection.start(new ServerSentEventsTransport(connection.getLogger()));
        }

        /** Sends a packet back to the sender of the one received under this event name. */
        void reply(String receivedEvent, String method) {
            JsonObject in = received.get(receivedEvent);
            JsonObject out = new JsonObject();
            JsonArray to = new JsonArray();
            to.add(in.get("from"));
            out.add("from", in.getAsJsonArray("to").get(0));
            out.add("to", to);
            out.add("videoChatId", in.get("videoChatId"));
            out.add("liveChatId", in.get("liveChatId"));
            hub.invoke("RouteWebrtcPacket", out.toString(), method);
        }

        /**
         * Calls the agent (user type 2) about a chat, as a caller of the given user type: 1 from
         * the visitor panel, 2 from a chat of the agent's own list.
         */
        void call(String videoChatId, String chatId, String agentId, int userType) {
            JsonObject me = participant(userId, userType);
            JsonArray to = new JsonArray();
            to.add(participant(agentId, 2));
            JsonObject packet = new JsonObject();
            packet.add("from", me);
            packet.add("to", to);
            packet.addProperty("videoChatId", videoChatId);
            packet.addProperty("liveChatId", chatId);
            packet.addProperty("websiteId", "102");
            hub.invoke("RouteWebrtcPacket", packet.toString(), "initPacket");
        }

        private static JsonObject participant(String id, int userType) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", id);
            p.addProperty("userName", id);
            p.addProperty("userType", userType);
            p.addProperty("audio", true);
            p.addProperty("video", true);
            return p;
        }

        /** Joins the call's video room with a token from the token service. */
        void joinRoom(String roomName) throws Exception {
            HttpURLConnection http = (HttpURLConnection) new URL("https://api.voip.example/WebToSMS/api/twilio/token").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            String token;
            try (InputStream in = http.getInputStream()) {
                token = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"", "");
            }
            room = Video.connect(RuntimeEnvironment.getApplication(), new ConnectOptions.Builder(token).roomName(roomName).build(), this);
        }

        void close() {
            if (room != null) {
                room.disconnect();
            }
            connection.stop();
        }

        @Override public void onConnected(Room room) { joined = !room.getRemoteParticipants().isEmpty(); }
        @Override public void onConnectFailure(Room room, TwilioException e) { }
        @Override public void onDisconnected(Room room, TwilioException e) { }
        @Override public void onParticipantConnected(Room room, RemoteParticipant participant) { joined = true; }
        @Override public void onParticipantDisconnected(Room room, RemoteParticipant participant) { joined = false; }
    }

    @After
    public void stop() throws Exception {
        if (overlay != null) {
            overlay.destroy();
        }
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (visitor != null) {
            visitor.close();
        }
        VideoCallManager.disposeAll();
        VideoCallManager.instance = null;
        service.destroy();
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        AppState.INSTANCE.setWebRtcEnabled(false);
        AppState.INSTANCE.flush();
    }

    /** The call description that a chat screen hands to the call screen. */
    private static JsonObject callJson(ChatRoom2 room) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", SignedIn.USER_ID);
        json.addProperty("userName", "alex");
        json.addProperty("visitorName", room.visitor.nickname);
        json.addProperty("Chat_Id", room.chatId);
        json.addProperty("visitorId", VISITOR);
        json.addProperty("websiteId", room.roomChat.chatId);
        json.addProperty("userType", 1);
        json.addProperty("calleeUserType", 2);
        return json;
    }

    /** The agent signed in with video calls on, its chat 5205 joined and its hub session up. */
    private ChatRoom2 agentInChat() throws Exception {
        StaffUser user = SignedIn.agent();
        AppState.INSTANCE.setCurrentScreen(MenuSection.AGENT);
        AppState.INSTANCE.setWebRtcEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        // the login made the API client first
        ApiClientProvider.getApiClient(app.getString(R.string.api_base_URL));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), app);
        // the chat's room joined (a join left half-way would keep the agent's nickname there)
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllRooms().size() == 1
                && ChatRoomManager.INSTANCE.getAllRooms().values().iterator().next().multiUserChat.isJoined());
        SignedIn.await(() -> VideoChatHandler.getInstance().getLocalSession() != null
                && VideoChatHandler.getInstance().getLocalSession().connection.getState() == ConnectionState.Connected);
        visitor = new Party(VISITOR);
        SignedIn.await(() -> visitor.connection.getState() == ConnectionState.Connected);
        return ChatRoomManager.INSTANCE.getAllRooms().values().iterator().next();
    }

    /**
     * The agent calls the visitor of the open chat from its Video call menu item: the video service
     * gives the call's id (InsertVideoInfo), the visitor's side is rung (initPacket) and rings back,
     * then offers; both sides join the call's video room and the call screen shows "Connected".
     */
    @Test
    public void callFromAChatRingsTheVisitorAndBothConnect() throws Exception {
        ChatRoom2 room = agentInChat();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("room id", room.roomId).putExtra("website id", room.roomChat.chatId);
        ActivityController<ChatDetailActivity> detail = Robolectric.buildActivity(ChatDetailActivity.class, open).setup();
        screens.add(detail);
        ChatDetailFragment chat = (ChatDetailFragment) detail.get().getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.clearNextStartedActivities();
        chat.handleMenuItem(new RoboMenuItem(2));
        Intent callIntent = shadowApp.getNextStartedActivity();
        assertEquals(WgCallActivity.class.getName(), callIntent.getComponent().getClassName());

        ActivityController<WgCallActivity> call = Robolectric.buildActivity(WgCallActivity.class, callIntent).setup();
        screens.add(call);
        CallFragment screen = call.get().callFragment;
        SignedIn.await(() -> visitor.received.containsKey("initPacket"));
        String videoId = visitor.received.get("initPacket").get("videoChatId").getAsString();
        assertEquals(videoId, screen.getPeerId());
        assertEquals(videoId, room.note);

        visitor.reply("initPacket", "ring");
        SignedIn.await(() -> "Ringing ...".equals(screen.viewModel.peerStatus));
        visitor.joinRoom(videoId);
        visitor.reply("initPacket", "offer");
        SignedIn.await(() -> "Connected".equals(screen.viewModel.peerStatus) && visitor.joined);
        SignedIn.await(() -> visitor.received.containsKey("answer"));
        assertEquals(Room.State.CONNECTED, screen.room.getState());
        VideoCallManager session = VideoCallManager.getById(videoId);
        assertFalse(session.participants.isEmpty());

        // mic and camera buttons: the tracks go off, and the visitor is told of the camera
        assertTrue(session.checkAudioEnabled());
        screen.binding.micButton.performClick();
        assertFalse(session.checkAudioEnabled());
        screen.binding.videoButton.performClick();
        assertFalse(session.checkVideoEnabled());
        SignedIn.await(() -> visitor.received.containsKey("trackStatus"));
        assertFalse(visitor.received.get("trackStatus").getAsJsonObject("from").get("video").getAsBoolean());
        screen.binding.micButton.performClick();
        assertTrue(session.checkAudioEnabled());

        // hang up: the visitor is told and leaves no one in the room; the call screen closes
        screen.endCallButton.performClick();
        SignedIn.await(() -> visitor.received.containsKey("endCall") && !visitor.joined);
        SignedIn.await(() -> call.get().isFinishing());
        assertEquals(Room.State.DISCONNECTED, screen.room.getState());
    }

    /**
     * The visitor calls the agent: the agent's side rings back and opens the call screen as the
     * receiver; accepting offers the call, both join its room; a third party calling meanwhile is
     * told the agent is busy; the visitor hangs up and the agent's call screen closes.
     */
    @Test
    public void visitorsCallIsAcceptedAndABusyAgentTurnsAnotherCallerAway() throws Exception {
        agentInChat();
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.clearNextStartedActivities();
        visitor.call("7901", "5205", SignedIn.USER_ID, 1);
        SignedIn.await(() -> visitor.received.containsKey("ring"));
        SignedIn.await(() -> shadowApp.peekNextStartedActivity() != null);
        Intent incoming = shadowApp.getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), incoming.getComponent().getClassName());
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, incoming).setup();
        screens.add(call);
        CallFragment screen = call.get().callFragment;
        assertEquals("7901", screen.getPeerId());

        visitor.joinRoom("7901");
        screen.acceptButton.performClick();
        SignedIn.await(() -> visitor.received.containsKey("offer"));
        SignedIn.await(() -> "Connected".equals(screen.viewModel.peerStatus) && visitor.joined);

        Party other = new Party("v-3005");
        try {
            SignedIn.await(() -> other.connection.getState() == ConnectionState.Connected);
            other.call("7902", "5205", SignedIn.USER_ID, 1);
            SignedIn.await(() -> other.received.containsKey("busy"));
        } finally {
            other.close();
        }

        visitor.reply("ring", "endCall");
        SignedIn.await(() -> call.get().isFinishing());
    }

    /**
     * The agent opens the chat again while its call runs: the call goes on in the floating
     * overlay, whose mic and camera buttons switch the tracks and whose hang-up ends the call for
     * the visitor and posts the end line into the chat.
     */
    @Test
    public void runningCallMovesToTheOverlayWhoseHangUpPostsTheEndLine() throws Exception {
        ChatRoom2 room = agentInChat();
        String videoId = connectedCall(room);

        overlayFromTheChat(room);
        VideoCallManager session = VideoCallManager.getById(videoId);
        assertEquals(session, overlay.get().callSession);
        overlay.get().micButton.performClick();
        assertFalse(session.checkAudioEnabled());
        overlay.get().cameraButton.performClick();
        assertFalse(session.checkVideoEnabled());
        overlay.get().micButton.performClick();
        assertTrue(session.checkAudioEnabled());

        overlay.get().endCallButton.performClick();
        SignedIn.await(() -> visitor.received.containsKey("endCall") && overlay.get().isCallEnded);
        overlay.destroy();
        overlay = null;
        SignedIn.await(() -> room.getMessages().stream().anyMatch(m -> String.valueOf(m.text).contains("Video Call ended Ref# " + videoId)));
    }

    /**
     * The visitor of the chat calls; the agent accepts, then leaves the call screen: the main
     * screen asks for the overlay permission and, once given, moves the running call into the
     * floating overlay, which notes the call on the chat; its hang-up ends the call for the
     * visitor, clears the note and posts the end line.
     */
    @Test
    public void acceptedCallLeftByItsScreenGoesOnInTheOverlayFromTheMainScreen() throws Exception {
        String chatId = agentInChat().roomId;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        main.get().onNavigationItemSelected(main.get().navigationView.getMenu().findItem(R.id.nav_agent));
        // the agent's list shows the chat's room as the app holds it now (it may join it anew)
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomList().stream().anyMatch(r -> r == ChatRoomManager.INSTANCE.getAllRooms().get(chatId))
                && ChatRoomManager.INSTANCE.getAllRooms().get(chatId).multiUserChat.isJoined());
        ChatRoom2 room = ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        ShadowSettings.setCanDrawOverlays(false);
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.clearNextStartedActivities();
        visitor.call("7903", room.chatId, SignedIn.USER_ID, 2);
        List<Intent> incoming = new ArrayList<>();
        SignedIn.await(() -> {
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null && next.getComponent() != null && WgCallActivity.class.getName().equals(next.getComponent().getClassName())) {
                incoming.add(next);
            }
            return !incoming.isEmpty();
        });
        ActivityController<WgCallActivity> call = Robolectric.buildActivity(WgCallActivity.class, incoming.get(0)).setup();
        screens.add(call);
        CallFragment screen = call.get().callFragment;
        visitor.joinRoom("7903");
        screen.acceptButton.performClick();
        SignedIn.await(() -> "Connected".equals(screen.viewModel.peerStatus) && visitor.joined);
        assertEquals("7903", room.note);

        call.get().onBackPressed();
        call.pause().stop().destroy();
        screens.remove(call);
        // the main screen asks for the overlay permission (after the screens it opened itself)
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        SignedIn.await(() -> {
            ShadowActivity.IntentForResult next = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
            if (next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.intent.getAction()) && next.requestCode == 35) {
                asked.add(next);
            }
            return !asked.isEmpty();
        });
        ShadowActivity.IntentForResult ask = asked.get(0);
        ShadowSettings.setCanDrawOverlays(true);
        shadowApp.clearStartedServices();
        Shadows.shadowOf(main.get()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        Intent start = shadowApp.getNextStartedService();
        assertEquals(WGVideoChatHeadService.class.getName(), start.getComponent().getClassName());
        overlay = Robolectric.buildService(WGVideoChatHeadService.class, start).create().startCommand(0, 1);
        VideoCallManager session = VideoCallManager.getById("7903");
        assertEquals(session, overlay.get().callSession);
        assertEquals(Room.State.CONNECTED, session.room.getState());
        assertFalse(visitor.received.containsKey("endCall"));

        overlay.get().endCallButton.performClick();
        SignedIn.await(() -> visitor.received.containsKey("endCall") && !visitor.joined && overlay.get().isCallEnded);
        overlay.destroy();
        overlay = null;
        assertEquals(null, room.note);
        SignedIn.await(() -> room.getMessages().stream().anyMatch(m -> String.valueOf(m.text).contains("Video Call ended Ref# 7903")));
    }

    /** The agent calls the visitor of the chat: the call screen, open. */
    private ActivityController<WgCallActivity> callVisitor(ChatRoom2 room) {
        ActivityController<WgCallActivity> call = Robolectric.buildActivity(WgCallActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WgCallActivity.class)
                .putExtra("Chat_Id", room.chatId).putExtra("isReceiver", false).putExtra("conversationType", "2")
                .putExtra("userType", 1).putExtra("WebsiteId", room.roomChat.chatId)
                .putExtra("myJson", callJson(room).toString())).setup();
        screens.add(call);
        return call;
    }

    /** The agent's call to the visitor of the chat, answered and connected; its video id. */
    private String connectedCall(ChatRoom2 room) throws Exception {
        ActivityController<WgCallActivity> call = callVisitor(room);
        CallFragment screen = call.get().callFragment;
        SignedIn.await(() -> visitor.received.containsKey("initPacket"));
        String videoId = visitor.received.get("initPacket").get("videoChatId").getAsString();
        visitor.joinRoom(videoId);
        visitor.reply("initPacket", "offer");
        SignedIn.await(() -> "Connected".equals(screen.viewModel.peerStatus) && visitor.joined);
        return videoId;
    }

    /**
     * During a call the chat's Video call item goes back to the running call (the call screen's
     * continue mode); hanging up there ends the call for the visitor and posts the end line into
     * the chat.
     */
    @Test
    public void runningCallIsRejoinedFromTheChatAndItsHangUpPostsTheEndLine() throws Exception {
        ChatRoom2 room = agentInChat();
        String videoId = connectedCall(room);
        ActivityController<ChatDetailActivity> detail = Robolectric.buildActivity(ChatDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("room id", room.roomId).putExtra("website id", room.roomChat.chatId)).setup();
        screens.add(detail);
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.clearNextStartedActivities();
        ((ChatDetailFragment) detail.get().getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG))
                .handleMenuItem(new RoboMenuItem(2));
        Intent rejoin = shadowApp.getNextStartedActivity();
        assertTrue(rejoin.getBooleanExtra("shouldContinue", false));
        ActivityController<WgCallActivity> call = Robolectric.buildActivity(WgCallActivity.class, rejoin).setup();
        screens.add(call);
        CallFragment screen = call.get().callFragment;
        assertEquals(VideoCallManager.getById(videoId), screen.session);

        screen.endCallButton.performClick();
        SignedIn.await(() -> visitor.received.containsKey("endCall") && call.get().isFinishing());
        call.pause().stop().destroy();
        screens.remove(call);
        SignedIn.await(() -> room.getMessages().stream().anyMatch(m -> String.valueOf(m.text).contains("Video Call ended Ref# " + videoId)));
    }

    /** The visitor rejoins the running call with its camera off and its microphone on: the call records just that. */
    @Test
    public void visitorRejoiningWithItsCameraOffIsRecordedSo() throws Exception {
        String videoId = connectedCall(agentInChat());
        JsonObject me = visitor.received.get("initPacket").getAsJsonArray("to").get(0).getAsJsonObject();
        me.addProperty("audio", true);
        me.addProperty("video", false);
        visitor.reply("initPacket", "rejoin");
        VideoCallManager session = VideoCallManager.getById(videoId);
        SignedIn.await(() -> session.participants.values().stream().anyMatch(p -> VISITOR.equals(p.userId) && p.audio && !p.video));
    }

    /** The visitor puts the agent's call on hold while it still rings: the call screen says so. */
    @Test
    public void ringingCallPutOnHoldShowsItOnTheCallScreen() throws Exception {
        ChatRoom2 room = agentInChat();
        ActivityController<WgCallActivity> call = callVisitor(room);
        CallFragment screen = call.get().callFragment;
        SignedIn.await(() -> visitor.received.containsKey("initPacket"));
        visitor.reply("initPacket", "ring");
        SignedIn.await(() -> "Ringing ...".equals(screen.viewModel.peerStatus));
        visitor.reply("initPacket", "hold");
        SignedIn.await(() -> "Call is on hold".equals(screen.viewModel.peerStatus));
    }

    /** The visitor rejects the agent's call: the call screen closes and the call is over. */
    @Test
    public void rejectedCallEndsTheCallScreen() throws Exception {
        ChatRoom2 room = agentInChat();
        ActivityController<WgCallActivity> call = callVisitor(room);
        SignedIn.await(() -> visitor.received.containsKey("initPacket"));
        VideoCallManager session = VideoCallManager.getInstance();
        visitor.reply("initPacket", "reject");
        SignedIn.await(() -> call.get().isFinishing());
        // the camera and microphone are given back
        assertTrue(session.localVideoTrack == null && session.localAudioTrack == null);
    }

    /** The agent opens the chat again while its call still rings: the overlay has no one to show and ends. */
    @Test
    public void ringingCallMovedToTheOverlayEndsThere() throws Exception {
        ChatRoom2 room = agentInChat();
        callVisitor(room);
        SignedIn.await(() -> visitor.received.containsKey("initPacket"));
        overlayFromTheChat(room);
        assertTrue(overlay.get().isCallEnded);
    }

    /** The agent, away from the call screen and allowed overlays, opens the chat again: the overlay it starts is run. */
    private void overlayFromTheChat(ChatRoom2 room) {
        CallActivity.isInForeground = false;
        ShadowSettings.setCanDrawOverlays(true);
        ShadowApplication shadowApp = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.clearStartedServices();
        screens.add(Robolectric.buildActivity(ChatDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra("room id", room.roomId).putExtra("website id", room.roomChat.chatId)).setup());
        Intent start = shadowApp.getNextStartedService();
        assertEquals(WGVideoChatHeadService.class.getName(), start.getComponent().getClassName());
        overlay = Robolectric.buildService(WGVideoChatHeadService.class, start).create().startCommand(0, 1);
    }
}

package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportPanel;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;
import com.google.gson.JsonObject;
import com.solleto.wg_visitor_panel_core.VpChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom;
import app.chat.model.MenuSection;
import app.chat.model.PendingChatInfo;
import app.chat.model.StaffUser;
import app.session.SessionStore;
import app.visitor.chat.ChatState;
import chat.data.PollingService;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    private ServiceController<VpChatService> chatService;
    private ActivityController<LiveChatSupportActivity> panel;
    private ActivityController<MainActivity> main;
    private HubConnection web;

    /**
     * Leaves no connection, no open visitor chat, and none of the rooms the hub's invitations
     * made, to the next tests.
     */
    @After
    public void disconnect() throws Exception {
        if (panel != null) {
            SupportPanel.close(panel);
        }
        if (main != null) {
            SupportPanel.close(main);
        }
        if (chatService != null) {
            chatService.destroy();
        }
        if (web != null) {
            web.stop();
        }
        ChatSession.instance.disconnect();
        PollingService.instance.disconnect();
        if (ChatConnectionManager.getInstance().connection != null) {
            ChatConnectionManager.getInstance().disconnect();
            SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        }
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }

    /**
     * The agent's hub session, started by the main screen, is told of a visitor of one of the
     * agent's websites (Example Store, 101) when the visitor panel polls the hub (Send): it keeps
     * the visitor's information and pages.
     */
    @Test
    public void agentSessionKeepsTheVisitorThatThePanelTracks() throws Exception {
        SignedIn.agent();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatSession.instance.connection != null
                && ChatSession.instance.connection.getState() == ConnectionState.Connected);

        panel = Robolectric.buildActivity(LiveChatSupportActivity.class).setup();
        // the panel as Example Store's app embeds it (the seed has no website for this app's own domain)
        ChatState.INSTANCE.config.getJSONObject("en").put("DomainNameLink", "store.example");
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        panel.get().findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Robolectric runs no service that the app starts: the chat service the panel started is run here
        Intent start = app.getNextStartedService();
        assertEquals(VpChatService.class.getName(), start.getComponent().getClassName());
        chatService = Robolectric.buildService(VpChatService.class, start).create().startCommand(0, 1);

        SignedIn.await(() -> ChatState.INSTANCE.getSession().department != null
                && VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().containsKey(ChatState.INSTANCE.getSession().department));
        String visitorId = ChatState.INSTANCE.getSession().department;
        PendingChatInfo info = VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().get(visitorId);
        assertEquals(visitorId, info.sender.visitorId);
        assertTrue(info.messages.stream().anyMatch(page -> page.url.equals("store.example")));
    }

    /**
     * The visitor's web chat sends this text (SendMessage) in its hub-based chat (custom type SMS)
     * of Example Store with agent 1001, and waits for the hub's answer.
     */
    private static void say(HubProxy hub, String chatId, String text) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("ChatId", chatId);
        message.addProperty("WebsiteId", "101");
        message.addProperty("ChatType", "SMS");
        message.addProperty("VisitorId", "v-h" + chatId);
        message.addProperty("VisitorName", "Hub Visitor");
        message.addProperty("NickName", "Hub Visitor");
        message.addProperty("ManagerId", "0");
        message.addProperty("UserId", "0");
        message.addProperty("AgentId", SignedIn.USER_ID);
        message.addProperty("MessageBody", text);
        message.addProperty("IsCustomMessage", text.startsWith("[") ? text : "Data");
        List<Object> answer = new CopyOnWriteArrayList<>();
        hub.invoke("SendMessage", message).done(answer::add);
        SignedIn.await(() -> !answer.isEmpty());
    }

    /**
     * A hub-based chat that the visitor's web chat (the test's own hub connection) started for
     * agent 1001 reaches the agent as the main screen's hub session registers (GetInvitation): it
     * is listed on Start Chatting with the visitor's last message; the agent's reply goes out by
     * SendMessage to the visitor, the visitor's next message comes into the room, and the
     * visitor's end of chat closes the room and leaves it on the hub (LeaveRoom).
     */
    @Test
    public void hubChatReachesTheAgentAndMessagesGoBothWays() throws Exception {
        StaffUser user = SignedIn.agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), RuntimeEnvironment.getApplication());
        String chatId = String.valueOf(70000000 + System.currentTimeMillis() % 10000000);
        web = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost), "USR_ID=v-h" + chatId, true, (text, level) -> { });
        HubProxy hub = web.createHubProxy("chatHub");
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        hub.on("GetMessage", received::add, JsonObject.class);
        List<Object> started = new CopyOnWriteArrayList<>();
        web.start(new ServerSentEventsTransport(web.getLogger())).done(started::add);
        SignedIn.await(() -> !started.isEmpty());
        say(hub, chatId, "Is my order on its way?");
        say(hub, chatId, "It was due Monday");

        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = main.get();
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_agent));
        ShadowLooper.idleMainLooper();
        RoomListFragment list = (RoomListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SignedIn.await(() -> list.rooms.stream().anyMatch(room -> chatId.equals(room.roomId)));
        ChatRoom room = (ChatRoom) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        SignedIn.await(() -> "It was due Monday".equals(room.getLastMessage().text));

        room.sendStatusMessage("It ships today", MenuSection.AGENT);
        SignedIn.await(() -> received.stream().anyMatch(m -> "It ships today".equals(m.get("MessageBody").getAsString())));

        say(hub, chatId, "Thanks");
        SignedIn.await(() -> "Thanks".equals(room.getLastMessage().text));

        say(hub, chatId, "[destroy room]");
        SignedIn.await(() -> !list.rooms.contains(room) && ChatRoomManager.INSTANCE.getOpRoomListUnsent().contains(room));
    }
}

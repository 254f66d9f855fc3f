package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galribex.livechat.HubVisitor;
import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportPanel;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.loggedinresources.ChatDetailActivity;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;
import com.google.gson.JsonElement;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom;
import app.chat.model.MenuSection;
import app.chat.model.PendingChatInfo;
import app.session.SessionStore;
import app.visitor.chat.ChatState;
import chat.data.PollingService;
import microsoft.aspnet.signalr.client.ConnectionState;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    private ServiceController<VpChatService> chatService;
    private ActivityController<LiveChatSupportActivity> panel;
    private ActivityController<MainActivity> main;
    private HubVisitor visitor;
    private ServiceController<MainService> service;
    private ActivityController<ChatDetailActivity> screen;

    /**
     * Leaves no connection, no open visitor chat, and none of the rooms the hub's invitations
     * made, to the next tests.
     */
    @After
    public void disconnect() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (panel != null) {
            SupportPanel.close(panel);
        }
        if (main != null) {
            SupportPanel.close(main);
        }
        if (chatService != null) {
            chatService.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (visitor != null) {
            visitor.close();
        }
        ChatSession.instance.disconnect();
        PollingService.instance.disconnect();
        if (ChatConnectionManager.getInstance().connection != null) {
            ChatConnectionManager.getInstance().disconnect();
            SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        }
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.setCurrentScreen(null);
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

        // The panel finds Example Store's operator only while agent 1001's operator window is open
        // on the server (ChatPreByLan), which another test may have left closed.
        JsonObject open = new JsonObject();
        open.addProperty("logId", "9001");
        open.addProperty("isActiveOperatorWindow", true);
        ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL))
                .create(APIService.class).updateOperatorWindowState("Bearer " + SignedIn.TOKEN, open).execute();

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
     * A hub-based chat that the visitor's web chat (the test's own hub connection) started for
     * agent 1001 reaches the agent as the main screen's hub session registers (GetInvitation): it
     * is listed on Start Chatting with the visitor's message; the agent's reply goes out by
     * SendMessage to the visitor and the hub's history (GetAllData), and shows in the room as the
     * hub hands it back; the visitor's next message comes into the room; a reply sent while the
     * hub connection is lost goes out once sending has connected again; the visitor's end of chat
     * closes the room and leaves it on the hub (LeaveRoom).
     */
    @Test
    public void hubChatReachesTheAgentAndMessagesGoBothWays() throws Exception {
        String chatId = hubChat("Is my order on its way?");

        main = SignedIn.onStartChatting();
        RoomListFragment list = (RoomListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        SignedIn.await(() -> list.rooms.stream().anyMatch(room -> chatId.equals(room.roomId)));
        ChatRoom room = (ChatRoom) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        SignedIn.await(() -> "Is my order on its way?".equals(room.getLastMessage().text));

        room.sendStatusMessage("It ships today", MenuSection.AGENT);
        visitor.awaitBody("It ships today");
        SignedIn.await(() -> "It ships today".equals(room.getLastMessage().text));
        List<Object> history = new CopyOnWriteArrayList<>();
        visitor.hub.invoke(JsonElement.class, "GetAllData", chatId).done(history::add);
        SignedIn.await(() -> !history.isEmpty());
        assertTrue(history.get(0).toString().contains("\"MessageBody\":\"It ships today\""));

        visitor.say("Thanks");
        SignedIn.await(() -> "Thanks".equals(room.getLastMessage().text));

        // the hub connection lost: the reply waits for the connection that sending starts again
        ChatSession.instance.disconnect();
        room.sendStatusMessage("Anything else?", MenuSection.AGENT);
        visitor.awaitBody("Anything else?");

        visitor.say("[destroy room]");
        SignedIn.await(() -> !list.rooms.contains(room) && ChatRoomManager.INSTANCE.getOpRoomListUnsent().contains(room));
    }

    /**
     * A hub-based chat's visitor writes e-mail addresses and a phone number: the room shows each
     * of them masked.
     */
    @Test
    public void hubChatShowsTheVisitorsContactDetailsMasked() throws Exception {
        String chatId = hubChat("Hello");

        main = SignedIn.onStartChatting();
        ChatRoom room = openChat(chatId);
        visitor.say("Mail dana.smith@mail.example or sam.jones@mail.example, or call 5550104477");
        SignedIn.await(() -> room.getLastMessage().text.startsWith("Mail"));
        assertEquals("Mail dan*******@mail.example or sam******@mail.example, or call ******4477", room.getLastMessage().text);
    }

    /**
     * The messages that a hub-based chat's visitor wrote before the agent connected, of which the
     * invitation carries only the last, show once the agent opens the chat (the hub's history,
     * GetAllData).
     */
    @Test
    public void openedHubChatShowsTheVisitorsEarlierMessages() throws Exception {
        String chatId = hubChat("Hello", "Is my order on its way?");

        main = SignedIn.onStartChatting();
        ChatRoom room = openChat(chatId);
        SignedIn.await(() -> room.getMessages().stream().map(m -> m.text).collect(Collectors.toList())
                .containsAll(Arrays.asList("Hello", "Is my order on its way?")));
    }

    /** A new hub chat for agent 1001 in which the visitor writes the messages; its id. */
    private String hubChat(String... messages) throws Exception {
        String chatId = String.valueOf(70000000 + System.currentTimeMillis() % 10000000);
        visitor = new HubVisitor(chatId, "101", "v-h" + chatId, SignedIn.USER_ID);
        for (String message : messages) {
            visitor.say(message);
        }
        return chatId;
    }

    /** Taps the chat's row in the agent's list of chats, which opens the chat's screen. */
    private ChatRoom openChat(String chatId) throws Exception {
        RoomListFragment list = (RoomListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        SignedIn.await(() -> list.rooms.stream().anyMatch(room -> chatId.equals(room.roomId)));
        ChatRoom room = (ChatRoom) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        int at = list.rooms.indexOf(room);
        SignedIn.await(() -> list.recyclerView.findViewHolderForAdapterPosition(at) != null);
        list.recyclerView.findViewHolderForAdapterPosition(at).itemView.performClick();
        screen = Robolectric.buildActivity(ChatDetailActivity.class, Shadows.shadowOf(main.get()).getNextStartedActivity()).setup();
        return room;
    }

    /**
     * Agent 1002, last on Start Chatting, with a running hub chat of the seed (5001, SMS): once
     * connected, the agent service loads the agent's chats (once: no screen switches), and the
     * chat's room shows its history from the hub (GetAllData).
     */
    @Test
    public void agentServiceLoadsTheHubChatsHistory() throws Exception {
        SignedIn.agent("sam", "1002", "sam-pass-1002", "token-1002-sam", "9002");
        AppState.INSTANCE.setCurrentScreen(MenuSection.AGENT);
        ChatSession.instance.initialize(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService.connectXmpp("1002", "sam-pass-1002", RuntimeEnvironment.getApplication());

        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllRooms().get("5001") != null
                && ChatRoomManager.INSTANCE.getAllRooms().get("5001").getMessages().stream().map(m -> m.text).collect(Collectors.toList())
                .containsAll(Arrays.asList("Hello, is my order on its way?", "Hi Dana, let me check that for you.")));
    }
}

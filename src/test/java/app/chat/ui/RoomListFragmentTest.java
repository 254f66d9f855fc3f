package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.galribex.livechat.HubVisitor;
import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.ui.MainActivity;

import com.google.gson.JsonObject;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.connection.ServiceStartTask;
import app.chat.model.ChatFieldsExtension;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.session.SessionStore;
import app.transfer.AgentAdapter;
import app.transfer.AgentsFragment;
import app.transfer.TransferActivity;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {

    private ActivityController<MainActivity> main;
    private ServiceController<MainService> service;
    private RoomListFragment list;
    private Visitor visitor;

    /** Agent 1001 signed in and connected, on the operator room list (Start Chatting). */
    @Before
    public void startChatting() throws Exception {
        main = SignedIn.onStartChatting();
        list = (RoomListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Leaves no chat, screen, connection or room to the next tests. */
    @After
    public void leave() throws Exception {
        if (visitor != null) {
            visitor.close();
        }
        main.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
        AppState.INSTANCE.setNotificationOp(false);
        AppState.INSTANCE.setBackgroundAgentsPanel(false, RuntimeEnvironment.getApplication());
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }

    /** A visitor of Example Store (101) starts a chat with agent 1001; its room, once listed. */
    private ChatRoom2 visitorsChat() throws Exception {
        return visitorsChat("101");
    }

    private ChatRoom2 visitorsChat(String websiteId) throws Exception {
        visitor = Visitor.startChat(websiteId, SignedIn.USER_ID, "Hi, how can I help?");
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomList().stream()
                .anyMatch(room -> visitor.chatId.equals(room.roomId)));
        visitor.awaitAgent();
        return ChatRoomManager.INSTANCE.getAllRooms().get(visitor.chatId);
    }

    private RoomAdapter.ChatItemHolder row(ChatRoom2 room) {
        return (RoomAdapter.ChatItemHolder) list.recyclerView.findViewHolderForAdapterPosition(list.rooms.indexOf(room));
    }

    /**
     * The visitor's invitation: the app joins room<chat id>@conference.localhost and lists it
     * under its website; the visitor's message shows in the row with an unread count.
     */
    @Test
    public void visitorsChatReachesTheAgentsRoomList() throws Exception {
        ChatRoom2 room = visitorsChat();
        assertTrue(room.multiUserChat.isJoined());
        assertEquals(visitor.roomJid, room.roomJid);
        assertTrue(list.rooms.get(list.rooms.indexOf(room) - 1) instanceof RoomChat);

        visitor.say("Where is my order?");
        SignedIn.await(() -> row(room) != null && "1".equals(row(room).unreadBadge.getText().toString()));
        assertEquals("Where is my order?", row(room).messageText.getText().toString());
        assertEquals(visitor.name, row(room).nameText.getText().toString());
    }

    /**
     * Text both ways, a lock marker, and the visitor's end of chat: the room leaves the list for
     * the unsent chats, with a notification.
     */
    @Test
    public void roomMessagesGoBothWaysUntilTheVisitorEndsTheChat() throws Exception {
        // the agent's settings: notify of operator chats, and keep the agents panel running
        AppState.INSTANCE.setNotificationOp(true);
        AppState.INSTANCE.setBackgroundAgentsPanel(true, RuntimeEnvironment.getApplication());
        ChatRoom2 room = visitorsChat();
        visitor.say("Where is my order?");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        SignedIn.await(() -> shadowOf(notifications).getNotification(Integer.parseInt(room.roomId)) != null);
        assertEquals("Where is my order?", room.getLastMessage().text);

        room.sendStatusMessage("It is on its way", MenuSection.AGENT);
        ChatFieldsExtension reply = ChatFieldsExtension.from(visitor.awaitBody("It is on its way"));
        assertEquals(SignedIn.USER_ID, reply.getUser_id());
        assertEquals(visitor.chatId, reply.getChat_id());

        visitor.send("[LockChat]", false);
        SignedIn.await(() -> room.locked);

        visitor.send("[destroy room]", true);
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomListUnsent().contains(room));
        SignedIn.await(() -> !list.rooms.contains(room));
        assertNotNull(shadowOf(notifications).getNotification(112));
    }

    /** Long-presses the room's row and picks the item with this title from its menu; the dialog it opens, if any. */
    private AlertDialog choose(ChatRoom2 room, String action) throws Exception {
        SignedIn.await(() -> row(room) != null);
        row(room).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (action.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(items).performItemClick(i);
                ShadowLooper.idleMainLooper();
                return ShadowDialog.getLatestDialog() != menu ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
            }
        }
        throw new AssertionError(action + " not in the menu");
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The row menu of a chat on Sample Motors (102, whose chats can involve others): Change name
     * sends the new name to the server and the visitor; QC Buzz buzzes the visitor; Involve and
     * Involve Video ask the server to involve another party (the stand-in's log shows them recorded).
     */
    @Test
    public void rowMenuRenamesBuzzesAndInvolves() throws Exception {
        startTheAgentService();
        ChatRoom2 room = visitorsChat("102");
        AlertDialog rename = choose(room, "Change name");
        EditText name = editText(rename.getWindow().getDecorView());
        name.setText("Robin");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Message nickChange = visitor.awaitBody("[NICKCHANGE]");
        assertEquals("Robin", ChatFieldsExtension.from(nickChange).getVisitor_name());

        assertNull(choose(room, "QC Buzz"));
        visitor.awaitBody("QC Buzz");

        assertNull(choose(room, "Involve"));
        assertNull(choose(room, "Involve Video"));
        Path log = Paths.get("target/stubs/server.out");
        SignedIn.await(() -> new String(Files.readAllBytes(log)).contains("recorded: Chat for chat " + visitor.chatId + "\n")
                && new String(Files.readAllBytes(log)).contains("recorded: Video for chat " + visitor.chatId + "\n"));
    }

    /**
     * DND and Block: the visitor is told, the server ends the chat and (Block) blocks the
     * visitor, and the room leaves the list for the unsent chats.
     */
    @Test
    public void rowMenuStopsAndBlocksVisitors() throws Exception {
        ChatRoom2 room = visitorsChat();
        Visitor first = visitor;
        ((AlertDialog) choose(room, "DND")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        first.awaitBody("[DND]");
        SignedIn.await(() -> !list.rooms.contains(room) && ChatRoomManager.INSTANCE.getOpRoomListUnsent().contains(room));
        assertEquals("", first.visitorService("IsR", "parCI", first.chatId));
        assertEquals("0", first.visitorService("IsWbBl", "parVI", first.visitorId, "parWI", "101"));

        ChatRoom2 blocked = visitorsChat();
        first.close();
        ((AlertDialog) choose(blocked, "Block")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        visitor.awaitBody("[Ignore]");
        SignedIn.await(() -> !list.rooms.contains(blocked));
        assertEquals("1", visitor.visitorService("IsWbBl", "parVI", visitor.visitorId, "parWI", "101"));
    }

    /** Agent 1003's app (kim, log 9003) opens or closes its operator window on the server. */
    private static void kimsOperatorWindow(boolean open) throws Exception {
        JsonObject state = new JsonObject();
        state.addProperty("logId", "9003");
        state.addProperty("isActiveOperatorWindow", open);
        ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL)).create(APIService.class)
                .updateOperatorWindowState("Bearer token-1003-kim", state).execute();
    }

    /** Agent 1003's own session (the test's connection) on its operator window; the invitations' reasons it gets. */
    private static XMPPTCPConnection kimsSession(List<String> invitations) throws Exception {
        XMPPTCPConnection kim = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName("chatserver.example").setHost("chatserver.example").setPort(5225)
                .setUsernameAndPassword("1003", "kim-pass-1003").build());
        kim.connect().login();
        MultiUserChatManager.getInstanceFor(kim).addInvitationListener((connection, muc, inviter, reason, password, message) -> invitations.add(reason));
        kimsOperatorWindow(true);
        return kim;
    }

    /**
     * Transfer: the agents the server offers for the chat's website (Sample Motors, 102) are
     * listed, here agent 1003, whose own session (the test's connection) is on its operator
     * window; confirming moves the chat to 1003 on the server, 1003 gets the invitation, the
     * visitor is told, and the room closes for agent 1001.
     */
    @Test
    public void rowMenuTransfersTheChatToAnotherAgent() throws Exception {
        ChatRoom2 room = visitorsChat("102");
        List<String> invitations = new CopyOnWriteArrayList<>();
        XMPPTCPConnection kim = kimsSession(invitations);
        try {
            assertNull(choose(room, "Transfer"));
            Application app = RuntimeEnvironment.getApplication();
            SignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView agents = ((AgentsFragment) screen.getFragmentManager().findFragmentByTag(AgentsFragment.TAG)).recyclerView;
            SignedIn.await(() -> agents.findViewHolderForAdapterPosition(0) != null);
            assertEquals(1, agents.getAdapter().getItemCount());
            AgentAdapter.AgentHolder kimsRow = (AgentAdapter.AgentHolder) agents.findViewHolderForAdapterPosition(0);
            assertEquals("kim", kimsRow.nameView.getText().toString());
            kimsRow.itemView.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            SignedIn.await(() -> screen.isFinishing() && !invitations.isEmpty());
            assertTrue(invitations.get(0).startsWith(visitor.chatId + "|102|" + visitor.visitorId + "|"));
            visitor.await(m -> m.getBody() != null && m.getBody().startsWith("[TRANSFERCHAT]"));
            SignedIn.await(() -> !list.rooms.contains(room));
            assertTrue(visitor.visitorService("ChatPreByLan", "parWI", "102", "parVI", visitor.visitorId).contains("\"U_I\":\"1003\""));
        } finally {
            kimsOperatorWindow(false);
            kim.disconnect();
        }
    }

    /**
     * Transfer of a hub-based chat (custom type SMS) that a visitor of Sample Motors (102) opens
     * with agent 1001 on the hub (the test's own connection) while 1001 is signed in: it is listed
     * (GetInvitation); confirming agent 1003 (whose hub session is another connection of the test)
     * moves it on the server (UpdateUserIdForChat) and by the hub (TransferChat): 1003 gets the
     * invitation, the visitor the transfer line, and the room closes for 1001.
     */
    @Test
    public void rowMenuTransfersAHubChatToAnotherAgent() throws Exception {
        visitor = Visitor.open("102", SignedIn.USER_ID, "Hello");
        HubConnection kimsHub = HubVisitor.connection("1003");
        List<JsonObject> invitations = new CopyOnWriteArrayList<>();
        HubProxy kim = kimsHub.createHubProxy("chatHub");
        kim.on("GetInvitation", invitations::add, JsonObject.class);
        try (HubVisitor web = new HubVisitor(visitor.chatId, "102", visitor.visitorId, SignedIn.USER_ID)) {
            HubVisitor.start(kimsHub);
            kimsOperatorWindow(true);
            web.say("Can someone help with my car?");
            SignedIn.await(() -> list.rooms.stream().anyMatch(room -> visitor.chatId.equals(room.roomId)));
            ChatRoom2 room = ChatRoomManager.INSTANCE.getAllRooms().get(visitor.chatId);

            assertNull(choose(room, "Transfer"));
            Application app = RuntimeEnvironment.getApplication();
            SignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView agents = ((AgentsFragment) screen.getFragmentManager().findFragmentByTag(AgentsFragment.TAG)).recyclerView;
            SignedIn.await(() -> agents.findViewHolderForAdapterPosition(0) != null);
            agents.findViewHolderForAdapterPosition(0).itemView.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            SignedIn.await(() -> screen.isFinishing() && !invitations.isEmpty());
            assertEquals(visitor.chatId, invitations.get(0).get("ChatId").getAsString());
            // kim's app takes the chat, which the hub then offers her no more
            List<Object> taken = new CopyOnWriteArrayList<>();
            kim.invoke("InvitationAck", visitor.visitorId, visitor.chatId).done(taken::add);
            SignedIn.await(() -> !taken.isEmpty());
            web.awaitBody("[TRANSFERCHAT]_Transferred By alex to kim");
            SignedIn.await(() -> !list.rooms.contains(room));
            assertTrue(visitor.visitorService("ChatPreByLan", "parWI", "102", "parVI", visitor.visitorId).contains("\"U_I\":\"1003\""));
        } finally {
            kimsOperatorWindow(false);
            kimsHub.stop();
        }
    }

    /** Transfer with no agent available (Other Shop's only other agent has logged out): a toast, no list. */
    @Test
    public void transferWithNoAgentAvailableSaysSo() throws Exception {
        ChatRoom2 room = visitorsChat("201");
        assertNull(choose(room, "Transfer"));
        SignedIn.await(() -> "No agent found.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(list.rooms.contains(room));
    }

    /**
     * The agent service that the main screen started, run here (Robolectric runs none), starts the
     * agent's session as it does once connected: it loads the agent's websites with their settings.
     */
    private void startTheAgentService() throws Exception {
        service = Robolectric.buildService(MainService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        new ServiceStartTask(service.get()).run();
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllWebsite().get("101") != null && ChatRoomManager.INSTANCE.getAllWebsite().get("101").label != null);
    }

    /**
     * Idle auto-transfer: the visitor's message on Sample Motors (ChatTransferLimit 2 minutes) stays
     * unanswered; when the limit has passed on the app's clock, the chat goes to agent 1003, the
     * agent the server offers, whose session gets the invitation, and leaves agent 1001's list.
     */
    @Test
    public void unansweredChatGoesToAnotherAgent() throws Exception {
        startTheAgentService();
        ChatRoom2 room = visitorsChat("102");
        List<String> invitations = new CopyOnWriteArrayList<>();
        XMPPTCPConnection kim = kimsSession(invitations);
        try {
            visitor.say("Anyone there?");
            SignedIn.await(() -> "Anyone there?".equals(room.getLastMessage().text));
            ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
            SignedIn.await(() -> !invitations.isEmpty() && !list.rooms.contains(room));
            assertTrue(invitations.get(0).startsWith(visitor.chatId + "|102|"));
            assertTrue(visitor.visitorService("ChatPreByLan", "parWI", "102", "parVI", visitor.visitorId).contains("\"U_I\":\"1003\""));
        } finally {
            kimsOperatorWindow(false);
            kim.disconnect();
        }
    }

    /** The same on Example Store (3 minutes), whose other agent is not on the operator window: the chat stays with agent 1001. */
    @Test
    public void unansweredChatStaysWithNoAgentAvailable() throws Exception {
        startTheAgentService();
        ChatRoom2 room = visitorsChat("101");
        visitor.say("Anyone there?");
        SignedIn.await(() -> "Anyone there?".equals(room.getLastMessage().text));
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        SignedIn.await(() -> AppState.INSTANCE.getTransferChat() == room);
        assertTrue(list.rooms.contains(room));
        assertTrue(visitor.visitorService("ChatPreByLan", "parWI", "101", "parVI", visitor.visitorId).contains("\"U_I\":\"1001\""));
    }
}

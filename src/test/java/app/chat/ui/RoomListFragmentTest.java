package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatFieldsExtension;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.chat.model.StaffUser;
import app.session.SessionStore;
import app.sync.AppDataLoader;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {

    private ActivityController<MainActivity> main;
    private RoomListFragment list;
    private Visitor visitor;

    /** Agent 1001 signed in and connected, on the operator room list (Start Chatting). */
    @Before
    public void startChatting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser user = SignedIn.agent();
        ApiClientProvider.getApiClient(context.getString(R.string.api_base_URL));
        new AppDataLoader(null).loadRoleInterfaces();
        SignedIn.await(() -> user.languages != null);
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), context);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = main.get();
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_agent));
        ShadowLooper.idleMainLooper();
        list = (RoomListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Leaves no chat, screen, connection or room to the next tests. */
    @After
    public void leave() throws Exception {
        if (visitor != null) {
            visitor.close();
        }
        main.pause().stop().destroy();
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
        visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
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
}

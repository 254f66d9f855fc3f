package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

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

import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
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
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }

    /**
     * A visitor of Example Store (101) starts a chat with agent 1001 and invites the agent: the
     * app joins room<chat id>@conference.localhost, lists it under its website with the greeting,
     * and the visitor's message shows in the row with an unread count.
     */
    @Test
    public void visitorsChatReachesTheAgentsRoomList() throws Exception {
        visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomList().stream()
                .anyMatch(room -> visitor.chatId.equals(room.roomId)));
        ChatRoom2 room = ChatRoomManager.INSTANCE.getAllRooms().get(visitor.chatId);
        assertTrue(room.multiUserChat.isJoined());
        assertEquals(visitor.roomJid, room.roomJid);

        visitor.awaitAgent();
        visitor.say("Where is my order?");
        SignedIn.await(() -> room.messageCount == 1);
        RecyclerView rows = list.recyclerView;
        int at = list.rooms.indexOf(room);
        SignedIn.await(() -> rows.findViewHolderForAdapterPosition(at) != null
                && "1".equals(((RoomAdapter.ChatItemHolder) rows.findViewHolderForAdapterPosition(at)).unreadBadge.getText().toString()));
        RoomAdapter.ChatItemHolder row = (RoomAdapter.ChatItemHolder) rows.findViewHolderForAdapterPosition(at);
        assertEquals("Where is my order?", row.messageText.getText().toString());
        assertEquals(visitor.name, row.nameText.getText().toString());
        assertEquals("101", list.rooms.get(at - 1).chatId);
    }
}

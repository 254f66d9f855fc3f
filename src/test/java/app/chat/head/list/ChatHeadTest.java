package app.chat.head.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.chats.ChatHead.ChatHead;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class ChatHeadTest {

    private ActivityController<MainActivity> main;
    private ServiceController<ChatHead.ChatHeadService> heads;
    private Visitor visitor;

    @After
    public void leave() throws Exception {
        if (visitor != null) {
            visitor.close();
        }
        if (heads != null) {
            heads.destroy();
        }
        main.close();
        ChatHead.instance = null;
        ShadowSettings.setCanDrawOverlays(false);
        AppState.INSTANCE.setBackgroundAgentsPanel(false, RuntimeEnvironment.getApplication());
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }

    /** Lays the heads' list out, so that its rows are bound and attached. */
    private ChatHeadAdapter.ChatHeadViewHolder row(int position) {
        heads.get().recyclerView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        heads.get().recyclerView.layout(0, 0, 200, 800);
        return (ChatHeadAdapter.ChatHeadViewHolder) heads.get().recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The chat heads service that the main screen asked to start, created as the system would. */
    private void startedHeads() {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null && !ChatHead.ChatHeadService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        heads = Robolectric.buildService(ChatHead.ChatHeadService.class, started).create();
    }

    /**
     * With the overlay allowed, the main screen starts the chat heads; a visitor's chat with the
     * agent, which the heads list once the agent leaves the app's screens.
     */
    private ChatRoom2 headsOfAVisitorsChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a first start: no screen state saved by an earlier run to restore
        SessionStore.INSTANCE.clearData(context);
        StaffUser user = SignedIn.agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), context);
        AppState.INSTANCE.setBackgroundAgentsPanel(true, context);
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());

        startedHeads();

        visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomList().stream().anyMatch(room -> visitor.chatId.equals(room.roomId)));
        visitor.awaitAgent();
        ChatRoom2 room = ChatRoomManager.INSTANCE.getAllRooms().get(visitor.chatId);

        main.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, heads.get().bubbleContainer.getVisibility());
        assertEquals(1, heads.get().adapter.getItemCount());
        assertEquals(room, heads.get().adapter.items.get(0));
        return room;
    }

    /**
     * The heads list the agent's rooms, a visitor's message raises the row's badge, and a tap
     * opens the room in the main screen.
     */
    @Test
    public void theHeadsListTheRoomsCountTheUnreadAndOpenARoom() throws Exception {
        ChatRoom2 room = headsOfAVisitorsChat();

        visitor.say("Is anyone there?");
        SignedIn.await(() -> {
            ShadowLooper.idleMainLooper();
            return row(0) != null && row(0).badge.getVisibility() == View.VISIBLE;
        });
        assertEquals("1", row(0).badge.getText().toString());

        View item = row(0).itemView;
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // frames go on while the tap waits to be told from a double tap
        Intent open = null;
        for (int frame = 0; frame < 20 && open == null; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            row(0);
            open = shadowOf(heads.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("open.room.from.chat.head", open.getAction());
        assertEquals(room.roomId, open.getStringExtra("dlChatId"));
        assertEquals(0, room.messageCount);
    }

    /** A room's head shows the name of the room's visitor. */
    @Test
    public void theHeadShowsTheVisitorsName() throws Exception {
        headsOfAVisitorsChat();
        assertEquals(visitor.name, row(0).nameView.getText().toString());
    }

    /** A double tap on a room's head takes it off the heads (the chat itself goes on). */
    @Test
    public void aDoubleTapRemovesTheRoomsHead() throws Exception {
        ChatRoom2 room = headsOfAVisitorsChat();
        View item = row(0).itemView;
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(0, heads.get().adapter.getItemCount());
        assertTrue(ChatRoomManager.INSTANCE.getOpRoomList().contains(room));
    }

    /**
     * Without the overlay allowed, the main screen asks for it, with a box not to ask again; Yes
     * opens the system's overlay setting for the app, and once it is allowed there the main screen
     * starts the chat heads.
     */
    @Test
    public void withoutTheOverlayTheMainScreenAsksForIt() throws Exception {
        // a new user's first start
        AppState.INSTANCE.flush();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        SignedIn.agent();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog ask = main.get().chatHeadDialog;
        assertTrue(ask.isShowing());
        assertNotNull(ask.findViewById(R.id.checkbox));

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + main.get().getPackageName(), settings.intent.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        main.pause().stop().restart().start().resume();
        startedHeads();
    }
}

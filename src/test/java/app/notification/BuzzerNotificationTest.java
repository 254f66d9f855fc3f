package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.ui.MainActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class BuzzerNotificationTest {

    private ActivityController<MainActivity> main;
    private Visitor visitor;

    @After
    public void leave() throws Exception {
        if (visitor != null) {
            visitor.close();
        }
        main.pause().stop().destroy();
        AppState.INSTANCE.setNotificationOp(false);
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }

    /**
     * On the operator room list, with operator notifications on, the visitor buzzes the agent (an
     * active chat state without a body): the agent gets the buzzer notification, which opens the
     * chat.
     */
    @Test
    public void aVisitorsBuzzShowsTheBuzzerThatOpensTheChat() throws Exception {
        NotificationManager notifications = onOperatorRoomList();
        visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
        ChatRoom2 room = buzz(visitor, notifications);
        Intent tap = shadowOf(shadowOf(notifications).getNotification(Integer.parseInt(room.roomId)).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(room.roomId, tap.getStringExtra("chatId"));
        assertEquals("101", tap.getStringExtra("websiteId"));
    }

    /**
     * Two visitors buzz the agent one after the other: each buzzer notification still opens its
     * own chat, not the chat of the later buzz.
     */
    @Test
    public void eachBuzzerOpensItsOwnChat() throws Exception {
        NotificationManager notifications = onOperatorRoomList();
        visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
        try (Visitor other = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?")) {
            buzz(visitor, notifications);
            buzz(other, notifications);
            Intent tap = shadowOf(shadowOf(notifications).getNotification(Integer.parseInt(visitor.chatId)).contentIntent).getSavedIntent();
            assertEquals(visitor.chatId, tap.getStringExtra("chatId"));
            tap = shadowOf(shadowOf(notifications).getNotification(Integer.parseInt(other.chatId)).contentIntent).getSavedIntent();
            assertEquals(other.chatId, tap.getStringExtra("chatId"));
        }
    }

    /** Agent 1001 with roles, signed in, on the operator room list with operator notifications on. */
    private NotificationManager onOperatorRoomList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionStore.INSTANCE.clearData(context);
        StaffUser user = SignedIn.agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), context);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        main.get().onNavigationItemSelected(main.get().navigationView.getMenu().findItem(R.id.nav_agent));
        ShadowLooper.idleMainLooper();
        AppState.INSTANCE.setNotificationOp(true);
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The visitor, once the agent is in the chat, writes and then buzzes (an active chat state
     * without a body); returns the chat's room once its buzzer notification shows.
     */
    private ChatRoom2 buzz(Visitor buzzing, NotificationManager notifications) throws Exception {
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomList().stream().anyMatch(room -> buzzing.chatId.equals(room.roomId)));
        buzzing.awaitAgent();
        ChatRoom2 room = ChatRoomManager.INSTANCE.getAllRooms().get(buzzing.chatId);
        buzzing.say("Hello?");
        SignedIn.await(() -> room.getLastMessage() != null && "Hello?".equals(room.getLastMessage().text));
        Message buzz = buzzing.room.createMessage();
        buzz.addExtension(new ChatStateExtension(ChatState.active));
        // A device's clock moves on between two buzzes; Robolectric's only when told.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        buzzing.room.sendMessage(buzz);
        SignedIn.await(() -> {
            Notification shown = shadowOf(notifications).getNotification(Integer.parseInt(room.roomId));
            return shown != null && "Buzzer".equals(String.valueOf(shadowOf(shown).getContentText()));
        });
        return room;
    }
}

package com.galribex.livechat.ui.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportOperator;
import com.galribex.livechat.SupportPanel;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.notification.SupportNotifier;
import app.visitor.chat.ChatConnection;
import app.visitor.chat.ChatState;

@RunWith(RobolectricTestRunner.class)
public class LiveChatSupportActivityTest {

    private SupportPanel panel;
    private SupportOperator operator;
    private ServiceController<MainService> mainService;

    @After
    public void leave() {
        if (operator != null) {
            operator.close();
        }
        panel.close();
        if (mainService != null) {
            mainService.destroy();
        }
    }

    /**
     * The agent agrees to the support chat's terms and writes to the vendor's support: the visitor
     * chat service loads the support site (chatvendor.example) and its operator, signs in to the
     * chat server anonymously and joins the new chat's room at conference.localhost.
     */
    @Test
    public void agentChatsWithTheVendorsSupportAsAVisitor() throws Exception {
        SignedIn.agent();
        panel = new SupportPanel().agree();
        panel.startChat("Hello, I need help with the app");

        assertTrue(ChatConnection.getInstance().connection.isAuthenticated());
        assertTrue(ChatConnection.getInstance().connection.isAnonymous());
        MultiUserChat room = ChatState.INSTANCE.getChatRoom().mucChat;
        assertEquals("room" + ChatState.INSTANCE.getChatRoom().getWorkspaceId() + "@conference.localhost", room.getRoom());
        assertEquals("Vera", panel.chat.operatorName.getText().toString());
    }

    /**
     * In Arabic the screen runs right to left, in the theme's colour, and links the vendor's
     * privacy policy; while it shows, the operator's messages post no support notification; its
     * stop-chat menu, once confirmed, ends the chat in the room and closes the screen.
     */
    @Test
    public void arabicScreenMutesNotificationsAndStopsTheChat() throws Exception {
        SignedIn.agent();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("language_preference", 0).edit().putString("language_key", "ar").commit();
        mainService = Robolectric.buildService(MainService.class).create();
        panel = new SupportPanel();
        LiveChatSupportActivity screen = panel.screen.get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, screen.getWindow().getDecorView().getLayoutDirection());
        assertEquals(Color.parseColor(screen.getString(R.string.theme_wg)), ((ColorDrawable) panel.chat.topBar.getBackground()).getColor());
        panel.chat.privacyPolicyView.performClick();
        Intent privacy = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.chatvendor.example/privacy-policy", privacy.getDataString());

        panel.agree();
        panel.startChat("مرحبا، أحتاج إلى مساعدة");
        operator = new SupportOperator(ChatState.INSTANCE.getChatRoom().statusText);
        operator.say("Hello, how can I help?");
        SignedIn.await(() -> panel.chat.chatAdapter.messages.stream().anyMatch(m -> m.body.equals("Hello, how can I help?")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(notifications).getNotification(SupportNotifier.SERVICE_NOTIFICATION_ID));

        Shadows.shadowOf(screen).clickMenuItem(R.id.stopChat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> operator.heard.contains("[destroy room]"));
        assertTrue(screen.isFinishing());
    }
}

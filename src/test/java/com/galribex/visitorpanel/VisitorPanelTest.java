package com.galribex.visitorpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galribex.livechat.MainService;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportOperator;
import com.galribex.livechat.SupportPanel;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;
import com.galribex.visitorpanel.chatheadUi.ChatHead;
import com.galribex.visitorpanel.chatheadUi.ChatHeadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.notification.SupportNotifier;
import app.visitor.chat.ChatConnection;
import app.visitor.chat.ChatState;

@RunWith(RobolectricTestRunner.class)
public class VisitorPanelTest {

    private SupportPanel panel;
    private SupportOperator operator;
    private ServiceController<MainService> mainService;
    private ServiceController<ChatHead.ChatHeadService> head;
    private ActivityController<ChatHeadActivity> fullScreen;

    @After
    public void leave() {
        if (operator != null) {
            operator.close();
        }
        if (fullScreen != null) {
            SupportPanel.close(fullScreen);
        }
        if (head != null) {
            head.destroy();
        }
        if (panel != null) {
            panel.close();
        }
        if (mainService != null) {
            mainService.destroy();
        }
        ChatState.INSTANCE.askOverlayPermission = true;
    }

    /**
     * The agent writes twice to the vendor's support: the first message creates the chat through
     * the visitor service and opens its room, the second goes to the room; the operator sees both.
     * The operator's reply shows in the panel and, with the panel hidden, as the support
     * notification.
     */
    @Test
    public void operatorSeesBothMessagesAndTheReplyShows() throws Exception {
        SignedIn.agent();
        mainService = Robolectric.buildService(MainService.class).create();
        panel = new SupportPanel().agree();
        ChatFragment chat = panel.chat;

        panel.startChat("Hello, I need help with the app");
        operator = new SupportOperator(ChatState.INSTANCE.getChatRoom().statusText);
        SignedIn.await(() -> operator.heard.contains("Hello, I need help with the app"));
        assertTrue(ChatConnection.getInstance().connection.isSecureConnection());
        panel.send("The reports screen is empty");
        SignedIn.await(() -> operator.heard.contains("The reports screen is empty"));

        operator.say("Let me check that for you");
        SignedIn.await(() -> chat.chatAdapter.messages.stream().anyMatch(m -> m.body.equals("Let me check that for you")));
        int last = chat.chatAdapter.getCount() - 1;
        TextView row = chat.chatAdapter.getView(last, null, chat.chatList).findViewById(R.id.tv_senderMessage);
        assertEquals("Let me check that for you", row.getText().toString());

        panel.screen.pause();
        operator.say("Found it: a filter was set");
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        SignedIn.await(() -> Shadows.shadowOf(notifications).getNotification(SupportNotifier.SERVICE_NOTIFICATION_ID) != null);
        Notification shown = Shadows.shadowOf(notifications).getNotification(SupportNotifier.SERVICE_NOTIFICATION_ID);
        assertEquals("Vera", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Found it: a filter was set", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(LiveChatSupportActivity.class.getName(),
                Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Without the overlay permission the greeting asks for it ("don't ask again" is kept, go to
     * settings opens the system's overlay setting). A file the agent picks is uploaded (Retrofit,
     * multipart) and its link said in the room; end chat, once confirmed, tells the operator and
     * leaves the room.
     */
    @Test
    public void overlayPromptFileUploadAndEndChat() throws Exception {
        SignedIn.agent();
        panel = new SupportPanel().agree();
        ChatFragment chat = panel.chat;
        assertTrue(chat.permissionDialog.isShowing());
        ((CheckBox) chat.permissionDialog.findViewById(R.id.checkBoxPermission)).setChecked(true);
        chat.permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ChatState.INSTANCE.askOverlayPermission);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Shadows.shadowOf(panel.screen.get()).getNextStartedActivityForResult().intent.getAction());

        panel.startChat("Here is a screenshot");
        operator = new SupportOperator(ChatState.INSTANCE.getChatRoom().statusText);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        chat.attachButton.performClick();
        Intent chooser = Shadows.shadowOf(panel.screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        Shadows.shadowOf(panel.screen.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        SignedIn.await(() -> operator.heard.stream().anyMatch(m -> m != null && m.startsWith("https://") && m.endsWith("-screen.png")));

        chat.endChatIcon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> operator.heard.contains("[destroy room]"));
        assertFalse(ChatState.INSTANCE.getChatRoom().mucChat.isJoined());
        assertEquals(View.VISIBLE, chat.startChatButton.getVisibility());
    }

    /**
     * With the panel hidden, the chat head shows the operator's new message in its badge; a tap
     * opens the full-screen chat, whose end chat tells the operator and leaves the room.
     */
    @Test
    public void chatHeadBadgeAndFullScreenChat() throws Exception {
        SignedIn.agent();
        // the chat head allowed and switched on (Settings)
        ShadowSettings.setCanDrawOverlays(true);
        ChatState.INSTANCE.notificationsEnabled = true;
        panel = new SupportPanel().agree();
        head = Robolectric.buildService(ChatHead.ChatHeadService.class,
                SupportPanel.startedService(ChatHead.ChatHeadService.class)).create().startCommand(0, 1);
        panel.startChat("Hello from the chat head test");
        operator = new SupportOperator(ChatState.INSTANCE.getChatRoom().statusText);
        SignedIn.await(() -> operator.heard.contains("Hello from the chat head test"));

        panel.screen.pause().stop();
        // a stopped screen's window lays out no more (Robolectric's stop keeps it running, so its
        // list would show the message and mark it read)
        WindowManagerGlobal.getInstance().setStoppedState(panel.screen.get().getActivityToken(), true);
        operator.say("Are you still there?");
        ChatHead.ChatHeadService heads = head.get();
        // the head's steps are delayed by a few hundred milliseconds of the main looper's clock
        SignedIn.await(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return "1".equals(heads.badgeView.getText().toString()) && heads.badgeView.isShown();
        });

        // dragged towards the left, the head snaps to the left edge
        long now = SystemClock.uptimeMillis();
        heads.minView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 50, 0));
        heads.minView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 150, 60, 0));
        heads.minView.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 20, 60, 0));
        heads.minView.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 20, 60, 0));
        assertEquals(0, heads.layoutParams.x);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        now = SystemClock.uptimeMillis();
        heads.minView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        heads.minView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatHeadActivity.class.getName(), open.getComponent().getClassName());
        fullScreen = Robolectric.buildActivity(ChatHeadActivity.class, open).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Vera", ((Toolbar) fullScreen.get().findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(fullScreen.get().getSupportFragmentManager().findFragmentById(R.id.chat_head_container) instanceof ChatFragment);

        Shadows.shadowOf(fullScreen.get()).clickMenuItem(R.id.ic_end_chat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> operator.heard.contains("[destroy room]"));
        assertTrue(fullScreen.get().isFinishing());
    }

    /**
     * With no operator online (the panel as Other Shop's app embeds it: its only agent has logged
     * out) the offline form shows; sent empty, each field shows its error; filled in, it goes to the
     * management service (SOAP SendOfflineEmail) and the panel closes.
     */
    @Test
    public void offlineFormChecksItsFieldsAndSendsTheMessage() throws Exception {
        OfflineFragment form = offlineForm();
        Context context = panel.screen.get();

        form.sendButton.performClick();
        assertEquals(context.getString(R.string.enter_full_name), form.nameEditText.getError().toString());
        assertEquals(context.getString(R.string.incorrect_email), form.emailEditText.getError().toString());
        assertEquals(context.getString(R.string.contact_missing), form.phoneEditText.getError().toString());
        assertEquals(context.getString(R.string.enter_message), form.messageEditText.getError().toString());

        send(form);
        SignedIn.await(() -> context.getString(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", form.messageEditText.getText().toString());
        assertTrue(panel.screen.get().isFinishing());
    }

    /** The offline form (the panel as Other Shop's app embeds it, with no operator online). */
    private OfflineFragment offlineForm() throws Exception {
        SignedIn.agent();
        panel = new SupportPanel();
        ChatState.INSTANCE.config.getJSONObject("en").put("DomainNameLink", "othershop.example");
        panel.agree(panel.chat.offlineLayout);
        return (OfflineFragment) panel.chat.getChildFragmentManager().findFragmentByTag("offline");
    }

    /** Fills in the offline form and sends it. */
    private static void send(OfflineFragment form) {
        form.nameEditText.setText("Alex");
        form.phoneEditText.setText("5550100001");
        form.emailEditText.setText("alex@acme-support.example");
        form.messageEditText.setText("Please call me back about the reports");
        form.sendButton.performClick();
    }

    /**
     * The screen goes (rotated or left) while the offline form is being sent: its sending dialog
     * goes with it, and the message sent is still told.
     */
    @Test
    public void offlineMessageSentAsTheScreenGoesIsStillTold() throws Exception {
        OfflineFragment form = offlineForm();
        send(form);
        Dialog sending = ShadowDialog.getLatestDialog();
        assertTrue(sending.isShowing());
        SupportPanel.close(panel.screen);

        assertFalse(sending.isShowing());
        SignedIn.await(() -> RuntimeEnvironment.getApplication().getString(R.string.email_sent).equals(ShadowToast.getTextOfLatestToast()));
    }
}

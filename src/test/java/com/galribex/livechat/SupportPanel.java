package com.galribex.livechat;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;
import com.galribex.visitorpanel.ChatFragment;
import com.solleto.wg_visitor_panel_core.VpChatService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import chat.data.PollingService;

/**
 * The live chat support screen as the agent uses it: opened, its terms agreed to, and the visitor
 * chat service that it starts run (Robolectric runs no service that the app starts).
 */
public final class SupportPanel {

    public final ActivityController<LiveChatSupportActivity> screen =
            Robolectric.buildActivity(LiveChatSupportActivity.class).setup();
    public final ChatFragment chat = (ChatFragment) screen.get().chatFragment;
    public ServiceController<VpChatService> service;

    /** Agrees to the terms and runs the chat service until the given view shows (the chat, or the offline form). */
    public SupportPanel agree(View shown) throws Exception {
        chat.agreeButton.performClick();
        run();
        SignedIn.await(() -> shown.getVisibility() == View.VISIBLE);
        return this;
    }

    /** Runs the chat service that the screen started (it starts by itself once the terms are agreed to). */
    public void run() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        service = Robolectric.buildService(VpChatService.class, startedService(VpChatService.class)).create().startCommand(0, 1);
    }

    public SupportPanel agree() throws Exception {
        return agree(chat.chatLayout);
    }

    public void send(String text) {
        chat.messageInput.setText(text);
        chat.sendButton.performClick();
    }

    /** Sends the chat's first message and waits until the chat's room is joined. */
    public void startChat(String first) throws Exception {
        send(first);
        SignedIn.await(() -> chat.chatSession.mucChat != null && chat.chatSession.mucChat.isJoined());
    }

    /** The next service of this class that the app started. */
    public static Intent startedService(Class<?> service) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError(service + " was not started");
    }

    /** Ends an activity's lifecycle from wherever it is, so its fragments' receivers go. */
    public static void close(ActivityController<? extends AppCompatActivity> controller) {
        Lifecycle lifecycle = controller.get().getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            controller.pause();
        }
        if (lifecycle.getCurrentState() == Lifecycle.State.STARTED) {
            controller.stop();
        }
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            controller.destroy();
        }
    }

    /**
     * Leaves no screen, service, receiver or hub session of the panel to the next tests: a hub
     * session left connected is reused by the next panel, which then never tells the hub of its
     * own visitor.
     */
    public void close() {
        close(screen);
        if (service != null) {
            service.destroy();
        }
        PollingService.instance.disconnect();
    }
}

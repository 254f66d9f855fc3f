package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.api.APIService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.chat.connection.AppState;
import app.chat.ui.ChatSession;
import microsoft.aspnet.signalr.client.ConnectionState;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private ActivityController<MainActivity> main;
    private ServiceController<MainService> service;

    /**
     * Leaves no agent service, main screen, hub connection or signed-in state to the next tests
     * (the main screen closes as the login screen's new task closes it).
     */
    @After
    public void close() {
        if (service != null) {
            service.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        ChatSession.instance.disconnect();
        AppState.INSTANCE.flush();
    }

    /**
     * Agent 1002 (log 9002 of the seed, which no other test reads) taps Logout in the main
     * screen's drawer and Yes: the agent service closes the agent's log on the server (REST
     * updateuserlog) and the login screen opens in a new task.
     */
    @Test
    public void logoutClosesTheAgentsLogAndOpensTheLoginScreen() throws Exception {
        SignedIn.agent("sam", "1002", "sam-pass-1002", "token-1002-sam", "9002");
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatSession.instance.connection != null
                && ChatSession.instance.connection.getState() == ConnectionState.Connected);
        // Robolectric neither runs the service the main screen started nor lists it as running: done here as the system would
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = start.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        main.get().navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        APIService api = ApiClientProvider.getApiClient(app.getString(R.string.api_base_URL)).create(APIService.class);
        SignedIn.await(() -> !api.getIsLogIDAlive("Bearer token-1002-sam", 9002).execute().body()
                .get("data").getAsBoolean());
    }

    /**
     * Agent 1001 leaves the main screen and comes back to it, then taps Logout and Yes (no agent
     * service running): the login screen opens once.
     */
    @Test
    public void logoutAfterComingBackToTheMainScreenOpensTheLoginScreenOnce() throws Exception {
        SignedIn.agent();
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().restart().start().resume();

        main.get().navigationView.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        int logins = 0;
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            if (LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                logins++;
            }
        }
        assertEquals(1, logins);
    }
}

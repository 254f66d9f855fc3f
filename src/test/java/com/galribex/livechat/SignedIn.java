package com.galribex.livechat;

import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.StaffUser;
import app.sync.AppDataLoader;
import com.galribex.livechat.ui.MainActivity;
import network.client.ApiClientProvider;

/**
 * The state a granted login leaves (the stand-in refuses every login): the saved login details,
 * the signed-in agent and the token, for agent 1001 of stubs/server/seed.json.
 */
public final class SignedIn {

    public static final String USER_ID = "1001";
    public static final String PASSWORD = "alex-pass-1001";
    public static final String TOKEN = "token-1001-alex";

    public static StaffUser agent() {
        return agent("alex", USER_ID, PASSWORD, TOKEN, "9001");
    }

    /** Agent 1001 with the role interfaces that the login fetches for its role before the main screen. */
    public static StaffUser agentWithRoles() throws Exception {
        StaffUser user = agent();
        ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL));
        new AppDataLoader(null).loadRoleInterfaces();
        await(() -> user.interfaceNames != null);
        return user;
    }

    /** Agent 1001 with its roles, connected to the chat server, on the main screen's operator room list (Start Chatting). */
    public static ActivityController<MainActivity> onStartChatting() throws Exception {
        StaffUser user = agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = main.get();
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_agent));
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The same for another agent of the seed: its user name, user id, password, token and open log. */
    public static StaffUser agent(String userName, String userId, String password, String token, String logId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE).edit()
                .putString("username", userName).putString("password", password)
                .putString("licensekey", "KEY").putString("auth_token", token).commit();
        StaffUser user = new StaffUser();
        user.userName = userName;
        user.password = password;
        user.userId = userId;
        user.companyId = "1";
        user.email = userName + "@acme-support.example";
        user.logId = logId;
        AppState.INSTANCE.setUser(user);
        AppDataLoader.authToken = token;
        // The app plays its alert sounds; Robolectric's player needs to be told how long they are.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return user;
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}

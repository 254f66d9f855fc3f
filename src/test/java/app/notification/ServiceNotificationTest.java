/*
 * Robolectric tests of the agent's status notification, id 1, shown as online under the agent's
 * user name. The first test reports MainService as running through the shadow ActivityManager,
 * then creates the service, and expects the notification's tap to open MainActivity. The second
 * connects to the chat server without any service and expects the tap to open LoginActivity
 * instead. The teardown drops the chat connection, the rooms and the app state so that each test
 * starts with none.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.galribex.livechat.MainService;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.ui.LoginActivity;
import com.galribex.livechat.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationTest {

    /**
     * Stays null in the sign-in test, which never builds the service, so the teardown checks it
     * before destroying.
     */
    private ServiceController<MainService> service;

    @After
    public void stop() throws Exception {
        if (service != null) {
            service.destroy();
        }
        ChatConnectionManager.getInstance().disconnect();
        // Waits until the manager has dropped its connection, so the next test cannot pick up this
        // test's connection.
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        AppState.INSTANCE.flush();
    }

    /**
     * The agent service, once running (as the system reports it), shows the agent online in its
     * status notification, whose tap opens the main screen.
     */
    @Test
    public void theRunningServiceShowsTheAgentOnlineAndOpensTheMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        String name = SignedIn.agent().userName;
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, MainService.class);
        // The running-services list is filled before create(), so the service is already reported
        // as running; the sign-in test leaves the list empty and gets the login screen.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        service = Robolectric.buildService(MainService.class).create();

        // Read right after create() with no wait, so the notification is expected to be posted
        // while the service is created.
        Notification status = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(name, String.valueOf(shadowOf(status).getContentTitle()));
        assertEquals("online", String.valueOf(shadowOf(status).getContentText()));
        assertEquals(MainActivity.class.getName(), shadowOf(status.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * The agent's chat sign-in while the agent service does not run shows the agent online too,
     * and then the status notification's tap opens the login screen.
     */
    @Test
    public void theSignInWithoutTheServiceShowsTheAgentOnlineAndOpensTheLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser user = SignedIn.agent();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), context);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the text as well as the notification, because the sign-in completes
        // asynchronously and the notification may first appear with another status.
        SignedIn.await(() -> shadowOf(notifications).getNotification(1) != null
                && "online".equals(String.valueOf(shadowOf(shadowOf(notifications).getNotification(1)).getContentText())));

        Notification status = shadowOf(notifications).getNotification(1);
        assertEquals(user.userName, String.valueOf(shadowOf(status).getContentTitle()));
        assertEquals(LoginActivity.class.getName(), shadowOf(status.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

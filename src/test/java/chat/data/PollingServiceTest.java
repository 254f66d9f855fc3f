/*
 * Checks that an alert broadcast on the hub ends a pending agent break through the support panel's
 * hub session. The test marks break 7 as pending, opens the panel, then uses a second hub
 * connection to send alert "2" to the panel's visitor until the hub reports it delivered. It then
 * waits for the break id to return to -1. The teardown resets the shared AppState break fields so
 * later tests start with no break.
 */
package chat.data;

import static org.junit.Assert.assertFalse;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportPanel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicReference;

import app.chat.connection.AppState;
import app.visitor.chat.ChatState;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

    private SupportPanel panel;
    private ServiceController<MainService> mainService;
    private HubConnection vendor;

    @After
    public void leave() {
        vendor.stop();
        panel.close();
        PollingService.instance.disconnect();
        mainService.destroy();
        // AppState.INSTANCE is a singleton that outlives this test, so both break fields go back
        // to their idle values here.
        AppState.INSTANCE.setBreakId(-1);
        AppState.INSTANCE.setPendingBreak(false);
    }

    /**
     * The panel's hub session (opened on the greeting) gets the hub's NotifyAlert for its visitor;
     * alert 2 ends the break, as the agent's own session does (broadcast_break 4 to MainService).
     */
    @Test
    public void hubAlertReachesThePanelsSession() throws Exception {
        SignedIn.agent();
        mainService = Robolectric.buildService(MainService.class).create();
        AppState.INSTANCE.setBreakId(7);
        AppState.INSTANCE.setPendingBreak(true);
        panel = new SupportPanel().agree();
        // The session's department value is the id that BroadcastAlert addresses.
        String visitor = ChatState.INSTANCE.getSession().department;

        Logger quiet = (message, level) -> { };
        vendor = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost), "", true, quiet);
        HubProxy hub = vendor.createHubProxy("chatHub");
        vendor.start(new ServerSentEventsTransport(quiet));
        SignedIn.await(() -> vendor.getState() == ConnectionState.Connected);
        AtomicReference<Boolean> delivered = new AtomicReference<>(false);
        // the visitor is known to the hub once its session has registered or polled
        SignedIn.await(() -> {
            // Each pass invokes again, waits 200 ms for the done callback to store the hub's
            // answer, and succeeds once it is true.
            hub.invoke(Boolean.class, "BroadcastAlert", visitor, "2").done(delivered::set);
            Thread.sleep(200);
            return delivered.get();
        });
        SignedIn.await(() -> AppState.INSTANCE.getBreakId() == -1);
        assertFalse(AppState.INSTANCE.isPendingBreak());
    }
}

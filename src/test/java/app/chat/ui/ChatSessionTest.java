package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.SupportPanel;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;
import com.solleto.wg_visitor_panel_core.VpChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.chat.model.PendingChatInfo;
import app.visitor.chat.ChatState;
import chat.data.PollingService;
import microsoft.aspnet.signalr.client.ConnectionState;

@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    private ServiceController<VpChatService> chatService;
    private ActivityController<LiveChatSupportActivity> panel;
    private ActivityController<MainActivity> main;

    /**
     * Leaves no connection, no open visitor chat, and none of the rooms the hub's invitations
     * made, to the next tests.
     */
    @After
    public void disconnect() {
        if (panel != null) {
            SupportPanel.close(panel);
        }
        if (main != null) {
            SupportPanel.close(main);
        }
        if (chatService != null) {
            chatService.destroy();
        }
        ChatSession.instance.disconnect();
        PollingService.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
    }

    /**
     * The agent's hub session, started by the main screen, is told of a visitor of one of the
     * agent's websites (Example Store, 101) when the visitor panel polls the hub (Send): it keeps
     * the visitor's information and pages.
     */
    @Test
    public void agentSessionKeepsTheVisitorThatThePanelTracks() throws Exception {
        SignedIn.agent();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> ChatSession.instance.connection != null
                && ChatSession.instance.connection.getState() == ConnectionState.Connected);

        panel = Robolectric.buildActivity(LiveChatSupportActivity.class).setup();
        // the panel as Example Store's app embeds it (the seed has no website for this app's own domain)
        ChatState.INSTANCE.config.getJSONObject("en").put("DomainNameLink", "store.example");
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        panel.get().findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Robolectric runs no service that the app starts: the chat service the panel started is run here
        Intent start = app.getNextStartedService();
        assertEquals(VpChatService.class.getName(), start.getComponent().getClassName());
        chatService = Robolectric.buildService(VpChatService.class, start).create().startCommand(0, 1);

        SignedIn.await(() -> ChatState.INSTANCE.getSession().department != null
                && VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().containsKey(ChatState.INSTANCE.getSession().department));
        String visitorId = ChatState.INSTANCE.getSession().department;
        PendingChatInfo info = VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().get(visitorId);
        assertEquals(visitorId, info.sender.visitorId);
        assertTrue(info.messages.stream().anyMatch(page -> page.url.equals("store.example")));
    }
}

package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.database.UserReport;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.graphs.ChartsActivity;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.loggedinresources.AgentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.chat.agents.AgentListFragment;
import app.chat.agents.AgentManager;
import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.StaffUser;
import app.chat.ui.ChatFragment2;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.database.LiveChatRepository;
import app.session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * The manager dashboard, opened with no websites stored yet (as after a sign-in), shows the
     * account summary of the agent's employee company for the past month (SOAP
     * AccountSummaryOfEmployeeCompany) and syncs the company's websites (GetWebsitesByEmpCompany)
     * and enabled users (GetEnableUsersByCompany) into the database.
     */
    @Test
    public void dashboardShowsTheCompanysMonthAndStoresItsWebsitesAndUsers() throws Exception {
        SignedIn.agent();
        LiveChatRepository repository = LiveChatRepository.instance;
        repository.databaseHelper.clearTable(Website.class);
        repository.databaseHelper.clearTable(UserReport.class);
        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();

        SignedIn.await(() -> DashboardFragment.lastSummary != null
                && repository.databaseHelper.getUserReportDao().countOf() == 3);

        // Seed, employee company 1 (websites 101 and 102) in the month up to today: 10 visits, 9
        // chats (5001 still running), 5 of them billable; visit 4 and the billable chat 5103 lie 29
        // days back, outside only when the month back is a 28-day February. Other tests add
        // visitors and chats today, so those two figures are at least the seed's.
        int day29 = LocalDate.now().minusMonths(1).isAfter(LocalDate.now().minusDays(29)) ? 0 : 1;
        assertTrue(figure(activity, R.id.visitors_text) >= 10 + day29);
        assertTrue(figure(activity, R.id.chats_text) >= 9 + day29);
        assertEquals(5 + day29, figure(activity, R.id.billable_chats_text));
        List<String> stored = new ArrayList<>();
        for (Website website : repository.listWebsitesSortedByDomain()) {
            stored.add(website.websiteId + " " + website.DomainName + " " + website.websiteTitle);
        }
        assertEquals("[102 motors.example Sample Motors, 101 store.example Example Store]", stored.toString());
        stored.clear();
        for (UserReport user : repository.databaseHelper.getUserReportDao().queryForAll()) {
            stored.add(user.userId + " " + user.fullName);
        }
        Collections.sort(stored);
        assertEquals("[1001 Alex Morgan, 1002 Sam Lee, 1003 Kim Park]", stored.toString());
    }

    /**
     * The user leaves the dashboard while its websites load: the blocking loading dialog still goes
     * when they arrive.
     */
    @Test
    public void loadingDialogGoesWhenTheWebsitesArriveAfterTheUserLeft() throws Exception {
        SignedIn.agent();
        LiveChatRepository.instance.databaseHelper.clearTable(Website.class);
        ActivityController<ChartsActivity> charts = Robolectric.buildActivity(ChartsActivity.class).create().start().resume();
        DashboardFragment dashboard = (DashboardFragment) charts.get().getSupportFragmentManager()
                .findFragmentByTag(ChartsActivity.FRAGMENT_TAG);
        assertTrue(dashboard.progressDialog.isShowing());

        charts.pause().stop();

        SignedIn.await(() -> !dashboard.progressDialog.isShowing());
    }

    /**
     * When the company's websites cannot be loaded (an employee company the server does not
     * know), the error dialog's Reload asks again and its exit closes the dashboard.
     */
    @Test
    public void errorDialogReloadsOrExitsWhenTheWebsitesCannotBeLoaded() throws Exception {
        SignedIn.agent().companyId = "99";
        LiveChatRepository.instance.databaseHelper.clearTable(Website.class);
        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();

        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != error
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * The drawer's manager dashboard, while the agent service polls the logged-in agents, shows
     * how many agents are logged in and the chats they run; its agents card lists them.
     */
    @Test
    public void managerDashboardCountsTheLoggedInAgentsAndListsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser user = SignedIn.agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), context);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        try {
            MainActivity activity = main.get();
            SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                    && ChatConnectionManager.getInstance().connection.isAuthenticated());
            activity.drawerLayout.openDrawer(GravityCompat.START);
            ShadowLooper.idleMainLooper();
            RecyclerView drawer = (RecyclerView) activity.navigationView.getChildAt(0);
            for (int i = 0; i < drawer.getChildCount(); i++) {
                if (drawer.getChildAt(i) instanceof NavigationMenuItemView
                        && ((NavigationMenuItemView) drawer.getChildAt(i)).getItemData().getItemId() == R.id.nav_manager_dashboard) {
                    drawer.getChildAt(i).performClick();
                }
            }
            ShadowLooper.idleMainLooper();

            // the seed's open logs of employee company 1, as the stand-in answers them now
            SignedIn.await(() -> AgentManager.MANAGER.getAgentList().size() > 0
                    && figure(activity, R.id.agents_text) == AgentManager.MANAGER.getAgentList().size());
            assertEquals(AgentManager.MANAGER.getNumberOfActiveChats(), ((TextView) activity.findViewById(R.id.active_chats_text)).getText().toString());
            activity.findViewById(R.id.card_agents).performClick();
            Intent agents = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(AgentsActivity.class.getName(), agents.getComponent().getClassName());
            assertEquals("Agents Logged In", agents.getStringExtra("resources"));
        } finally {
            signOut(main, service);
        }
    }

    /**
     * On a tablet, quality agent kim (1003) opens Charts from the main screen's menu; its agents
     * card lists the logged-in agents beside the dashboard, and a tap on a chat that alex (1001)
     * holds opens it in the chat pane, where the visitor's message shows. Kim, whose role grants
     * the admin take-over (interface 192), switches the chat to Take Over (option 0) and writes:
     * the visitor gets the message and the announcement of the take-over.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void chartsOnATabletOpenAnAgentsChatBesideTheDashboardAndTakeItOver() throws Exception {
        StaffUser user = SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003");
        user.interfaceNames = new ArrayList<>(java.util.Arrays.asList("Logged In Resources"));
        user.getRoles().add("192");
        Visitor visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
        MainService.connectXmpp("1003", "kim-pass-1003", RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        ActivityController<ChartsActivity> charts = null;
        try {
            SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                    && ChatConnectionManager.getInstance().connection.isAuthenticated());
            Shadows.shadowOf(main.get()).clickMenuItem(R.id.menu_charts);
            charts = Robolectric.buildActivity(ChartsActivity.class, Shadows.shadowOf(main.get()).getNextStartedActivity()).setup();
            ChartsActivity activity = charts.get();
            SignedIn.await(() -> AgentManager.MANAGER.getLoggedInAgents().stream().anyMatch(agent -> agent.userId.equals(SignedIn.USER_ID)));
            activity.findViewById(R.id.card_agents).performClick();
            ShadowLooper.idleMainLooper();
            AgentListFragment agents = (AgentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.detail);
            agents.refresh();
            int alex = agents.adapter.agents.indexOf(agents.adapter.agents.stream().filter(agent -> agent.userId.equals(SignedIn.USER_ID)).findFirst().get());
            agents.listView.performItemClick(agents.listView.getChildAt(alex), alex, alex);
            SignedIn.await(() -> agents.listView.isGroupExpanded(alex) && agents.adapter.agents.get(alex).getLoggedInWebsites()
                    .stream().anyMatch(room -> room.roomId.equals(visitor.chatId)));
            ShadowLooper.idleMainLooper();
            List<String> chats = agents.adapter.agents.get(alex).getLoggedInWebsites().stream().map(room -> room.roomId).collect(Collectors.toList());
            int at = alex + 1 + chats.indexOf(visitor.chatId);
            agents.listView.performItemClick(agents.listView.getChildAt(at), at, 0);
            ShadowLooper.idleMainLooper();

            ChatFragment2 chat = (ChatFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.chat_container);
            assertEquals(visitor.chatId, chat.currentRoom.roomId);
            SignedIn.await(() -> chat.currentRoom.multiUserChat != null && chat.currentRoom.multiUserChat.isJoined());
            visitor.say("Where is my order?");
            SignedIn.await(() -> chat.chatMessages.stream().anyMatch(m -> "Where is my order?".equals(m.text)));
            assertSame(chat, activity.getSupportFragmentManager().findFragmentById(R.id.chat_container));

            android.view.MenuItem takeOver = Shadows.shadowOf(activity).getOptionsMenu().findItem(0);
            assertEquals("Training", takeOver.getTitle().toString());
            activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, takeOver);
            chat.messageInput.setText("I am taking over your chat.");
            chat.sendButton.performClick();
            visitor.awaitBody("I am taking over your chat.");
            visitor.awaitBody("Chat taken over by: kim From Operator");
        } finally {
            visitor.close();
            if (charts != null) {
                charts.pause().stop().destroy();
            }
            signOut(main, service);
            AppState.INSTANCE.flush();
        }
    }

    private static int figure(android.app.Activity activity, int id) {
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }

    /** Closes the main screen and the agent service and leaves no connection, room, agent or saved session. */
    private static void signOut(ActivityController<MainActivity> main, ServiceController<MainService> service) throws Exception {
        main.pause().stop().destroy();
        service.destroy();
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        AgentManager.MANAGER.getLoggedInAgents().clear();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }
}

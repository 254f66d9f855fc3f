package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.ui.loggedinresources.AgentsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chat.agents.AgentListFragment;
import app.chat.agents.AgentManager;
import app.chat.agents.LoggedInResourcesFragment;
import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.ui.ChatDetailFragment;
import app.chat.ui.ChatFragment2;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.chat.ui.ReportPageFragment;
import app.chat.ui.RoomListFragment;
import app.notification.LiveChatNotifier;
import app.session.SessionStore;
import app.soap.SoapService;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> main;
    private ServiceController<MainService> service;
    private HubConnection supervisor;
    private HubProxy supervisorHub;
    private Visitor visitor;
    private final List<Visitor> others = new ArrayList<>();

    /** Leaves no receiver, service, connection, room, logged-in agent or saved screen to the next tests. */
    @After
    public void leave() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        if (supervisor != null) {
            supervisor.stop();
        }
        if (visitor != null) {
            visitor.close();
        }
        for (Visitor other : others) {
            other.close();
        }
        if (AppState.INSTANCE.getBreakId() > 0) {
            // a break the test started ends on the server, as End break ends it
            SoapService.INSTANCE.getSoapResponse(SoapService.INSTANCE.Request_UpdateBreakEndTime(AppState.INSTANCE.getBreakId(),
                    java.time.LocalDateTime.now().withNano(0).toString()), "https://service-host.example/ManagementService/ManagementService.asmx");
        }
        ChatRoomManager.INSTANCE.clearData();
        AgentManager.MANAGER.getLoggedInAgents().clear();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.flush();
    }

    /**
     * After a granted login (its role interfaces loaded, XMPP connecting) the main screen's drawer
     * shows the screens agent 1001's role (Manager) allows; choosing Start Chatting saves and
     * switches the screen, the service then joins the rooms of the agent's chats, and the
     * operator room list is shown.
     */
    @Test
    public void startChattingShowsTheAgentsRooms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser user = SignedIn.agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), context);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Robolectric runs no service that the app starts: the one the main screen started is run here
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());

        activity.drawerLayout.openDrawer(GravityCompat.START);
        ShadowLooper.idleMainLooper();
        RecyclerView drawer = (RecyclerView) activity.navigationView.getChildAt(0);
        List<String> shown = new ArrayList<>();
        View startChatting = null;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof NavigationMenuItemView) {
                NavigationMenuItemView row = (NavigationMenuItemView) drawer.getChildAt(i);
                shown.add(row.getItemData().getTitle().toString());
                startChatting = row.getItemData().getItemId() == R.id.nav_agent ? row : startChatting;
            }
        }
        assertEquals("[Dashboard, Software dashboard, Operator window, Training, Logged in resources, "
                + "Reports, Settings, Live chat support, Log out]", shown.toString());

        startChatting.performClick();
        // the service, told of the switch, loads the agent's chats (seed: 5205) and joins their rooms
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllRooms().containsKey("5205")
                && ChatRoomManager.INSTANCE.getAllRooms().get("5205").multiUserChat.isJoined()
                && activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RoomListFragment);

        RoomListFragment list = (RoomListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(RoomListFragment.AGENT_TAG, list.getTag());
        assertEquals(MenuSection.AGENT, AppState.INSTANCE.getCurrentScreen());
        assertEquals(R.id.nav_agent, SessionStore.INSTANCE.getAutoLogin().navItem);
        // the operator list, which lists each joined room under its website
        assertSame(ChatRoomManager.INSTANCE.getOpRoomList(), list.rooms);
        // the drawer's badge counts the operator rooms
        SignedIn.await(() -> activity.agentsBadge.getText().toString().equals("1"));
    }

    /**
     * Agent 1001 (Operator Window), connected, whose last run saved Start Chatting and break 77:
     * the main screen opened again.
     */
    private MainActivity onBreakOnStartChatting() throws Exception {
        SignedIn.agent().interfaceNames = new ArrayList<>(java.util.Arrays.asList("Operator Window"));
        MainService.connectXmpp(SignedIn.USER_ID, SignedIn.PASSWORD, RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        SessionStore.INSTANCE.getAutoLogin().navItem = R.id.nav_agent;
        SessionStore.INSTANCE.getAutoLogin().onBreak = true;
        SessionStore.INSTANCE.getAutoLogin().breakId = 77;
        SessionStore.INSTANCE.saveDataToFile(RuntimeEnvironment.getApplication());
        MainActivity activity = startMainScreen();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Starts the main screen for the signed-in agent and runs the agent service it starts. */
    private MainActivity startMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
        return main.get();
    }

    /** The vendor's supervisor alerts the agent through the hub (NotifyAlert; "1" a break, "2" its end). */
    private void alert(String userId, String type) throws Exception {
        if (supervisor == null) {
            supervisor = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost), "", true, (m, l) -> { });
            supervisorHub = supervisor.createHubProxy("chatHub");
            supervisor.start(new ServerSentEventsTransport(supervisor.getLogger()));
            SignedIn.await(() -> supervisor.getState() == ConnectionState.Connected);
        }
        AtomicBoolean delivered = new AtomicBoolean();
        SignedIn.await(() -> {
            supervisorHub.invoke(Boolean.class, "BroadcastAlert", userId, type).done(delivered::set);
            Thread.sleep(200);
            return delivered.get();
        });
    }

    /** Agent 1003's operator status as the server reports it: "2" on a break. */
    private static String operatorStatusOfKim() throws Exception {
        APIService api = ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL)).create(APIService.class);
        for (JsonElement agent : api.getAllLoggedInResources("Bearer token-1003-kim", "1").execute().body().getAsJsonArray("data")) {
            if (agent.getAsJsonObject().get("userId").getAsString().equals("1003")) {
                return agent.getAsJsonObject().get("operatorStatus").getAsString();
            }
        }
        return null;
    }

    /**
     * Agent 1003 (log 9003, no running chats) is on Start Chatting when the supervisor sends a
     * break alert through the hub: with no greets outstanding the break is recorded on the server
     * (REST insertbreakinformation) and the rooms pane covers the screen; the agent's End break
     * ends it on the server (SOAP UpdateBreakEndTime) and the pane goes; the main screen started
     * again runs the agents panel.
     */
    @Test
    public void breakAlertStartsABreakThatTheAgentEnds() throws Exception {
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003").interfaceNames =
                new ArrayList<>(java.util.Arrays.asList("Operator Window"));
        MainService.connectXmpp("1003", "kim-pass-1003", RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = startMainScreen();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_agent, 0);
        SignedIn.await(() -> ChatSession.instance.connection != null
                && ChatSession.instance.connection.getState() == ConnectionState.Connected);

        alert("1003", "1");

        SignedIn.await(() -> AppState.INSTANCE.getBreakId() != -1
                && activity.getSupportFragmentManager().findFragmentByTag(ReportPageFragment.TAG) != null);
        assertEquals("2", operatorStatusOfKim());
        // no chats to show: the pane says so
        ReportPageFragment grid = (ReportPageFragment) activity.getSupportFragmentManager().findFragmentByTag(ReportPageFragment.TAG);
        assertEquals(View.VISIBLE, grid.placeholderView.getVisibility());

        assertTrue(Shadows.shadowOf(activity).clickMenuItem(RoomListFragment.MENU_END_BREAK));
        SignedIn.await(() -> AppState.INSTANCE.getBreakId() == -1 && !"2".equals(operatorStatusOfKim())
                && activity.getSupportFragmentManager().findFragmentByTag(ReportPageFragment.TAG) == null);

        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(AppState.INSTANCE.isBackgroundAgentsPanel());
    }

    /**
     * The network goes and the chat server connection drops: the connection bar shows
     * Disconnected, and the main screen, opened again offline, shows the no-network message with
     * Retry; once the network is back, Retry rebuilds the screen, which connects again and hides
     * the bar.
     */
    @Test
    public void droppedConnectionShowsTheBarAndRetryReconnects() throws Exception {
        SignedIn.agent();
        MainService.connectXmpp(SignedIn.USER_ID, SignedIn.PASSWORD, RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = startMainScreen();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();

        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        ChatConnectionManager.getInstance().connection.disconnect();
        SignedIn.await(() -> activity.statusLayout.getVisibility() == View.VISIBLE);
        assertEquals("Disconnected", activity.statusText.getText().toString());

        main.recreate();
        View offline = main.get().findViewById(R.id.layout_connection);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(activity.getString(R.string.no_internet),
                ((TextView) offline.findViewById(R.id.txtNetworkConnection)).getText().toString());

        // the screens' own reconnect attempts, 5 s after they resume, find no network
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(ChatConnectionManager.getInstance().isConnected());

        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        main.get().retryButton.performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        SignedIn.await(() -> main.get().statusLayout.getVisibility() == View.GONE
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        assertEquals(View.GONE, main.get().findViewById(R.id.layout_connection).getVisibility());
    }

    /**
     * The main screen opened again (no launch extras) comes back to the screen saved by the last
     * run, Start Chatting, and to its break: the break id is restored and the room list offers
     * End break.
     */
    @Test
    public void savedScreenAndBreakAreRestoredOnStart() throws Exception {
        MainActivity activity = onBreakOnStartChatting();

        assertEquals(RoomListFragment.AGENT_TAG, activity.getSupportFragmentManager().findFragmentById(R.id.container).getTag());
        assertEquals(MenuSection.AGENT, AppState.INSTANCE.getCurrentScreen());
        assertEquals(77, AppState.INSTANCE.getBreakId());
        assertTrue(Shadows.shadowOf(activity).getOptionsMenu().findItem(RoomListFragment.MENU_END_BREAK) != null);
    }

    /**
     * Agent 1001 leaves Start Chatting for Training with "run agents panel in background" off: the
     * agent service pauses the operator session (operator window inactive, its websites let go),
     * and so again after coming back, though Training keeps both websites (each has a running
     * chat: 5205 on 102, a visitor's on 101). With the setting on the session runs on.
     */
    @Test
    public void leavingStartChattingPausesTheSessionUnlessItRunsInTheBackground() throws Exception {
        visitor = Visitor.open("101", SignedIn.USER_ID, "Hello");
        StaffUser user = SignedIn.agentWithRoles();
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = startMainScreen();
        for (int i = 0; i < 2; i++) {
            chooseStartChatting(activity);
            activity.navigationView.getMenu().performIdentifierAction(R.id.nav_training, 0);
            SignedIn.await(() -> !AppState.INSTANCE.isAgentsPanelRunning() && ChatRoomManager.INSTANCE.getAllWebsite().getAgentSessions().isEmpty());
        }

        AppState.INSTANCE.setBackgroundAgentsPanel(true, activity);
        chooseStartChatting(activity);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_training, 0);
        // the switch reaches the service, whose pause (when it comes) takes a few milliseconds
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        assertTrue(AppState.INSTANCE.isAgentsPanelRunning());
        assertFalse(ChatRoomManager.INSTANCE.getAllWebsite().getAgentSessions().isEmpty());
    }

    /** Chooses Start Chatting; the session the agent service starts for it has (re)loaded the agent's websites. */
    private void chooseStartChatting(MainActivity activity) throws Exception {
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_agent, 0);
        ShadowLooper.idleMainLooper();
        service.get().sessionInitExecutor.submit(() -> { }).get();
        SignedIn.await(() -> !ChatRoomManager.INSTANCE.getAllWebsite().getAgentSessions().isEmpty());
    }

    /**
     * The agent chooses End break and leaves the main screen before the server answers: the
     * answer still ends the break, and the main screen opened again restores no break.
     */
    @Test
    public void breakEndedAsTheScreenClosesStaysEnded() throws Exception {
        MainActivity activity = onBreakOnStartChatting();
        assertEquals(77, AppState.INSTANCE.getBreakId());

        assertTrue(Shadows.shadowOf(activity).clickMenuItem(RoomListFragment.MENU_END_BREAK));
        main.pause().stop().destroy();
        SignedIn.await(() -> AppState.INSTANCE.getBreakId() == -1);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(-1, AppState.INSTANCE.getBreakId());
    }

    /**
     * On a tablet, Logged in resources shows the resource cards with the active chats beside
     * them, and the agent service's poll (REST getallloggedinresources) lists the logged-in agents.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void loggedInResourcesOnATabletShowBothPanesAndTheAgents() throws Exception {
        MainActivity activity = onLoggedInResources();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoggedInResourcesFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.detailFragment) instanceof AgentListFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailFragment).getVisibility());
        SignedIn.await(() -> AgentManager.MANAGER.getLoggedInAgents().stream().anyMatch(agent -> agent.userId.equals("1001")));
    }

    /** Agent 1001 with Logged In Resources, connected, on the main screen's Logged in resources. */
    private MainActivity onLoggedInResources() throws Exception {
        SignedIn.agent().interfaceNames = new ArrayList<>(java.util.Arrays.asList("Logged In Resources"));
        MainService.connectXmpp(SignedIn.USER_ID, SignedIn.PASSWORD, RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = startMainScreen();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_logged_in_resources, 0);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * On a tablet, agent 1001 opens kim's (1003) row among the agents with active chats, which
     * lists the chat a visitor has with her; once the visitor ends it, the agent service's next
     * poll (every 10 s) finds kim without chats and drops that chat's room.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void loggedInResourcesDropTheChatsOfAnAgentNoLongerActive() throws Exception {
        visitor = Visitor.open("101", "1003", "Hello");
        MainActivity activity = onLoggedInResources();
        AgentListFragment shown = (AgentListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
        SignedIn.await(() -> shown.adapter.agents.stream().anyMatch(agent -> agent.userId.equals("1003")));
        ShadowLooper.idleMainLooper();
        int kim = shown.adapter.agents.indexOf(shown.adapter.agents.stream().filter(agent -> agent.userId.equals("1003")).findFirst().get());
        shown.listView.performItemClick(shown.listView.getChildAt(kim), kim, kim);
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllWebsite().rooms.stream().anyMatch(room -> visitor.chatId.equals(room.roomId)));

        visitor.close();
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllWebsite().rooms.stream().noneMatch(room -> visitor.chatId.equals(room.roomId)));
        assertFalse(ChatRoomManager.INSTANCE.getAllRooms().containsKey(visitor.chatId));
    }

    /**
     * A chat notification (as the notifier builds it: notificationType AGENT, chatId, websiteId)
     * opens the main screen on Start Chatting with that chat open.
     */
    @Test
    public void chatNotificationOpensTheAgentsChat() throws Exception {
        SignedIn.agent().interfaceNames = new ArrayList<>(java.util.Arrays.asList("Operator Window"));
        AppState.INSTANCE.setCurrentScreen(MenuSection.AGENT);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService.connectXmpp(SignedIn.USER_ID, SignedIn.PASSWORD, RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllRooms().containsKey("5205")
                && ChatRoomManager.INSTANCE.getAllRooms().get("5205").multiUserChat.isJoined()
                && ChatRoomManager.INSTANCE.getOpRoomList().contains(ChatRoomManager.INSTANCE.getAllRooms().get("5205")));

        // The session as Start Chatting saved it (the notifier posts only while the agent's chats
        // are polled), so the tap does not pass through the dashboard's pause and re-init.
        SessionStore.INSTANCE.getAutoLogin().navItem = R.id.nav_agent;
        SessionStore.INSTANCE.saveDataToFile(RuntimeEnvironment.getApplication());
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(LiveChatNotifier.NOTIFICATION_TYPE, MenuSection.AGENT.toString())
                .putExtra("chatId", "5205").putExtra("websiteId", "102");
        main = Robolectric.buildActivity(MainActivity.class, notification).setup();
        SignedIn.await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatDetailFragment);

        ChatDetailFragment chat = (ChatDetailFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(ChatDetailFragment.TAG, chat.getTag());
        assertEquals("5205", chat.viewModel.roomId);
        assertEquals(R.id.nav_agent, main.get().lastCheckedItem);
    }

    /**
     * A link to a running chat (ACTION_VIEW with dlChatId, dlWebsiteId, dlUserId) opens the main
     * screen of quality agent kim (1003) before the chat server is connected: it waits, and once
     * the screen's own reconnect connects, the Training tab is chosen and the chat's room, not
     * known yet, is joined 3 s later and opened when the visitor writes.
     */
    @Test
    public void deepLinkOpensTheChatOnTraining() throws Exception {
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003").interfaceNames =
                new ArrayList<>(java.util.Arrays.asList("Training Screen"));
        SessionStore.INSTANCE.getAutoLogin().navItem = R.id.nav_training;
        SessionStore.INSTANCE.saveDataToFile(RuntimeEnvironment.getApplication());
        visitor = Visitor.open("101", SignedIn.USER_ID, "Hello");
        Intent link = new Intent(Intent.ACTION_VIEW, null, RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("dlChatId", visitor.chatId).putExtra("dlWebsiteId", "101").putExtra("dlUserId", SignedIn.USER_ID);
        main = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity activity = main.get();
        service = Robolectric.buildService(MainService.class, Shadows.shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(activity.pendingDeepLink);

        // the screen's reconnect, 5 s after it resumes, lets the parked link through
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        SignedIn.await(() -> !activity.pendingDeepLink);
        assertEquals(MenuSection.TRAINING, AppState.INSTANCE.getCurrentScreen());
        // the sign-in goes on meanwhile; the room is joined 3 s later
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection.isAuthenticated());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        visitor.awaitAgent();
        visitor.say("Is anyone there?");
        SignedIn.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatDetailFragment);

        ChatDetailFragment chat = (ChatDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(visitor.chatId, chat.viewModel.roomId);
        assertEquals(R.id.nav_training, activity.lastCheckedItem);
    }

    /**
     * Kim (1003), operator and quality agent, was last on Training with her operator window
     * inactive on the server (the session as switchScreen saved it; the agent service and its
     * connections run on). Opening the main screen switches her operator session back on
     * (broadcast_op_hy_switch, resumeSession): the server shows the operator window active, and
     * Training comes back on screen.
     */
    @Test
    public void openingTheMainScreenResumesTheOperatorSession() throws Exception {
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003").interfaceNames =
                new ArrayList<>(java.util.Arrays.asList("Operator Window", "Training Screen"));
        JsonObject inactive = new JsonObject();
        inactive.addProperty("logId", "9003");
        inactive.addProperty("isActiveOperatorWindow", false);
        ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL)).create(APIService.class)
                .updateOperatorWindowState("Bearer token-1003-kim", inactive).execute();
        AppState.INSTANCE.setCurrentScreen(MenuSection.TRAINING);
        SessionStore.INSTANCE.getAutoLogin().navItem = R.id.nav_training;
        SessionStore.INSTANCE.saveDataToFile(RuntimeEnvironment.getApplication());
        ChatSession.instance.initialize(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService.connectXmpp("1003", "kim-pass-1003", RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());

        main = Robolectric.buildActivity(MainActivity.class).setup();
        SignedIn.await(() -> "1".equals(operatorStatusOfKim()));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(RoomListFragment.TRAINING_TAG, main.get().getSupportFragmentManager().findFragmentById(R.id.container).getTag());
    }

    /**
     * On a phone, Logged in resources counts the agents the server reports logged in (the agent
     * service's poll); their card opens the list of them, where an agent's row opens to the chats
     * the agent holds (SOAP GetAssignedWebsitesChatsNo) and a tap opens the chat.
     */
    @Test
    public void loggedInResourcesCountAndListTheAgents() throws Exception {
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003").interfaceNames =
                new ArrayList<>(java.util.Arrays.asList("Logged In Resources"));
        MainService.connectXmpp("1003", "kim-pass-1003", RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = startMainScreen();
        APIService api = ApiClientProvider.getApiClient(activity.getString(R.string.api_base_URL)).create(APIService.class);
        int loggedIn = api.getAllLoggedInResources("Bearer token-1003-kim", "1").execute().body().getAsJsonArray("data").size();

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_logged_in_resources, 0);
        ShadowLooper.idleMainLooper();
        LoggedInResourcesFragment cards = (LoggedInResourcesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SignedIn.await(() -> cards.binding.loggedInAgentsText.getText().toString().equals(String.valueOf(loggedIn)));

        cards.binding.loggedInAgentsCard.performClick();
        Intent list = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AgentsActivity.class.getName(), list.getComponent().getClassName());
        AgentsActivity agents = Robolectric.buildActivity(AgentsActivity.class, list).setup().get();
        AgentListFragment shown = (AgentListFragment) agents.getSupportFragmentManager().findFragmentByTag(AgentListFragment.TAG);
        assertEquals(loggedIn, shown.listView.getExpandableListAdapter().getGroupCount());

        // Alex (1001) holds chat 5205: his row opens to it, and a tap on it opens the chat
        int alex = shown.adapter.agents.indexOf(shown.adapter.agents.stream().filter(agent -> agent.userId.equals("1001")).findFirst().get());
        shown.listView.performItemClick(shown.listView.getChildAt(alex), alex, alex);
        SignedIn.await(() -> shown.listView.isGroupExpanded(alex) && shown.adapter.getChildrenCount(alex) > 0);
        ShadowLooper.idleMainLooper();
        shown.listView.performItemClick(shown.listView.getChildAt(alex + 1), alex + 1, 0);
        ShadowLooper.idleMainLooper();
        ChatDetailFragment chat = (ChatDetailFragment) agents.getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
        assertEquals("5205", chat.viewModel.roomId);
    }

    /**
     * Quality agent kim (1003) watches the company's running chats on Training when the
     * supervisor's break alert starts a break: the rooms pane shows them as grid cells, pageSize
     * a page, each a chat screen. In a cell taken over (its menu's Training item) the agent's text
     * reaches the visitor and the visitor's reply shows; an empty input sends nothing, and offline
     * the cell says so and keeps the text.
     */
    @Test
    public void breakShowsTheTrainingChatsInAGridOfChatCells() throws Exception {
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003").interfaceNames =
                new ArrayList<>(java.util.Arrays.asList("Training Screen"));
        visitor = Visitor.open("101", SignedIn.USER_ID, "Hello");
        for (int i = 0; i < 5; i++) {
            others.add(Visitor.open("101", SignedIn.USER_ID, "Hello"));
        }
        MainService.connectXmpp("1003", "kim-pass-1003", RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        MainActivity activity = startMainScreen();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_training, 0);
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getQaRoomList().contains(ChatRoomManager.INSTANCE.getAllRooms().get(others.get(4).chatId))
                && ChatSession.instance.connection != null && ChatSession.instance.connection.getState() == ConnectionState.Connected);
        visitor.awaitAgent();

        alert("1003", "1");
        SignedIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(ReportPageFragment.TAG) != null);
        ReportPageFragment grid = (ReportPageFragment) activity.getSupportFragmentManager().findFragmentByTag(ReportPageFragment.TAG);
        // seven chats or more: two pages, the second holding the rooms after the first six
        SignedIn.await(() -> grid.rooms.size() >= 7 && cell(grid, grid.rooms.get(6).roomId) != null);
        assertEquals((grid.rooms.size() + 5) / 6, grid.pagerAdapter.getCount());
        ChatFragment2 cell = cell(grid, visitor.chatId);
        visitor.say("Is anyone there?");
        SignedIn.await(() -> cell.chatMessages.stream().anyMatch(m -> "Is anyone there?".equals(m.text)));

        cell.gridButton.performClick();
        ListView menu = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Training", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals(MenuSection.TAKEOVER, cell.currentRoom.type2);
        cell.sendButton.performClick();
        cell.messageInput.setText("I can help with that.");
        cell.sendButton.performClick();
        visitor.awaitBody("I can help with that.");
        visitor.say("Thanks!");
        SignedIn.await(() -> cell.chatMessages.stream().anyMatch(m -> "Thanks!".equals(m.text)));

        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        cell.messageInput.setText("One moment.");
        cell.sendButton.performClick();
        assertEquals(activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals("One moment.", cell.messageInput.getText().toString());
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // the visitor got the one text (nothing for the empty input)
        assertEquals(1, visitor.received.stream().filter(m -> !m.getFrom().endsWith("/" + visitor.name) && m.getBody() != null).count());
    }

    /** The grid cell (a page's chat screen) of this chat, once built. */
    private static ChatFragment2 cell(ReportPageFragment grid, String chatId) {
        for (android.support.v4.app.Fragment page : grid.getChildFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof ChatFragment2 && chatId.equals(((ChatFragment2) f).chatId)) {
                    return (ChatFragment2) f;
                }
            }
        }
        return null;
    }
}


package com.galribex.livechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.chat.ui.RoomListFragment;
import app.session.SessionStore;
import app.sync.AppDataLoader;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> main;
    private ServiceController<MainService> service;

    /** Leaves no receiver, service, connection, room or saved screen to the next tests. */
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
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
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
        StaffUser user = SignedIn.agent();
        ApiClientProvider.getApiClient(context.getString(R.string.api_base_URL));
        new AppDataLoader(null).loadRoleInterfaces();
        SignedIn.await(() -> user.languages != null);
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
                && ChatRoomManager.INSTANCE.getAllRooms().get("5205").multiUserChat.isJoined());

        RoomListFragment list = (RoomListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(RoomListFragment.AGENT_TAG, list.getTag());
        assertEquals(MenuSection.AGENT, AppState.INSTANCE.getCurrentScreen());
        assertEquals(R.id.nav_agent, SessionStore.INSTANCE.getAutoLogin().navItem);
        // the operator list, which lists each joined room under its website
        assertSame(ChatRoomManager.INSTANCE.getOpRoomList(), list.rooms);
    }
}

package com.galribex.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    private ServiceController<MainService> service;

    /** Leaves no running service and no chat connection to the next tests. */
    @After
    public void stop() throws Exception {
        service.destroy();
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        AppState.INSTANCE.flush();
    }

    /**
     * The agent service signs in to the chat server, loads the agent's running chats (REST
     * WebsiteAndChatListForOPTree) and joins each chat's group chat.
     */
    @Test
    public void agentServiceSignsInAndJoinsTheRoomsOfTheAgentsChats() throws Exception {
        StaffUser user = SignedIn.agent();
        AppState.INSTANCE.setCurrentScreen(MenuSection.AGENT);
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);

        MainService.connectXmpp(user.getEmpId(), user.getPassword(), RuntimeEnvironment.getApplication());

        SignedIn.await(() -> ChatConnectionManager.getInstance().connection.isAuthenticated());
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllRooms().size() == 1
                && ChatRoomManager.INSTANCE.getAllRooms().values().stream()
                        .allMatch(room -> room.multiUserChat.isJoined()));
        Set<String> rooms = new TreeSet<>();
        for (ChatRoom2 room : ChatRoomManager.INSTANCE.getAllRooms().values()) {
            rooms.add(room.roomJid);
        }
        assertEquals("[room5205@conference.localhost]", rooms.toString());
    }

    /**
     * The 20 s status poll asks the server whether the agent's log is alive (REST
     * getislogidalive); for a log the server has closed (agent 2001's log 8994 of the seed) the
     * agent is logged out.
     */
    @Test
    public void statusPollLogsOutAnAgentWhoseLogTheServerClosed() throws Exception {
        SignedIn.agent("jo", "2001", "jo-pass-2001", "token-2001-jo", "8994");
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        AtomicReference<String> logout = new AtomicReference<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logout.set(intent.getStringExtra("logout_status"));
            }
        }, new IntentFilter("broadcast_logout"));

        service.get().statusPollTask.run();

        SignedIn.await(() -> logout.get() != null);
        assertEquals("Log is not alive", logout.get());
    }

    /**
     * The chat server connection dropped with the network; when the network comes back (the
     * system's connectivity broadcast) the agent service connects and signs in again.
     */
    @Test
    public void networkChangeReconnectsTheChatServer() throws Exception {
        StaffUser user = SignedIn.agent();
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService.connectXmpp(user.getEmpId(), user.getPassword(), RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection.isAuthenticated());
        ChatConnectionManager.getInstance().connection.disconnect();
        SignedIn.await(() -> !ChatConnectionManager.getInstance().isConnected());

        // the system tells of each network change; a busy machine may need more than one attempt
        int[] ticks = {0};
        SignedIn.await(() -> {
            if (ticks[0]++ % 100 == 0 && !ChatConnectionManager.getInstance().isConnected()) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            return ChatConnectionManager.getInstance().isConnected()
                    && ChatConnectionManager.getInstance().connection.isAuthenticated();
        });
    }

    /**
     * A quality agent (1003) switching to Training starts the QA poll (SOAP GetChatsForQAScreen):
     * the company's running chat (5205) becomes a training room, whose group chat it joins.
     */
    @Test
    public void trainingScreenPollJoinsTheCompanysRunningChats() throws Exception {
        SignedIn.agent("kim", "1003", "kim-pass-1003", "token-1003-kim", "9003");
        // the hub session the main screen starts (hub chats of the company join through it)
        ChatSession.instance.initialize(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        MainService.connectXmpp("1003", "kim-pass-1003", RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection.isAuthenticated());

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("broadcast_screen_switch").putExtra("tab", MenuSection.TRAINING));

        SignedIn.await(() -> ChatRoomManager.INSTANCE.getAllRooms().containsKey("5205")
                && ChatRoomManager.INSTANCE.getAllRooms().get("5205").multiUserChat != null);
        assertTrue(ChatRoomManager.INSTANCE.getAllRooms().get("5205").getMenuItems().contains(MenuSection.TRAINING));
        assertEquals("room5205@conference.localhost", ChatRoomManager.INSTANCE.getAllRooms().get("5205").roomJid);
    }
}


package com.galribex.livechat;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    private ServiceController<MainService> service;

    /** Leaves no running service and no chat connection to the next tests. */
    @After
    public void stop() {
        service.destroy();
        ChatConnectionManager.getInstance().disconnect();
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
}

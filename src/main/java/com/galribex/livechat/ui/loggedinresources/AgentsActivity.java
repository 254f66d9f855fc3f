/*
 * Shows an agent list in the container and lays a chat detail over it when a room reports a
 * message. onMessage fills the shared ChatDetailViewModel with the room, then pushes a
 * ChatDetailFragment onto the back stack. A local broadcast receiver, registered in onStart and
 * removed in onStop, pops that detail when another agent has closed the chat. The other room
 * callbacks do nothing here.
 */
package com.galribex.livechat.ui.loggedinresources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.galribex.livechat.R;

import app.util.StringUtils;
import app.chat.connection.AppState;
import app.ui.ConnectionActivity;
import app.chat.agents.AgentListFragment;
import app.chat.model.ChatRoom2;
import app.chat.notify.RoomListener;
import app.chat.ui.ChatDetailFragment;
import app.util.ViewUtils;

import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;

public class AgentsActivity extends ConnectionActivity implements RoomListener {

    /**
     * An agent's chat tapped in the list opens over the list; Back, or the chat closing, returns
     * to it.
     */
    @Override
    public void onMessage(ChatRoom2 room, String visitorText) {
        // The view model is filled before the fragment is added, and the same ids and text also go
        // in as fragment arguments; addToBackStack lets Back return to the list.
        ChatDetailViewModel viewModel = ViewUtils.viewModelProvider(this).get(ChatDetailViewModel.class);
        viewModel.roomId = room.roomId;
        viewModel.websiteId = room.roomChat.chatId;
        viewModel.room = room;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ChatDetailFragment.newInstance(room.roomId, room.roomChat.chatId, visitorText, false, false, false), ChatDetailFragment.TAG)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Break changes, room removals and refresh requests are ignored on this screen.
     */
    @Override
    public void onBreakChanged(boolean onBreak) {
    }

    @Override
    public void onRoomRemoved(ChatRoom2 room) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agents);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppState.INSTANCE.getCurrentScreen().toString());

        initViews();
        // On recreation the fragment manager restores the list, so a new one is added only on
        // first creation; the extra is null if the intent lacks it.
        if (savedInstanceState == null) {
            String resourcesType = getIntent().getStringExtra("resources");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AgentListFragment.newInstance(resourcesType), AgentListFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Pops only when the detail fragment is showing and a back-stack entry exists, so the root
     * list is never removed. A missing extras bundle throws and is swallowed by the catch, and a
     * missing flag reads as false.
     */
    public BroadcastReceiver closeChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Boolean closeChatFragment = intent.getExtras().getBoolean("close_chat_fragment");
                if (closeChatFragment) {
                    ChatDetailFragment fragment = (ChatDetailFragment)
                            getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
                    if (fragment != null && fragment.isVisible() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                        Toast.makeText(context, R.string.chat_closed_by_another_agent, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    @Override
    public void onStart() {
        // Registered only between onStart and onStop, so close broadcasts sent while the screen is
        // stopped are not seen.
        StringUtils.registerLocalReceiver("broadcast_close_chat", LocalBroadcastManager.getInstance(this), closeChatReceiver);
        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeChatReceiver);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears any existing items before the superclass call.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, popping an open chat detail before leaving.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Hosts a dashboard screen with a connection status bar and opens a chat on top of it when a room
 * message arrives. onCreate sets up the toolbar, binds the status views and loads a
 * DashboardFragment into root_frame. onMessage prepares the shared ChatDetailViewModel and puts a
 * ChatFragment2 into chat_container on the back stack. onBackPressed unwinds that stack, and when
 * only the dashboard is left it finishes the activity and restores the previous screen in
 * AppState.
 */
package com.galribex.livechat.graphs;

import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.arch.lifecycle.ViewModelProviders;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;

import app.chat.connection.AppState;
import app.chat.ui.ChatFragment2;
import app.chat.ui.ChatRoomManager;
import app.chat.notify.RoomListener;
import app.chat.model.ChatRoom2;
import app.dashboard.DashboardFragment;
import app.ui.chart.ConnectionStatusActivity;

public class ChartsActivity extends ConnectionStatusActivity implements RoomListener{
    public static final String FRAGMENT_TAG = ChartsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar can be absent depending on the theme, so the title and Up arrow are set
        // only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true); // enable the arrow
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String titleString = getString(R.string.chat_charts);
            getSupportActionBar().setTitle(titleString);
        }

        // statusBar, statusText and progressBar are not declared in this class; they are bound
        // here only while statusBar is still null.
        if (statusBar == null) {
            /**
             * initialize status Bar views
             */
            try {
                statusBar = (RelativeLayout) findViewById(R.id.statusBar);
                statusText = (TextView) findViewById(R.id.statusText);
                progressBar = (ProgressBar) findViewById(R.id.statusProgress);
                // findViewById returns null for a missing id, so a missing progress bar fails on
                // this call with a NullPointerException, which is rethrown with the message from
                // resources.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            } catch (NullPointerException nullEx) {
                // status indicator widgets are missing from the layout
                throw new NullPointerException(
                        getString(R.string.status_indicator_exception_msg));
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The dashboard gets an empty argument bundle, and replace removes any fragment already in
        // root_frame, such as one restored from saved state, before adding it.
        Fragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        ft.replace(R.id.root_frame, fragment,
                FRAGMENT_TAG).commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When the twoPane resource is true, back always closes the activity and sets the current
        // screen in AppState back to the previous one.
        if (getResources().getBoolean(R.bool.twoPane)) {
            getFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            finish();
            AppState.INSTANCE.setCurrentScreen(AppState.INSTANCE.getPreviousScreen());
        } else {
            Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.root_frame);
            if(fragmentById != null) {
                // With only the dashboard showing and nothing on the back stack, back leaves the
                // activity.
                if (fragmentById instanceof DashboardFragment
                        && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    AppState.INSTANCE.setCurrentScreen(AppState.INSTANCE.getPreviousScreen());
                    finish();
                    return;
                }
            }
            // With no back stack entries the default back behavior runs; otherwise the top entry,
            // such as a chat added by onMessage, is popped.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            }
            else{
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar Up arrow behaves like the back key, and the superclass result is still
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Break changes need no handling on this screen.
     */
    @Override
    public void onBreakChanged(boolean isBreak) {

    }

    @Override
    public void onMessage(ChatRoom2 room, String message) {
        // The view model is scoped to this activity, so fragments that ask for it by activity
        // scope share this instance; each field is reset here so nothing from an earlier chat
        // carries over.
        final ChatDetailViewModel viewModel = ViewModelProviders.of(this).get(ChatDetailViewModel.class);
        viewModel.roomId = room.roomId;
        viewModel.websiteId = room.roomChat.chatId;
        viewModel.searchQuery = null;
        viewModel.isDeepLink = false;
        viewModel.setLoading(false);
        viewModel.videoCall = false;
        // The room is looked up in ChatRoomManager by id rather than taken from the room argument,
        // then cast to ChatRoom2.
        viewModel.room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(viewModel.roomId);
        ChatFragment2 chatFragment = ChatFragment2.newInstance(room.roomId, room.roomChat.chatId, null, false, false, false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.chat_container, chatFragment, ChatFragment2.TAG);
        // Being on the back stack lets onBackPressed pop the chat and return to the dashboard.
        ft.addToBackStack(null);
        // A message may arrive after the activity has saved its state, and commitAllowingStateLoss
        // still commits then; such a transaction can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();

    }

    /**
     * Room removal is ignored on this screen.
     */
    @Override
    public void onRoomRemoved(ChatRoom2 room) {

    }

    @Override
    public void onRefresh() {

    }
}

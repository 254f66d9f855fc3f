/*
 * Hosts the list of chats whose transcripts are unsent, held in
 * ChatRoomManager.getOpRoomListUnsent(). onCreate clears the detail container, reuses or creates
 * the TranscriptListFragment, and puts it in the list container. onClose removes the closed entry,
 * refreshes the count notification and the adapter, then dismisses the detail view. A boolean
 * resource picks a two-pane tablet layout or a stacked phone layout, and that flag drives both
 * closing and back navigation.
 */
package com.galribex.livechat.ui.chats.transcript;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import app.chat.connection.AppState;
import app.ui.ConnectionActivity;
import app.chat.ui.ChatRoomManager;
import app.transcript.TranscriptFragment;
import app.transcript.TranscriptListFragment;
import app.notification.LiveChatNotifier;

public class ChatsTranscriptActivity extends ConnectionActivity implements TranscriptFragment.CloseListener {

    public TranscriptListFragment transcriptFragment;

    /**
     * position must be a valid index into the unsent list. The entry is removed before the count
     * is read, so closing one of three chats notifies with a count of 2. An emptied list cancels
     * notification 112, the same id used to show it.
     */
    @Override
    public void onClose(int position) {
        ChatRoomManager.INSTANCE.getOpRoomListUnsent().remove(position);
        if (!ChatRoomManager.INSTANCE.getOpRoomListUnsent().isEmpty()) {
            LiveChatNotifier.INSTANCE.showNotification(this,
                    AppState.INSTANCE.getUser().userName, getString(2131689960, ChatRoomManager.INSTANCE.getOpRoomListUnsent().size()),
                    112);
        } else {
            ((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(112);
        }
        // The adapter is pointed at the list again and redrawn so the closed chat disappears.
        transcriptFragment.adapter.chats = ChatRoomManager.INSTANCE.getOpRoomListUnsent();
        transcriptFragment.adapter.notifyDataSetChanged();
        // On tablets, the detail fragment tagged TranscriptFragment.TAG is removed beside the
        // list. On phones, the back logic pops it instead.
        if (getResources().getBoolean(2131034116)) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(TranscriptFragment.TAG))
                    .commitAllowingStateLoss();
        } else {
            onBackPressed();
        }
    }

    /**
     * Clears whatever fragment sits in the detail container, so the activity starts with no
     * transcript shown.
     */
    public final void removeFragment() {
        Fragment c2 = getSupportFragmentManager().findFragmentById(2131296458);
        if (c2 != null) {
            getSupportFragmentManager().beginTransaction().remove(c2).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (getResources().getBoolean(2131034116)) {
            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the whole back stack is
            // popped before finishing.
            getSupportFragmentManager().popBackStack((String) null, 1);
            finish();
            return;
        }
        // On phones, the activity finishes if the list is in front or nothing is stacked;
        // otherwise one entry is popped, e.g. returning from a transcript to the list.
        Fragment c = getSupportFragmentManager().findFragmentById(2131296526);
        if (c != null && (c instanceof TranscriptListFragment)) {
            getSupportFragmentManager().popBackStack((String) null, 1);
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427394);
        setSupportActionBar((Toolbar) findViewById(2131296915));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppState.INSTANCE.getCurrentScreen().toString());
        initViews();
        boolean isTablet = getResources().getBoolean(2131034116);
        removeFragment();
        // On tablets, one back-stack entry is popped at once. The IllegalStateException this can
        // throw is caught so creation continues.
        if (isTablet && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getSupportFragmentManager().popBackStackImmediate();
            } catch (IllegalStateException e) {
            }
        }
        Fragment c2 = getSupportFragmentManager().findFragmentById(2131296526);
        // A null or other fragment fails instanceof, so a new list is made; an existing one is
        // reused with its state.
        if (c2 instanceof TranscriptListFragment) {
            this.transcriptFragment = (TranscriptListFragment) c2;
        } else {
            this.transcriptFragment = new TranscriptListFragment();
        }
        // This back-stack entry is the one that onBackPressed pops inclusively before finishing.
        getSupportFragmentManager().beginTransaction().replace(2131296526, this.transcriptFragment, TranscriptListFragment.TAG).addToBackStack((String) null).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first leaves the menu with only what super adds.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

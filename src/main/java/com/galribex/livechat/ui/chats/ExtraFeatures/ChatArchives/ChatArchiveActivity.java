/*
 * Shows the archives of one chat in a single fragment. onCreate reads the "chatId" extra to look
 * up the room in ChatRoomManager for the toolbar subtitle. It then hands the "chatArchives"
 * parcelable list unchanged to a new ChatArchiveFragment through its arguments and swaps that
 * fragment into the container. Both the back key and the toolbar home button finish the activity
 * rather than popping fragments.
 */
package com.galribex.livechat.ui.chats.ExtraFeatures.ChatArchives;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.ui.ConnectionActivity;
import app.chat.ui.ChatRoomManager;
import app.chatinfo.archives.ChatArchiveFragment;

import java.util.ArrayList;

public class ChatArchiveActivity extends ConnectionActivity {

    public String chatId;

    @Override
    public void onBackPressed() {
        // Finishing here means the entry added to the back stack in onCreate is never popped on
        // its own, so one back press leaves the screen.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427357);
        setSupportActionBar((Toolbar) findViewById(2131296915));
        chatId = getIntent().getStringExtra("chatId");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // A missing or unknown id leaves chatRoom2 null and only the subtitle is skipped. A
            // map value of another class would throw ClassCastException at this cast.
            BaseChat chatRoom2 = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
            getSupportActionBar().setTitle(2131689554);
            if (chatRoom2 != null) {
                // The subtitle is the visitor nickname, " @ ", then the room title, e.g. "nick @
                // Sales".
                getSupportActionBar().setSubtitle((CharSequence) (chatRoom2.visitor.nickname + " @ " + chatRoom2.roomChat.title));
            }
        }
        initViews();
        // The launching intent must carry extras. The list is passed on as is, so a missing
        // "chatArchives" key gives the fragment a null list.
        ArrayList dailyArchives = getIntent().getExtras().getParcelableArrayList("chatArchives");
        Fragment chatArchiveFragment = new ChatArchiveFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("chatArchives", dailyArchives);
        chatArchiveFragment.setArguments(bundle2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(2131296527, chatArchiveFragment);
        beginTransaction.addToBackStack((String) null);
        // Allowing state loss lets the commit go through even after state was saved, at the cost
        // of the transaction not being restored.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows two tabs of media lists for a chat, backed by a ViewPager whose adapter builds a
 * MediaListFragment per page from the "url" and "contact" serializable extras. Swiping pages moves
 * the tab indicator, while tab taps go to MediaTabSelectedListener, which holds this activity. A
 * local "broadcast_close_chat" broadcast closes the screen. Its receiver is registered in onResume
 * and removed in onDestroy, so the shared broadcastManager2 must be set in onCreate before either
 * runs.
 */
package com.galribex.livechat.ui.chats.Media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.util.StringUtils;
import app.chat.model.ChatInfo;
import app.ui.ConnectionActivity;
import app.ui.media.MediaListFragment;
import app.ui.media.MediaTabSelectedListener;

import java.util.ArrayList;

public class MediaActivity extends ConnectionActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LocalBroadcastManager broadcastManager2;
    /**
     * The adapter reads these fields when it builds a page, not when it is constructed, so they
     * can be assigned after setAdapter in onCreate.
     */
    public ArrayList<ChatInfo> urls;
    public ArrayList<ChatInfo> contacts;

    /**
     * Finishes the activity on any intent delivered to it; which broadcasts arrive is decided by
     * the registration in onResume.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427366);
        setSupportActionBar((Toolbar) findViewById(2131296915));
        initViews();
        getIntent().getStringExtra("chatId");
        getIntent().getStringExtra("websiteId");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(2131689747);
        }

        this.viewPager = (ViewPager) findViewById(2131296703);
        this.viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager()));
        this.tabLayout = (TabLayout) findViewById(2131296875);
        TabLayout tabLayout = this.tabLayout;
        // Tab order matches page order: the first tab added stands for page 0 (urls) and the
        // second for page 1 (contacts).
        TabLayout.Tab newTab = tabLayout.newTab();
        newTab.setText(getString(2131689939));
        // addTab selects the new tab only while the tab list is empty, so only the first tab
        // added starts selected.
        tabLayout.addTab(newTab);
        TabLayout tabLayout2 = this.tabLayout;
        TabLayout.Tab newTab2 = tabLayout2.newTab();
        newTab2.setText(getString(2131689938));
        tabLayout2.addTab(newTab2);
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(new MediaTabSelectedListener(this));
        urls = (ArrayList) getIntent().getSerializableExtra("url");
        contacts = (ArrayList) getIntent().getSerializableExtra("contact");
        // This is the only assignment, and onResume runs after onCreate, so onResume can use the
        // manager without a null check.
        broadcastManager2 = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        // Removing the receiver stops the manager from holding this finished activity.
        if (broadcastManager2 != null) {
            broadcastManager2.unregisterReceiver(closeReceiver);
        }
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
        // The receiver is registered on every resume, once: an earlier registration is dropped first.
        broadcastManager2.unregisterReceiver(closeReceiver);
        StringUtils.registerLocalReceiver("broadcast_close_chat", broadcastManager2, closeReceiver);
    }

    public class MediaPagerAdapter extends FragmentPagerAdapter {
        public MediaPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override // android.support.v4.view.PagerAdapter
        public int getCount() {
            // Fixed at two, matching the two tabs added in onCreate.
            return 2;
        }

        @Override // android.support.v4.app.FragmentPagerAdapter
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return MediaListFragment.newInstance(0, MediaActivity.this.urls);
                case 1:
                    return MediaListFragment.newInstance(1, MediaActivity.this.contacts);
                // Any index other than 0 or 1 falls back to the urls page, e.g. i = 2 builds the
                // same list as page 0.
                default:
                    return MediaListFragment.newInstance(0, MediaActivity.this.urls);
            }
        }
    }
}

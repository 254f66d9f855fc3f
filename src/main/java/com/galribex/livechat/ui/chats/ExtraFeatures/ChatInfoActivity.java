/*
 * Builds a two-page chat info screen. A ViewPager's adapter makes the visitor-info page at
 * position 0 and the visitor-history page at every other position, and fills each page's arguments
 * from the launching intent's extras. Swipes move the tab strip through
 * TabLayoutOnPageChangeListener. Tab taps go to a ChatInfoTabListener that is given this activity.
 */
package com.galribex.livechat.ui.chats.ExtraFeatures;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.galribex.livechat.R;

import app.chat.ui.VisitorHistoryFragment;
import app.chat.ui.VisitorInfoFragment;
import app.chatinfo.tabs.ChatInfoTabListener;
import app.ui.ConnectionActivity;

/**
 * Chat info of one chat in two tabs: the visitor's details (extra "visitorId") and the visitor's
 * history (extras "chatId" and "websiteId").
 */
public class ChatInfoActivity extends ConnectionActivity {

    /**
     * Both fields are public and are only assigned in onCreate, so they are null before it runs.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.chat_info);
        }

        // The adapter is set before the tabs are added. The adapter's page count of 2 matches the
        // two tabs below.
        viewPager = (ViewPager) findViewById(R.id.pager_media);
        viewPager.setAdapter(new ChatInfoPagerAdapter(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tab_media_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.visitor_info));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.visitor_history));
        // Without this listener, swiping between pages would leave the old tab highlighted.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new ChatInfoTabListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes the screen. The call still falls through, and the superclass
        // result is what gets returned.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public class ChatInfoPagerAdapter extends FragmentPagerAdapter {
        public ChatInfoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs added in onCreate. getItem treats any position
            // other than 0 as the history page, so a larger count would repeat that page.
            return 2;
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position yet. The
         * extras are read from the current intent at that moment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle args = new Bundle();
            if (position == 0) {
                fragment = new VisitorInfoFragment();
                // getStringExtra gives null for a missing extra, so the fragment then receives a
                // null visitorId.
                args.putString("visitorId", getIntent().getStringExtra("visitorId"));
            } else {
                fragment = new VisitorHistoryFragment();
                args.putString("chatId", getIntent().getStringExtra("chatId"));
                args.putString("websiteId", getIntent().getStringExtra("websiteId"));
            }
            // Arguments are attached before the fragment is returned, so they are in place by the
            // time the pager adds it.
            fragment.setArguments(args);
            return fragment;
        }
    }
}

/*
 * Keeps a ChatInfoActivity's ViewPager in step with its TabLayout by moving the pager whenever a
 * tab is selected, so tab and page indexes match.
 */
package app.chatinfo.tabs;

import android.support.design.widget.TabLayout;

import com.galribex.livechat.ui.chats.ExtraFeatures.ChatInfoActivity;

public class ChatInfoTabListener implements TabLayout.OnTabSelectedListener {
    public final ChatInfoActivity activity;

    public ChatInfoTabListener(ChatInfoActivity activity) {
        this.activity = activity;
    }


    // Moves the pager to the page of the selected tab.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving a tab or tapping it again needs no pager change.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

package app.ui.media;

import android.support.design.widget.TabLayout;

import com.galribex.livechat.ui.chats.Media.MediaActivity;

/**
 * Same as PagerTabSelectedListener, but it drives MediaActivity's pager. Only onTabSelected acts;
 * onTabUnselected and onTabReselected do nothing.
 */
public class MediaTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MediaActivity activity;
    public MediaTabSelectedListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }
}

package app.ui.media;

import android.support.design.widget.TabLayout;

import com.galribex.livechat.ui.chats.Media.MediaActivity;

/**
 * Same as PagerTabSelectedListener, but it drives MediaActivity's pager. Only c acts, and a and b
 * do nothing.
 */
public class MediaTabSelectedListener implements TabLayout.c_2 {
    public final MediaActivity activity;
    public MediaTabSelectedListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        this.activity.viewPager.setCurrentItem(tab.d);
    }
}

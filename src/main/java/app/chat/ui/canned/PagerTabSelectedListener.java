package app.chat.ui.canned;

import android.support.design.widget.TabLayout;

/**
 * Syncs PagerFragment's pager with the tab strip. Only onTabSelected acts, moving to the tab's
 * position. The other two do nothing.
 */
public class PagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final PagerFragment pagerFragment;
    public PagerTabSelectedListener(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.pagerFragment.viewPager.setCurrentItem(tab.getPosition());
    }
}

package app.chat.ui.canned;

import android.support.design.widget.TabLayout;

/**
 * Syncs PagerFragment's pager with the tab strip. Only c acts, moving to the tab's d. a and b do
 * nothing.
 */
public class PagerTabSelectedListener implements TabLayout.c_2 {
    public final PagerFragment pagerFragment;
    public PagerTabSelectedListener(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        this.pagerFragment.viewPager.setCurrentItem(tab.d);
    }
}

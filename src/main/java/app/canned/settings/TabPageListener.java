package app.canned.settings;

import android.support.design.widget.TabLayout;

public class TabPageListener implements TabLayout.c_2 {

    public final CannedSettingsFragment pager;

    public TabPageListener(CannedSettingsFragment pager) {
        this.pager = pager;
    }

    // Shows the page of the selected tab.
    @Override
    public void c(TabLayout.f_2 tab) {
        pager.pager.setCurrentItem(tab.d);
    }

    /**
     * Only one of the three callbacks acts; these two are left empty.
     */
    @Override
    public void a(TabLayout.f_2 tab) { }

    @Override
    public void b(TabLayout.f_2 tab) { }
}

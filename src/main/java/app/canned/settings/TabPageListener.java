/*
 * Tab-selection listener: selecting a tab calls setCurrentItem with the tab's position on the
 * pager field of the given CannedSettingsFragment, while unselect and reselect do nothing.
 */
package app.canned.settings;

import android.support.design.widget.TabLayout;

public class TabPageListener implements TabLayout.OnTabSelectedListener {

    public final CannedSettingsFragment pager;

    public TabPageListener(CannedSettingsFragment pager) {
        this.pager = pager;
    }

    // Shows the page of the selected tab.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }
}

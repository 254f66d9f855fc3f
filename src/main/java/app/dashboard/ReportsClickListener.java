/*
 * Click listener for the dashboard's chats card; it opens the comparison report through
 * showReportFragment(false), which adds a back stack entry in single-pane layout.
 */
package app.dashboard;

import android.view.View;

public class ReportsClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public ReportsClickListener(DashboardFragment dashboardFragment) {
        fragment = dashboardFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showReportFragment(false);
    }
}

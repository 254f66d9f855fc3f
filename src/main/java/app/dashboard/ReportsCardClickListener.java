package app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galribex.livechat.R;

/**
 * Opens ReportsFragment ("Total Chats") under the dashboard's fragmentTag, the same way
 * DashboardClickListener opens ReportFragment: in the first panel on two-panel layouts, otherwise
 * in the full container.
 */
public class ReportsCardClickListener implements View.OnClickListener {

    public final DashboardFragment dashboard;

    public ReportsCardClickListener(DashboardFragment container) {
        dashboard = container;
    }

    @Override
    public void onClick(View v) {
        if (dashboard.getResources().getBoolean(R.bool.two_panel)) {
            // An already shown ReportsFragment is not replaced.
            Fragment item = dashboard.getActivity().getSupportFragmentManager().findFragmentByTag(dashboard.fragmentTag);
            if (item instanceof ReportsFragment) {
                return;
            }
            dashboard.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.first_panel, ReportsFragment.newInstance(), dashboard.fragmentTag)
                    .commit();
        } else {
            dashboard.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.parent_container, ReportsFragment.newInstance(), dashboard.fragmentTag)
                    .addToBackStack(null)
                    .commit();
        }
    }
}

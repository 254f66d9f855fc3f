package app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galribex.livechat.R;

/**
 * Opens VisitsFragment ("Meaningful chats") under the dashboard's fragmentTag, the same way
 * DashboardClickListener opens ReportFragment: in the first panel on two-panel layouts, otherwise
 * in the full container.
 */
public class VisitsTabClickListener implements View.OnClickListener {

    public final DashboardFragment dashboard;

    public VisitsTabClickListener(DashboardFragment container) {
        dashboard = container;
    }

    @Override
    public void onClick(View v) {
        if (dashboard.getResources().getBoolean(R.bool.two_panel)) {
            // An already shown VisitsFragment is not replaced.
            Fragment item = dashboard.getActivity().getSupportFragmentManager().findFragmentByTag(dashboard.fragmentTag);
            if (item instanceof VisitsFragment) {
                return;
            }
            dashboard.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.first_panel, VisitsFragment.newInstance(), dashboard.fragmentTag)
                    .commit();
        } else {
            dashboard.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.parent_container, VisitsFragment.newInstance(), dashboard.fragmentTag)
                    .addToBackStack(null)
                    .commit();
        }
    }
}

/*
 * Opens the report screen when a dashboard item is clicked. Where the boolean resource two_panel
 * is true, a new ReportFragment replaces the first panel under the dashboard's fragmentTag, unless
 * a ReportFragment already sits under that tag. Otherwise it replaces the whole parent container
 * and is pushed onto the back stack.
 */
package app.dashboard;

import android.support.v4.app.Fragment;
import android.view.View;

import com.galribex.livechat.R;

public class DashboardClickListener implements View.OnClickListener {

    public final DashboardFragment dashboard;

    public DashboardClickListener (DashboardFragment container) {
        dashboard = container;
    }

    @Override
    public void onClick(View v) {
        //On two-panel layouts load the report into the first panel

        if(dashboard.getResources().getBoolean(R.bool.two_panel)) {

            // The lookup uses the same tag as both commits below, so a report added by an earlier
            // click is found and the click does nothing.
            Fragment item = dashboard.getActivity().getSupportFragmentManager().findFragmentByTag(dashboard.fragmentTag);
            //If a report fragment has already
            //been added then do not replace that view
            if (item != null && item instanceof ReportFragment){
                return;
            }

            dashboard.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.first_panel, new ReportFragment(), dashboard.fragmentTag)
                    .commit();
        } else {
            // The back stack entry lets the Back key undo this full-screen replacement and show
            // the dashboard again.
            dashboard.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.parent_container, new ReportFragment(),
                            dashboard.fragmentTag)
                    .addToBackStack(null)
                    .commit();
        }
    }
}

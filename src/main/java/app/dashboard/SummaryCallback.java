/*
 * Callback for the automatic summary load in onResume: a success is parsed by parseSummary, and a
 * failure does nothing, so the last shown summary stays on screen.
 */
package app.dashboard;

import org.ksoap2.serialization.SoapObject;

public class SummaryCallback implements DashboardFragment.LoadCallback {
    public final DashboardFragment fragment;

    public SummaryCallback(DashboardFragment dashboardFragment) {
        fragment = dashboardFragment;
    }

    @Override
    public void onSuccess(SoapObject result) {
        fragment.parseSummary(result);
    }

    @Override
    public void onFailure() {

    }
}

/*
 * Handles summary results for user-triggered refreshes: a success is parsed by
 * DashboardFragment.parseSummary, and a failure shows a short toast, built with the fragment's
 * context, asking the user to refresh again.
 */
package app.dashboard;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

public class RefreshErrorCallback implements DashboardFragment.LoadCallback {
    public final DashboardFragment fragment;

    public RefreshErrorCallback(DashboardFragment dashboardFragment) {
        fragment = dashboardFragment;
    }

    @Override
    public void onSuccess(SoapObject result) {
        fragment.parseSummary(result);
    }

    @Override
    public void onFailure() {
        Toast.makeText(fragment.context, "Something went wrong please refresh again", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Runnable that makes the same false chart and loading-bar toggle on a ReportFragment's root view,
 * taking the fragment directly instead of a callback.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideGraphLoadingTask implements Runnable {
    public final ReportFragment presenter;

    public HideGraphLoadingTask(ReportFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ViewUtils.toggleVisibility(presenter.rootView, R.id.topvisits_chart, R.id.loading_bar, false);
    }
}

package app.dashboard;

import common.view.util.ViewUtils;

/**
 * Does the same toggle as HideGraphLoadingRunnable, but takes the fragment directly.
 */
public class HideGraphLoadingTask implements Runnable {
    public final TotalVisitsFragment presenter;

    public HideGraphLoadingTask(TotalVisitsFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ViewUtils.toggleVisibility(presenter.rootView, R.id.topvisits_chart, R.id.loading_bar, false);
    }
}

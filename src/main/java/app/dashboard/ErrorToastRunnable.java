/*
 * Calls ViewUtils.setEmptyState with false and a fixed pair of numbers on a ReportsFragment's root
 * view, but only while the fragment's visible flag is set.
 */
package app.dashboard;

import app.util.ViewUtils;

public class ErrorToastRunnable implements Runnable {

    // parent reference
    public final ReportsFragment viewModel;

    public ErrorToastRunnable(ReportsFragment reportsFragment) {
        viewModel = reportsFragment;
    }

    @Override
    public void run() {
        if (!viewModel.visible) return;
        ViewUtils.setEmptyState(viewModel.rootView, 2131296673, 2131296672, false);
    }
}

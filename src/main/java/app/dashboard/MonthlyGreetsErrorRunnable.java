/*
 * Posted by MonthlyGreetsCallback when parsing fails. If the ReportsFragment's visible flag is
 * still set, it calls ViewUtils.setEmptyState with false on its root view.
 */
package app.dashboard;

import app.util.ViewUtils;

public class MonthlyGreetsErrorRunnable implements Runnable {

    // parent reference
    public final MonthlyGreetsCallback owner;

    public MonthlyGreetsErrorRunnable(MonthlyGreetsCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        if (!owner.viewModel.visible) return;
        ViewUtils.setEmptyState(owner.viewModel.rootView, 2131296673, 2131296672, false);
    }
}

/*
 * Posted by IndustryComparisonCallback when parsing fails. It calls ViewUtils.setEmptyState with
 * false on the comparison fragment's root view, with no visibility check.
 */
package app.dashboard;

import app.util.ViewUtils;

public class IndustryFailureRunnable implements Runnable {

    // parent reference
    public final IndustryComparisonCallback owner;

    public IndustryFailureRunnable(IndustryComparisonCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        // Somthing happened with the response
        ViewUtils.setEmptyState(owner.reportFragment.rootView, 2131296579, 2131296580, false);
    }
}

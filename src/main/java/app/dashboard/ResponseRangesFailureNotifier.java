/*
 * Shows the same response-ranges empty state when the request itself errors; it is skipped while
 * the ReportsFragment is not visible.
 */
package app.dashboard;

import app.util.ViewUtils;

public class ResponseRangesFailureNotifier implements Runnable {
	public final ReportsFragment fragment;

	public ResponseRangesFailureNotifier(ReportsFragment paramReportsFragment) {
		this.fragment = paramReportsFragment;
	}

	@Override
	public void run() {
		ReportsFragment localReportsFragment = this.fragment;
		if (!localReportsFragment.visible)
			return;
		ViewUtils.setEmptyState(localReportsFragment.rootView, 2131296769, 2131296770, false);
	}
}

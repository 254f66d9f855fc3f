/*
 * Shows the same response-time empty state when the request itself errors; it is skipped while the
 * ReportsFragment is not visible.
 */
package app.dashboard;

import app.util.ViewUtils;

public class ResponseTimeFailureNotifier implements Runnable {
	public final ReportsFragment fragment;

	public ResponseTimeFailureNotifier(ReportsFragment paramReportsFragment) {
		this.fragment = paramReportsFragment;
	}

	@Override
	public void run() {
		ReportsFragment localReportsFragment = this.fragment;
		if (!localReportsFragment.visible)
			return;
		ViewUtils.setEmptyState(localReportsFragment.rootView, 2131296772, 2131296771, false);
	}
}

/*
 * Posted on the main looper when the department request itself errors; it sets the same empty
 * state as the parse-failure path.
 */
package app.dashboard;

import app.util.ViewUtils;

public class DepartmentChatsNoDataNotifier implements Runnable {
	public final ComparisonReportFragment fragment;

	public DepartmentChatsNoDataNotifier(ComparisonReportFragment paramComparisonReportFragment) {
		this.fragment = paramComparisonReportFragment;
	}

	@Override
	public void run() {
		ViewUtils.setEmptyState(this.fragment.rootView, 2131296410, 2131296411, false);
	}
}

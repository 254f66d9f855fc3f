/*
 * Posted when the monthly greets request errors; while the fragment is resumed it shows the same
 * empty state as a parse failure.
 */
package app.dashboard;

import app.util.ViewUtils;

public class MonthlyGreetsNoDataNotifier implements Runnable {
	public final VisitsFragment owner;

	public MonthlyGreetsNoDataNotifier(VisitsFragment paramChatReportFragment) {
		this.owner = paramChatReportFragment;
	}

	@Override
	public void run() {
		VisitsFragment fragment = this.owner;
		if (!fragment.resumed) return;
		ViewUtils.setEmptyState(fragment.rootView, 2131296646, 2131296645, false);
	}
}

/*
 * Posted after MonthlyGreetsCallback2 fails to parse; it shows the monthly empty state, but only
 * while the VisitsFragment is marked resumed.
 */
package app.dashboard;

import app.util.ViewUtils;

public class MonthlyGreetsErrorNotifier implements Runnable {
	public final MonthlyGreetsCallback2 callback;

	public MonthlyGreetsErrorNotifier(MonthlyGreetsCallback2 paramMonthlyGreetsCallback) {
		this.callback = paramMonthlyGreetsCallback;
	}

	@Override
	public void run() {
		VisitsFragment localChatReportFragment = this.callback.owner;
		if (!localChatReportFragment.resumed) return;
		ViewUtils.setEmptyState(localChatReportFragment.rootView, 2131296646, 2131296645, false);
	}
}

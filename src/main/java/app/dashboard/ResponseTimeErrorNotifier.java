/*
 * Shows the response-time empty state after parsing fails, reaching the fragment through the
 * callback; it does nothing while the ReportsFragment is not visible.
 */
package app.dashboard;

import app.util.ViewUtils;

public class ResponseTimeErrorNotifier implements Runnable {
	public final ResponseTimeCallback callback;

	public ResponseTimeErrorNotifier(ResponseTimeCallback paramResponseTimeCallback) {
		this.callback = paramResponseTimeCallback;
	}

	@Override
	public void run() {
		ReportsFragment localReportsFragment = this.callback.fragment;
		if (!localReportsFragment.visible)
			return;
		ViewUtils.setEmptyState(localReportsFragment.rootView, 2131296772, 2131296771, false);
	}
}

/*
 * Shows the response-ranges empty state after parsing fails, reaching the fragment through the
 * callback; it does nothing while the fragment is not visible.
 */
package app.dashboard;

import app.util.ViewUtils;

public class ResponseRangesErrorNotifier implements Runnable {
	public final ResponseRangesCallback callback;

	public ResponseRangesErrorNotifier(ResponseRangesCallback paramResponseRangesCallback) {
		this.callback = paramResponseRangesCallback;
	}

	@Override
	public void run() {
		ReportsFragment localReportsFragment = this.callback.fragment;
		if (!localReportsFragment.visible)
			return;
		ViewUtils.setEmptyState(localReportsFragment.rootView, 2131296769, 2131296770, false);
	}
}

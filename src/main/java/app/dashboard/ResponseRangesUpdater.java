/*
 * Passes a non-empty parsed list to showResponseRanges, or shows the empty state; unlike the
 * notifiers it does not check the fragment's visibility.
 */
package app.dashboard;

import app.util.ViewUtils;

import java.util.ArrayList;

public class ResponseRangesUpdater implements Runnable {
	public final ResponseRangesCallback host;
	public final ArrayList list;

	public ResponseRangesUpdater(ResponseRangesCallback param, ArrayList list) {
		this.host = param;
		this.list = list;
	}

	@Override
	public void run() {
		if (this.list != null && this.list.size() > 0) {
			this.host.fragment.showResponseRanges(this.list);
		} else {
			ViewUtils.setEmptyState(this.host.fragment.rootView, 2131296769, 2131296770, false);
		}
	}
}

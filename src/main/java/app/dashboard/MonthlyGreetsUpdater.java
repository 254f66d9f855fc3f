/*
 * Draws the parsed monthly rows, or shows the empty state for a null or empty list; it does
 * nothing once the fragment is no longer resumed.
 */
package app.dashboard;

import app.util.ViewUtils;

import java.util.ArrayList;

public class MonthlyGreetsUpdater implements Runnable {
	public final MonthlyGreetsCallback2 host;
	public final ArrayList list;

	public MonthlyGreetsUpdater(MonthlyGreetsCallback2 param, ArrayList list) {
		this.host = param;
		this.list = list;
	}

	@Override
	public void run() {
		if (!host.owner.resumed) return;
		if (this.list != null && this.list.size() > 0) {
			this.host.owner.drawMonthlyRows(this.list);
		} else {
			ViewUtils.setEmptyState(this.host.owner.rootView, 2131296646, 2131296645, false);
		}
	}
}

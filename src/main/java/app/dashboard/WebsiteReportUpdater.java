package app.dashboard;

import app.util.ViewUtils;

import java.util.ArrayList;

/**
 * Shows the platform pie when the list has entries. The pie is drawn from value, not from
 * the list.
 */
public class WebsiteReportUpdater implements Runnable {
	public final VisitsFragment owner;
	public final long value;
	public final ArrayList list;

	public WebsiteReportUpdater(VisitsFragment param, long value, ArrayList list) {
		this.owner = param;
		this.value = value;
		this.list = list;
	}

	@Override
	public void run() {
		// A null or empty list shows the empty state instead.
		if (this.list != null && this.list.size() > 0) {
			ViewUtils.setEmptyState(this.owner.rootView, 2131296722, 2131296684, true);
			this.owner.drawPlatformPie(String.valueOf(this.value));
		} else {
			ViewUtils.setEmptyState(this.owner.rootView, 2131296722, 2131296684, false);
		}
	}
}

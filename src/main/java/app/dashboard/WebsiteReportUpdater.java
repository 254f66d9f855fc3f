package app.dashboard;

import app.util.ViewUtils;

import java.util.ArrayList;

/**
 * Shows the platform pie when the list has entries. The pie is drawn from owner.value, not from
 * the list.
 */
public class WebsiteReportUpdater implements Runnable {
	public final ChatReportFragment.PlatformCallback owner;
	public final ArrayList list;

	public WebsiteReportUpdater(ChatReportFragment.PlatformCallback param, ArrayList list) {
		this.owner = param;
		this.list = list;
	}

	@Override
	public void run() {
		// A null or empty list shows the empty state instead.
		if (this.list != null && this.list.size() > 0) {
			ViewUtils.setEmptyState(this.owner.fragment.rootView, 2131296722, 2131296684, true);
			this.owner.fragment.drawPlatformPie(String.valueOf(this.owner.value));
		} else {
			ViewUtils.setEmptyState(this.owner.fragment.rootView, 2131296722, 2131296684, false);
		}
	}
}

/*
 * Shows the website report's empty state, but only while the VisitsFragment is still marked
 * resumed.
 */
package app.dashboard;

import app.util.ViewUtils;

public class WebsiteReportErrorNotifier implements Runnable {
	public final VisitsFragment owner;

	public WebsiteReportErrorNotifier(VisitsFragment param) {
		this.owner = param;
	}

	@Override
	public void run() {
		VisitsFragment fragment = this.owner;
		if (!fragment.resumed) return;
		ViewUtils.setEmptyState(fragment.rootView, 2131296722, 2131296684, false);
	}
}

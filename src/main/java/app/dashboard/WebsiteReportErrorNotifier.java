package app.dashboard;

import app.util.ViewUtils;

/**
 * After a failure, shows the platform empty state if the owner fragment is still resumed.
 */
public class WebsiteReportErrorNotifier implements Runnable {
	public final ChatReportFragment.PlatformCallback owner;

	public WebsiteReportErrorNotifier(ChatReportFragment.PlatformCallback param) {
		this.owner = param;
	}

	@Override
	public void run() {
		ChatReportFragment fragment = this.owner.fragment;
		if (!fragment.resumed) return;
		ViewUtils.setEmptyState(fragment.rootView, 2131296722, 2131296684, false);
	}
}

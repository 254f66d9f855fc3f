/*
 * Runs after DepartmentChatsCallback has stored the parsed list. It rewrites each entry's dayDate
 * in place through DateAxisFormatter.parseDayDate, then either draws the line chart or shows the
 * empty state.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.model.reports.ChatsByDepartment;

public class DepartmentChatsUpdater implements Runnable {
	public final DepartmentChatsCallback callback;

	public DepartmentChatsUpdater(DepartmentChatsCallback paramDepartmentChatsCallback) {
		this.callback = paramDepartmentChatsCallback;
	}

	@Override
	public void run() {
		// A parse failure shows the empty state and skips the size check below.
		try {
			// Entries are changed in place, so reportStore holds the converted dates afterwards.
			for (int i = 0; i < this.callback.fragment.reportStore.getChatsByDepartmentArrayList().size(); ++i)
				((ChatsByDepartment) this.callback.fragment.reportStore.getChatsByDepartmentArrayList().get(i)).dayDate = String
						.valueOf(DateAxisFormatter.parseDayDate(((ChatsByDepartment) this.callback.fragment.reportStore.getChatsByDepartmentArrayList().get(i)).dayDate));
		} catch (Exception localException) {
			localException.printStackTrace();
			ViewUtils.setEmptyState(this.callback.fragment.rootView, 2131296410, 2131296411, false);
			return;
		}
		// This reads chatsByDepartment, which the callback set to the same list it gave
		// reportStore, so an empty result gives the empty state.
		if (this.callback.fragment.chatsByDepartment.size() > 0) {
			// Passing true goes together with drawing the chart; every other path in this class
			// passes false.
			ViewUtils.setEmptyState(this.callback.fragment.rootView, 2131296410, 2131296411, true);
			this.callback.fragment.setupLineChart(2131296743, false);
			this.callback.fragment.updateLineChart(32);
		} else {
			ViewUtils.setEmptyState(this.callback.fragment.rootView, 2131296410, 2131296411, false);
		}

	}
}

/*
 * Posted on the main looper by DepartmentChatsCallback when parsing throws; it switches the
 * comparison fragment's root view to its empty state.
 */
package app.dashboard;

import app.util.ViewUtils;

public class DepartmentChatsErrorNotifier implements Runnable {
	public final DepartmentChatsCallback callback;

	public DepartmentChatsErrorNotifier(DepartmentChatsCallback paramDepartmentChatsCallback) {
		this.callback = paramDepartmentChatsCallback;
	}

	@Override
	public void run() {
		ViewUtils.setEmptyState(this.callback.fragment.rootView, 2131296410, 2131296411, false);
	}
}

package app.dashboard;

import app.ui.util.ViewUtils;

import java.util.ArrayList;

/**
 * Redraws the departments from the fetched items, then calls showLoading with true; it touches
 * views, so it must run on the main thread.
 */
public class ReportResultRunnable implements Runnable {
    public final ChatReportFragment.Holder owner;
    public final ArrayList items;

    public ReportResultRunnable(ChatReportFragment.Holder owner, ArrayList localItems) {

        this.owner = owner;
        items = localItems;
    }

    @Override
    public void run() {
        ChatReportFragment.redrawDepartments(owner.fragment, items);
        ViewUtils.showLoading(owner.fragment.rootView, R.id.graph_progress, R.id.departments_table, true);
    }
}

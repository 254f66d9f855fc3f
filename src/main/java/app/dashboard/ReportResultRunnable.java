/*
 * Runnable that draws a VisitsFragment's department chart from the given items through
 * VisitsFragment.showDepartmentChart. It then calls ViewUtils.showLoading with true for the graph
 * progress and departments table views, without checking whether the fragment is resumed.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

import java.util.ArrayList;

public class ReportResultRunnable implements Runnable {
    public final VisitsFragment owner;
    public final ArrayList items;

    public ReportResultRunnable(VisitsFragment owner, ArrayList localItems) {

        this.owner = owner;
        items = localItems;
    }

    @Override
    public void run() {
        VisitsFragment.showDepartmentChart(owner, items);
        ViewUtils.showLoading(owner.rootView, R.id.graph_progress, R.id.departments_table, true);
    }
}

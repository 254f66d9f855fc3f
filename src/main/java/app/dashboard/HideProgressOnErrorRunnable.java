package app.dashboard;

import app.ui.util.ViewUtils;

/**
 * Calls showLoading with false on the graph progress, with no check that the fragment is resumed.
 */
public class HideProgressOnErrorRunnable implements Runnable {
    public final ChatReportFragment.Holder holder;

    public HideProgressOnErrorRunnable(ChatReportFragment.Holder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        ViewUtils.showLoading(holder.fragment.rootView, R.id.graph_progress, R.id.departments_table, false);
    }
}

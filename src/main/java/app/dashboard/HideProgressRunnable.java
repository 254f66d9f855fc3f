package app.dashboard;

import app.ui.util.ViewUtils;

/**
 * Hides the graph progress view without checking whether the fragment is resumed.
 */
public class HideProgressRunnable implements Runnable {
    public final ChatReportFragment.Holder holder;

    public HideProgressRunnable(ChatReportFragment.Holder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        ViewUtils.showLoading(holder.fragment.rootView, R.id.graph_progress, R.id.departments_table, false);
    }
}

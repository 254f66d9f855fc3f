package app.dashboard;

import app.ui.util.ViewUtils;

public class HideProgressIfAttachedRunnable implements Runnable {
    public final ChatReportFragment.Holder holder;

    public HideProgressIfAttachedRunnable(ChatReportFragment.Holder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        ChatReportFragment fragment = holder.fragment;
        // Does nothing once the fragment is no longer resumed, so no view work happens after
        // pause.
        if (!fragment.resumed) {
            return;
        }
        ViewUtils.showLoading(fragment.rootView, R.id.graph_progress, R.id.departments_table, false);
    }
}

/*
 * Runnable that calls ViewUtils.showLoading with false for the graph progress and departments
 * table views of a VisitsFragment.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideProgressIfAttachedRunnable implements Runnable {
    public final VisitsFragment holder;

    public HideProgressIfAttachedRunnable(VisitsFragment holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        VisitsFragment fragment = holder;
        // Does nothing unless the fragment is resumed, so work posted after a pause leaves its
        // views untouched.
        if (!fragment.resumed) {
            return;
        }
        ViewUtils.showLoading(fragment.rootView, R.id.graph_progress, R.id.departments_table, false);
    }
}

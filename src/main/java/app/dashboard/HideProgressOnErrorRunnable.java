/*
 * Runnable that calls ViewUtils.showLoading with false for a VisitsFragment's graph progress and
 * departments table views, with no resumed check.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideProgressOnErrorRunnable implements Runnable {
    public final VisitsFragment holder;

    public HideProgressOnErrorRunnable(VisitsFragment holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        ViewUtils.showLoading(holder.rootView, R.id.graph_progress, R.id.departments_table, false);
    }
}

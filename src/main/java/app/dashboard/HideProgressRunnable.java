/*
 * Runnable that calls ViewUtils.showLoading with false on the graph progress and departments table
 * views, whatever the fragment's state.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideProgressRunnable implements Runnable {
    public final VisitsFragment holder;

    public HideProgressRunnable(VisitsFragment holder) {

        this.holder = holder;
    }

    @Override
    public void run() {
        ViewUtils.showLoading(holder.rootView, R.id.graph_progress, R.id.departments_table, false);
    }
}

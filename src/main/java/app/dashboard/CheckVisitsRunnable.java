package app.dashboard;

import app.util.ViewUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.TopFivePagesVisits;

import java.util.List;

/**
 * Runs after GraphResponseCallback has stored the top pages; the top-pages twin of
 * ReferrerCheckRunnable. A null or empty result gets the same toggle as HideGraphLoadingRunnable
 * instead of an empty table.
 */
public class CheckVisitsRunnable implements Runnable {
    public final GraphResponseCallback callback;

    public CheckVisitsRunnable(GraphResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        List<TopFivePagesVisits> topPages = callback.presenter.topPages;
        if (topPages != null && topPages.size() > 0) {
            callback.presenter.populateTopPages();
        } else {
            ViewUtils.toggleVisibility(callback.presenter.rootView, R.id.topvisits_chart, R.id.loading_bar, false);
        }
    }
}

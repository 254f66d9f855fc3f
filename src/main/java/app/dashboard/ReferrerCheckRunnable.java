/*
 * Posted to the main looper by ReferrerResponseHandler after it stores topReferrers on the
 * ReportFragment. A non-empty list is drawn by populateReferrers. A null or empty list only
 * triggers showLoading with false for the bar chart loader and referrers table.
 */
package app.dashboard;

import app.util.ViewUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.TopFiveReferrer;

import java.util.List;

public class ReferrerCheckRunnable implements Runnable {
    public final ReferrerResponseHandler handler;

    public ReferrerCheckRunnable(ReferrerResponseHandler referrerResponseHandler) {
        handler = referrerResponseHandler;
    }

    @Override
    public void run() {
        List<TopFiveReferrer> topReferrers = handler.owner.topReferrers;
        if (topReferrers != null && topReferrers.size() > 0) {
            handler.owner.populateReferrers();
        } else {
            ViewUtils.showLoading(handler.owner.rootView, R.id.bar_chart_loader, R.id.referrers_table, false);
        }
    }
}

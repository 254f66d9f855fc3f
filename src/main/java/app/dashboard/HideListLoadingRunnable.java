/*
 * Runnable that calls ViewUtils.toggleVisibility with false for the visitors-converted list and
 * its loading bar, reaching the view through the callback's reportFragment.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideListLoadingRunnable implements Runnable {
    public final VisitorsConvertedCallback presenter;

    public HideListLoadingRunnable(VisitorsConvertedCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ViewUtils.toggleVisibility(presenter.reportFragment.rootView, R.id.visitors_converted_list, R.id.converted_loading_bar, false);
    }
}

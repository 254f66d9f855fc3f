/*
 * Main-thread step that calls the visitors-converted list toggle with true, stores the items in
 * reportFragment.visitorsConvertedList and draws that same list through showVisitorsConverted.
 */
package app.dashboard;

import java.util.ArrayList;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class UpdateListRunnable implements Runnable {
    public final VisitorsConvertedCallback presenter;
    public final ArrayList items;

    public UpdateListRunnable(VisitorsConvertedCallback presenter, ArrayList items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void run() {
        ViewUtils.toggleVisibility(presenter.reportFragment.rootView, R.id.visitors_converted_list, R.id.converted_loading_bar, true);
        presenter.reportFragment.showVisitorsConverted(presenter.reportFragment.visitorsConvertedList = items);
    }
}

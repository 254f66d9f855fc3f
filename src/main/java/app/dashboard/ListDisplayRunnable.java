package app.dashboard;

import b.a.b.t;

import java.util.ArrayList;

/**
 * Shows response time rows on the main thread, or hides that section when there are none.
 */
public class ListDisplayRunnable implements Runnable {

    public final ArrayList items;

    public final ListReportFragment fragment;

    public ListDisplayRunnable(ListReportFragment listReportFragment, ArrayList arrayList) {
        fragment = listReportFragment;
        items = arrayList;
    }

    @Override
    public void run() {
        // Null or empty items hide the section. Otherwise rows are refreshed through the owning
        // ReportsFragment.
        if (items != null && items.size() > 0) {
            ReportsFragment.refreshResponseTimes(fragment.fragment, items);
        } else {
            t.S(fragment.fragment.rootView, 2131296772, 2131296771, false);
        }
    }
}

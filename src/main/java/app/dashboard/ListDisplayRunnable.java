/*
 * Hands a parsed list to the fragment held by a ResponseTimeCallback. A list with at least one
 * item goes to showResponseTimes. A null or size-zero list calls ViewUtils.setEmptyState with
 * false on that fragment's root view instead.
 */
package app.dashboard;

import app.util.ViewUtils;

import java.util.ArrayList;

public class ListDisplayRunnable implements Runnable {

    public final ArrayList items;

    public final ResponseTimeCallback fragment;

    public ListDisplayRunnable(ResponseTimeCallback listReportFragment, ArrayList arrayList) {
        fragment = listReportFragment;
        items = arrayList;
    }

    @Override
    public void run() {
        if (items != null && items.size() > 0) {
            fragment.fragment.showResponseTimes(items);
        } else {
            ViewUtils.setEmptyState(fragment.fragment.rootView, 2131296772, 2131296771, false);
        }
    }
}

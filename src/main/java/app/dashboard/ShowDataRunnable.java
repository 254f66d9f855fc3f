package app.dashboard;

import java.util.ArrayList;

/**
 * Main-thread step that draws the fetched department chats of the selected website as bars.
 */
public class ShowDataRunnable implements Runnable {
    public final ComparisonReportFragment fragment;
    public final ArrayList list;

    public ShowDataRunnable(ComparisonReportFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        ComparisonReportFragment.showBarChart(fragment, list);
    }
}

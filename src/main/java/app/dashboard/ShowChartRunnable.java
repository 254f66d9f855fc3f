package app.dashboard;

import com.galribex.livechat.R;

import app.util.ViewUtils;

/**
 * Main-thread step when the department chats came back empty or could not be read: hides the bar
 * loader and shows the no-data text.
 */
public class ShowChartRunnable implements Runnable {
    public final ComparisonReportFragment fragment;

    public ShowChartRunnable(ComparisonReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.updateLoaderState(fragment.rootView, R.id.bar_loader, R.id.noBarDataText, false);
    }
}

package app.dashboard;

import com.galribex.livechat.R;

import app.util.ViewUtils;

/**
 * Main-thread step when the desktop/mobile chats came back empty or could not be read: hides the
 * pie loader and shows the no-data text.
 */
public class HideViewRunnable implements Runnable {
    public final ComparisonReportFragment fragment;

    public HideViewRunnable(ComparisonReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.updateLoaderState(fragment.rootView, R.id.pie_loader, R.id.noDataText, false);
    }
}

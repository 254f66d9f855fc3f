/*
 * When run, calls ViewUtils.toggleContent with false for the comparison container and the
 * etf_internet view of the held fragment's rootView, which is read only at run time.
 */
package app.dashboard;

import app.util.ViewUtils;
import com.galribex.livechat.R;

public class HideLoadingRunnable implements Runnable {
    public final ComparisonReportFragment fragment;

    public HideLoadingRunnable(ComparisonReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.toggleContent(fragment.rootView, R.id.comparison_container,
                R.id.etf_internet, false);
    }
}

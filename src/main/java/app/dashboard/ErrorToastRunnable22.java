package app.dashboard;

import com.galribex.livechat.R;

import app.util.ViewUtils;

/**
 * Shows the no-data state of the PPC/organic section, while the fragment is active.
 */
public class ErrorToastRunnable22 implements Runnable {
    public final ReportFragment fragment;

    public ErrorToastRunnable22(ReportFragment reportFragment) {
        fragment = reportFragment;
    }

    @Override
    public void run() {
        if (!fragment.isActive) return;
        ViewUtils.showSection(fragment.rootView, R.id.ppc_organic_layout, R.id.ppc_organic_block, false);
    }
}

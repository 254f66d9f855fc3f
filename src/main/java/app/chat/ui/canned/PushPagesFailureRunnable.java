/*
 * Makes the same status update as PushPagesErrorRunnable, but takes the CannedFragment directly,
 * so it can be posted without a PushPagesCallback instance.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class PushPagesFailureRunnable implements Runnable {
    public final CannedFragment fragment;
    public final Exception error;

    public PushPagesFailureRunnable(CannedFragment cannedFragment, Exception exception) {
        this.fragment = cannedFragment;
        this.error = exception;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(this.fragment, View.GONE,R.string.pagerAdapter_pushText_pageError);
        String tag = CannedFragment.TAG;
        this.error.getMessage();
    }
}

/*
 * Posted by PushPagesCallback when processing or counting throws. It shows the push page-error
 * status on the callback's fragment and only reads the exception's message.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class PushPagesErrorRunnable implements Runnable {
    public final PushPagesCallback owner;
    public final Exception error;

    public PushPagesErrorRunnable(PushPagesCallback pushPagesCallback, Exception exception) {
        this.owner = pushPagesCallback;
        this.error = exception;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(this.owner.fragment, View.GONE,R.string.pagerAdapter_pushText_pageError);
        String tag = CannedFragment.TAG;
        this.error.getMessage();
    }
}

/*
 * Runnable that calls CannedFragment.showStatus on the given fragment with View.GONE and the
 * canned-messages page-error string; it keeps the exception passed in but only reads its message.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class CannedMessagesErrorRunnable implements Runnable {
    public final CannedFragment fragment;
    public final Exception error;

    public CannedMessagesErrorRunnable(CannedFragment cannedFragment, Exception exception) {
        this.fragment = cannedFragment;
        this.error = exception;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(fragment, View.GONE, R.string.editText_messagesText_pageError);
        String tag = CannedFragment.TAG;
        error.getMessage();
    }
}

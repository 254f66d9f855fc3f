/*
 * Runnable that replaces the loading state of the CannedMessagesCallback's fragment with the no
 * canned message and hides the progress bar; it also holds the exception it was created with.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class WebsiteErrorRunnable implements Runnable {
    public final Exception error;
    public final CannedMessagesCallback callback;

    public WebsiteErrorRunnable(CannedMessagesCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(callback.fragment, View.GONE, R.string.no_canned);
        error.getMessage();
    }
}

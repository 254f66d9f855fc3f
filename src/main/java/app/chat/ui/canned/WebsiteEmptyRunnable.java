/*
 * Runnable that shows the no canned message, with the progress bar hidden, on the fragment held by
 * a CannedMessagesCallback.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class WebsiteEmptyRunnable implements Runnable {
    public final CannedMessagesCallback callback;

    public WebsiteEmptyRunnable(CannedMessagesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(callback.fragment, View.GONE, R.string.no_canned);
    }
}

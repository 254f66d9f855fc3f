/*
 * Main-thread runnable that replaces the canned fragment's loading state with the no canned
 * message and hides the progress bar, used when loadItems cannot start a personal canned request.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class FragmentErrorRunnable implements Runnable {
    public final Exception error;
    public final CannedFragment fragment;

    public FragmentErrorRunnable(CannedFragment fragment, Exception error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(fragment, View.GONE, R.string.no_canned);
        error.getMessage();
    }
}

/*
 * Main-thread runnable that shows the no canned message and hides the progress bar when handling
 * the personal canned reply throws; it reaches the fragment through the callback.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class PersonalErrorRunnable implements Runnable {
    public final Exception error;
    public final PersonalCannedCallback callback;

    public PersonalErrorRunnable(PersonalCannedCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(callback.fragment, View.GONE, R.string.no_canned);
        error.getMessage();
    }
}

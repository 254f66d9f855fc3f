/*
 * Main-thread runnable that shows the no canned message and hides the progress bar when the
 * personal canned reply left no stored rows.
 */
package app.chat.ui.canned;

import android.view.View;

import com.galribex.livechat.R;

public class PersonalEmptyRunnable implements Runnable {
    public final PersonalCannedCallback callback;

    public PersonalEmptyRunnable(PersonalCannedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CannedFragment.showStatus(callback.fragment, View.GONE, R.string.no_canned);
    }
}

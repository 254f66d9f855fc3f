/*
 * Rebuilds the host activity's options menu when run, and does nothing if the fragment has no
 * activity at that moment.
 */
package app.chat.listeners;

import com.galribex.visitorpanel.ChatFragment;

public class InvalidateMenuRunnable implements Runnable {
    public final ChatFragment fragment;

    public InvalidateMenuRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}

package app.chat.ui;

import android.content.Context;
import android.os.PowerManager;
import android.widget.Toast;

/**
 * Posted by ChatDetailFragment.onStop, as ScreenOnToastTask is by ChatFragment2: a deep-linked
 * chat whose lock button has a tag is unlocked while the screen is still on.
 */
public class IdleChatCheckTask implements Runnable {

    public final ChatDetailFragment fragment;

    public IdleChatCheckTask(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception, such as a detached fragment with no activity, is swallowed.
        try {
            if (fragment.viewModel.isDeepLink && fragment.lockButton.getTag() != null) {
                PowerManager powerManager = (PowerManager) fragment.getActivity().getSystemService(Context.POWER_SERVICE);
                if (powerManager.isInteractive()) {
                    fragment.messageEditText.setText("");
                    if (ChatDetailFragment.unlockChat(fragment)) {
                        Toast.makeText(fragment.getActivity(), 2131689956, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

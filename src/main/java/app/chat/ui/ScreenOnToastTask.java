package app.chat.ui;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class ScreenOnToastTask implements Runnable {

    public final ChatFragment2 detailFragment;
    /**
     * Set instead of detailFragment when the task is posted by ChatDetailFragment.onStop.
     */
    public ChatDetailFragment chatDetailFragment;

    public ScreenOnToastTask(ChatFragment2 chatFragment){
        detailFragment = chatFragment;

    }

    public ScreenOnToastTask(ChatDetailFragment chatFragment) {
        detailFragment = null;
        chatDetailFragment = chatFragment;
    }
    @Override
    public void run() {

        // Any exception, such as a detached fragment with no activity, is swallowed.
        try {

            Fragment fragment = detailFragment != null ? detailFragment : chatDetailFragment;
            boolean isDeepLink = detailFragment != null ? detailFragment.isDeepLink : chatDetailFragment.viewModel.isDeepLink;
            Object lockTag = (detailFragment != null ? detailFragment.lockButton : chatDetailFragment.lockButton).getTag();
            // Acts only on a deep-linked chat whose lockButton has a tag.
            if ( isDeepLink && (lockTag != null)) {
                PowerManager powerManager = (PowerManager) fragment.getActivity().getSystemService(Context.POWER_SERVICE);

                boolean isOnBoolean;

                // isInteractive exists from API 20; older versions use isScreenOn.
                if(Build.VERSION.SDK_INT >= 20){

                    isOnBoolean = powerManager.isInteractive();

                }else {
                    isOnBoolean = powerManager.isScreenOn();
                }

                // With the screen on, the input is cleared and the chat unlocked. The toast shows
                // only if unlockChat returns true.
                if (isOnBoolean) {

                    (detailFragment != null ? detailFragment.messageInput : chatDetailFragment.messageEditText).setText("");

                    if(detailFragment != null ? ChatFragment2.unlockChat(detailFragment) : ChatDetailFragment.unlockChat(chatDetailFragment))
                    {
                        Toast.makeText(detailFragment != null ? detailFragment.context : chatDetailFragment.getActivity(),
                                2131689956, Toast.LENGTH_LONG ).show();
                    }
                }

            }
        } catch (Exception e1) {
            String tag = ChatFragment2.TAG;
            e1.getMessage();
        }
    }

}

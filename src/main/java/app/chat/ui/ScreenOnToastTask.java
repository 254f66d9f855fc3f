/*
 * Runs for a deep-linked ChatFragment2 whose lock button carries a tag. If the device screen is
 * interactive, it clears the message input and unlocks the chat, and it shows a toast when
 * unlockChat returns true. Any exception, such as one from a fragment with no activity, is caught
 * and discarded.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.widget.Toast;

public class ScreenOnToastTask implements Runnable {

    public final ChatFragment2 detailFragment;

    public ScreenOnToastTask(ChatFragment2 chatFragment){
        detailFragment = chatFragment;

    }
    @Override
    public void run() {

        try {

            if ( detailFragment.isDeepLink && (detailFragment.lockButton.getTag() != null)) {
                PowerManager powerManager = (PowerManager) detailFragment.getActivity().getSystemService(Context.POWER_SERVICE);

                boolean isOnBoolean;

                // isInteractive exists from API 20; older releases fall back to isScreenOn.
                if(Build.VERSION.SDK_INT >= 20){

                    isOnBoolean = powerManager.isInteractive();

                }else {
                    isOnBoolean = powerManager.isScreenOn();
                }

                if (isOnBoolean) {

                    // The input is cleared before the chat is unlocked.
                    detailFragment.messageInput.setText("");

                    if(ChatFragment2.unlockChat(detailFragment))
                    {
                        Toast.makeText(detailFragment.context,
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

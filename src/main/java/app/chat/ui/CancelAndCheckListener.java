/*
 * Dialog button handler that cancels its dialog and then calls ChatFragment2.unlockChat on the
 * fragment it was built with, ignoring the boolean that unlockChat returns.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class CancelAndCheckListener implements DialogInterface.OnClickListener {
    public final ChatFragment2 detailFragment;

    public CancelAndCheckListener(ChatFragment2 chatFragment){
        this.detailFragment = chatFragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        ChatFragment2.unlockChat(detailFragment);
    }
}

/*
 * Dialog button handler that cancels its dialog and then calls ChatDetailFragment.lockChat on its
 * fragment; the boolean that lockChat returns, which other code uses to decide on a toast, is
 * ignored here.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class CancelAndRefreshListener implements DialogInterface.OnClickListener {
    public final ChatDetailFragment chatFragment;

    public CancelAndRefreshListener(ChatDetailFragment chatFragment){
        this.chatFragment = chatFragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        ChatDetailFragment.lockChat(chatFragment);
    }
}

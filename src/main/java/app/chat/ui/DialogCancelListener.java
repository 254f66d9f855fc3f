/*
 * Cancels the clicked dialog and then calls ChatDetailFragment.unlockChat on the fragment passed
 * in, in that order, whichever button was pressed.
 */
package app.chat.ui;

import android.content.DialogInterface;

/**
 * dialog cancellation listener
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final ChatDetailFragment owner;

    public DialogCancelListener(final ChatDetailFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
            ChatDetailFragment.unlockChat(owner);
    }
}

/*
 * Dialog button handler whose only action is to cancel the dialog it is attached to.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class ChatDialogCancelListener implements DialogInterface.OnClickListener {

    public ChatDialogCancelListener(ChatDetailFragment chatFragment) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

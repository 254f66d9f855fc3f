/*
 * Click handler that cancels the dialog and then locks the chat of the fragment it was built with.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final ChatFragment2 dialogOwner;

    public ExitDialogListener(ChatFragment2 fragment) {
        dialogOwner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        ChatFragment2.lockChat(dialogOwner);
    }
}

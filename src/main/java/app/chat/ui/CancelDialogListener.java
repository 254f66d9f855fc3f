/*
 * Click listener for a dialog button that only cancels the dialog; the fragment argument is
 * ignored.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(ChatFragment2 fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

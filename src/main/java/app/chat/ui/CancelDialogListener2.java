/*
 * Click handler that only cancels the dialog; the fragment argument is never stored or used.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class CancelDialogListener2 implements DialogInterface.OnClickListener {

    public CancelDialogListener2(ChatFragment2 fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

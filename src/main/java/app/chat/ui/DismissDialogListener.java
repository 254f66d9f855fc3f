/*
 * Click handler that only cancels its dialog; the fragment argument is never stored or used.
 */
package app.chat.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(ChatDetailFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

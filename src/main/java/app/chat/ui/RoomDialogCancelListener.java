package app.chat.ui;

import android.content.DialogInterface;

/**
 * Cancels the dialog. The fragment argument is not kept.
 */
public class RoomDialogCancelListener implements DialogInterface.OnClickListener {

    public RoomDialogCancelListener(RoomListFragment roomListFragment) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

package app.chat.ui;

import android.content.DialogInterface;

/**
 * Cancels the dialog. The fragment argument is not kept.
 */
public class RoomActionCancelListener implements DialogInterface.OnClickListener {

    public RoomActionCancelListener(RoomListFragment roomListFragment) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

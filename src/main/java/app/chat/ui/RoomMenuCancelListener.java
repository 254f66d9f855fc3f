package app.chat.ui;

import android.content.DialogInterface;

/**
 * Cancels the dialog. The fragment argument is not kept.
 */
public class RoomMenuCancelListener implements DialogInterface.OnClickListener {

    public RoomMenuCancelListener(RoomListFragment roomListFragment) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

/*
 * Dialog button listener that dismisses its dialog and clears the activity's chatHeadDialog
 * reference, so the activity sees that no chat-head dialog is showing.
 */
package app.ui;

import android.content.DialogInterface;

import com.galribex.livechat.ui.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.chatHeadDialog = null;
    }
}

package app.support;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.MessageDialog;

/**
 * Shows the app's animated one-button MessageDialog.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows message in a MessageDialog of the given type (0 Info, 1 Help, 2 Error, 3 Success,
     * 4 Warning). Its button closes the dialog, and once it is closed the activity goes back.
     */
    public static void showDoneDialogAndBack(final Activity activity, String message, int type) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.type = type;
        dialog.message = message;
        dialog.buttonText = "OK";
        dialog.animated = true;
        dialog.setCancelable(false);
        dialog.listener = new MessageDialog.ActionListener() {
            @Override
            public void onAction(MessageDialog messageDialog) {
                messageDialog.dismiss();
            }
        };
        // The animated dismiss closes the window only after the hide animation, so going back
        // waits for it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activity.onBackPressed();
            }
        });
        dialog.show();
    }
}

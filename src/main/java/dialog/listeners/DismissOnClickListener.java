/*
 * Dialog click listener that dismisses the dialog for any button, ignoring which.
 */
package dialog.listeners;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

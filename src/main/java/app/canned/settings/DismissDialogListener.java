/*
 * Button handler used as the cancel button of the overlay-permission dialog; its constructor
 * ignores the SettingsFragment argument, and the listener keeps no state.
 */
package app.canned.settings;

import android.content.DialogInterface;

/**
 * Dismisses the dialog it is attached to.
 */

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(@SuppressWarnings("unused") SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Negative-button handler that only closes the dialog; it keeps no reference to the adapter it
 * receives.
 */
package app.canned.ui;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {

    public DismissDialogListener2(CannedAdapter2 adapter) {
    }

    @Override
    public void onClick(DialogInterface pDialogInterface, int pI) {
        pDialogInterface.dismiss();
    }
}

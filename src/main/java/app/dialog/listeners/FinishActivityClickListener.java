/*
 * Dialog button handler that dismisses the dialog and then finishes the activity hosting the
 * dashboard fragment; the fragment must still be attached.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import app.dashboard.DashboardFragment;

public class FinishActivityClickListener implements android.content.DialogInterface.OnClickListener {
    public final DashboardFragment target;

    public FinishActivityClickListener(DashboardFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        target.getActivity().finish();
    }
}

/*
 * Dialog button handler that keeps the call going: it resets the fragment's ended flag to false
 * and dismisses the fragment's alertDialog.
 */
package app.voip.call;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final CallFragment fragment;

    public CancelClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.ended = false;
        fragment.alertDialog.dismiss();
    }
}

/*
 * Dialog button handler that confirms ending the call: it sets the fragment's ended flag and then
 * finishes the call.
 */
package app.voip.call;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final CallFragment fragment;

    public ConfirmClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.ended = true;
        fragment.finishCall();
    }
}

/*
 * Forwards confirm-button clicks to the dialog's ActionListener; the click alone does not close
 * the dialog.
 */
package app.dialog;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public DialogClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if(dialog.listener != null) {
            dialog.listener.onAction(dialog);
        }
    }

}

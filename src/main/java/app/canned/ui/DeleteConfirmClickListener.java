/*
 * Opens a yes/no confirmation dialog when a row's delete button is pressed. "No" only closes the
 * dialog through DismissDialogListener2. "Yes" passes the same adapter and holder to
 * ConfirmDeleteListener, which does the deletion.
 */
package app.canned.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galribex.livechat.R;

public class DeleteConfirmClickListener implements View.OnClickListener {

    public final CannedAdapter2 adapter;
    public final CannedAdapter2.ContentViewHolder holder;

    public DeleteConfirmClickListener(CannedAdapter2 adapter, CannedAdapter2.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View pView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
        alertDialog.setMessage(R.string.dialog_delete_conformation_message).setTitle(R.string.app_name_capital);
        // Because the dialog cannot be cancelled, Back and taps outside it do not close it, and
        // the user must pick one of the two buttons.
        alertDialog.setCancelable(false);

        alertDialog.setNegativeButton(android.R.string.no, new DismissDialogListener2(adapter));

        alertDialog.setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(adapter, holder));

        AlertDialog deleteAlert = alertDialog.create();
        deleteAlert.show();
    }
}

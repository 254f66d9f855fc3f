/*
 * Handles a row's delete button by showing a yes/no confirmation dialog that back presses or
 * outside taps cannot dismiss; yes hands off to DeleteConfirmListener, which does the delete, and
 * no just closes the dialog. The holder is passed along, so the position is read only when yes is
 * pressed.
 */
package app.canned.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.galribex.livechat.R;

public class DeleteClickListener implements View.OnClickListener {

	public final CannedAdapter adapter;
	public final CannedAdapter.CannedViewHolder holder;

	public DeleteClickListener(CannedAdapter adapter, CannedAdapter.CannedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		CannedAdapter adapter1 = this.adapter;
		CannedAdapter.CannedViewHolder holder1 = this.holder;
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter1.context);
		builder.setMessage(R.string.are_you_sure);
		builder.setTitle(R.string.confirmation);
		builder.setCancelable(false);
		builder.setNegativeButton(android.R.string.no,new DismissDialogListener(adapter1));
		builder.setPositiveButton(android.R.string.yes,new DeleteConfirmListener(adapter1,holder1));
		builder.create().show();
	}
}

/*
 * Handles the positive button of the delete confirmation dialog. It deletes the row's PushContent
 * through LiveChatRepository, and only when that call returns true does it remove the row from the
 * adapter's list and animate the removal. When the last row is gone, edit mode is switched off and
 * the activity's options menu is rebuilt.
 */
package app.canned.ui;

import android.content.DialogInterface;

import com.galribex.livechat.ui.settings.canned.CannedActivity;

import app.database.LiveChatRepository;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final CannedAdapter2 adapter;
    public final CannedAdapter2.ContentViewHolder holder;

    public ConfirmDeleteListener(CannedAdapter2 adapter, CannedAdapter2.ContentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * An adapter position of -1 means the holder is no longer bound to a row, so nothing is
     * deleted in that case.
     */
    @Override
    public void onClick(DialogInterface pDialogInterface, int pI) {
        // the row is only removed from the list once it is deleted from the database
        if (holder.getAdapterPosition() > -1 && LiveChatRepository.instance.deletePushContent(adapter.items.get(holder.getAdapterPosition()))) {
            adapter.items.remove(holder.getAdapterPosition());
            adapter.notifyItemRemoved(holder.getAdapterPosition());
            // An empty list has nothing left to edit, so the flag is cleared and the menu is
            // refreshed to match.
            if (adapter.items.size() == 0) {
                adapter.editMode = false;
                if (adapter.context != null)
                    ((CannedActivity)adapter.context).invalidateOptionsMenu();
            }
        }
    }
}

/*
 * Performs the delete after the user confirms: the row's item is removed through
 * LiveChatRepository according to its type. Only when the repository reports success is the item
 * dropped from the adapter's list and its removal animated. Deleting the last item also turns off
 * action mode and refreshes the CannedActivity's options menu.
 */
package app.canned.ui;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import app.database.LiveChatRepository;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.database.WebsiteCanned;
import com.galribex.livechat.ui.settings.canned.CannedActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

	public final CannedAdapter adapter;
	public final CannedAdapter.CannedViewHolder holder;

	public DeleteConfirmListener(CannedAdapter adapter, CannedAdapter.CannedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final RecyclerView.ViewHolder holder1 = this.holder;
		final CannedAdapter adapter1 = adapter;
		// The position is read when yes is tapped, not when the dialog opened; -1 means the row is
		// gone, so nothing is deleted.
		if (holder1.getAdapterPosition() > -1) {
			boolean deleted = false;
			if(adapter1.items.get(holder1.getAdapterPosition()) instanceof PersonalCanned){
				PersonalCanned model = (PersonalCanned) adapter1.items.get(holder1.getAdapterPosition());
				deleted = LiveChatRepository.instance.deletePersonalCanned(model);
			} else if(adapter1.items.get(holder1.getAdapterPosition()) instanceof WebsiteCanned){
				WebsiteCanned model = (WebsiteCanned) adapter1.items.get(holder1.getAdapterPosition());
				deleted = LiveChatRepository.instance.deleteWebsiteCanned(model);
			}
			// An item of neither type leaves deleted false, so the list stays as it is.
			if (deleted) {
				adapter1.items.remove(holder1.getAdapterPosition());
				adapter1.notifyItemRemoved(holder1.getAdapterPosition());
				if (adapter1.items.size() == 0) {
					adapter1.actionsVisible = false;
					if (adapter1.context != null) {
						((CannedActivity) adapter1.context).invalidateOptionsMenu();
					}
				}
			}
		}
	}
}

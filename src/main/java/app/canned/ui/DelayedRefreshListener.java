/*
 * Handles the confirm button by leaving action mode at once and redrawing every row. After 250 ms
 * on the main thread it reports the clicked position to the adapter's listener and refreshes the
 * host CannedActivity's options menu.
 */
package app.canned.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galribex.livechat.ui.settings.canned.CannedActivity;

public class DelayedRefreshListener implements View.OnClickListener {

	public final CannedAdapter adapter;
	public final CannedAdapter.CannedViewHolder holder;

	public DelayedRefreshListener(CannedAdapter adapter, CannedAdapter.CannedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		final int position = holder.getAdapterPosition();
		// A position of -1 means the row is no longer bound to an adapter position, so the click
		// is ignored.
		if(position > -1){
			adapter.actionsVisible = false;
			adapter.notifyDataSetChanged();
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (adapter.context != null && position > -1){
						if (adapter.listener != null) {
							adapter.listener.onItemAction(position);
						}
						((CannedActivity) DelayedRefreshListener.this.adapter.context).invalidateOptionsMenu();
					}
				}
			},250);
		}
	}
}

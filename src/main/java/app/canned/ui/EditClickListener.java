/*
 * Opens the children of a tapped row in non-action mode by adding a new fragment on top of the
 * fragments_canned container in the host CannedActivity. PersonalCanned items open
 * CannedMessagesFragment with their localId under "local_id"; WebsiteCanned items open
 * CannedMessagesFragment2 with localId under "parentId" and webSiteId under "WebsiteId".
 */
package app.canned.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.database.WebsiteCanned;
import com.galribex.livechat.ui.settings.canned.CannedActivity;

public class EditClickListener implements View.OnClickListener {

	public final CannedAdapter adapter;
	public final CannedAdapter.CannedViewHolder holder;

	public EditClickListener(CannedAdapter adapter, CannedAdapter.CannedViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.context != null) {
			if (holder.getAdapterPosition() > -1) {
				if (adapter.items.get(holder.getAdapterPosition()) instanceof PersonalCanned) {
					// The id is cast to int before it is stored in the bundle.
					int message = (int )((PersonalCanned) adapter.items.get(holder.getAdapterPosition())).localId;
					FragmentTransaction transaction = ((CannedActivity) adapter.context).getSupportFragmentManager().beginTransaction();
					Fragment fragment = new CannedMessagesFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("local_id",message);
					fragment.setArguments(bundle);
					// Using add keeps the current list under the new fragment, and the back stack
					// entry lets back return to it.
					transaction.add(R.id.fragments_canned, fragment)
							.addToBackStack(CannedMessagesFragment.CANONICAL_NAME)
							.commit();
				}
				else if (adapter.items.get(holder.getAdapterPosition()) instanceof WebsiteCanned) {
					int message = (int )((WebsiteCanned) adapter.items.get(holder.getAdapterPosition())).localId;
					// The website id is cast to int and then stored with putLong, so the receiver
					// must read it as a long.
					int websiteId = (int )((WebsiteCanned) adapter.items.get(holder.getAdapterPosition())).webSiteId;
					FragmentTransaction transaction = ((CannedActivity) adapter.context).getSupportFragmentManager().beginTransaction();
					Fragment fragment = new CannedMessagesFragment2();
					Bundle bundle = new Bundle();
					bundle.putInt("parentId",message);
					bundle.putLong("WebsiteId",websiteId);
					fragment.setArguments(bundle);
					transaction.add(R.id.fragments_canned, fragment)
							.addToBackStack(CannedMessagesFragment2.CANONICAL_NAME)
							.commit();
				}
			}
		}
	}
}

/*
 * Handles a click on the active chat count kept in the fragment's viewMode. A count of zero shows
 * a toast. Otherwise it opens the agent list for "Active Chats": a boolean resource decides
 * whether that list replaces a fragment in the current activity or opens in a new AgentsActivity.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.chat.agents.AgentListFragment;
import com.galribex.livechat.ui.loggedinresources.AgentsActivity;

public class ActiveChatsClickListener implements View.OnClickListener {
	public final DashboardFragment fragment;

	public ActiveChatsClickListener(DashboardFragment paramReportPageFragment) {
		this.fragment = paramReportPageFragment;
	}

	@Override
	public void onClick(View paramView) {
		// The empty-string check runs before parseInt, so "" does nothing at all, while "0"
		// reaches the toast.
		if ((this.fragment.viewMode == null) || (this.fragment.viewMode.getNumberOfActiveChats().length() <= 0))
			return;
		if (Integer.parseInt(this.fragment.viewMode.getNumberOfActiveChats()) <= 0) {
			Toast.makeText(this.fragment.getActivity(), this.fragment.getString(2131689769), 0).show();
		} else if (this.fragment.getResources().getBoolean(2131034116)) {
			this.fragment.getActivity().getSupportFragmentManager().beginTransaction()
					.replace(2131296458, AgentListFragment.newInstance("Active Chats"),
							this.fragment.fragmentTag)
					.commit();
		} else {
			Intent localIntent = new Intent(this.fragment.getActivity(), AgentsActivity.class);
			// This is the same label the in-place branch passes to AgentListFragment.newInstance,
			// so both screens get the same key.
			localIntent.putExtra("resources", "Active Chats");
			this.fragment.startActivity(localIntent);
		}
	}
}

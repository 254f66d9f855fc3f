/*
 * Handles a click on the logged-in agents list in the fragment's viewMode. An empty list shows a
 * toast. Otherwise the list for "Agents Logged In" opens either in place or as a new
 * AgentsActivity, chosen by a boolean resource.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.chat.agents.AgentListFragment;
import com.galribex.livechat.ui.loggedinresources.AgentsActivity;

public class LoggedInAgentsClickListener implements View.OnClickListener {
	public final DashboardFragment fragment;

	public LoggedInAgentsClickListener(DashboardFragment paramReportPageFragment) {
		this.fragment = paramReportPageFragment;
	}

	@Override
	public void onClick(View paramView) {
		// The click does nothing if viewMode or its list is null. A list of size 0 shows the
		// toast.
		if ((this.fragment.viewMode != null) && (this.fragment.viewMode.getLoggedInAgents() != null)) {
			if (this.fragment.viewMode.getLoggedInAgents().size() <= 0) {
				Toast.makeText(this.fragment.getActivity(), this.fragment.getString(2131689781), 0).show();
			} else if (this.fragment.getResources().getBoolean(2131034116)) {
				this.fragment.getActivity().getSupportFragmentManager().beginTransaction()
						.replace(2131296458, AgentListFragment.newInstance("Agents Logged In"),
								this.fragment.fragmentTag)
						.commit();
			} else {
				Intent localIntent = new Intent(this.fragment.getActivity(), AgentsActivity.class);
				localIntent.putExtra("resources", "Agents Logged In");
				this.fragment.startActivity(localIntent);
			}
		}
	}
}

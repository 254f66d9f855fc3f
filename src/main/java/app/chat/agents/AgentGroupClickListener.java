/*
 * Handles a tap on an agent's group row while the connection is up. It collapses an expanded
 * group, or shows the row's loader and starts a FetchAgentRoomsTask on a single-thread executor,
 * and keeps the manager's expanded-agents map in step with what is open. Returning false for
 * agents with no active chats, or when the selected group is the on-break list, leaves the tap to
 * the list's default handling.
 */
package app.chat.agents;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.chat.connection.ChatConnectionManager;
import app.ui.title.Agent;

import com.galribex.livechat.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AgentGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final AgentListFragment fragment;

    public AgentGroupClickListener(AgentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, View view, final int groupPosition, long id) {
        if (ChatConnectionManager.getInstance().isConnected()) {
            Agent group = fragment.adapter.agents.get(groupPosition);

            if (group.activeChats.equals("0")) {
                return false;
            } else if (fragment.selectedGroup.equals(AgentManager.AGENTS_BREAK)) {
                return false;
            } else {

                if (fragment.listView.isGroupExpanded(groupPosition)) {
                    fragment.listView.collapseGroupWithAnimation(groupPosition);
                    // The map is keyed by userId, so collapsing removes exactly the entry that
                    // expanding put.
                    fragment.agentManager.getExpandedAgents().remove(group.userId);
                } else {
                    view.findViewById(R.id.loader_view).setVisibility(View.VISIBLE);

                    fragment.agentManager.getExpandedAgents().put(group.userId, group);

                    try {
                        // Runs on its own background thread
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new FetchAgentRoomsTask(fragment, groupPosition, view));
                        // shutdown lets the queued task finish and then ends the thread, so each
                        // tap creates and releases its own executor.
                        executor.shutdown();
                    } catch (Exception e) {
                        return false;
                    }
                }
                return true;

            }

        } else {
            Toast.makeText(fragment.getActivity(),fragment.getResources().getString(R.string.connection_error)+"/Service Reconnecting." , Toast.LENGTH_SHORT).show();
        }

        return false;
    }
}

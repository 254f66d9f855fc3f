/*
 * Handles a tap on a child row of the agents list. It looks up the agent for the group and the
 * chat room at the child's position. It then opens that room through the fragment's chat opener,
 * or shows a toast when the agent is the signed-in user.
 */
package app.chat.agents;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.chat.model.ChatRoom2;
import app.ui.title.Agent;

import java.util.concurrent.CopyOnWriteArrayList;

public class AgentChildClickListener implements ExpandableListView.OnChildClickListener {

    public final AgentListFragment fragment;

    public AgentChildClickListener(AgentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        if (fragment.chatOpener!=null) {
            Agent group = fragment.adapter.agents.get(groupPosition);
            CopyOnWriteArrayList<ChatRoom2> loggedInWebsites = group.getLoggedInWebsites();

            // Both checks must pass: a null userId, or a position past the end of the rooms list,
            // falls through to return false.
            if (group.userId != null && loggedInWebsites.size() > childPosition) {
                if (!AppState.INSTANCE.getUser().getUserId().equals(group.userId)) {
                    try {
                        fragment.chatOpener.onMessage(loggedInWebsites.get(childPosition), null);
                        return true;

                    } catch (IndexOutOfBoundsException e) {
                        return false;
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), "You cannot manage your own chat", Toast.LENGTH_SHORT).show();
                }
            }
        }
        return false;
    }
}

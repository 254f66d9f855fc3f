/*
 * Adapts a list of Agent objects to an animated expandable list: each agent is a group row showing
 * its name, role and chat counts, and each room in its getLoggedInWebsites list is a child row
 * showing the visitor and the website. Child counts and child items are both read from that list
 * on each call, so it must not change between a count and the matching getRealChildView. Callers
 * refresh it by replacing the agents field and calling notifyDataSetChanged.
 */
package app.chat.agents;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.model.ChatRoom2;
import app.ui.title.Agent;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.widgets.AnimatedExpandableListView;

import java.util.List;

/**
 * One group per agent, with the agent's chats in the logged-in resources section as children.
 */
public class AgentListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public final Context context;

    public List<Agent> agents;

    public AgentListAdapter(Context context, List<Agent> agents) {
        this.context = context;
        this.agents = agents;
    }

    @Override
    public int getGroupCount() {
        return agents.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return agents.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, so after a refresh an id names whichever agent now sits
        // at that row; hasStableIds returns false to match.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return agents.get(groupPosition).getLoggedInWebsites().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return agents.get(groupPosition).getLoggedInWebsites().size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and each text view is set again below, so no text
        // from a previous agent stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_group, parent, false);
        }
        Agent agent = agents.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_agent_name)).setText(agent.userName);
        ((TextView) convertView.findViewById(R.id.tv_agent_status)).setText(agent.roleName);
        ((TextView) convertView.findViewById(R.id.tv_active_chats)).setText("Active: " + agent.activeChats + "  Unsent: " + agent.unSentChats);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_chat, parent, false);
        }
        ChatRoom2 room = agents.get(groupPosition).getLoggedInWebsites().get(childPosition);
        // Falls back to the room id when there is no visitor or the nickname is null or empty; the
        // website label is blank when roomChat is null.
        String visitorName = room.visitor != null && !TextUtils.isEmpty(room.visitor.nickname) ? room.visitor.nickname : room.roomId;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(visitorName);
        ((TextView) convertView.findViewById(R.id.tv_website_name)).setText(room.roomChat != null ? room.roomChat.title : "");
        return convertView;
    }
}

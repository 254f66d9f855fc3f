/*
 * Shows the agents of one group, chosen by the argument newInstance stores, in an AgentListAdapter
 * over a snapshot from AgentManager, and keeps that snapshot current. The view and adapter are
 * built in onCreateView; while resumed the fragment listens for the broadcast_update_ui local
 * broadcast, and both that receiver and onResume call refresh, which takes a new snapshot and
 * redraws. Group and child taps go to AgentGroupClickListener and AgentChildClickListener, which
 * are given this fragment.
 */
package app.chat.agents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.notify.RoomListener;
import app.ui.title.Agent;

import com.galribex.livechat.R;
import com.galribex.livechat.ui.widgets.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the logged-in agents of one group (the "resources" argument, one of the AgentManager
 * names), each expandable to the chats the agent holds. Tapping a chat opens it through the host,
 * when the host is a RoomListener.
 */
public class AgentListFragment extends Fragment {

    public static final String TAG = AgentListFragment.class.getSimpleName();

    public AgentManager agentManager = AgentManager.MANAGER;
    public String selectedGroup;
    public AnimatedExpandableListView listView;
    public AgentListAdapter adapter;
    public RoomListener chatOpener;
    public LocalBroadcastManager broadcastManager;

    /**
     * The fragment must be built here, since onCreate reads the arguments without a null check.
     */
    public static AgentListFragment newInstance(String resources) {
        Bundle args = new Bundle();
        args.putString(AgentManager.RESOURCES, resources);
        AgentListFragment fragment = new AgentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // chatOpener stays null when the host is not a RoomListener.
        if (context instanceof RoomListener) {
            chatOpener = (RoomListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedGroup = getArguments().getString(AgentManager.RESOURCES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agent_list, container, false);
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.agents_list);
        listView.setEmptyView(rootView.findViewById(R.id.text_no_agent));
        // The adapter starts with a snapshot taken now; onResume replaces it right after.
        adapter = new AgentListAdapter(getActivity(), listAgents());
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new AgentGroupClickListener(this));
        listView.setOnChildClickListener(new AgentChildClickListener(this));
        // Kept for onResume and onPause, which run only after this view exists.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so updates arrive only while resumed; the refresh
        // that follows covers changes made while paused.
        broadcastManager.registerReceiver(updateReceiver, new IntentFilter("broadcast_update_ui"));
        refresh();
    }

    @Override
    public void onPause() {
        broadcastManager.unregisterReceiver(updateReceiver);
        super.onPause();
    }

    /**
     * A copy of the agents of the selected group, taken from AgentManager now.
     */
    public ArrayList<Agent> listAgents() {
        Collection<Agent> agents;
        // Comparing with the constant first keeps a null group from throwing; a null or unknown
        // name falls through to all logged-in agents.
        if (AgentManager.ACTIVE_CHATS.equals(selectedGroup)) {
            agents = agentManager.getActiveAgents();
        } else if (AgentManager.AGENTS_BREAK.equals(selectedGroup)) {
            agents = agentManager.getOnBreakAgents();
        } else if (AgentManager.INACTIVE_AGENTS.equals(selectedGroup)) {
            agents = agentManager.getInActiveAgents();
        } else if (AgentManager.UNSENT_CHATS.equals(selectedGroup)) {
            agents = agentManager.getUnsentChatsAgents();
        } else {
            agents = agentManager.getLoggedInAgents();
        }
        // A copy, so later changes to AgentManager's collections do not reach the adapter until
        // the next refresh.
        return new ArrayList<>(agents);
    }

    public void refresh() {
        // Must run on the main thread, since it changes what the list draws; onResume and the
        // local broadcast receiver both run there.
        adapter.agents = listAgents();
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list whenever the agent poller has refreshed AgentManager.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
}

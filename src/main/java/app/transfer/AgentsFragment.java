/*
 * Builds a vertical list of transfer targets from the agent list and chat id in its arguments,
 * using the platform Fragment class. onCreate reads the arguments, so the fragment must be created
 * with a Bundle holding agentsList and chatId. onCreateView then hands both to a new AgentAdapter.
 */
package app.transfer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galribex.livechat.R;
import app.ui.title.AgentSummary;

import java.util.ArrayList;

public class AgentsFragment extends Fragment
{
	public String chatId = "";

	public static final String TAG = AgentsFragment.class.getSimpleName();
	public RecyclerView recyclerView;
	public View rootView;
	public ArrayList<AgentSummary> agents;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		agents = getArguments().getParcelableArrayList("agentsList");
		// Replaces the empty default. It becomes null if the key is absent.
		chatId = getArguments().getString("chatId");

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.agents, container, false);

		recyclerView = rootView.findViewById(R.id.agentRecyc);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		AgentAdapter adapter = new AgentAdapter(getActivity(), agents, chatId);
		recyclerView.setAdapter(adapter);
		return rootView;
	}
}

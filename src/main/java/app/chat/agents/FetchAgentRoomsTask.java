package app.chat.agents;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.chat.model.MenuSection;
import app.soap.SoapService;
import app.ui.title.Agent;

import com.galribex.livechat.R;

/**
 * Runs off the main thread: loads the chats of the tapped agent into the room lists, then, on the
 * main thread, hides the row's loader and opens the agent's group. A failed load still opens the
 * group with the chats already known.
 */
public class FetchAgentRoomsTask implements Runnable {

    public final AgentListFragment fragment;
    public final int groupPosition;
    public final View groupView;
    private final Agent agent;

    public FetchAgentRoomsTask(AgentListFragment fragment, int groupPosition, View groupView) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.groupView = groupView;
        this.agent = fragment.adapter.agents.get(groupPosition);
    }

    @Override
    public void run() {
        try {
            SoapService.INSTANCE.getAssignedWebsitesChatsNo(agent, MenuSection.LOGGED_IN_RESOURCES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                groupView.findViewById(R.id.loader_view).setVisibility(View.GONE);
                // The view is gone once the fragment has left the screen.
                if (fragment.getView() == null) {
                    return;
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.expandGroupWithAnimation(groupPosition);
            }
        });
    }
}

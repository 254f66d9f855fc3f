/*
 * Holds chat and agent counts as display strings, each starting at "0" with the status at "?", and
 * refreshes them from an AgentManager role that defaults to MANAGER.
 */
package com.galribex.livechat.ui.loggedinresources;

import com.galribex.livechat.common.WgBaseViewModel;

import app.chat.connection.StatusListener;
import app.chat.agents.AgentManager;

public class LoggedInResourcesViewModel extends WgBaseViewModel {

    public StatusListener host;

    public String activeChatCount = "0", agentCount = "0", unsentChatCount = "0", statusLabel = "?", onBreakAgentCount = "0", inactiveAgentCount = "0";

    public AgentManager role = AgentManager.MANAGER;

    /**
     * Reads every count from role and sends a change notification right after each assignment, so
     * observers see the new value. The active and unsent chat counts arrive as strings, while the
     * agent counts are list sizes; for example, three agents on break give "3".
     */
    public void updateCounts(){
        activeChatCount = role.getNumberOfActiveChats();
        notifyFieldChanged(1);
        inactiveAgentCount = String.valueOf(role.getInActiveAgents().size());
        notifyFieldChanged(7);
        agentCount = String.valueOf(role.getAgentList().size());
        notifyFieldChanged(3);
        onBreakAgentCount = String.valueOf(role.getOnBreakAgents().size());
        notifyFieldChanged(2);
        unsentChatCount = role.getNumberOfUnSentChats();
        notifyFieldChanged(21);
    }
}

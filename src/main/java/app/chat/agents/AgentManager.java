/*
 * Holds the process-wide agent data as an enum singleton: the live list of agents and a map of
 * expanded agents keyed by userId. setAgentList loads a fresh list on first use and afterwards
 * merges refreshed data into the existing Agent objects, so objects already held elsewhere, such
 * as in the expanded map, see the new values. The counting methods parse each agent's numeric
 * string fields and sum them. The filter methods pass the list to ViewUtils.filter with a
 * predicate on status or count strings.
 */
package app.chat.agents;

import app.ui.title.Agent;
import app.chat.notify.Predicate;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum AgentManager {
    MANAGER;

    /**
     * Copy-on-write, so iterating it, as the sum and filter methods do, sees a stable snapshot
     * while a refresh changes the list.
     */
    public CopyOnWriteArrayList<Agent> agentList = new CopyOnWriteArrayList<>();

    /**
     * Group labels; the group click listener compares the fragment's selected group with
     * AGENTS_BREAK.
     */
    public static final String RESOURCES = "resources";
    public static final String ACTIVE_CHATS = "Active Chats";
    public static final String AGENTS_BREAK = "Agents on Break";
    public static final String INACTIVE_AGENTS = "Inactive Agents";
    public static final String AGENTS_LOGGED = "Agents Logged In";
    public static final String UNSENT_CHATS = "Unsent Chats";


    public ConcurrentHashMap<String, Agent> expandedAgents;

    /**
     * Merges in three steps: drop agents absent from the refresh, append refreshed agents not yet
     * present, then copy fields from the rest into the old objects found by userId. Membership
     * uses Agent.equals. Example: list [A, B] and refresh [B2, C], with B2 equal to B, gives [B,
     * C], and B takes B2's fields. The caller's list is changed, because new agents are removed
     * from it.
     */
    private void syncAgentList(ArrayList<Agent> refreshedAgents) {
        agentList.retainAll(refreshedAgents);

        ArrayList<Agent> newAgents = new ArrayList<>(refreshedAgents);
        newAgents.removeAll(agentList);
        agentList.addAll(newAgents);

        // After this, only refreshed agents that were already in the list remain, and each is then
        // updated in place.
        refreshedAgents.removeAll(newAgents);
        for (Agent agent : refreshedAgents) {
            Agent oldAgent = findAgent(agent);
            oldAgent.userName = agent.userName;
            oldAgent.roleName = agent.roleName;
            oldAgent.userId = agent.userId;
            oldAgent.logId = agent.logId;
            oldAgent.loginTime = agent.loginTime;
            oldAgent.agentStatus = agent.agentStatus;
            oldAgent.totalLoginTime = agent.totalLoginTime;
            oldAgent.sessionTimeInMin = agent.sessionTimeInMin;
            oldAgent.breakTimeInMin = agent.breakTimeInMin;
            oldAgent.activeChats = agent.activeChats;
            oldAgent.unSentChats = agent.unSentChats;
        }
    }

    /**
     * Linear scan by userId that returns the first match, or null when no agent has that id.
     */
    public Agent findAgent(Agent agentToFind) {
        Agent currentAgent = null;
        for (Agent agent : agentList) {
            if (agentToFind.userId.equals(agent.userId)) {
                currentAgent = agent;
                break;
            }
        }
        return currentAgent;
    }

    /**
     * Example: activeChats "2" and "1" with unSentChats "0" and "3" give 3 + 3 = "6". A
     * non-numeric count makes Integer.parseInt throw NumberFormatException.
     */
    public String getNumberOfChats() {
        int sum = Integer.parseInt(getNumberOfActiveChats());
        sum += Integer.parseInt(getNumberOfUnSentChats());
        return String.valueOf(sum);
    }

    public String getNumberOfOfflineAlerts() {
        return "0";
    }

    public String getNumberOfActiveChats() {
        int activeChats = 0;
        for (Agent agent : agentList) {
            activeChats += Integer.parseInt(agent.activeChats);
        }
        return String.valueOf(activeChats);
    }

    public String getNumberOfUnSentChats() {
        int unSentChats = 0;
        for (Agent agent : agentList) {
            unSentChats += Integer.parseInt(agent.unSentChats);
        }
        return String.valueOf(unSentChats);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public Collection<Agent> getLoggedInAgents() {
        return agentList;
    }

    public Collection<Agent> getChats() {
        return ViewUtils.filter(agentList, new Predicate() {
            @Override
            public boolean apply(Object object) {
                Agent agent = (Agent) object;
                if (agent.agentStatus.equals("1")) {
                    return true;
                }
                return false;
            }
        });
    }

    public Collection<Agent> getHomeAgents() {
        return ViewUtils.filter(agentList, new Predicate() {
            @Override
            public boolean apply(Object object) {
                Agent agent = (Agent) object;
                if (agent.agentStatus.equals("3")) {
                    return true;
                }
                return false;
            }
        });
    }

    public Collection<Agent> getOnBreakAgents() {
        return ViewUtils.filter(agentList, new Predicate() {
            @Override
            public boolean apply(Object object) {
                Agent agent = (Agent) object;
                if (agent.agentStatus.equals("2")) {
                    return true;
                }
                return false;
            }
        });
    }

    public Collection<Agent> getInActiveAgents() {
        return ViewUtils.filter(agentList, new Predicate() {
            @Override
            public boolean apply(Object object) {
                Agent agent = (Agent) object;
                // Compares the activeChats string with "0" rather than a parsed number.
                if (agent.agentStatus.equals("1") && agent.activeChats.equals("0")) {
                    return true;
                }
                return false;
            }
        });
    }

    public Collection<Agent> getUnsentChatsAgents() {
        return ViewUtils.filter(agentList, new Predicate() {
            @Override
            public boolean apply(Object object) {
                Agent agent = (Agent) object;
                if (Integer.parseInt(agent.unSentChats) > 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public Collection<Agent> getActiveAgents() {
        return ViewUtils.filter(agentList, new Predicate() {
            @Override
            public boolean apply(Object object) {
                Agent agent = (Agent) object;

                if (Integer.parseInt(agent.activeChats) > 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setExpandedAgents(ConcurrentHashMap<String, Agent> expandedAgents) {
        this.expandedAgents = expandedAgents;
    }

    /**
     * A non-empty current list is merged in place so existing Agent objects keep their identity;
     * otherwise the argument is copied into a new list.
     */
    public void setAgentList(ArrayList<Agent> agentList) {
        if (getAgentList() != null && !getAgentList().isEmpty()) {
            syncAgentList(agentList);
        } else {
            this.agentList = new CopyOnWriteArrayList<>(agentList);
        }
    }

    public CopyOnWriteArrayList<Agent> getAgentList() {
        return agentList;
    }

    /**
     * Created lazily on first access, so callers of this getter get a map rather than null.
     */
    public ConcurrentHashMap<String, Agent> getExpandedAgents() {
        if (expandedAgents == null)
            expandedAgents = new ConcurrentHashMap<>();
        return expandedAgents;
    }

}

/*
 * Holds an agent's profile and session figures as public strings, and finds the chat rooms tied to
 * that agent by scanning every room held by the shared ChatRoomManager. Both lookups keep a room
 * only when its menu items include LOGGED_IN_RESOURCES and its statusText equals this agent's
 * userId. One lookup returns the room ids and the other returns the rooms themselves. Identity
 * rests on userId alone, because equals and hashCode ignore every other field.
 */
package app.ui.title;

import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.ui.ChatRoomManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class Agent {

	
	public String userName;
	public String roleName;
	public String userId;
	public String logId;
	public String loginTime;
	public String agentStatus;
	public String totalLoginTime;
	public String sessionTimeInMin;
	public String breakTimeInMin;
	public String activeChats;
	public String unSentChats;
	
	
	
	/**
	 * Builds a new list on each call, so callers may change it freely; ids follow the rooms'
	 * iteration order, and each matching room adds one entry.
	 */
	public ArrayList<String> getLoggedInUserNames()
	{
		ArrayList<String> items = new ArrayList<String>();
		
		Iterator<ChatRoom2> iter = ChatRoomManager
				.INSTANCE.getAllWebsite().rooms.iterator();
		
		while (iter.hasNext())
		{
			final BaseChat chat = iter.next();
			if (chat.getMenuItems().contains(MenuSection.LOGGED_IN_RESOURCES))
			{
				if (chat.statusText.equals(userId))
				{
					items.add(chat.roomId);
				}
			}
		}
		
		return items;
	}
	
	
	/**
	 * Uses the same filter as getLoggedInUserNames but keeps the room objects; the copy-on-write
	 * list can be iterated while another thread adds to it.
	 */
	public CopyOnWriteArrayList<ChatRoom2> getLoggedInWebsites()
	{
		CopyOnWriteArrayList<ChatRoom2> items = new CopyOnWriteArrayList<ChatRoom2>();
		
		Iterator<ChatRoom2> iter = ChatRoomManager
				.INSTANCE.getAllWebsite().rooms.iterator();
		
		while (iter.hasNext())
		{
			final ChatRoom2 chat = iter.next();
			if (chat.getMenuItems().contains(MenuSection.LOGGED_IN_RESOURCES))
			{
				if (chat.statusText.equals(userId))
				{
					items.add(chat);
				}
			}
		}
		
		return items;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Agent))
			return false;
		Agent other = (Agent) obj;
		// Two agents whose userId is null count as equal, which matches hashCode mapping a null id
		// to 0.
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		return true;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a null userId the result is 31*1+0 = 31; otherwise it is 31 plus the string's hash,
		// and int overflow wraps.
		result = prime * result
				+ ((userId == null) ? 0 : userId.hashCode());
		return result;
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Agent [userName=");
		builder.append(userName);
		builder.append(", roleName=");
		builder.append(roleName);
		builder.append(", userId=");
		builder.append(userId);
		builder.append(", logId=");
		builder.append(logId);
		builder.append(", loginTime=");
		builder.append(loginTime);
		builder.append(", agentStatus=");
		builder.append(agentStatus);
		builder.append(", totalLoginTime=");
		builder.append(totalLoginTime);
		builder.append(", sessionTimeInMin=");
		builder.append(sessionTimeInMin);
		builder.append(", breakTimeInMin=");
		builder.append(breakTimeInMin);
		builder.append(", activeChats=");
		builder.append(activeChats);
		builder.append(", unSentChats=");
		builder.append(unSentChats);
		builder.append("]");
		return builder.toString();
	}
}

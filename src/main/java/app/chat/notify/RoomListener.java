/*
 * Callbacks for room events: new messages, break changes, room removal and refresh.
 */
package app.chat.notify;

import app.chat.model.ChatRoom2;

public interface RoomListener {

	public void onMessage(ChatRoom2 room, String visitorText);

	public void onBreakChanged(boolean onBreak);

	public void onRoomRemoved(ChatRoom2 room);

	public void onRefresh();
}

package app.room;

import app.chat.model.ChatRoom2;
import app.chat.ui.ChatRoomManager;
import app.util.StringUtils;
import app.voip.call.CallFragment;

/**
 * The agent's call screen. The call hooks of CallFragment act on the chat room of the call, found
 * by its id among the agent's rooms.
 */
public class RoomEventHandler extends CallFragment {

    /**
     * Registers this screen again for the events of its call.
     */
    public void refreshCall() {
        reattachListener();
    }

    @Override
    public void clearCallState(String roomId, int userType) {
        ChatRoom2 room = findRoom(roomId, userType);
        if (room != null) {
            room.note = null;
        }
    }

    @Override
    public void setPeerState(String roomId, String peerId, int userType) {
        ChatRoom2 room = findRoom(roomId, userType);
        if (room != null) {
            // "NA" means no peer.
            room.note = "NA".equals(peerId) ? null : peerId;
        }
    }

    @Override
    public void reportCallEnd(String roomId, String peerId, int userType) {
        ChatRoom2 room = findRoom(roomId, userType);
        // Rooms still waiting get no status message; send failures are only logged.
        if (room != null && !room.waiting) {
            try {
                // The room's own section: a resumed call screen is given no user type.
                room.sendStatusMessage(StringUtils.concat(" Video Call ended Ref# ", peerId), room.type2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The agent's chat room with this id, or null. A call the agent starts from a chat passes the
     * visitor's user type (1), so the room is looked up by its id alone.
     */
    public static ChatRoom2 findRoom(String roomId, int userType) {
        return roomId == null ? null : ChatRoomManager.INSTANCE.getAllRooms().get(roomId);
    }
}

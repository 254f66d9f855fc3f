package app.room;

import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.ui.ChatRoomManager;
import app.util.StringUtils;
import app.voip.call.CallFragment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agent's call screen. The call hooks of CallFragment act on the chat room of the call, found
 * by its id in the operator list (user type 2) or the QA list (user type 3), as
 * WGVideoChatHeadService does for the floating call.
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
                room.sendStatusMessage(StringUtils.concat(" Video Call ended Ref# ", peerId),
                        userType == 2 ? MenuSection.AGENT : MenuSection.TAKEOVER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first room with this id in the list of the user type, or null.
     */
    public static ChatRoom2 findRoom(String roomId, int userType) {
        CopyOnWriteArrayList<BaseChat> rooms = new CopyOnWriteArrayList<BaseChat>();
        if (userType == 2) {
            rooms = ChatRoomManager.INSTANCE.getOpRoomList();
        } else if (userType == 3) {
            rooms = ChatRoomManager.INSTANCE.getQaRoomList();
        }
        for (BaseChat room : rooms) {
            if (room instanceof ChatRoom2 && room.roomId.equals(roomId)) {
                return (ChatRoom2) room;
            }
        }
        return null;
    }
}

/*
 * Updates chat rooms in response to video chat-head callbacks. Each callback picks a room list by
 * callMode (2 the op list, 3 the QA list) and looks for the ChatRoom2 whose roomId matches.
 * clearCallState clears that room's note, setStoredPeer stores the given note, and onCallFinished
 * posts a call-ended status message to the room.
 */
package com.galribex.livechat.video_chat_head;

import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

import app.util.StringUtils;
import app.chat.model.ChatRoom2;
import app.chat.model.BaseChat;
import app.chat.model.MenuSection;
import app.chat.ui.ChatRoomManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class WGVideoChatHeadService extends VideoChatHeadService
{

    @Override
    public void clearCallState(String roomId, int callMode)
    {
        // Any callMode other than 2 or 3 keeps this empty list, so the loop finds nothing.
        CopyOnWriteArrayList<BaseChat> roomList = new CopyOnWriteArrayList<BaseChat>();

        if(callMode == 2){
            roomList = ChatRoomManager.INSTANCE.getOpRoomList();
        }

        else if(callMode == 3){
            roomList = ChatRoomManager.INSTANCE.getQaRoomList();
        }

        for (BaseChat room: roomList) {
            if(room instanceof ChatRoom2)
            {
                // Only the first matching room is changed; the break stops the search there.
                if(room.roomId.equals(roomId))
                {
                    room.note = null;
                    break;
                }
            }

        }
    }

    @Override
    public void setStoredPeer(String roomId, String note, int callMode)
    {
        CopyOnWriteArrayList<BaseChat> roomList = new CopyOnWriteArrayList<BaseChat>();

        if (callMode == 2){
            roomList = ChatRoomManager.INSTANCE.getOpRoomList();
        }

        else if (callMode == 3){
            roomList = ChatRoomManager.INSTANCE.getQaRoomList();
        }

        for (BaseChat room : roomList)
        {
            if(room instanceof ChatRoom2)
            {
                if(room.roomId.equals(roomId))
                {
                    // The value "NA" clears the note instead of storing the text.
                    if(note.equals("NA")){
                        room.note = null;
                        break;
                    }

                    room.note = note;
                    break;
                }
            }

        }
    }


    @Override
    public void onCallFinished(String roomId, String peerName, int callMode) {
        CopyOnWriteArrayList<BaseChat> roomList = new CopyOnWriteArrayList<BaseChat>();
        ChatRoom2 chatRoom2 = null;
        MenuSection menu = null;

        if (callMode == 2)
        {
            roomList = ChatRoomManager.INSTANCE.getOpRoomList();
            // The menu section follows the list, and it is non-null whenever a room can be found,
            // because other modes search an empty list.
            menu = MenuSection.AGENT;
        }
        else if (callMode == 3)
        {
            roomList = ChatRoomManager.INSTANCE.getQaRoomList();
            menu = MenuSection.TAKEOVER;
        }

        for (BaseChat room : roomList) {
            if (room instanceof ChatRoom2) {
                if (room.roomId.equals(roomId)) {
                    chatRoom2 = (ChatRoom2) room;
                    break;
                }
            }
        }

        // Rooms still marked waiting get no status message.
        if(chatRoom2 != null && !chatRoom2.waiting)
        {
            String statusMessage = StringUtils.concat(" Video Call ended Ref# ", peerName);

            // A failure to send is printed and dropped, so the callback still returns normally.
            try
            {
                chatRoom2.sendStatusMessage(statusMessage, menu);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }
}

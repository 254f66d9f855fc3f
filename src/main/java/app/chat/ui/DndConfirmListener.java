/*
 * Confirm handler that reads the fragment's selectedRoom when the button is pressed. It subscribes
 * to a SOAP Request_UpdateVisitorDNDStatus call for that room's id and its visitor's user id.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.chat.model.ChatRoom2;
import app.chat.model.DndStatusCallback;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

public class DndConfirmListener implements DialogInterface.OnClickListener {

    public final RoomListFragment ownerFragment;

    public DndConfirmListener(RoomListFragment roomListFragment) {
        this.ownerFragment = roomListFragment;

    }

    public void onClick(DialogInterface dialog, int id) {


        // selectedRoom must be set and non-null before the click, because it is dereferenced here,
        // outside the try block.
        final  ChatRoom2 room = ownerFragment.selectedRoom;
        String chatClient = room.roomId;

        try {


            // The chat and its visitor. DndStatusCallback receives the response,
            // and exceptions from building or sending the request are swallowed.
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://backend.example/Service.asmx",
                    SoapService.INSTANCE.Request_UpdateVisitorDNDStatus(chatClient, room.visitor.getUserId()),
                    new DndStatusCallback(room));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

/*
 * Dialog button handler that sends a SOAP request for the visitor of the room selected in the room
 * list, and hands the reply to an IgnoreStatusCallback built around that room.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.chat.model.ChatRoom2;
import app.chat.model.IgnoreStatusCallback;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

import org.ksoap2.serialization.SoapObject;

public class BlockConfirmListener implements DialogInterface.OnClickListener {
    public final RoomListFragment fragment;

    public BlockConfirmListener(RoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The selection is read when the button is pressed, so selectedRoom must still be set on
        // the fragment at that moment.
        ChatRoom2 room = fragment.selectedRoom;
        String visitorId = room.roomId;
        String visitorIdentity = room.visitor.getUserId();
        try{
            SoapObject request = SoapService.INSTANCE.Request_UpdateVisitorIgnoreStatus(visitorId, visitorIdentity);
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service-host.example/ChatService/Service.asmx", request, new IgnoreStatusCallback(room));
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }
}

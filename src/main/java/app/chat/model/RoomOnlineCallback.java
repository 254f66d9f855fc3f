package app.chat.model;

import app.chat.ui.ChatRoomManager;

import org.ksoap2.serialization.SoapObject;

/**
 * Marks the room's transfer as pending when the request succeeds and clears it when it fails.
 */
public class RoomOnlineCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ChatRoom2 room;

    public RoomOnlineCallback(ChatRoom2 room) {
        this.room = room;
    }

    @Override
    public void onSuccess(final Object result) {
        SoapObject response = (SoapObject) result;
        // This instance is flagged first, then the repository's copy for the same roomId, so both
        // references agree.
        room.transferPending = true;

        //propagate this status to singleton instance as well
        ChatRoom2 singletonRoom = ChatRoomManager.INSTANCE.getAllRooms().get(room.roomId);
        if (singletonRoom != null) singletonRoom.transferPending = true;
    }

    @Override
    public void onError(final Throwable e) {
        //clear the pending status in case of failed request
        room.transferPending = false;
        // Cleared on both objects, mirroring the success path.
        ChatRoom2 singletonRoom = ChatRoomManager.INSTANCE.getAllRooms().get(room.roomId);
        if (singletonRoom != null) singletonRoom.transferPending = false;
        String tag = room.tag;
        e.getMessage();
    }
}

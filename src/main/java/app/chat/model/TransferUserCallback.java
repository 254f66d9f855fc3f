/*
 * Handles the reply that lists users available for a chat transfer. It parses the reply, records
 * the room in AppState as the chat being transferred, then transfers the chat to the first listed
 * user with a ToastErrorCallback as listener. Errors from parsing or from the request are logged
 * under the room's tag.
 */
package app.chat.model;

import java.util.ArrayList;

import android.util.Log;

import org.ksoap2.serialization.SoapObject;

import app.chat.connection.AppState;
import app.ui.title.AgentSummary;
import app.soap.SoapService;

/**
 * Handles the list of users available for transfer and transfers the chat to the first one.
 */
public class TransferUserCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ChatRoom2 room;

    public TransferUserCallback(ChatRoom2 room) {
        this.room = room;
    }

    @Override
    public void onSuccess(Object result) {
        final SoapObject response = (SoapObject) result;
        ArrayList<AgentSummary> users = null;
        try {
            users = SoapService.INSTANCE.Response_GetAvailableUserForTransferByEmployeeCompany(response);
            // AppState is updated before the list is checked, so a null or empty list still marks
            // the room as being transferred.
            AppState.INSTANCE.setTransferChat(room);     //let AppState know transfer process has begun
            if (users != null && users.size() > 0) {
                // Only the first user is picked; any other listed users are ignored.
                room.transferChat(users.get(0), new ToastErrorCallback(this));
            }
        } catch (Exception e) {
            String tag = room.tag;
            Log.e(tag, "Chat transfer could not be started", e);
        }
    }

    @Override
    public void onError(final Throwable e) {
        String tag = room.tag;
        Log.e(tag, "Chat transfer could not be started", e);
    }
}

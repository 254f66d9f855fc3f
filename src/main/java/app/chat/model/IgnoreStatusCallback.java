/*
 * Handles the reply to an ignore status update: SoapService parses the SOAP response, and when it
 * reports the update as applied, the room sends its ignore status. A false result sends nothing,
 * and exceptions from parsing or sending, as well as request errors, are caught and not passed on.
 */
package app.chat.model;

import org.ksoap2.serialization.SoapObject;

import app.soap.SoapService;

/**
 * Sends the room's ignore status once the update request succeeds.
 */
public class IgnoreStatusCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ChatRoom2 room;

    public IgnoreStatusCallback(ChatRoom2 room) {
        this.room = room;
    }

    @Override
    public void onSuccess(final Object result) {
        SoapObject response = (SoapObject) result;
        try {
            boolean updated = SoapService.INSTANCE.Response_UpdateVisitorIgnoreStatus(response);
            if (updated) {
                room.sendIgnoreStatus();
            }
        } catch (Exception e) {
            String tag = room.tag;
            e.getMessage();
        }
    }

    @Override
    public void onError(final Throwable e) {
        String tag = room.tag;
        e.getMessage();
    }
}

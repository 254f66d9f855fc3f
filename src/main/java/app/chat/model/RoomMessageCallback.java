/*
 * Takes a JSON array of message status objects and hands each one to the room's
 * updateMessageStatus.
 */
package app.chat.model;

/**
 * Updates the status of every message contained in the result.
 */
public class RoomMessageCallback implements app.callbacks2.ResultCallback {
    public final ChatRoom2 room;

    public RoomMessageCallback(ChatRoom2 room) {
        this.room = room;
    }

    @Override
    public void onSuccess(Object res) {
        res.toString();
        // The result must be a JsonElement holding an array whose items are objects; otherwise the
        // cast or the conversions throw.
        for (com.google.gson.JsonElement mssgfromJson : ((com.google.gson.JsonElement) res).getAsJsonArray()) {
            room.updateMessageStatus(mssgfromJson.getAsJsonObject());
        }
    }

    @Override
    public void onFailure(Object res) {
        res.toString();
    }
}

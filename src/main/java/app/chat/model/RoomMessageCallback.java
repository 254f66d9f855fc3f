package app.chat.model;

/**
 * Updates the status of every message contained in the result.
 */
public class RoomMessageCallback implements d.l.a.a.b.d_2 {
    public final ChatRoom2 room;

    public RoomMessageCallback(ChatRoom2 room) {
        this.room = room;
    }

    @Override
    public void a(Object res) {
        res.toString();
        // Every element the result yields is passed to updateMessageStatus; an empty result
        // changes nothing.
        for (d.d.c.o mssgfromJson : ((d.d.c.o) res).d()) {
            room.updateMessageStatus(mssgfromJson.e());
        }
    }

    @Override
    public void b(Object res) {
        res.toString();
    }
}

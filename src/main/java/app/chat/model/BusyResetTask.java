/*
 * Clears the busy flag of the room it was built with whenever it runs.
 */
package app.chat.model;

public class BusyResetTask implements Runnable {

    public final ChatRoom2 room;

    public BusyResetTask(ChatRoom2 room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.busy = false;
    }
}

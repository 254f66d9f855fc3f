/*
 * Main-thread task that asks RoomAdapter.refreshIndicator to update a room row's indicator from
 * the adapter, holder and room held by its callback.
 */
package app.chat.ui;

public class ShowIndicatorTask implements Runnable{

    public final ChatItemCallback callback;

    public ShowIndicatorTask(ChatItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The cast relies on onNewMessage posting this task only for ChatItemHolder rows.
        RoomAdapter.refreshIndicator(
                callback.adapter,
                (RoomAdapter.ChatItemHolder) callback.holder,
                callback.room);
    }

}

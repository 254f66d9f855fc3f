/*
 * Runs on the main thread after a room update and rebinds the row through RoomAdapter.bindChatItem
 * at the holder's current adapter position.
 */
package app.chat.ui;

/**
 * Task to rebind the item view.
 */
public class RebindItemTask implements Runnable {
    public final ChatItemCallback callback;

    public RebindItemTask(ChatItemCallback callback){
        this.callback = callback;

    }

    @Override
    public void run() {
        // -1 means the holder is not tied to an adapter item, so nothing is rebound. The position
        // is read when the task runs, not when it was posted, so a recycled holder binds its
        // current item.
        if (callback.holder.getAdapterPosition() != -1) {
            int position = callback.holder.getAdapterPosition();

            if(position >=0) {
                RoomAdapter.getLogTag();
                callback.holder.getAdapterPosition();

                if(callback.holder instanceof RoomAdapter.ChatItemHolder) {
                    callback.adapter.bindChatItem((RoomAdapter.ChatItemHolder) callback.holder, position);
                }
            }
        }
    }
}

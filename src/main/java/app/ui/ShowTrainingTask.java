/*
 * Runnable that opens a joined training room from its ChatRoomHolder. It first detaches the holder
 * from the room. Then, only if the activity has no overlay pending, it sets that flag, dismisses
 * the join progress dialog, opens the room and broadcasts a switch to the TRAINING section.
 */
package app.ui;

import app.chat.model.MenuSection;

import com.galribex.livechat.ui.MainActivity;

public class ShowTrainingTask implements Runnable {

    public final JoinChatRoomTask.ChatRoomHolder holder;

    public ShowTrainingTask(JoinChatRoomTask.ChatRoomHolder roomHolder) {
        this.holder = roomHolder;
    }

    @Override
    public void run() {
        // Cleared before the guard below, so the holder is detached even when the room is not
        // opened.
        holder.joinTask.room.chatHistory = null;
        MainActivity activity = holder.joinTask.activity;

        // While overlayPending stays set, later runs return here, so the room is opened at most
        // once.
        if (activity.overlayPending) {
            return;
        } else {
            activity.overlayPending = true;
        }

        holder.joinTask.progressDialog.dismiss();

        holder.joinTask.activity.openRoomFromChat(holder.joinTask.room);
        holder.joinTask.activity.broadcastScreenSwitch(MenuSection.TRAINING);
    }
}

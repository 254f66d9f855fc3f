/*
 * Reacts to chat events for one room row of the list. New-message and update events are posted to
 * a fresh Handler on the main looper, so the view work runs on the UI thread whichever thread
 * raises the event. The posted tasks read the adapter, holder and room from this callback, while
 * the pulse event recolours the row directly.
 */
package app.chat.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import app.chat.model.ChatRoom2;
import app.chat.model.Visitor;
import app.chat.notify.ChatViewListener;

/**
 * One instance is registered per attached room row and holds that row's adapter, holder and room.
 * onStop and onUnreadCountChanged do nothing.
 */
public class ChatItemCallback implements ChatViewListener {

    /**
     * All three are fixed at construction, but the holder can be rebound later; RebindItemTask
     * handles this by reading the holder's position only when it runs.
     */
    public final RoomAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final ChatRoom2 room;

    public ChatItemCallback(RoomAdapter  adapter , RecyclerView.ViewHolder holder , ChatRoom2 room){

        this.adapter = adapter;
        this.holder = holder;
        this.room = room;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onUnreadCountChanged(int percent) {

    }

    @Override
    public void onNewMessage() {
        // Only ChatItemHolder rows have an indicator, so other holder types ignore new messages.
        if (holder instanceof RoomAdapter.ChatItemHolder) {
            new Handler(Looper.getMainLooper()).post(new ShowIndicatorTask(this));
        }
    }

    @Override
    public void onUpdate() {
        // Unlike onNewMessage, this posts for every holder type, because RebindItemTask makes its
        // own type check.
        new Handler(Looper.getMainLooper()).post(new RebindItemTask(this));
    }

    @Override
    public void onPulseStart() {
            // Styling happens only when the row has a container view; the name, message and status
            // texts and the loading indicator all get the same colour resource.
            if (((RoomAdapter.ChatItemHolder) holder).container != null) {

                ((RoomAdapter.ChatItemHolder) holder).nameText.setTextColor(ContextCompat.getColor(adapter.context, 2131100075));
                ((RoomAdapter.ChatItemHolder) holder).messageText.setTextColor(ContextCompat.getColor(adapter.context, 2131100075));
                ((RoomAdapter.ChatItemHolder) holder).statusText.setTextColor(ContextCompat.getColor(adapter.context, 2131100075));

                // The bubble background changes only when the latest message came from a Visitor,
                // so a room with no messages keeps its current background.
                if (room.getLastMessage() != null && room.getLastMessage().sender instanceof Visitor) {

                    ((RoomAdapter.ChatItemHolder) holder).container.setBackgroundDrawable(adapter.createBubbleBackground(2131100066, 2131100066));
                }

                ((RoomAdapter.ChatItemHolder) holder).loadingIndicator.setIndicatorColor(ContextCompat.getColor(adapter.context, 2131100075));
                // The contact name is set again after the colour changes.
                adapter.setContactName((RoomAdapter.ChatItemHolder) holder, room);
            }

    }

}

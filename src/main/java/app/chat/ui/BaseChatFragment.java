/*
 * Base class that turns the broadcast_update_ui local broadcast into calls on its abstract hooks,
 * so subclasses implement only those four methods.
 */
package app.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import app.chat.model.ChatRoom2;

/**
 * Base of the room screens. While started it receives the local broadcast broadcast_update_ui and
 * passes it on by its update_type: website_update, message_update, or room_added with the room.
 */
public abstract class BaseChatFragment extends Fragment {

    /**
     * No update_type handled in this class calls this hook; subclasses may call it themselves.
     */
    public abstract void onInternetUpdate();

    public abstract void onRoomAdded(ChatRoom2 room);

    public abstract void onMessageUpdate();

    public abstract void onWebsiteUpdate();

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or unknown update_type does nothing; room_added passes the parcelable
            // "room" extra, which may be null.
            String type = intent.getStringExtra("update_type");
            if ("website_update".equals(type)) {
                onWebsiteUpdate();
            } else if ("message_update".equals(type)) {
                onMessageUpdate();
            } else if ("room_added".equals(type)) {
                onRoomAdded((ChatRoom2) intent.getParcelableExtra("room"));
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so hooks run only while the fragment is
        // started; a subclass overriding these must call super.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter("broadcast_update_ui"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        super.onStop();
    }
}

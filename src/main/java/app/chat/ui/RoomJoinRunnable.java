/*
 * Prepares the chat screen for the fragment's current room: when the connection is authenticated
 * it joins the room on a separate thread, then on the calling thread sets the action bar subtitle,
 * installs a fresh ChatAdapter over an empty message list and wires the input listeners. The join
 * is started but not awaited, so the adapter and listeners are set up whether or not the room has
 * been joined yet. Because it touches views, run must be called on the UI thread.
 */
package app.chat.ui;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class RoomJoinRunnable implements Runnable {

    public final ChatFragment2 fragment;

    public RoomJoinRunnable(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (ChatConnectionManager.getInstance().connection.isAuthenticated()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (fragment.currentRoom != null) {
                        // The MultiUserChat is looked up once and cached on the room, so later
                        // runs reuse it.
                        if (fragment.currentRoom.multiUserChat == null) {
                            MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection);
                            MultiUserChat chat = manager.getMultiUserChat(fragment.currentRoom.roomJid);
                            fragment.currentRoom.multiUserChat = chat;
                        }
                        if (!fragment.currentRoom.multiUserChat.isJoined()) {
                            fragment.currentRoom.joinRoom();
                        }
                    } else {
                        String tag = ChatFragment2.TAG;
                    }
                }
            }).start();
        }

        if (fragment.currentRoom != null) {
            // The subtitle, shaped as nickname @ description, is only set when grid view is off
            // and an action bar exists.
            if (AppState.INSTANCE.isGridViewEnabled() == false) {
                if (((AppCompatActivity) fragment.getActivity()).getSupportActionBar() != null)
                    ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setSubtitle(fragment.currentRoom.visitor.nickname + " @ " + fragment.currentRoom.roomChat.description);
            } else {
                String tag = ChatFragment2.TAG;
            }
        } else {
            String tag = ChatFragment2.TAG;
        }

        if (fragment.currentRoom != null) {
            // The capacity matches the room's message count, but the list starts empty.
            fragment.chatMessages = new ArrayList<>(fragment.currentRoom.getMessages().size());
        } else {
            fragment.chatMessages = new ArrayList<>();
        }
        fragment.messageAdapter = new ChatAdapter(fragment.getActivity(), fragment.chatMessages, fragment.currentRoom, fragment.isFromChatHead, fragment);
        fragment.messageRecycler.setAdapter(fragment.messageAdapter);

        if (ChatConnectionManager.getInstance().connection.isAuthenticated()) {
            fragment.messageInput.setOnEditorActionListener(new SendOnEnterListener(fragment));
            fragment.messageInput.addTextChangedListener(new InputTextWatcher(fragment));
        }
    }

}

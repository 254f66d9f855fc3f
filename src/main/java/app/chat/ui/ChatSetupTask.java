/*
 * Prepares a ChatDetailFragment to show a room. If the shared connection is authenticated, it
 * joins the room's multi-user chat on a separate thread. It then sets the action bar subtitle,
 * installs a new message list and ChatAdapter, and wires the edit text for sending and typing. The
 * join thread and the rest of run proceed at the same time, so adapter setup does not wait for the
 * join to finish.
 */
package app.chat.ui;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;

/**
 * Chat setup Task.
 */

public class ChatSetupTask implements Runnable{

    public final ChatDetailFragment chatFragment;

    public ChatSetupTask(ChatDetailFragment chatDetailFragment) {
        this.chatFragment = chatDetailFragment;
    }

    @Override
    public void run() {

        // Joining needs network I/O, so it runs on a new thread; no thread starts without an
        // authenticated connection.
        if(ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated()) {

            Thread connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (chatFragment.viewModel.room != null) {
                        // The MultiUserChat is created once and stored on the room, so later runs
                        // reuse it.
                        if (chatFragment.viewModel.room.multiUserChat == null) {
                            MultiUserChatManager mucm = MultiUserChatManager.getInstanceFor(ChatConnectionManager.getInstance().connection);
                            MultiUserChat muc = mucm.getMultiUserChat(chatFragment.viewModel.room.roomJid);
                            chatFragment.viewModel.room.multiUserChat = muc;
                        }

                        // The join is skipped when the room is already joined, so repeated runs do
                        // not join twice.
                        if (!chatFragment.viewModel.room.multiUserChat.isJoined())
                            chatFragment.viewModel.room.joinRoom();
                    } else {
                        String tag = ChatDetailFragment.TAG;
                    }
                }
            });
            connectThread.start();
        }

        // The subtitle is the visitor nickname and the room description, e.g. "Ann @ Sales". It is
        // set only outside grid mode and only when the activity has a support action bar.
        if(chatFragment.viewModel.room != null && !AppState.INSTANCE.isGridViewEnabled())
        {
            if(((AppCompatActivity)(chatFragment.getActivity())).getSupportActionBar() != null)
                ((AppCompatActivity)(chatFragment.getActivity())).getSupportActionBar().setSubtitle(
                        chatFragment.viewModel.room.visitor.nickname + " @ " + chatFragment.viewModel.room.roomChat.description);
        }
        else {
            String tag = ChatDetailFragment.TAG;
        }

        // Each run replaces the message list, so the new adapter starts from an empty list shared
        // with the view model.
        chatFragment.viewModel.messages = new ArrayList<>();
        chatFragment.messageAdapter = new ChatAdapter(
                chatFragment.getActivity(),
                chatFragment.viewModel.messages,
                chatFragment.viewModel.room,
                chatFragment.viewModel.isAgentView,
                chatFragment);

        chatFragment.messageList.setAdapter(chatFragment.messageAdapter);

        // The send and typing listeners are attached only when the connection is authenticated.
        if(ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated())
        {
            chatFragment.messageEditText.setOnEditorActionListener(new SendOnEditorActionListener(chatFragment));

            chatFragment.messageEditText.addTextChangedListener(new ChatTextWatcher(chatFragment));
        }
    }
}

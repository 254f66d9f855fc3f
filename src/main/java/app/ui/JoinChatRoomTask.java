/*
 * Runnable that joins an XMPP multi-user chat room for a ChatRoom2. It does nothing when the chat
 * connection is down or the room has ended. Otherwise it gets the room's MultiUserChat from
 * Smack's manager for the room JID and plays the training alert when sound is hybrid. It then sets
 * a ChatRoomHolder as room.chatHistory and joins. Through the holder, ShowTrainingTask later
 * reaches this task's room, activity and progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.notify.ChatCallback;
import app.chat.notify.ChatMessageHandler;

import com.galribex.livechat.ui.MainActivity;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class JoinChatRoomTask implements Runnable {

    public final ChatRoom2 room;
    public final MainActivity activity;
    public final ProgressDialog progressDialog;

    public JoinChatRoomTask(MainActivity activity, ChatRoom2 cr, ProgressDialog progressDialog) {
        this.activity = activity;
        this.room = cr;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        if (!ChatConnectionManager.getInstance().isConnected() || room.ended) return;

        MultiUserChat muc = MultiUserChatManager
                .getInstanceFor(ChatConnectionManager.getInstance().connection)
                .getMultiUserChat(room.roomJid);

        room.multiUserChat = muc;

        if (AppState.INSTANCE.isSoundHybrid()) {
            ChatMessageHandler.playAlert(activity, MenuSection.TRAINING);
        }

        // The room's initialized flag mirrors the activity's videoDeepLink flag.
        room.initialized = activity.videoDeepLink;
        // The holder must be attached before joinRoom.
        room.chatHistory = new ChatRoomHolder(this);

        room.joinRoom();

    }

    public static class ChatRoomHolder implements ChatCallback {
        final JoinChatRoomTask joinTask;

        public ChatRoomHolder(JoinChatRoomTask joinTask) {
            this.joinTask = joinTask;
        }
    }

}

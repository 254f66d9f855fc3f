/*
 * Permission callback for the chat fragment. Once permissions are granted, it joins the ongoing
 * call when the active room has a note. Otherwise it sets the global AppFlags.enabled flag and
 * starts a new call.
 */
package app.chat.ui;

import app.chat.model.BaseChat;
import app.support.AppFlags;
import com.nabinbhandari.android.permissions.PermissionHandler;

public class ReconnectTask extends PermissionHandler {

    public final ChatDetailFragment chatFragment;

    public ReconnectTask(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onGranted() {
        BaseChat activeChat = chatFragment.viewModel.room;
        // A null room and a null note both take the new-call branch.
        if(activeChat!=null && activeChat.note!=null){
            chatFragment.joinOngoingCall();
        } else {
            AppFlags.enabled = true;
            chatFragment.startCall();
        }
    }
}

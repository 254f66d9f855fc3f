package app.chat.ui;

import app.chat.model.BaseChat;
import app.support.AppFlags;
import lib.retry.RetryCallback;

public class ReconnectTask extends RetryCallback {

    public final ChatDetailFragment chatFragment;

    public ReconnectTask(ChatDetailFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void retry() {
        BaseChat activeChat = chatFragment.viewModel.activeChat;
        if(activeChat!=null && activeChat.note!=null){
            chatFragment.joinOngoingCall();
        } else {
            AppFlags.enabled = true;
            chatFragment.startCall();
        }
    }
}

/*
 * Sends the view model's draft when the keyboard's Done action fires, but only if the trimmed
 * draft is non-empty and internet is available.
 */
package app.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.chat.connection.AppState;

/**
 * Chat message Edit text action listener.
 */

public class SendOnEditorActionListener implements TextView.OnEditorActionListener {

    public final ChatDetailFragment chatFragment;

    public SendOnEditorActionListener(ChatDetailFragment chatDetailFragment){
        this.chatFragment = chatDetailFragment;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if(!chatFragment.viewModel.getMessageText().trim().equalsIgnoreCase("")
                    && AppState.INSTANCE.IsInternetAvailable(chatFragment.getActivity())) {

                chatFragment.viewModel.sendMessage();
            }
            // Done is always consumed, even when nothing was sent, e.g. a draft of "   " trims to
            // empty; other actions return false so default handling continues.
            return true;
        }

        return false;
    }
}

/*
 * Sends the typed message when the keyboard's Done action fires, but only if the input is not
 * blank and the app reports internet; Done is consumed either way, while other actions return
 * false for default handling.
 */
package app.chat.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.chat.connection.AppState;

public class SendOnEnterListener implements TextView.OnEditorActionListener {

    public final ChatFragment2 fragment;

    public SendOnEnterListener(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!fragment.messageInput.getText().toString().trim().equalsIgnoreCase("")) {
                if (AppState.INSTANCE.IsInternetAvailable(fragment.getActivity()))
                    fragment.sendMessage();
            }
            return true;
        } else {
            return false;
        }
    }

}

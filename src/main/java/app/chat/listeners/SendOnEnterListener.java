/*
 * Sends the typed message when the keyboard's Done action fires and reports the action as handled.
 * Every other action returns false, so default handling continues.
 */
package app.chat.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galribex.visitorpanel.ChatFragment;

public class SendOnEnterListener implements TextView.OnEditorActionListener {
    public final ChatFragment fragment;

    public SendOnEnterListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.sendMessage();
            return true;
        }
        return false;
    }
}

/*
 * Watches the chat input field. Every text change calls fragment.clearVisitorName(). After each
 * change, typing a space sends the whole current text for the room through
 * ChatSession.invokeMessage2. In a deep-linked TAKEOVER room whose lock button has no tag, typing
 * also tries ChatFragment2.lockChat and reports success with a toast. The trailing connectivity
 * block has no effect on any state.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.galribex.livechat.R;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.MenuSection;

public class InputTextWatcher implements TextWatcher {
    public final ChatFragment2 fragment;

    public InputTextWatcher(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        fragment.clearVisitorName();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Only the last character is checked. For example, typing "a b " calls invokeMessage2
            // twice, first with "a " and then with "a b ".
            String message = s.toString().substring(s.length() - 1);
            if (message.equals(" ")) {
                ChatSession.instance.invokeMessage2(fragment.currentRoom.roomId, s.toString());
            }
            // Runs on every non-empty change while the lock button's tag stays null.
            if (fragment.isDeepLink && fragment.currentRoom.type2 == MenuSection.TAKEOVER && fragment.lockButton.getTag() == null) {
                boolean isLocked = ChatFragment2.lockChat(fragment);
                if (isLocked) {
                    Toast.makeText(fragment.context, R.string.chat_session_locked, Toast.LENGTH_LONG).show();
                }
            }
        }
        try {
            if (fragment.getActivity() != null && AppState.INSTANCE.IsInternetAvailable(fragment.getActivity())) {
                if (ChatConnectionManager.getInstance().connection.isAuthenticated()) {
                    s.toString().length();
                }
            }

        } catch (Exception exc) {

        }
    }
}

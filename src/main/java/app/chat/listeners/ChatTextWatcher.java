/*
 * Watches the chat input. Every edit cancels the fragment's pending finish callback. Non-empty
 * text is sent, with the session's workspace id, to MessageRepository as a typing notification.
 */
package app.chat.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import chat.data.MessageRepository;

import com.galribex.visitorpanel.ChatFragment;

public class ChatTextWatcher implements TextWatcher {
    public final ChatFragment fragment;

    public ChatTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ChatFragment fragment = this.fragment;
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.removeCallbacks(fragment.finishRunnable);
        }
        // Clearing the field sends nothing. Each non-empty change sends the whole current text,
        // not just the changed part.
        if (s.toString().length() != 0) {
            String sessionId = fragment.chatSession.getWorkspaceId();
            MessageRepository.notifyTyping(sessionId, s.toString());
            if (s.toString().substring(s.length() - 1).equals(" ")) {
                fragment.chatSession.getWorkspaceId();
            }
        }
    }
}

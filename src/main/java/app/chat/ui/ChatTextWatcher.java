/*
 * Keeps a ChatDetailFragment in step with its message input. Every change clears the visitor info.
 * After each change, the text may be forwarded to ChatSession, a deep-linked takeover chat may be
 * locked, and the text is stored as the view model's draft.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.MenuSection;

public class ChatTextWatcher implements TextWatcher{

    public final ChatDetailFragment chatFragment;

    public ChatTextWatcher(ChatDetailFragment chatDetailFragment){
        this.chatFragment = chatDetailFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, before afterTextChanged.
        chatFragment.clearVisitorInfo();
    }

    /**
     * Forwards the typed text and keeps the draft message up to date.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (s.length() > 0) {
            // Text goes to invokeMessage2 only when it ends in a space and the room's menu items
            // include AGENT, e.g. "hello " but not "hello"; the length check above keeps substring
            // in range.
            if (s.toString().substring(s.length() - 1).equals(" ") && chatFragment.viewModel.room.getMenuItems().contains(MenuSection.AGENT)) {
            ChatSession.instance.invokeMessage2(chatFragment.viewModel.room.roomId, s.toString());
            }

            // A lock is tried only for deep-link takeover rooms whose lock button has no tag yet,
            // and the toast appears only when lockChat returns true.
            if (chatFragment.viewModel.isDeepLink && chatFragment.viewModel.room.type2 == MenuSection.TAKEOVER
                    && (chatFragment.lockButton.getTag() == null)) {
                if (ChatDetailFragment.lockChat(chatFragment)) {
                    Toast.makeText(chatFragment.appContext, 2131689520,
                            Toast.LENGTH_LONG).show();
                }
            }

        }
        try {
            if (chatFragment.getActivity() != null && AppState.INSTANCE.IsInternetAvailable(chatFragment.getActivity()) && ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated()) {
                s.toString().length();
            }
        } catch (Exception e) {
        }
        // An empty field clears messageText directly and signals field 11 instead of calling
        // setMessageText.
        if(s.length() > 0) {
            chatFragment.viewModel.setMessageText(s.toString());
        }else{
            chatFragment.viewModel.messageText.set(""); /* clear draft */
            chatFragment.viewModel.notifyFieldChanged(11);
        }
    }
}

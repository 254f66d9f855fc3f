/*
 * Stores the inverse of the switch state as the ask-for-chat-head-permission flag: checked sets it
 * false, unchecked sets it true.
 */
package app.ui;

import android.widget.CompoundButton;

import app.chat.connection.AppState;

import com.galribex.livechat.ui.MainActivity;

public class ChatHeadPermissionListener implements CompoundButton.OnCheckedChangeListener {

    public ChatHeadPermissionListener(MainActivity activity) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppState.INSTANCE.setAskChatHeadPermission(!b);
    }
}

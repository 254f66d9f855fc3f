/*
 * Reuses the whole chat-head screen and changes only the hosted fragment. It returns a
 * ChatVideoCallFragment, which must be a ChatFragment subtype, with the same isFromChatHead
 * argument.
 */
package com.galribex.wg_voip_library;

import android.os.Bundle;

import com.galribex.visitorpanel.ChatFragment;
import com.galribex.visitorpanel.chatheadUi.ChatHeadActivity;

import app.voip.call.ChatVideoCallFragment;

public class VoipChatHeadActivity extends ChatHeadActivity {


    @Override
    public ChatFragment createChatFragment() {
        ChatVideoCallFragment chatFragment = new ChatVideoCallFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromChatHead", true);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }


}

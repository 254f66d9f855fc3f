/*
 * Overrides the chat head's start and stop so that they run VoipChatHeadService. That service's
 * createChatIntent points at VoipChatHeadActivity, so opening the floating head shows the
 * video-call chat screen.
 */
package com.galribex.wg_voip_library;

import android.content.Context;
import android.content.Intent;

import com.galribex.visitorpanel.chatheadUi.ChatHead;

import chathead.tasks.ChatHeadListener;

public class VoipChatHead extends ChatHead {

    public VoipChatHead(Context context, ChatHeadListener listener) {
        super(context, listener);
    }

    @Override
    public void startChatHead() {
        // context is the field inherited from ChatHead.
        Intent intent = new Intent(context, VoipChatHeadService.class);
        context.startService(intent);
    }

    @Override
    public void stopChatHead()
    {
        Intent intent = new Intent(context, VoipChatHeadService.class);
        context.stopService(intent);
    }

    public static class VoipChatHeadService extends ChatHead.ChatHeadService {

        @Override
        public Intent createChatIntent() {
            return new Intent(this, VoipChatHeadActivity.class);
        }
    }

}

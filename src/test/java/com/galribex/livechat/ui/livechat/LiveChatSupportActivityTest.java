package com.galribex.livechat.ui.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galribex.livechat.SignedIn;
import com.galribex.visitorpanel.ChatFragment;
import com.solleto.wg_visitor_panel_core.VpChatService;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.visitor.chat.ChatConnection;
import app.visitor.chat.ChatState;

@RunWith(RobolectricTestRunner.class)
public class LiveChatSupportActivityTest {

    /**
     * The agent agrees to the support chat's terms and writes to the vendor's support: the visitor
     * chat service loads the support site (chatvendor.example) and its operator, signs in to the
     * chat server anonymously and joins the new chat's room at conference.localhost.
     */
    @Test
    public void agentChatsWithTheVendorsSupportAsAVisitor() throws Exception {
        SignedIn.agent();
        LiveChatSupportActivity activity = Robolectric.buildActivity(LiveChatSupportActivity.class).setup().get();
        ChatFragment chat = (ChatFragment) activity.chatFragment;

        chat.agreeButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(VpChatService.class.getName(), started.getComponent().getClassName());
        ServiceController<VpChatService> service =
                Robolectric.buildService(VpChatService.class, started).create().startCommand(0, 1);
        SignedIn.await(() -> chat.chatLayout.getVisibility() == View.VISIBLE);
        chat.messageInput.setText("Hello, I need help with the app");
        chat.sendButton.performClick();

        SignedIn.await(() -> ChatState.INSTANCE.getChatRoom().mucChat != null
                && ChatState.INSTANCE.getChatRoom().mucChat.isJoined());
        assertTrue(ChatConnection.getInstance().connection.isAuthenticated());
        assertTrue(ChatConnection.getInstance().connection.isAnonymous());
        MultiUserChat room = ChatState.INSTANCE.getChatRoom().mucChat;
        assertEquals("room" + ChatState.INSTANCE.getChatRoom().getWorkspaceId() + "@conference.localhost", room.getRoom());
        assertEquals("Vera", chat.operatorName.getText().toString());
        service.destroy();
    }
}

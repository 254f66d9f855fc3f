package com.galribex.livechat;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.model.ChatFieldsExtension;

/**
 * The vendor's support operator (the seed's Vera, 3001) on the other side of the visitor panel's
 * chat: its own connection to the chat server joins the chat's room, keeps what the room says and
 * answers as the agent app's operator does (chat fields with its user and manager id).
 */
public final class SupportOperator implements AutoCloseable {

    public static final String ID = "3001";

    public final List<String> heard = new CopyOnWriteArrayList<>();
    private final XMPPTCPConnection connection;
    private final MultiUserChat room;

    public SupportOperator(String roomJid) throws Exception {
        ChatFieldsExtension.register();
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setServiceName("localhost").setHost("xmpp.example").setPort(5225).build());
        connection.connect();
        connection.loginAnonymously();
        room = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid);
        room.addMessageListener(message -> heard.add(message.getBody()));
        room.join("Vera");
    }

    /** Says a message in the room as the operator. */
    public void say(String text) throws Exception {
        Message message = room.createMessage();
        message.setBody(text);
        ChatFieldsExtension fields = ChatFieldsExtension.from(message);
        fields.setUser_id(ID);
        fields.setManager_id(ID);
        fields.setMessage_id(String.valueOf(System.nanoTime() % 1000));
        room.sendMessage(message);
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}

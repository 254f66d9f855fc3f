package com.galribex.livechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import app.chat.model.ChatFieldsExtension;

/**
 * A website's visitor, played by the test with its own connections, as the vendor's web chat does
 * it: the visitor service of the stand-in server creates the chat with the agent (and the record
 * of a new visitor, without a visit, so that the reports stay as seeded), an anonymous XMPP connection (host localhost) joins the chat's group chat
 * room&lt;chat id&gt;@conference.localhost and invites the agent's JID
 * (&lt;user id&gt;@chatserver.example) with the reason the app splits
 * ("chat id|website id|visitor id|visitor name|visitor JID|greeting"). Messages the visitor
 * receives are kept in {@link #received}. {@link #close()} ends the chat on the server and leaves.
 */
public final class Visitor implements AutoCloseable {

    public final String websiteId, visitorId, name, chatId, roomJid;
    public final XMPPTCPConnection connection;
    public final MultiUserChat room;
    public final List<Message> received = new CopyOnWriteArrayList<>();

    private Visitor(String websiteId, String returningId, String returningName, String agentUserId, String firstMessage) throws Exception {
        this.websiteId = websiteId;
        if (returningId == null) {
            // a new visitor, whose record the chat creates (no visit is recorded: reports stay as seeded)
            long n = System.currentTimeMillis() % 100000000;
            visitorId = "v-t" + n;
            name = "Visitor " + n;
        } else {
            visitorId = returningId;
            name = returningName;
        }
        JsonElement chat = new JsonParser().parse(call("InsertCInfoM", "parWI", websiteId, "parUI", agentUserId,
                "parVI", visitorId, "parName", name, "parCM", firstMessage));
        chatId = chat.getAsJsonArray().get(0).getAsString();
        roomJid = chat.getAsJsonArray().get(1).getAsString();

        ChatFieldsExtension.register();
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName("localhost").setHost("localhost").setPort(5225)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        connection.connect();
        connection.loginAnonymously();
        room = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid);
        room.addMessageListener(received::add);
        room.join(name);
    }

    /**
     * A new visitor of the website writes its first message: the chat is created with the agent
     * on the server, and the visitor joins its room. The agent is not invited yet.
     */
    public static Visitor open(String websiteId, String agentUserId, String firstMessage) throws Exception {
        return new Visitor(websiteId, null, null, agentUserId, firstMessage);
    }

    /** {@link #startChat} for a returning visitor of the seed (its visitor id and name). */
    public static Visitor startChat(String websiteId, String visitorId, String name, String agentUserId, String greeting) throws Exception {
        Visitor visitor = new Visitor(websiteId, visitorId, name, agentUserId, "Hello");
        visitor.invite(agentUserId, greeting);
        return visitor;
    }

    /** {@link #open} and {@link #invite} the agent, with this greeting as the invitation's message. */
    public static Visitor startChat(String websiteId, String agentUserId, String greeting) throws Exception {
        Visitor visitor = open(websiteId, agentUserId, "Hello");
        visitor.invite(agentUserId, greeting);
        return visitor;
    }

    /** Sends the MUC invitation to the agent's JID. */
    public void invite(String agentUserId, String greeting) throws Exception {
        room.invite(agentUserId + "@chatserver.example",
                chatId + "|" + websiteId + "|" + visitorId + "|" + name + "|" + connection.getUser() + "|" + greeting);
    }

    /** Waits (running the main looper) until someone besides the visitor is in the room. */
    public void awaitAgent() throws Exception {
        SignedIn.await(() -> room.getOccupantsCount() > 1);
    }

    /** Says the text in the room as the visitor does (manager id and user id "0"). */
    public void say(String text) throws Exception {
        send(text, false);
    }

    /** Sends a room message with the visitor's chat fields; endOfChat sets the end-time flag. */
    public void send(String body, boolean endOfChat) throws Exception {
        Message message = room.createMessage();
        message.setBody(body);
        ChatFieldsExtension fields = ChatFieldsExtension.from(message);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        fields.setChat_id(chatId);
        fields.setVisitor_name(name);
        fields.setUser_id("0");
        fields.setManager_id("0");
        fields.setTime_stamp(format.format(new Date()));
        fields.setEnd_time(String.valueOf(endOfChat));
        fields.setCustom_packet("true");
        room.sendMessage(message);
    }

    /** Waits (running the main looper) for a received message that matches, and returns it. */
    public Message await(Predicate<Message> match) throws Exception {
        SignedIn.await(() -> received.stream().anyMatch(match));
        return received.stream().filter(match).findFirst().get();
    }

    /** Waits for a received message with this body. */
    public Message awaitBody(String body) throws Exception {
        return await(m -> body.equals(m.getBody()));
    }

    /** Ends the chat on the server (visitor service ET), leaves the room and disconnects. */
    @Override
    public void close() throws Exception {
        try {
            call("ET", "parChatId", chatId, "parChatEndTime", "");
        } finally {
            if (connection.isConnected()) {
                room.leave();
                connection.disconnect();
            }
        }
    }

    /** A method of the visitor service, as the visitor's web chat calls it: its reply, a JSON string. */
    public String visitorService(String method, String... params) throws Exception {
        return new JsonParser().parse(call(method, params)).getAsString();
    }

    /** A GET to a method of the stand-in's visitor service; its reply's body. */
    private static String call(String method, String... params) throws Exception {
        StringBuilder url = new StringBuilder("https://messaging.vendor.example/VisitorServiceXMPPSSL/ChatService.svc/").append(method);
        for (int i = 0; i < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
        if (http.getResponseCode() != 200) {
            throw new AssertionError(method + ": HTTP " + http.getResponseCode());
        }
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}

package com.galribex.livechat;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

/**
 * A website's visitor in a hub-based chat (custom chat type SMS), played by the test with its own
 * connection to the stand-in hub, as the vendor's web chat does it: its messages go to the chat by
 * SendMessage, naming the agent the chat is for (AgentId); the chat's messages it gets
 * (GetMessage) are kept in {@link #received}.
 */
public final class HubVisitor implements AutoCloseable {

    public final String chatId, websiteId, visitorId, agentId;
    public final HubConnection connection;
    public final HubProxy hub;
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    public HubVisitor(String chatId, String websiteId, String visitorId, String agentId) throws Exception {
        this.chatId = chatId;
        this.websiteId = websiteId;
        this.visitorId = visitorId;
        this.agentId = agentId;
        connection = connection(visitorId);
        hub = connection.createHubProxy("chatHub");
        hub.on("GetMessage", received::add, JsonObject.class);
        start(connection);
    }

    /** A connection of this user to the hub, not started yet. */
    public static HubConnection connection(String userId) {
        return new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost), "USR_ID=" + userId, true, (text, level) -> { });
    }

    /** Starts the connection and waits until it is connected. */
    public static void start(HubConnection connection) throws Exception {
        List<Object> started = new CopyOnWriteArrayList<>();
        connection.start(new ServerSentEventsTransport(connection.getLogger())).done(started::add);
        SignedIn.await(() -> !started.isEmpty());
    }

    /** Sends this text (a marker such as [destroy room] as its tag) and waits for the hub's answer. */
    public void say(String text) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("ChatId", chatId);
        message.addProperty("WebsiteId", websiteId);
        message.addProperty("ChatType", "SMS");
        message.addProperty("VisitorId", visitorId);
        message.addProperty("VisitorName", "Hub Visitor");
        message.addProperty("NickName", "Hub Visitor");
        message.addProperty("ManagerId", "0");
        message.addProperty("UserId", "0");
        message.addProperty("AgentId", agentId);
        message.addProperty("MessageBody", text);
        message.addProperty("IsCustomMessage", text.startsWith("[") ? text : "Data");
        List<Object> answer = new CopyOnWriteArrayList<>();
        hub.invoke("SendMessage", message).done(answer::add);
        SignedIn.await(() -> !answer.isEmpty());
    }

    /** Waits for a message of the chat with this text. */
    public void awaitBody(String text) throws Exception {
        SignedIn.await(() -> received.stream().anyMatch(m -> text.equals(m.get("MessageBody").getAsString())));
    }

    @Override
    public void close() {
        connection.stop();
    }
}

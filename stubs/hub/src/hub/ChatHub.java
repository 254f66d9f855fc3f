// Stand-in for the vendor's SignalR hub "chatHub": the hub methods the app invokes and the events it
// sends to the clients. It keeps the connected users (by the ids they register with), groups of
// connections per chat or visitor id, the hub-based chats and their messages, the visitors being
// tracked, message statuses, push registrations and the video calls seen in routed packets. The
// vendor's data (websites with their agents, hub-based chats, ICE servers) comes from the seed file;
// a visitor's other chats from the web services stand-in (see serverChatIds).
package hub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hub.HubServer.Client;

final class ChatHub {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);

    /** A hub-based chat (custom chat types): its description and its messages in order. */
    private static final class Chat {
        final JsonObject info = new JsonObject();
        final List<JsonObject> messages = new ArrayList<>();
        final Set<String> acknowledgedBy = new HashSet<>();
        String agentId;
    }

    /** A visitor whose pages the hub tracks from the visitor's Send calls. */
    private static final class Visitor {
        final String id;
        final String websiteId;
        final long firstSeen = System.currentTimeMillis();
        final Set<String> sessions = new HashSet<>();
        final Map<String, long[]> pageSince = new LinkedHashMap<>();
        final Map<String, String> pageStatus = new HashMap<>();
        final Set<Client> watchers = new LinkedHashSet<>();
        JsonObject lastData = new JsonObject();

        Visitor(String id, String websiteId) {
            this.id = id;
            this.websiteId = websiteId;
        }
    }

    private final JsonObject seed;
    private final Map<String, Set<Client>> users = new HashMap<>();
    private final Map<String, Set<Client>> groups = new HashMap<>();
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<String, Visitor> visitors = new HashMap<>();
    private final Map<String, Map<String, Integer>> statuses = new HashMap<>();
    private final Map<String, JsonObject> pushRegistrations = new HashMap<>();
    /** videoChatId -> user ids seen in its packets. */
    private final Map<String, Set<String>> calls = new HashMap<>();

    ChatHub(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : array(seed, "chats")) {
            JsonObject c = e.getAsJsonObject();
            Chat chat = new Chat();
            for (String key : new String[] {"ChatId", "WebsiteId", "ChatType", "VisitorId", "VisitorName"}) {
                chat.info.add(key, c.has(key) ? c.get(key) : JsonNull.INSTANCE);
            }
            chat.agentId = text(c.get("AgentId"));
            for (JsonElement m : array(c, "Messages")) {
                JsonObject message = m.getAsJsonObject().deepCopy();
                for (Map.Entry<String, JsonElement> field : chat.info.entrySet()) {
                    if (!message.has(field.getKey())) {
                        message.add(field.getKey(), field.getValue());
                    }
                }
                chat.messages.add(message);
            }
            chats.put(text(chat.info.get("ChatId")), chat);
        }
    }

    synchronized void onConnected(Client client) {
        // The operator's connection names its user in the query (USR_ID) before it calls RegisterMe.
        bind(client, client.query.get("USR_ID"));
    }

    synchronized void onDisconnected(Client client) {
        String userId = client.userId;
        unbind(client);
        for (Set<Client> members : groups.values()) {
            members.remove(client);
        }
        for (Visitor visitor : visitors.values()) {
            visitor.watchers.remove(client);
        }
        if (userId == null || users.containsKey(userId)) {
            return;
        }
        // The user's last connection is gone: the other people of its calls are told.
        for (Map.Entry<String, Set<String>> call : calls.entrySet()) {
            if (call.getValue().remove(userId)) {
                JsonObject packet = new JsonObject();
                packet.addProperty("videoChatId", call.getKey());
                JsonObject from = new JsonObject();
                from.addProperty("user_id", userId);
                packet.add("from", from);
                for (String other : call.getValue()) {
                    for (Client c : clientsOf(other)) {
                        c.call("disconnection", packet);
                    }
                }
            }
        }
        calls.values().removeIf(Set::isEmpty);
    }

    /** Runs one hub method for the caller; an unknown method or bad arguments throw. */
    synchronized JsonElement invoke(Client caller, String method, JsonArray args) {
        switch (method.toLowerCase(Locale.ROOT)) {
            case "registerme": { // (userId, deviceName)
                String userId = str(args, 0);
                if (userId == null) {
                    return new JsonPrimitive(false);
                }
                bind(caller, userId);
                // Chats the vendor assigned to this agent and not yet taken come as invitations.
                for (Chat chat : chats.values()) {
                    if (userId.equals(chat.agentId) && !chat.acknowledgedBy.contains(userId) && !chat.messages.isEmpty()) {
                        caller.call("GetInvitation", invitation(chat, chat.messages.get(chat.messages.size() - 1)));
                    }
                }
                return new JsonPrimitive(true);
            }
            case "registeruser": // (userId)
            case "registerwebrtcuser": { // (userId)
                String userId = str(args, 0);
                bind(caller, userId);
                return new JsonPrimitive(userId != null);
            }
            case "turnservers":
                return array(seed.has("iceServers") ? seed.getAsJsonObject("iceServers") : new JsonObject(), "turn").deepCopy();
            case "stunservers":
                return array(seed.has("iceServers") ? seed.getAsJsonObject("iceServers") : new JsonObject(), "stun").deepCopy();
            case "savenotificationinfo": { // ({UDID, name, userId, OS, app})
                JsonElement info = arg(args, 0);
                String userId = info.isJsonObject() ? text(info.getAsJsonObject().get("userId")) : null;
                if (userId == null) {
                    return new JsonPrimitive(false);
                }
                pushRegistrations.put(userId, info.getAsJsonObject());
                return new JsonPrimitive(true);
            }
            case "removenotificationinfo": // (userId)
                return new JsonPrimitive(pushRegistrations.remove(str(args, 0)) != null);
            case "invitationack": { // (visitorId, chatId): the agent takes the chat
                String visitorId = str(args, 0);
                String chatId = str(args, 1);
                join(caller, visitorId);
                join(caller, chatId);
                Chat chat = chats.get(chatId);
                if (chat != null && caller.userId != null) {
                    chat.acknowledgedBy.add(caller.userId);
                }
                return new JsonPrimitive(chatId != null);
            }
            case "relogged": { // (chatId, nickname, userId): the agent (re)joins the chat's group
                if (caller.userId == null) {
                    bind(caller, str(args, 2));
                }
                join(caller, str(args, 0));
                return new JsonPrimitive(str(args, 0) != null);
            }
            case "emit": { // ("websiteId:visitorId"): the agent watches the visitor
                String target = str(args, 0);
                String visitorId = target == null ? null : target.substring(target.indexOf(':') + 1);
                if (visitorId == null || visitorId.isEmpty()) {
                    return new JsonPrimitive(false);
                }
                Visitor visitor = visitors.get(visitorId);
                if (visitor == null) {
                    visitor = new Visitor(visitorId, target.indexOf(':') > 0 ? target.substring(0, target.indexOf(':')) : null);
                    visitors.put(visitorId, visitor);
                }
                visitor.watchers.add(caller);
                if (!visitor.pageSince.isEmpty()) {
                    caller.call("InitData", initData(visitor));
                }
                return new JsonPrimitive(true);
            }
            case "stoptracking": { // (visitorId)
                Visitor visitor = visitors.get(str(args, 0));
                return new JsonPrimitive(visitor != null && visitor.watchers.remove(caller));
            }
            case "send": // (userId, dataJson, source, websiteId): the visitor's page poll
                return new JsonPrimitive(track(caller, str(args, 0), str(args, 1), str(args, 3)));
            case "invokemessage": { // (id, text, role): typing preview to the others of the chat
                String id = str(args, 0);
                for (Client c : others(caller, id)) {
                    c.call("addMessage", new JsonPrimitive(id), arg(args, 1), arg(args, 2));
                }
                return JsonNull.INSTANCE;
            }
            case "updatemessagestatus": { // (chatId, messageId, status)
                String chatId = str(args, 0);
                String messageId = str(args, 1);
                int status = arg(args, 2).getAsInt();
                statuses.computeIfAbsent(chatId, k -> new LinkedHashMap<>()).put(messageId, status);
                for (Client c : others(caller, chatId)) {
                    c.call("GetMessageStatus", status(chatId, messageId, status));
                }
                return JsonNull.INSTANCE;
            }
            case "getchatmessageidwithstatus": { // (chatId)
                String chatId = str(args, 0);
                JsonArray result = new JsonArray();
                for (Map.Entry<String, Integer> e : statuses.getOrDefault(chatId, Map.of()).entrySet()) {
                    result.add(status(chatId, e.getKey(), e.getValue()));
                }
                return result;
            }
            case "sendmessage": // (message)
                return new JsonPrimitive(post(caller, arg(args, 0).getAsJsonObject()) != null);
            case "transferchat": { // (message: TransferUserId the agent handing it on, ManagerId the one taking it)
                JsonObject message = arg(args, 0).getAsJsonObject();
                Chat chat = post(caller, message);
                String target = text(message.get("ManagerId"));
                if (chat == null || target == null) {
                    return new JsonPrimitive(false);
                }
                chat.agentId = target;
                chat.acknowledgedBy.remove(target);
                Set<Client> targets = clientsOf(target);
                for (Client c : targets) {
                    c.call("GetInvitation", invitation(chat, message));
                }
                return new JsonPrimitive(!targets.isEmpty());
            }
            case "leaveroom": { // (chatId)
                Set<Client> members = groups.get(str(args, 0));
                return new JsonPrimitive(members != null && members.remove(caller));
            }
            case "getalldata": { // (chatId): the chat's messages
                JsonArray result = new JsonArray();
                Chat chat = chats.get(str(args, 0));
                if (chat != null) {
                    for (JsonObject message : chat.messages) {
                        result.add(message.deepCopy());
                    }
                }
                return result;
            }
            case "sendbuzz": { // ({chatId, websiteId, userName, userId, type})
                JsonObject buzz = arg(args, 0).getAsJsonObject();
                List<Client> targets = others(caller, text(buzz.get("chatId")));
                for (Client c : targets) {
                    c.call("SendBuzz", buzz);
                }
                return new JsonPrimitive(!targets.isEmpty());
            }
            case "broadcastalert": { // (userId, type): NotifyAlert to that user's connections
                Set<Client> targets = clientsOf(str(args, 0));
                for (Client c : targets) {
                    c.call("NotifyAlert", arg(args, 1));
                }
                return new JsonPrimitive(!targets.isEmpty());
            }
            case "routewebrtcpacket": // (packetJson, method): the packet to each user of its "to"
                return new JsonPrimitive(route(str(args, 0), str(args, 1)));
            default:
                throw new IllegalArgumentException("'" + method + "' method could not be resolved.");
        }
    }

    /** Stores a chat message and sends it to the chat's connections, the sender's too; the chat on its first message is made. */
    private Chat post(Client caller, JsonObject message) {
        String chatId = text(message.get("ChatId"));
        if (chatId == null) {
            return null;
        }
        Chat chat = chats.get(chatId);
        boolean opened = chat == null;
        if (opened) {
            chat = new Chat();
            for (String key : new String[] {"ChatId", "WebsiteId", "ChatType", "VisitorId", "VisitorName"}) {
                chat.info.add(key, message.has(key) ? message.get(key) : JsonNull.INSTANCE);
            }
            // a visitor's web chat names the agent it is for (AgentId), invited now or when it registers
            chat.agentId = message.has("AgentId") ? text(message.get("AgentId")) : caller.userId;
            chats.put(chatId, chat);
        }
        JsonObject stored = message.deepCopy();
        if (text(stored.get("TimeStamp")) == null || text(stored.get("TimeStamp")).isEmpty()) {
            stored.addProperty("TimeStamp", TIME.format(Instant.now()));
        }
        chat.messages.add(stored);
        join(caller, chatId);
        Set<Client> targets = new LinkedHashSet<>(others(caller, chatId));
        targets.addAll(others(caller, text(stored.get("VisitorId"))));
        targets.add(caller);
        for (Client c : targets) {
            c.call("GetMessage", stored);
        }
        if (opened && chat.agentId != null && !chat.agentId.equals(caller.userId)) {
            for (Client c : clientsOf(chat.agentId)) {
                c.call("GetInvitation", invitation(chat, stored));
            }
        }
        return chat;
    }

    /**
     * The visitor's poll: InitData for a new visitor, visit (a connection not seen before) or page,
     * VisitorData for a page already sent in this visit.
     */
    private boolean track(Client caller, String userId, String dataJson, String websiteId) {
        if (userId == null || dataJson == null) {
            return false;
        }
        if (caller.userId == null) {
            bind(caller, userId);
        }
        JsonObject data = new JsonParser().parse(dataJson).getAsJsonObject();
        Visitor visitor = visitors.get(userId);
        if (visitor == null) {
            visitor = new Visitor(userId, websiteId);
            visitors.put(userId, visitor);
        }
        boolean newVisit = visitor.sessions.add(caller.id);
        visitor.lastData = data;
        String url = text(data.get("actionurl")) != null ? text(data.get("actionurl")) : "";
        String active = text(data.get("active")) != null ? text(data.get("active")) : "";
        boolean newPage = !visitor.pageSince.containsKey(url);
        if (newPage) {
            visitor.pageSince.put(url, new long[] {System.currentTimeMillis()});
        }
        visitor.pageStatus.put(url, active);

        Set<Client> watchers = new LinkedHashSet<>(visitor.watchers);
        JsonObject website = website(websiteId != null ? websiteId : visitor.websiteId);
        if (website != null) {
            for (JsonElement agent : array(website, "AgentIds")) {
                watchers.addAll(clientsOf(agent.getAsString()));
            }
        }
        watchers.remove(caller);
        if (newPage || newVisit) {
            JsonObject init = initData(visitor);
            for (Client c : watchers) {
                c.call("InitData", init);
            }
        } else {
            JsonObject update = new JsonObject();
            update.addProperty("VisitorId", visitor.id);
            update.addProperty("actionurl", url);
            update.addProperty("active", active);
            update.addProperty("time", secondsOn(visitor, url));
            // sent as JSON text, which the app parses with new JSONObject(msg.toString())
            JsonPrimitive text = new JsonPrimitive(HubServer.GSON.toJson(update));
            for (Client c : watchers) {
                c.call("VisitorData", text);
            }
        }
        return true;
    }

    private JsonObject initData(Visitor visitor) {
        JsonObject info = new JsonObject();
        String visitorField = text(visitor.lastData.get("visitorid"));
        info.addProperty("VisitorID", visitorField != null ? visitorField : visitor.id);
        // every chat of the visitor, the running one too, once: the web services' and the hub's own
        Set<String> chatIds = serverChatIds(visitor.id);
        for (Map.Entry<String, Chat> chat : chats.entrySet()) {
            if (visitor.id.equals(text(chat.getValue().info.get("VisitorId")))) {
                chatIds.add(chat.getKey());
            }
        }
        info.addProperty("PreviousChats", chatIds.size());
        info.addProperty("PreviousVisits", String.valueOf(Math.max(0, visitor.sessions.size() - 1)));
        info.addProperty("DateTimeOnSite", TIME.format(Instant.ofEpochMilli(visitor.firstSeen)));
        if (!visitor.pageSince.isEmpty()) {
            info.addProperty("URL", visitor.pageSince.keySet().iterator().next());
        }
        if (visitor.lastData.has("websiteurl")) {
            info.addProperty("Referrer", text(visitor.lastData.get("websiteurl")));
        }
        JsonArray pages = new JsonArray();
        for (String url : visitor.pageSince.keySet()) {
            JsonObject page = new JsonObject();
            page.addProperty("Status", visitor.pageStatus.getOrDefault(url, ""));
            page.addProperty("TimeSpend", String.valueOf(secondsOn(visitor, url)));
            page.addProperty("URL", url);
            page.addProperty("VisitorId", visitor.id);
            pages.add(page);
        }
        JsonObject init = new JsonObject();
        init.addProperty("Id", visitor.id);
        init.add("Info", info);
        init.add("SK", JsonNull.INSTANCE);
        init.add("VT", pages);
        return init;
    }

    /**
     * The ids of the visitor's chats that the web services stand-in (stubs/server, port STUB_PORT)
     * holds: the seed's records and the visitor service's chats. The hub asks its SOAP service as
     * the app does (GetChatHistoryByVisitor, a row per message); none when it can't be reached.
     */
    private static Set<String> serverChatIds(String visitorId) {
        Set<String> ids = new HashSet<>();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("https://localhost:"
                    + System.getenv().getOrDefault("STUB_PORT", "443") + "/ManagementService/ManagementService.asmx").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            http.setRequestProperty("SOAPAction", "\"http://tempuri.org/GetChatHistoryByVisitor\"");
            http.getOutputStream().write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<GetChatHistoryByVisitor xmlns=\"http://tempuri.org/\"><visitorId>" + visitorId
                    + "</visitorId></GetChatHistoryByVisitor></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
            Matcher chatId = Pattern.compile("<ChatId>([^<]*)</ChatId>").matcher(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            while (chatId.find()) {
                ids.add(chatId.group(1));
            }
        } catch (IOException e) {
            HubServer.log("could not ask the web services stand-in for the chats of " + visitorId + ": " + e);
        }
        return ids;
    }

    private static long secondsOn(Visitor visitor, String url) {
        long[] since = visitor.pageSince.get(url);
        return since == null ? 0 : (System.currentTimeMillis() - since[0]) / 1000;
    }

    /** Delivers a signalling packet to the connections of every user in its "to"; false when none got it. */
    private boolean route(String packetJson, String method) {
        if (packetJson == null || method == null) {
            return false;
        }
        JsonObject packet = new JsonParser().parse(packetJson).getAsJsonObject();
        String videoChatId = text(packet.get("videoChatId"));
        String fromId = packet.has("from") && packet.get("from").isJsonObject()
                ? text(packet.getAsJsonObject("from").get("user_id")) : null;
        Set<String> call = videoChatId == null ? new HashSet<>() : calls.computeIfAbsent(videoChatId, k -> new HashSet<>());
        if (fromId != null) {
            call.add(fromId);
        }
        int delivered = 0;
        for (JsonElement to : array(packet, "to")) {
            String userId = to.isJsonObject() ? text(to.getAsJsonObject().get("user_id")) : null;
            if (userId == null) {
                continue;
            }
            call.add(userId);
            for (Client c : clientsOf(userId)) {
                c.call(method, packet);
                delivered++;
            }
        }
        if (("endCall".equals(method) || "reject".equals(method)) && videoChatId != null) {
            call.remove(fromId);
            if (call.size() < 2) {
                calls.remove(videoChatId);
            }
        }
        return delivered > 0;
    }

    private JsonObject invitation(Chat chat, JsonObject message) {
        JsonObject invitation = message.deepCopy();
        for (Map.Entry<String, JsonElement> field : chat.info.entrySet()) {
            if (!invitation.has(field.getKey()) || invitation.get(field.getKey()).isJsonNull()) {
                invitation.add(field.getKey(), field.getValue());
            }
        }
        return invitation;
    }

    private static JsonObject status(String chatId, String messageId, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("ChatId", chatId);
        o.addProperty("MessageId", messageId);
        o.addProperty("MessageStatus", status);
        return o;
    }

    private JsonObject website(String websiteId) {
        for (JsonElement w : array(seed, "websites")) {
            if (w.isJsonObject() && websiteId != null && websiteId.equals(text(w.getAsJsonObject().get("WebsiteId")))) {
                return w.getAsJsonObject();
            }
        }
        return null;
    }

    private void bind(Client client, String userId) {
        if (userId == null || userId.isEmpty() || userId.equals(client.userId)) {
            return;
        }
        unbind(client);
        client.userId = userId;
        users.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(client);
        HubServer.log(client + " registered");
    }

    private void unbind(Client client) {
        if (client.userId != null) {
            Set<Client> set = users.get(client.userId);
            if (set != null && set.remove(client) && set.isEmpty()) {
                users.remove(client.userId);
            }
        }
    }

    private void join(Client client, String group) {
        if (group != null && !group.isEmpty()) {
            groups.computeIfAbsent(group, k -> new LinkedHashSet<>()).add(client);
        }
    }

    private List<Client> others(Client caller, String group) {
        List<Client> list = new ArrayList<>(group == null ? Set.of() : groups.getOrDefault(group, Set.of()));
        list.remove(caller);
        return list;
    }

    private Set<Client> clientsOf(String userId) {
        return new LinkedHashSet<>(userId == null ? Set.of() : users.getOrDefault(userId, Set.of()));
    }

    private static JsonElement arg(JsonArray args, int index) {
        return index < args.size() ? args.get(index) : JsonNull.INSTANCE;
    }

    private static String str(JsonArray args, int index) {
        return text(arg(args, index));
    }

    /** A JSON string or number as text; null for JSON null, absent, objects and arrays. */
    private static String text(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}

// The vendor's visitor chat service (WCF REST, GET .../VisitorServiceXMPPSSL/ChatService.svc/<Method>
// and .../VideoChatServiceSSL/ChatService.svc/InsertVideoInfo), the file upload
// (POST .../FileUploader/FileTransfer3_5_OP[_DEP], multipart part "file") and the video token
// (POST /WebToSMS/api/twilio/token). Replies are as the app reads them: a JSON string, whose text may
// itself be JSON (the app drops the outer quotes and every backslash), or a bare JSON array for
// InsertCInfoM[withSurvey] and InsertVideoInfo.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the visitor-side chat calls, file uploads and video-token requests from the shared
 * Store, reading and appending its lists while holding the Store's monitor so concurrent requests
 * see consistent rows. handle picks one private method per service and method name, and a null
 * reply means the service has no such method. Each method looks up websites, visitors, chats,
 * greets or video calls by the ids in the query and answers through string, object or raw, or bad
 * for a 400. Message, end and running checks only find chats that InsertCInfoM created earlier,
 * because chat ids come from Store.nextId on chatRecords. Uploads are written to the Store's
 * uploads directory and read back by uploaded, and token signs its JWT locally with the seeded
 * secret.
 */
final class Visitor {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store st;

    Visitor(Store store) {
        this.st = store;
    }

    private static Main.Reply string(String text) {
        return new Main.Reply(200, "application/json; charset=utf-8", GSON.toJson(text));
    }

    private static Main.Reply object(JsonObject o) {
        return string(GSON.toJson(o));
    }

    private static Main.Reply raw(JsonElement e) {
        return new Main.Reply(200, "application/json; charset=utf-8", GSON.toJson(e));
    }

    private static Main.Reply bad(String message) {
        return new Main.Reply(400, "application/json; charset=utf-8", GSON.toJson(message));
    }

    /**
     * A method of service/ChatService.svc; null when the service has no such method. The video
     * service (VideoChatServiceSSL) has InsertVideoInfo and ET (a video call ends); the visitor
     * service all the others, with ET for a chat's end.
     */
    Main.Reply handle(String service, String method, Map<String, String> q, String remoteIp) {
        synchronized (st) {
            if (service.equalsIgnoreCase("VideoChatServiceSSL")) {
                switch (method) {
                    case "InsertVideoInfo":
                        return videoInfo(q);
                    case "ET":
                        return endVideo(q.get("parChatId"));
                    default:
                        return null;
                }
            }
            switch (method) {
                case "ReadValue":
                    return string(Store.s(seedObject("visitorService"), "ReadValue", ""));
                case "GetWI":
                    return workspaceInfo(q.get("parD"));
                case "InVsIn":
                    return newVisitor(q.get("parWI"), q.get("parRef"), q.get("parWU"), remoteIp);
                case "IsWbBl":
                    return blocked(q.get("parVI"), q.get("parWI"));
                case "ChatPreByLan":
                    return chatPreferences(q.get("parWI"), q.get("parVI"));
                case "InsGrtInfo":
                    return greet(q.get("parUI"), q.get("parVI"), q.get("parWI"));
                case "InsertCInfoM":
                case "InsertCInfoMwithSurvey":
                    return newChat(q);
                case "InsertChatMessage":
                    return message(q.get("parChatId"), q.get("parUserId"), q.get("parMessage"), q.get("parTimestamp"));
                case "ET":
                    return endChat(q.get("parChatId"), q.get("parChatEndTime"));
                case "IsR":
                    return running(q.get("parCI"));
                default:
                    return null;
            }
        }
    }

    private JsonObject seedObject(String key) {
        JsonElement e = st.seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String host(String link) {
        if (link == null) {
            return "";
        }
        String h = link.trim().toLowerCase();
        try {
            if (h.contains("://")) {
                h = URI.create(h).getHost();
            }
        } catch (IllegalArgumentException e) {
            // keep the text
        }
        if (h == null) {
            return "";
        }
        int slash = h.indexOf('/');
        h = slash >= 0 ? h.substring(0, slash) : h;
        return h.startsWith("www.") ? h.substring(4) : h;
    }

    /** The website whose domain the panel runs on: W_I its id ("0" when none), P_L its page link, S_B its status. */
    private Main.Reply workspaceInfo(String domainLink) {
        String host = host(domainLink);
        JsonObject o = new JsonObject();
        o.addProperty("W_I", "0");
        o.addProperty("P_L", "");
        o.addProperty("S_B", "false");
        for (JsonObject w : st.rows("websites")) {
            if (!host.isEmpty() && (host.equals(host(Store.s(w, "DomainName"))) || host.equals(host(Store.s(w, "PageLink"))))) {
                o.addProperty("W_I", Store.s(w, "WebsiteId"));
                o.addProperty("P_L", Store.s(w, "PageLink", ""));
                o.addProperty("S_B", String.valueOf(Store.b(w, "Status")));
            }
        }
        return object(o);
    }

    /** Registers a visitor of the website and its visit: V_I the visitor id, V_N its name, S_I the session. */
    private Main.Reply newVisitor(String websiteId, String referrer, String page, String remoteIp) {
        JsonObject site = st.website(websiteId);
        if (site == null) {
            return bad("Unknown website " + websiteId);
        }
        long n = 3000;
        for (JsonObject v : st.rows("visitors")) {
            String id = Store.s(v, "VisitorId", "");
            n = Math.max(n, Store.num(id.startsWith("v-") ? id.substring(2) : id));
        }
        String visitorId = "v-" + (n + 1);
        String session = UUID.randomUUID().toString();
        JsonObject v = new JsonObject();
        v.addProperty("VisitorId", visitorId);
        v.addProperty("VisitorName", "Visitor " + (n + 1));
        v.addProperty("VisitorEmail", "");
        v.addProperty("VisitorPhone", "");
        v.addProperty("VisitorIp", remoteIp);
        v.addProperty("VisitorBrowser", "Android app");
        v.addProperty("VisitorOS", "Android");
        v.addProperty("IsMobileDevice", true);
        v.addProperty("WebsiteId", Store.s(site, "WebsiteId"));
        v.addProperty("DND", false);
        v.addProperty("Ignored", false);
        v.addProperty("SessionId", session);
        st.list("visitors").add(v);
        JsonObject visit = new JsonObject();
        visit.addProperty("VisitId", st.nextId("visits", "VisitId", 1));
        visit.addProperty("WebsiteId", Store.s(site, "WebsiteId"));
        visit.addProperty("VisitorId", visitorId);
        visit.addProperty("VisitTime", Store.fmt(Store.now()));
        visit.addProperty("DeviceType", "Mobile");
        visit.addProperty("Source", "Organic");
        visit.addProperty("Referrer", referrer == null ? "" : referrer);
        JsonArray pages = new JsonArray();
        pages.add(page == null || page.isEmpty() ? Store.s(site, "PageLink", "") : page);
        visit.add("Pages", pages);
        st.list("visits").add(visit);
        JsonObject o = new JsonObject();
        o.addProperty("V_I", visitorId);
        o.addProperty("V_N", Store.s(v, "VisitorName"));
        o.addProperty("S_I", session);
        return object(o);
    }

    /** "1" when the visitor is blocked (ignored) or the website is switched off, else "0". */
    private Main.Reply blocked(String visitorId, String websiteId) {
        JsonObject site = st.website(websiteId);
        JsonObject v = st.visitor(visitorId);
        boolean blocked = (v != null && Store.b(v, "Ignored")) || (site != null && !Store.b(site, "Status"));
        return string(blocked ? "1" : "0");
    }

    /**
     * The operator for the visitor: the agent of its running chat on the website (I_AIC 1, C_I the
     * chat), else the free agent of the website with the fewest running chats (I_AIC 0). With no
     * agent free the reply has no operator, which the panel shows as offline.
     */
    private Main.Reply chatPreferences(String websiteId, String visitorId) {
        JsonObject site = st.website(websiteId);
        JsonObject o = new JsonObject();
        if (site == null) {
            return object(o);
        }
        JsonObject running = null;
        for (JsonObject c : st.chatsOfVisitor(visitorId)) {
            if (!Store.ended(c) && Store.sameId(Store.s(c, "WebsiteId"), websiteId)) {
                running = c;
            }
        }
        String userId = running != null ? Store.s(running, "UserId") : null;
        if (userId == null) {
            int best = Integer.MAX_VALUE;
            for (JsonElement id : site.getAsJsonArray("AgentIds")) {
                String candidate = id.getAsString();
                if (st.available(candidate) && st.runningChats(candidate) < best) {
                    best = st.runningChats(candidate);
                    userId = candidate;
                }
            }
        }
        if (userId == null) {
            return object(o);
        }
        o.addProperty("U_I", userId);
        o.addProperty("U_N", Store.s(st.agent(userId), "NickName", Store.s(st.agent(userId), "UserName", "")));
        o.addProperty("AG_M", Store.s(site, "Greeting", "Hi"));
        o.addProperty("I_AIC", running != null ? 1 : 0);
        if (running != null) {
            o.addProperty("C_I", Store.s(running, "ChatId"));
        }
        return object(o);
    }

    private JsonObject latestVisit(String visitorId, String websiteId) {
        JsonObject best = null;
        for (JsonObject v : st.rows("visits")) {
            if (Store.sameId(Store.s(v, "VisitorId"), visitorId) && Store.sameId(Store.s(v, "WebsiteId"), websiteId)
                    && (best == null || Store.s(v, "VisitTime", "").compareTo(Store.s(best, "VisitTime", "")) > 0)) {
                best = v;
            }
        }
        return best;
    }

    /** Records the operator's greet (chat offer) to the visitor; answers the greet id. */
    private Main.Reply greet(String userId, String visitorId, String websiteId) {
        if (st.website(websiteId) == null || st.agent(userId) == null) {
            return bad("Unknown website " + websiteId + " or operator " + userId);
        }
        JsonObject g = new JsonObject();
        String greetId = st.nextId("greets", "GreetId", 1);
        g.addProperty("GreetId", greetId);
        g.addProperty("WebsiteId", websiteId);
        g.addProperty("VisitorId", visitorId);
        JsonObject visit = latestVisit(visitorId, websiteId);
        if (visit != null) {
            g.addProperty("VisitId", Store.s(visit, "VisitId"));
        }
        g.addProperty("UserId", userId);
        g.addProperty("GreetTime", Store.fmt(Store.now()));
        st.list("greets").add(g);
        return string(greetId);
    }

    /** Creates the chat of the visitor's first message; answers [chat id, room JID]. */
    private Main.Reply newChat(Map<String, String> q) {
        JsonObject site = st.website(q.get("parWI"));
        String userId = q.get("parUI");
        String visitorId = q.get("parVI");
        if (site == null || st.agent(userId) == null || visitorId == null) {
            return bad("Unknown website " + q.get("parWI") + " or operator " + userId);
        }
        JsonObject visitor = st.visitor(visitorId);
        if (visitor == null) {
            visitor = new JsonObject();
            visitor.addProperty("VisitorId", visitorId);
            visitor.addProperty("WebsiteId", Store.s(site, "WebsiteId"));
            visitor.addProperty("IsMobileDevice", true);
            st.list("visitors").add(visitor);
        }
        String name = q.getOrDefault("parName", q.get("parVN"));
        if (name != null && !name.isEmpty()) {
            visitor.addProperty("VisitorName", name);
        }
        if (q.get("parEmail") != null) {
            visitor.addProperty("VisitorEmail", q.get("parEmail"));
        }
        if (q.get("parPhone") != null) {
            visitor.addProperty("VisitorPhone", q.get("parPhone"));
        }
        String chatId = st.nextId("chatRecords", "ChatId", 5001);
        JsonObject chat = new JsonObject();
        chat.addProperty("ChatId", chatId);
        chat.addProperty("WebsiteId", Store.s(site, "WebsiteId"));
        List<JsonObject> departments = Store.objects(site.get("Departments"));
        if (!departments.isEmpty()) {
            chat.addProperty("DepartmentId", Store.s(departments.get(0), "DepartmentId"));
        }
        chat.addProperty("ChatType", "Chat");
        chat.addProperty("VisitorId", visitorId);
        chat.addProperty("VisitorName", Store.s(visitor, "VisitorName", "Visitor"));
        chat.addProperty("UserId", userId);
        JsonObject greet = st.find("greets", "GreetId", q.get("parGI"));
        if (greet != null && Store.s(greet, "ChatId") == null) {
            greet.addProperty("ChatId", chatId);
            chat.addProperty("GreetId", Store.s(greet, "GreetId"));
        }
        LocalDateTime now = Store.now();
        chat.addProperty("ChatStartTime", Store.fmt(now));
        chat.addProperty("RunningStatus", true);
        chat.add("QCAgents", new JsonArray());
        chat.addProperty("EmailStatus", "Not Sent");
        if (q.get("parLan") != null) {
            chat.addProperty("LanguageId", q.get("parLan"));
        }
        chat.add("Messages", new JsonArray());
        st.list("chatRecords").add(chat);
        String greeting = q.get("parGM");
        if (greeting != null && !greeting.isEmpty()) {
            st.addMessage(chat, userId, userId, Store.s(st.agent(userId), "NickName", q.getOrDefault("parOpN", "")), greeting, now);
        }
        String first = q.get("parCM");
        if (first != null && !first.isEmpty()) {
            st.addMessage(chat, "0", "0", Store.s(chat, "VisitorName"), first, now);
        }
        JsonArray reply = new JsonArray();
        reply.add(chatId);
        reply.add("room" + chatId + "@conference.localhost");
        return raw(reply);
    }

    /** Adds a message to a running chat; parUserId "0" is the visitor. Answers the message id. */
    private Main.Reply message(String chatId, String userId, String text, String timestamp) {
        JsonObject chat = st.chat(chatId);
        if (chat == null || Store.ended(chat)) {
            return bad("No running chat " + chatId);
        }
        String sender = userId == null || userId.isEmpty() ? "0" : userId;
        String nick = Store.sameId(sender, "0") ? Store.s(chat, "VisitorName", "Visitor") : Store.s(st.agent(sender), "NickName", sender);
        LocalDateTime at = Store.time(timestamp);
        JsonObject m = st.addMessage(chat, sender, sender, nick, text == null ? "" : text, at != null ? at : Store.now());
        return string(Store.s(m, "ChatMessageId"));
    }

    private Main.Reply endChat(String chatId, String endTime) {
        JsonObject chat = st.chat(chatId);
        if (chat == null) {
            return bad("No chat " + chatId);
        }
        if (!Store.ended(chat)) {
            LocalDateTime at = Store.time(endTime);
            chat.addProperty("ChatEndTime", Store.fmt(at != null ? at : Store.now()));
            chat.addProperty("RunningStatus", false);
        }
        return string("true");
    }

    /** "1" while the chat runs; "" when it has ended or is unknown. */
    private Main.Reply running(String chatId) {
        JsonObject chat = st.chat(chatId);
        return string(chat != null && !Store.ended(chat) ? "1" : "");
    }

    /** Records a video call of the chat; answers ["video id"]. */
    private Main.Reply videoInfo(Map<String, String> q) {
        String videoId = st.nextId("videoCalls", "VideoId", 7001);
        JsonObject call = new JsonObject();
        call.addProperty("VideoId", videoId);
        call.addProperty("VisitorId", q.get("parUI"));
        call.addProperty("WebsiteId", q.get("parWI"));
        call.addProperty("UserId", q.get("parVI"));
        call.addProperty("ChatId", q.get("parChatId"));
        call.addProperty("ConversationType", q.get("parConversationType"));
        call.addProperty("StartPage", q.get("parStartPage"));
        call.addProperty("InitiatedBy", q.get("parIniatiatedBy"));
        call.addProperty("StartTime", Store.fmt(Store.now()));
        st.list("videoCalls").add(call);
        JsonArray reply = new JsonArray();
        reply.add(videoId);
        return raw(reply);
    }

    /** Ends the video call with this video id. */
    private Main.Reply endVideo(String videoId) {
        JsonObject call = st.find("videoCalls", "VideoId", videoId);
        if (call == null) {
            return bad("No video call " + videoId);
        }
        if (Store.s(call, "EndTime") == null) {
            call.addProperty("EndTime", Store.fmt(Store.now()));
        }
        return string("true");
    }

    // ---- upload ---------------------------------------------------------------------------------

    /** Stores the multipart part "file" under the uploads directory; answers its URL as a JSON string. */
    Main.Reply upload(String contentType, byte[] body, String host, String kind) throws IOException {
        Multipart.Part file = Multipart.find(contentType, body, "file");
        if (file == null) {
            return bad("No file part");
        }
        String original = file.filename == null || file.filename.isEmpty() ? "upload.bin" : Path.of(file.filename).getFileName().toString();
        String safe = original.replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = UUID.randomUUID().toString().substring(0, 8) + "-" + safe;
        Files.createDirectories(st.uploads);
        Files.write(st.uploads.resolve(stored), file.data);
        String url = "https://" + (host == null || host.isEmpty() ? "chat.example" : host) + "/FileUploader/uploads/" + stored;
        synchronized (st) {
            JsonObject o = new JsonObject();
            o.addProperty("FileName", original);
            o.addProperty("StoredAs", stored);
            o.addProperty("Size", file.data.length);
            o.addProperty("ContentType", file.contentType);
            o.addProperty("Service", kind);
            o.addProperty("Url", url);
            o.addProperty("Time", Store.fmt(Store.now()));
            st.list("uploads").add(o);
        }
        return string(url);
    }

    /** An uploaded file, or null. */
    Main.Reply uploaded(String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("..")) {
            return null;
        }
        Path p = st.uploads.resolve(name);
        if (!Files.isRegularFile(p)) {
            return null;
        }
        String type = Files.probeContentType(p);
        return new Main.Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(p));
    }

    // ---- video token ----------------------------------------------------------------------------

    /** A signed access token (JWT, HS256 with seed videoToken.secret) for the chat's video room; a JSON string. */
    Main.Reply token(byte[] body) {
        JsonObject in = new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                in = e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // an empty body asks for a token without a room
        }
        JsonObject conf = seedObject("videoToken");
        String issuer = Store.s(conf, "issuer", "SKstandin");
        String secret = Store.s(conf, "secret", "stand-in");
        long now = LocalDateTime.now(ZoneOffset.UTC).toEpochSecond(ZoneOffset.UTC);
        String chatId = Store.s(in, "chat_id");
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        header.addProperty("cty", "twilio-fpa;v=1");
        JsonObject payload = new JsonObject();
        payload.addProperty("jti", issuer + "-" + now + "-" + UUID.randomUUID().toString().substring(0, 8));
        payload.addProperty("iss", issuer);
        // The subject is a fixed value here, whereas a Twilio access token carries the account SID
        // in sub.
        payload.addProperty("sub", "ACstandin");
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + 3600);
        JsonObject grants = new JsonObject();
        grants.addProperty("identity", chatId != null ? "chat-" + chatId : "participant-" + UUID.randomUUID().toString().substring(0, 8));
        JsonObject video = new JsonObject();
        if (chatId != null) {
            video.addProperty("room", "chat-" + chatId);
        }
        grants.add("video", video);
        payload.add("grants", grants);
        String unsigned = b64(GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "." + b64(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String token = unsigned + "." + b64(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
            synchronized (st) {
                JsonObject issued = new JsonObject();
                issued.addProperty("Identity", grants.get("identity").getAsString());
                issued.addProperty("Time", Store.fmt(Store.now()));
                st.list("videoTokensIssued").add(issued);
            }
            return string(token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}

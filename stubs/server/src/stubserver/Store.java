// The stand-in server's data: the seed file (stubs/server/seed.json) held in memory, with the look-ups
// and derived figures the REST, SOAP and visitor-service handlers share. Handlers lock the store
// (synchronized on it) for each call, so reads and writes never interleave.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern DATE_TEXT = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}:\\d{2})?");

    final JsonObject seed;
    final Path uploads;
    /** Days every seed date was moved by (0 when shiftDates is false or asOf is missing). */
    final long shiftDays;

    Store(JsonObject seed, Path uploads) {
        this.seed = seed;
        this.uploads = uploads;
        String asOf = s(seed, "asOf");
        boolean shift = !seed.has("shiftDates") || b(seed, "shiftDates");
        shiftDays = shift && asOf != null ? ChronoUnit.DAYS.between(LocalDate.parse(asOf), LocalDate.now(ZoneOffset.UTC)) : 0;
        if (shiftDays != 0) {
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getKey().equals("_about") && !e.getKey().equals("asOf")) {
                    e.setValue(shifted(e.getValue()));
                }
            }
        }
        mergeHubChats();
        numberMessages();
    }

    private JsonElement shifted(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, shifted(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(shifted(f.getValue()));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && DATE_TEXT.matcher(e.getAsString()).matches()) {
            String text = e.getAsString();
            return new JsonPrimitive(text.length() == 10 ? LocalDate.parse(text).plusDays(shiftDays).toString()
                    : fmt(LocalDateTime.parse(text).plusDays(shiftDays)));
        }
        return e;
    }

    /** The hub's chats (seed "chats") are running chats of their AgentId: they join chatRecords. */
    private void mergeHubChats() {
        for (JsonObject hubChat : rows("chats")) {
            if (find("chatRecords", "ChatId", s(hubChat, "ChatId")) != null) {
                continue;
            }
            JsonObject record = new JsonObject();
            for (Map.Entry<String, JsonElement> f : hubChat.entrySet()) {
                if (f.getKey().equals("AgentId")) {
                    record.add("UserId", f.getValue().deepCopy());
                } else {
                    record.add(f.getKey(), f.getValue().deepCopy());
                }
            }
            List<JsonObject> messages = objects(record.get("Messages"));
            if (s(record, "ChatStartTime") == null && !messages.isEmpty()) {
                record.addProperty("ChatStartTime", s(messages.get(0), "TimeStamp"));
            }
            if (!record.has("RunningStatus")) {
                record.addProperty("RunningStatus", true);
            }
            if (!record.has("EmailStatus")) {
                record.addProperty("EmailStatus", "Not Sent");
            }
            list("chatRecords").add(record);
        }
    }

    private void numberMessages() {
        long next = 1;
        for (JsonObject chat : rows("chatRecords")) {
            for (JsonObject m : messages(chat)) {
                next = Math.max(next, num(s(m, "ChatMessageId")) + 1);
            }
        }
        for (JsonObject chat : rows("chatRecords")) {
            for (JsonObject m : messages(chat)) {
                if (s(m, "ChatMessageId") == null) {
                    m.addProperty("ChatMessageId", String.valueOf(next++));
                }
            }
        }
    }

    // ---- generic access -------------------------------------------------------------------------

    /** The seed's array under key, made when absent. */
    JsonArray list(String key) {
        JsonElement e = seed.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            seed.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** The objects of the seed's array under key (live: changes to them change the store). */
    List<JsonObject> rows(String key) {
        return objects(list(key));
    }

    static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    JsonObject find(String key, String field, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : rows(key)) {
            if (sameId(s(o, field), id)) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of field in the seed's array (at least min). */
    String nextId(String key, String field, long min) {
        long max = min - 1;
        for (JsonObject o : rows(key)) {
            max = Math.max(max, num(s(o, field)));
        }
        return String.valueOf(max + 1);
    }

    /** A JSON string, number or boolean as text; null when absent or JSON null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static String s(JsonObject o, String key, String fallback) {
        String v = s(o, key);
        return v == null ? fallback : v;
    }

    static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    static long num(String text) {
        try {
            return text == null ? Long.MIN_VALUE : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    static Long numOrNull(String text) {
        long n = num(text);
        return n == Long.MIN_VALUE ? null : n;
    }

    /** Ids compare as numbers when both are numbers ("01" is "1"), else as text ignoring case. */
    static boolean sameId(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        a = a.trim();
        b = b.trim();
        if (a.matches("-?\\d+") && b.matches("-?\\d+")) {
            return new java.math.BigInteger(a).equals(new java.math.BigInteger(b));
        }
        return a.equalsIgnoreCase(b);
    }

    static boolean contains(JsonElement array, String id) {
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (e.isJsonPrimitive() && sameId(e.getAsString(), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The ids of a comma-separated list ("3,7,12"), blanks dropped. */
    static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) {
            for (String p : commaList.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    static boolean inIds(List<String> ids, String id) {
        for (String x : ids) {
            if (sameId(x, id)) {
                return true;
            }
        }
        return false;
    }

    // ---- time -----------------------------------------------------------------------------------

    static LocalDateTime now() {
        return LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
    }

    static String fmt(LocalDateTime t) {
        return t == null ? null : TIME.format(t);
    }

    /**
     * A date or date-time as the app sends it: yyyy-MM-dd, yyyy-MM-ddTHH:mm:ss (with optional
     * fraction and Z) or yyyy-MM-dd,HH:mm:ss. A bare date is the start of that day, or its end when
     * endOfDay. Null for anything else.
     */
    static LocalDateTime time(String text, boolean endOfDay) {
        if (text == null) {
            return null;
        }
        String t = text.trim().replace(',', 'T').replace(' ', 'T');
        try {
            if (t.length() == 10) {
                LocalDate d = LocalDate.parse(t);
                return endOfDay ? d.atTime(23, 59, 59) : d.atStartOfDay();
            }
            if (t.endsWith("Z")) {
                t = t.substring(0, t.length() - 1);
            }
            int dot = t.indexOf('.');
            if (dot > 0) {
                t = t.substring(0, dot);
            }
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDateTime time(String text) {
        return time(text, false);
    }

    static boolean within(LocalDateTime t, LocalDateTime from, LocalDateTime to) {
        return t != null && (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    // ---- the vendor's records -------------------------------------------------------------------

    JsonObject agent(String userId) {
        return find("agents", "UserId", userId);
    }

    JsonObject agentByToken(String token) {
        return token == null || token.isEmpty() ? null : find("agents", "AuthToken", token);
    }

    JsonObject website(String id) {
        return find("websites", "WebsiteId", id);
    }

    JsonObject company(String id) {
        return find("companies", "CompanyId", id);
    }

    JsonObject empCompany(String id) {
        return find("employeeCompanies", "EmpCompanyId", id);
    }

    JsonObject visitor(String id) {
        return find("visitors", "VisitorId", id);
    }

    JsonObject chat(String id) {
        return find("chatRecords", "ChatId", id);
    }

    JsonObject log(String id) {
        return find("userLogs", "LogId", id);
    }

    JsonObject role(String id) {
        return find("roles", "RoleId", id);
    }

    String empOfWebsite(JsonObject site) {
        return s(company(s(site, "CompanyId")), "EmpCompanyId");
    }

    List<JsonObject> websitesOfEmp(String empId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows("websites")) {
            if (sameId(empOfWebsite(w), empId)) {
                out.add(w);
            }
        }
        return out;
    }

    List<JsonObject> websitesOfCompany(String companyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows("websites")) {
            if (sameId(s(w, "CompanyId"), companyId)) {
                out.add(w);
            }
        }
        return out;
    }

    List<JsonObject> websitesOfAgent(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows("websites")) {
            if (contains(w.get("AgentIds"), userId)) {
                out.add(w);
            }
        }
        return out;
    }

    List<String> websiteIds(List<JsonObject> sites) {
        List<String> out = new ArrayList<>();
        for (JsonObject w : sites) {
            out.add(s(w, "WebsiteId"));
        }
        return out;
    }

    String industryOfWebsite(JsonObject site) {
        return s(empCompany(empOfWebsite(site)), "Industry", "");
    }

    JsonObject department(JsonObject site, String departmentId) {
        for (JsonObject d : objects(site == null ? null : site.get("Departments"))) {
            if (sameId(s(d, "DepartmentId"), departmentId)) {
                return d;
            }
        }
        return null;
    }

    String agentName(String userId) {
        JsonObject a = agent(userId);
        return a == null ? null : (s(a, "FirstName", "") + " " + s(a, "LastName", "")).trim();
    }

    // ---- chats ----------------------------------------------------------------------------------

    static List<JsonObject> messages(JsonObject chat) {
        JsonElement e = chat.get("Messages");
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            chat.add("Messages", e);
        }
        return objects(e);
    }

    static boolean ended(JsonObject chat) {
        return s(chat, "ChatEndTime") != null;
    }

    static boolean fromVisitor(JsonObject message) {
        String m = s(message, "ManagerId", "0");
        return m.isEmpty() || sameId(m, "0");
    }

    /** Billable ("meaningful"): the visitor wrote at least 2 messages and an agent at least 1. */
    static boolean billable(JsonObject chat) {
        int visitor = 0;
        int agent = 0;
        for (JsonObject m : messages(chat)) {
            if (fromVisitor(m)) {
                visitor++;
            } else {
                agent++;
            }
        }
        return visitor >= 2 && agent >= 1;
    }

    JsonObject greetOf(JsonObject chat) {
        return find("greets", "GreetId", s(chat, "GreetId"));
    }

    JsonObject visitOf(JsonObject chat) {
        JsonObject greet = greetOf(chat);
        return greet == null ? null : find("visits", "VisitId", s(greet, "VisitId"));
    }

    String device(JsonObject chat) {
        return s(visitOf(chat), "DeviceType", "Desktop");
    }

    String source(JsonObject chat) {
        return s(visitOf(chat), "Source", "Organic");
    }

    String deviceOfGreet(JsonObject greet) {
        return s(find("visits", "VisitId", s(greet, "VisitId")), "DeviceType", "Desktop");
    }

    String startPage(JsonObject chat) {
        JsonObject visit = visitOf(chat);
        List<String> pages = pages(visit);
        return pages.isEmpty() ? s(website(s(chat, "WebsiteId")), "PageLink") : pages.get(pages.size() - 1);
    }

    static List<String> pages(JsonObject visit) {
        List<String> out = new ArrayList<>();
        JsonElement e = visit == null ? null : visit.get("Pages");
        if (e != null && e.isJsonArray()) {
            for (JsonElement p : e.getAsJsonArray()) {
                if (p.isJsonPrimitive() && !p.getAsString().isEmpty()) {
                    out.add(p.getAsString());
                }
            }
        }
        return out;
    }

    List<JsonObject> chatsOfVisitor(String visitorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("chatRecords")) {
            if (sameId(s(c, "VisitorId"), visitorId)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing(c -> s(c, "ChatStartTime", "")));
        return out;
    }

    /** The chats that started on this day (yyyy-MM-dd) on the websites of the agent's employee company. */
    List<JsonObject> chatsOn(String userId, String day) {
        List<JsonObject> out = new ArrayList<>();
        List<String> sites = websiteIds(websitesOfEmp(s(agent(userId), "EmpCompanyId")));
        for (JsonObject c : rows("chatRecords")) {
            if (inIds(sites, s(c, "WebsiteId")) && s(c, "ChatStartTime", "").startsWith(day + "T")) {
                out.add(c);
            }
        }
        return out;
    }

    int runningChats(String userId) {
        int n = 0;
        for (JsonObject c : rows("chatRecords")) {
            if (sameId(s(c, "UserId"), userId) && !ended(c)) {
                n++;
            }
        }
        return n;
    }

    /** Ended chats of the agent whose transcript has not been sent. */
    int unsentChats(String userId) {
        int n = 0;
        for (JsonObject c : rows("chatRecords")) {
            if (sameId(s(c, "UserId"), userId) && ended(c) && !"Sent".equalsIgnoreCase(s(c, "EmailStatus", ""))) {
                n++;
            }
        }
        return n;
    }

    JsonObject addMessage(JsonObject chat, String managerId, String userId, String nick, String body, LocalDateTime at) {
        long next = 1;
        for (JsonObject c : rows("chatRecords")) {
            for (JsonObject m : messages(c)) {
                next = Math.max(next, num(s(m, "ChatMessageId")) + 1);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("ChatMessageId", String.valueOf(next));
        m.addProperty("MessageBody", body);
        m.addProperty("ManagerId", managerId);
        m.addProperty("UserId", userId);
        m.addProperty("NickName", nick);
        m.addProperty("TimeStamp", fmt(at));
        chat.getAsJsonArray("Messages").add(m);
        return m;
    }

    // ---- agent sessions -------------------------------------------------------------------------

    /** The agent's latest log without a logout time, or null when the agent is not logged in. */
    JsonObject openLog(String userId) {
        JsonObject best = null;
        for (JsonObject l : rows("userLogs")) {
            if (sameId(s(l, "UserId"), userId) && s(l, "LogoutTime") == null
                    && (best == null || s(l, "LoginTime", "").compareTo(s(best, "LoginTime", "")) > 0)) {
                best = l;
            }
        }
        return best;
    }

    JsonObject openBreak(String logId) {
        for (JsonObject br : rows("breaks")) {
            if (sameId(s(br, "LogId"), logId) && s(br, "BreakEndTime") == null) {
                return br;
            }
        }
        return null;
    }

    /** "1" operator window active, "2" on a break, "3" logged in with the operator window inactive. */
    String operatorStatus(JsonObject log) {
        if (openBreak(s(log, "LogId")) != null) {
            return "2";
        }
        return b(log, "OperatorWindowActive") ? "1" : "3";
    }

    /** Minutes of the log's breaks within the session, up to now. */
    long breakMinutes(JsonObject log) {
        long minutes = 0;
        LocalDateTime login = time(s(log, "LoginTime"));
        for (JsonObject br : rows("breaks")) {
            if (sameId(s(br, "LogId"), s(log, "LogId"))) {
                LocalDateTime start = time(s(br, "BreakStartTime"));
                if (start != null && login != null && start.isBefore(login)) {
                    start = login;
                }
                LocalDateTime end = s(br, "BreakEndTime") != null ? time(s(br, "BreakEndTime")) : now();
                if (start != null && end != null && end.isAfter(start)) {
                    minutes += ChronoUnit.MINUTES.between(start, end);
                }
            }
        }
        return minutes;
    }

    static long minutesSince(String time) {
        LocalDateTime t = time(time);
        return t == null ? 0 : Math.max(0, ChronoUnit.MINUTES.between(t, now()));
    }

    void endBreak(String logId) {
        JsonObject br = openBreak(logId);
        if (br != null) {
            br.addProperty("BreakEndTime", fmt(now()));
        }
    }

    /** The agent may take a chat: logged in, operator window active, not on a break. */
    boolean available(String userId) {
        JsonObject a = agent(userId);
        JsonObject log = openLog(userId);
        return a != null && b(a, "Enabled") && log != null && "1".equals(operatorStatus(log));
    }

    static JsonElement jsonOrNull(String v) {
        return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v);
    }
}

// The vendor's REST API under /ChatAppApi/api/wglcs/ (and /ChatAppApi/api/UserInfo/ForgetPassword):
// the paths of com.galribex.livechat.api.APIService that the app calls. Replies are JSON
// {"status", "msg", "data"} as the callers parse them. No token or licence is checked; the Bearer
// token only says whose role interfaces getroleinterfaces answers. The login is always refused.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;

final class Rest {
    private final Store st;

    Rest(Store store) {
        this.st = store;
    }

    /** name: the part of the path after /ChatAppApi/api/wglcs/. Null when no such path. */
    Main.Reply handle(String httpMethod, String name, Map<String, String> query, byte[] body, String authorization) {
        String expected = expectedMethod(name);
        if (expected == null) {
            return null;
        }
        if (!expected.equals(httpMethod)) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", "The requested resource does not support http method '" + httpMethod + "'.");
            return Main.Reply.json(405, o);
        }
        JsonObject in = new JsonObject();
        if (body.length > 0) {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    in = e.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                return Main.Reply.json(400, answer(false, "The request body is not JSON.", JsonNull.INSTANCE));
            }
        }
        JsonObject out;
        synchronized (st) {
            out = call(name.toLowerCase(), query, in, authorization);
        }
        return Main.Reply.json(200, out);
    }

    private static String expectedMethod(String name) {
        switch (name.toLowerCase()) {
            case "userinfo_checkandlogin":
            case "updateuserlog":
            case "insertbreakinformation":
            case "updatechatrunningstatus":
            case "updateoperatortimestamp":
            case "updateoperatorwindowstate":
            case "updateqcwindowstate":
                return "POST";
            case "getcompaniesbyempcompid":
            case "getwebsitesbyempcompany":
            case "websiteandchatlistforoptree":
            case "getallloggedinresources":
            case "getroleinterfaces":
            case "getalllanguages":
            case "getoutstandinggreetsbyuser":
            case "getcannedmessagestablebywebsite_new":
            case "getpercannedmessagesbyuserid":
            case "getislogidalive":
                return "GET";
            default:
                return null;
        }
    }

    static JsonObject answer(boolean status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(true, "Success", data);
    }

    private JsonObject call(String name, Map<String, String> q, JsonObject in, String authorization) {
        switch (name) {
            case "userinfo_checkandlogin":
                // The licence check stays in force and no key passes it: every login is refused.
                return answer(false, "Invalid licence key.", JsonNull.INSTANCE);
            case "getcompaniesbyempcompid":
                return companies(q.get("empCompanyId"));
            case "getwebsitesbyempcompany":
                return websites(q.get("empCompanyId"));
            case "websiteandchatlistforoptree":
                return operatorTree(q.get("userId"));
            case "getallloggedinresources":
                return loggedInResources(q.get("empComapnyId"));
            case "getroleinterfaces":
                return roleInterfaces(authorization);
            case "getalllanguages":
                return languages();
            case "getoutstandinggreetsbyuser":
                return outstandingGreets(q.get("userId"), q.get("timeDiff"));
            case "getcannedmessagestablebywebsite_new":
                return websiteCanned(q.get("WebSiteId"), q.get("LanguageID"));
            case "getpercannedmessagesbyuserid":
                return personalCanned(q.get("userId"), q.get("languageId"));
            case "getislogidalive":
                return logAlive(q.get("logId"));
            case "updateuserlog":
                return userLog(Store.s(in, "logId"));
            case "insertbreakinformation":
                return insertBreak(in);
            case "updatechatrunningstatus":
                return chatRunning(Store.s(in, "chatId", Store.s(in, "logId")), in);
            case "updateoperatortimestamp":
                return operatorTimestamp(Store.s(in, "logId"));
            case "updateoperatorwindowstate":
                return windowState(Store.s(in, "logId"), "OperatorWindowActive", Store.b(in, "isActiveOperatorWindow"));
            case "updateqcwindowstate":
                return windowState(Store.s(in, "logId"), "QcWindowActive", Store.b(in, "status"));
            default:
                throw new IllegalStateException(name);
        }
    }

    private JsonObject companies(String empCompanyId) {
        JsonArray data = new JsonArray();
        for (JsonObject c : st.rows("companies")) {
            if (Store.sameId(Store.s(c, "EmpCompanyId"), empCompanyId)) {
                JsonObject o = new JsonObject();
                o.addProperty("companyId", Store.s(c, "CompanyId"));
                o.addProperty("companyName", Store.s(c, "CompanyName"));
                o.addProperty("address", Store.s(c, "Address"));
                o.addProperty("companyPhone", Store.s(c, "CompanyPhone"));
                o.addProperty("companyFax", Store.s(c, "CompanyFax"));
                o.addProperty("companyEmail", Store.s(c, "CompanyEmail"));
                o.addProperty("companyColor", Store.s(c, "CompanyColor"));
                o.addProperty("smtpId", Store.num(Store.s(c, "SmtpId")) == Long.MIN_VALUE ? 0 : Store.num(Store.s(c, "SmtpId")));
                data.add(o);
            }
        }
        return ok(data);
    }

    private JsonObject websites(String empCompanyId) {
        JsonArray data = new JsonArray();
        for (JsonObject w : st.websitesOfEmp(empCompanyId)) {
            JsonObject o = new JsonObject();
            o.addProperty("websiteId", Store.num(Store.s(w, "WebsiteId")));
            o.addProperty("companyId", Store.num(Store.s(w, "CompanyId")));
            o.addProperty("websiteTitle", Store.s(w, "WebsiteName"));
            o.addProperty("autoGreetTime", intOf(w, "AutoGreetTime"));
            o.addProperty("domainName", Store.s(w, "DomainName"));
            o.addProperty("priorityLanguage", intOf(w, "PriorityLanguage"));
            o.addProperty("greeting", Store.s(w, "Greeting"));
            o.addProperty("closing", Store.s(w, "Closing"));
            o.addProperty("status", Store.b(w, "Status"));
            o.addProperty("timeZone", Store.s(w, "TimeZone"));
            o.addProperty("adStatus", intOf(w, "AdStatus"));
            o.addProperty("industry", st.industryOfWebsite(w));
            o.addProperty("country", Store.s(w, "Country"));
            o.addProperty("city", Store.s(w, "City"));
            o.addProperty("salesPerson", intOf(w, "SalesPerson"));
            o.addProperty("clientCoordinator", intOf(w, "ClientCoordinator"));
            data.add(o);
        }
        return ok(data);
    }

    private static long intOf(JsonObject o, String key) {
        long n = Store.num(Store.s(o, key));
        return n == Long.MIN_VALUE ? 0 : n;
    }

    /** The agent's websites (parentID -1) and, under each, the agent's running chats. */
    private JsonObject operatorTree(String userId) {
        JsonArray data = new JsonArray();
        for (JsonObject w : st.websitesOfAgent(userId)) {
            JsonObject site = new JsonObject();
            site.addProperty("id", Store.s(w, "WebsiteId"));
            site.addProperty("parentID", "-1");
            site.addProperty("descr", Store.s(w, "WebsiteName"));
            site.addProperty("vname", Store.s(w, "DomainName"));
            site.addProperty("chatTransferLimit", Store.s(w, "ChatTransferLimit", "0"));
            site.addProperty("involveColumn", Store.s(w, "InvolveColumn", "0"));
            data.add(site);
            for (JsonObject c : st.rows("chatRecords")) {
                if (Store.sameId(Store.s(c, "WebsiteId"), Store.s(w, "WebsiteId")) && Store.sameId(Store.s(c, "UserId"), userId)
                        && !Store.ended(c)) {
                    JsonObject chat = new JsonObject();
                    chat.addProperty("id", Store.s(c, "ChatId"));
                    chat.addProperty("parentID", Store.s(w, "WebsiteId"));
                    chat.addProperty("descr", Store.s(c, "VisitorId"));
                    chat.addProperty("vname", Store.s(c, "VisitorName", Store.s(st.visitor(Store.s(c, "VisitorId")), "VisitorName", "Visitor")));
                    chat.addProperty("TextUsTypeName", Store.s(c, "ChatType", "Chat"));
                    data.add(chat);
                }
            }
        }
        return ok(data);
    }

    private JsonObject loggedInResources(String empCompanyId) {
        JsonArray data = new JsonArray();
        for (JsonObject a : st.rows("agents")) {
            String userId = Store.s(a, "UserId");
            JsonObject log = st.openLog(userId);
            if (!Store.sameId(Store.s(a, "EmpCompanyId"), empCompanyId) || log == null) {
                continue;
            }
            long session = Store.minutesSince(Store.s(log, "LoginTime"));
            long breaks = st.breakMinutes(log);
            long worked = Math.max(0, session - breaks);
            JsonObject o = new JsonObject();
            o.addProperty("userName", Store.s(a, "UserName"));
            o.addProperty("roleName", Store.s(st.role(Store.s(a, "RoleId")), "RoleName", ""));
            o.addProperty("userId", userId);
            o.addProperty("logId", Store.s(log, "LogId"));
            o.addProperty("loginTime", Store.s(log, "LoginTime"));
            o.addProperty("operatorStatus", st.operatorStatus(log));
            o.addProperty("totalLoginTime", String.format("%02d:%02d", worked / 60, worked % 60));
            o.addProperty("sessionTimeInMin", String.valueOf(session));
            o.addProperty("breakTimeInMin", String.valueOf(breaks));
            o.addProperty("currentChats", String.valueOf(st.runningChats(userId)));
            o.addProperty("notSentChats", String.valueOf(st.unsentChats(userId)));
            data.add(o);
        }
        return ok(data);
    }

    /** The role interfaces of the agent the token belongs to; all interfaces for any other token. */
    private JsonObject roleInterfaces(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("(?i)^\\s*bearer\\s*", "").trim();
        JsonObject agent = st.agentByToken(token);
        JsonObject role = agent == null ? null : st.role(Store.s(agent, "RoleId"));
        JsonArray data = new JsonArray();
        for (JsonObject i : st.rows("roleInterfaces")) {
            if (role == null || Store.contains(role.get("InterfaceIds"), Store.s(i, "InterfaceId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("interfaceId", Store.s(i, "InterfaceId"));
                o.addProperty("interfaceName", Store.s(i, "InterfaceName"));
                o.addProperty("interfaceType", Store.s(i, "InterfaceType"));
                data.add(o);
            }
        }
        return ok(data);
    }

    private JsonObject languages() {
        JsonArray data = new JsonArray();
        for (JsonObject l : st.rows("languages")) {
            JsonObject o = new JsonObject();
            o.addProperty("languageId", (int) intOf(l, "LanguageId"));
            o.addProperty("languageName", Store.s(l, "LanguageName"));
            o.addProperty("shortForm", Store.s(l, "ShortForm"));
            data.add(o);
        }
        return ok(data);
    }

    /** Greets the agent made within the last timeDiff minutes that no visitor has taken yet. */
    private JsonObject outstandingGreets(String userId, String timeDiff) {
        long minutes = Store.num(timeDiff) == Long.MIN_VALUE ? 0 : Store.num(timeDiff);
        LocalDateTime since = Store.now().minusMinutes(minutes);
        int n = 0;
        for (JsonObject g : st.rows("greets")) {
            LocalDateTime at = Store.time(Store.s(g, "GreetTime"));
            if (Store.sameId(Store.s(g, "UserId"), userId) && Store.s(g, "ChatId") == null && at != null && !at.isBefore(since)) {
                n++;
            }
        }
        return ok(new JsonPrimitive(String.valueOf(n)));
    }

    private static boolean languageMatches(String requested, JsonObject row) {
        long lang = Store.num(requested);
        return lang == Long.MIN_VALUE || lang == 0 || Store.sameId(Store.s(row, "LanguageId"), requested);
    }

    private JsonObject websiteCanned(String websiteId, String languageId) {
        JsonArray data = new JsonArray();
        for (JsonObject r : st.rows("websiteCanned")) {
            if (Store.sameId(Store.s(r, "WebSiteId"), websiteId) && languageMatches(languageId, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("messageID", intOf(r, "MessageID"));
                o.addProperty("messageText", Store.s(r, "MessageText"));
                o.addProperty("languageId", intOf(r, "LanguageId"));
                o.addProperty("parentId", intOf(r, "ParentId"));
                o.addProperty("color", Store.s(r, "Color"));
                o.addProperty("webSiteId", intOf(r, "WebSiteId"));
                o.addProperty("sortBy", intOf(r, "SortBy"));
                data.add(o);
            }
        }
        return ok(data);
    }

    private JsonObject personalCanned(String userId, String languageId) {
        JsonArray data = new JsonArray();
        for (JsonObject r : st.rows("personalCanned")) {
            if (Store.sameId(Store.s(r, "UserId"), userId) && languageMatches(languageId, r)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", intOf(r, "ID"));
                o.addProperty("descr", Store.s(r, "Descr"));
                o.addProperty("parentId", intOf(r, "ParentId"));
                o.addProperty("color", Store.s(r, "Color"));
                o.addProperty("serialId", Store.s(r, "SerialID", ""));
                o.addProperty("sortBy", intOf(r, "SortBy"));
                data.add(o);
            }
        }
        return ok(data);
    }

    private JsonObject logAlive(String logId) {
        JsonObject log = st.log(logId);
        boolean alive = log != null && Store.s(log, "LogoutTime") == null;
        return answer(true, alive ? "Log is alive" : "Log is not alive", new JsonPrimitive(alive));
    }

    /** Logout: the log gets its logout time and its running break ends. */
    private JsonObject userLog(String logId) {
        JsonObject log = st.log(logId);
        if (log == null) {
            return answer(false, "No log " + logId + ".", JsonNull.INSTANCE);
        }
        if (Store.s(log, "LogoutTime") == null) {
            st.endBreak(logId);
            log.addProperty("LogoutTime", Store.fmt(Store.now()));
            log.addProperty("OperatorWindowActive", false);
            log.addProperty("QcWindowActive", false);
        }
        return ok(new JsonPrimitive(true));
    }

    /** Starts a break on the log; data.breakId is -1 when the log is unknown, logged out or already on a break. */
    private JsonObject insertBreak(JsonObject in) {
        String logId = Store.s(in, "logId");
        JsonObject log = st.log(logId);
        JsonObject data = new JsonObject();
        if (log == null || Store.s(log, "LogoutTime") != null || st.openBreak(logId) != null) {
            data.addProperty("breakId", -1);
            return answer(true, "Break not set", data);
        }
        LocalDateTime start = Store.time(Store.s(in, "breakStartTime"));
        String breakId = st.nextId("breaks", "BreakId", 1);
        JsonObject br = new JsonObject();
        br.addProperty("BreakId", breakId);
        br.addProperty("LogId", Store.s(log, "LogId"));
        br.addProperty("BreakTypeId", Store.num(Store.s(in, "breakTypeId")) == Long.MIN_VALUE ? 1 : Store.num(Store.s(in, "breakTypeId")));
        br.addProperty("BreakStartTime", Store.fmt(start != null ? start : Store.now()));
        br.addProperty("Approved", !in.has("breakApproved") || Store.b(in, "breakApproved"));
        st.list("breaks").add(br);
        log.addProperty("OperatorWindowActive", false);
        data.addProperty("breakId", Long.parseLong(breakId));
        return answer(true, "Break set", data);
    }

    private JsonObject chatRunning(String chatId, JsonObject in) {
        JsonObject chat = st.chat(chatId);
        if (chat == null) {
            return answer(false, "No chat " + chatId + ".", JsonNull.INSTANCE);
        }
        chat.addProperty("RunningStatus", !in.has("runningStatus") || Store.b(in, "runningStatus"));
        return ok(new JsonPrimitive(true));
    }

    private JsonObject operatorTimestamp(String logId) {
        JsonObject log = st.log(logId);
        if (log == null || Store.s(log, "LogoutTime") != null) {
            return answer(false, "Log " + logId + " is not alive.", JsonNull.INSTANCE);
        }
        String now = Store.fmt(Store.now());
        log.addProperty("LastSeen", now);
        JsonObject o = ok(new JsonPrimitive(now));
        o.addProperty("UpdateOperatorTimeStampResult", now);
        return o;
    }

    /** Sets a window flag of the log; the operator window becoming active ends a running break. */
    private JsonObject windowState(String logId, String field, boolean active) {
        JsonObject log = st.log(logId);
        if (log == null || Store.s(log, "LogoutTime") != null) {
            return answer(false, "Log " + logId + " is not alive.", JsonNull.INSTANCE);
        }
        log.addProperty(field, active);
        if (active && field.equals("OperatorWindowActive")) {
            st.endBreak(logId);
        }
        return ok(new JsonPrimitive(true));
    }

    /** ForgetPassword: succeeds when UserName and EmployeeEmail name one agent; the request is recorded. */
    Main.Reply forgetPassword(byte[] body) {
        JsonObject in = new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                in = e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // no body: no user
        }
        JsonObject result = new JsonObject();
        synchronized (st) {
            JsonObject agent = null;
            for (JsonObject a : st.rows("agents")) {
                if (Store.s(a, "UserName", "").equalsIgnoreCase(Store.s(in, "UserName", "").trim())
                        && Store.s(a, "Email", "").equalsIgnoreCase(Store.s(in, "EmployeeEmail", "").trim())) {
                    agent = a;
                }
            }
            if (agent != null) {
                JsonObject r = new JsonObject();
                r.addProperty("UserId", Store.s(agent, "UserId"));
                r.addProperty("Email", Store.s(agent, "Email"));
                r.addProperty("Time", Store.fmt(Store.now()));
                st.list("passwordResetRequests").add(r);
            }
            result.addProperty("IsSuccess", agent != null);
            result.addProperty("Message", agent != null ? "A password reset link has been sent to " + Store.s(agent, "Email") + "."
                    : "No user with this user name and email.");
        }
        JsonObject o = new JsonObject();
        o.add("Result", result);
        return Main.Reply.json(200, o);
    }
}

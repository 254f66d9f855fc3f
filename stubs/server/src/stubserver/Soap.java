// The vendor's .NET SOAP web services (ManagementService.asmx, ChatService/Service.asmx,
// ReportingService/ReportinServices.asmx): the web methods the app calls, dispatched by SOAPAction
// (namespace http://tempuri.org/), whatever the host or path. Parameters are read by element name;
// replies are SOAP 1.1 with a simple XxxResult or a .NET DataSet (see DataSet).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import stubserver.DataSet.Table;

final class Soap {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final Store st;
    private final Reports reports;

    Soap(Store store) {
        this.st = store;
        this.reports = new Reports(store);
    }

    /** The ReportingAPI report page for the query of its URL. */
    String reportPage(Map<String, String> query) {
        synchronized (st) {
            return reports.reportPage(query);
        }
    }

    /**
     * The e-mail transcript form (EmailForm/EmailForm.aspx) of the URL's ChatId: the chat's
     * visitor and start, and the address to send its transcript to (the visitor's), posted back to
     * the form. Without a known ChatId, the chats that started on the URL's ChatStartTime date
     * (MM/dd/yyyy) on the websites of its UserId's employee company are meant (those that
     * LastFiveChats lists to that agent): one is served so, several are offered to choose
     * from (ChatId) in one form with the address to fill in.
     */
    String emailForm(Map<String, String> query) {
        synchronized (st) {
            JsonObject chat = st.chat(query.get("ChatId"));
            List<JsonObject> chats = chat != null ? List.of(chat) : st.chatsOn(query.get("UserId"), Reports.isoDay(query.get("ChatStartTime")));
            if (chats.isEmpty()) {
                return "<html><body><p>No chat " + query.get("ChatId") + ".</p></body></html>";
            }
            if (chats.size() > 1) {
                StringBuilder choice = new StringBuilder("<html><body><h3>E-mail the transcript of</h3><form method=\"post\" action=\"EmailForm.aspx\"><select name=\"ChatId\">");
                for (JsonObject c : chats) {
                    choice.append("<option value=\"").append(Store.s(c, "ChatId")).append("\">").append(Store.s(c, "VisitorName")).append(", ")
                            .append(Store.s(c, "ChatStartTime")).append("</option>");
                }
                return choice + "</select><input type=\"email\" name=\"To\" value=\"\"><input type=\"submit\" value=\"Send\"></form></body></html>";
            }
            chat = chats.get(0);
            JsonObject visitor = st.visitor(Store.s(chat, "VisitorId"));
            return "<html><body><h3>E-mail the transcript of " + Store.s(chat, "VisitorName") + ", " + Store.s(chat, "ChatStartTime")
                    + "</h3><form method=\"post\" action=\"EmailForm.aspx\"><input type=\"hidden\" name=\"ChatId\" value=\""
                    + Store.s(chat, "ChatId") + "\"><input type=\"email\" name=\"To\" value=\""
                    + (visitor == null ? "" : Store.s(visitor, "VisitorEmail", "")) + "\"><input type=\"submit\" value=\"Send\"></form></body></html>";
        }
    }

    /**
     * The posted form: the chat's transcript is sent (its e-mail status, date and address are
     * kept) and the page goes on to the form's close page on the same host.
     */
    String emailTranscript(String host, Map<String, String> form) {
        synchronized (st) {
            JsonObject chat = st.chat(form.get("ChatId"));
            String to = form.getOrDefault("To", "").trim();
            if (chat == null || !to.contains("@")) {
                return "<html><body><p>Not sent: give the chat and an e-mail address.</p></body></html>";
            }
            chat.addProperty("EmailStatus", "Sent");
            chat.addProperty("EmailDate", Store.fmt(Store.now()));
            chat.addProperty("EmailTo", to);
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=https://" + host + "/EmailForm/close.htm\"></head><body><p>Transcript sent to "
                    + to + ".</p></body></html>";
        }
    }

    /** The parameters of one call, by element name. */
    static final class Call {
        final String method;
        final Map<String, Element> params = new HashMap<>();

        Call(String method) {
            this.method = method;
        }

        String p(String name) {
            Element e = params.get(name);
            if (e == null || "true".equals(e.getAttributeNS(XSI, "nil"))) {
                return null;
            }
            return e.getTextContent();
        }

        /** The texts of the child elements of a list parameter, in order. */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            Element e = params.get(name);
            for (Element c = e == null ? null : first(e); c != null; c = next(c)) {
                out.add("true".equals(c.getAttributeNS(XSI, "nil")) ? null : c.getTextContent());
            }
            return out;
        }
    }

    /** Answers a request: HTTP status and SOAP envelope. */
    Main.Reply handle(String soapAction, byte[] body) {
        Call call;
        try {
            call = parse(soapAction, body);
        } catch (Exception e) {
            return new Main.Reply(400, "text/xml; charset=utf-8", DataSet.fault("Client", "Bad SOAP request: " + e.getMessage()));
        }
        try {
            String xml;
            synchronized (st) {
                xml = dispatch(call);
            }
            if (xml == null) {
                return new Main.Reply(500, "text/xml; charset=utf-8", DataSet.fault("Client",
                        "Server did not recognize the value of HTTP Header SOAPAction: " + DataSet.NS + call.method + "."));
            }
            return new Main.Reply(200, "text/xml; charset=utf-8", xml);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Main.Reply(500, "text/xml; charset=utf-8", DataSet.fault("Server", "Server was unable to process request. ---> " + e));
        }
    }

    private static Call parse(String soapAction, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element env = doc.getDocumentElement();
        Element bodyEl = null;
        for (Element c = first(env); c != null; c = next(c)) {
            if (ENV.equals(c.getNamespaceURI()) && "Body".equals(c.getLocalName())) {
                bodyEl = c;
            }
        }
        if (bodyEl == null || first(bodyEl) == null) {
            throw new IllegalArgumentException("no soap:Body element");
        }
        Element methodEl = first(bodyEl);
        String action = soapAction == null ? "" : soapAction.trim();
        if (action.length() >= 2 && action.startsWith("\"") && action.endsWith("\"")) {
            action = action.substring(1, action.length() - 1);
        }
        String method = action.isEmpty() ? methodEl.getLocalName() : action.substring(action.lastIndexOf('/') + 1);
        Call call = new Call(method);
        for (Element c = first(methodEl); c != null; c = next(c)) {
            call.params.putIfAbsent(c.getLocalName(), c);
        }
        return call;
    }

    private String dispatch(Call c) {
        String m = c.method;
        switch (m) {
            // ---- sign-in: the licence check stays in force, every login is refused ----
            case "CheckandLogin":
                // None of the call's parameters are read, so every caller gets this one fixed
                // result, whereas the vendor's CheckandLogin checks the credentials it is sent.
                return DataSet.simple(m, "-1,Invalid licence key");

            // ---- ManagementService ----
            case "GetAvailableUserForTransferByEmployeeCompany":
                return DataSet.dataSet(m, availableUsers(c.p("CurrentUserId"), c.p("WebSiteId"), c.p("EmpCompany")));
            case "GetCannedMessagesTableByWebSite_New":
                return DataSet.dataSet(m, websiteCanned(c.p("WebSiteId"), c.p("LanguageID")));
            case "GetPerCannedMessagesByUserId":
                return DataSet.dataSet(m, personalCanned(c.p("UserId"), c.p("LanguageID")));
            case "GetPushPagesByWebsiteId_New":
                return DataSet.dataSet(m, pushPages(c.p("websiteId")));
            case "GetChatHistoryByVisitor":
                return DataSet.dataSet(m, chatHistory(c.p("visitorId")));
            case "GetChatTranscripts":
                return DataSet.dataSet(m, transcripts(c.p("fromdate"), c.p("todate"), Store.ids(c.p("users")), Store.ids(c.p("websites")), null, false));
            case "GetChatTranscriptsWithQCAgent":
                return DataSet.dataSet(m, transcripts(c.p("fromdate"), c.p("todate"), Store.ids(c.p("users")), Store.ids(c.p("websites")), c.p("userId"), true));
            case "GetChatInfo":
                return DataSet.dataSet(m, chatInfo(c.p("fromDate"), c.p("toDate"), c.p("empCompanyId")));
            case "GetUserInterectedChatTranscripts":
                return DataSet.dataSet(m, interactedTranscripts(c.p("Userid"), c.p("FromDate"), c.p("ToDate")));
            case "GetEnableUsersByCompany":
                return DataSet.dataSet(m, enabledUsers(c.p("EmpcompanyId")));
            case "GetVisitorIpInformation":
                return DataSet.dataSet(m, visitorIp(c.p("visitorid")));
            case "GetVisitorTrackInformation":
                return DataSet.dataSet(m, visitorTrack(c.p("visitorId")));
            case "GetWebsitesByEmpCompany":
                return DataSet.dataSet(m, websitesByEmpCompany(c.p("EmpCompanyId")));
            case "GetWebsitesOfACompany":
                return DataSet.dataSet(m, websitesOfCompany(c.p("CompanyId")));
            case "GetAssignedWebsitesChatsNo":
                return DataSet.dataSet(m, agentChats(c.p("UserId")));
            case "GetChatsForQAScreen":
                return DataSet.dataSet(m, chatsForQa(c.p("STRE"), c.p("ChatID"), c.p("Userid")));
            case "InserPushPagesAll":
                return DataSet.simple(m, savePushPages(c.p("websiteId"), c.p("EditBy"), c.list("lstPushPages"), c.list("lstPushPagesLog")));
            case "SavePersonalCannedMessagesNew":
                return DataSet.simple(m, savePersonalCanned(c.p("UserId"), c.p("LanguageId"), c.list("lstPerCannedMsgs")));
            case "ChatInfoClaim_UpdateClaim":
                return DataSet.simple(m, claim(c.p("UserId"), c.p("ChatId")));
            case "UpdateVisitorEmailAddress":
                return DataSet.simple(m, updateVisitor(c.p("visitorId"), null, "VisitorEmail", c.p("emailAddress")));
            case "UpdateVisitorPhoneNumber":
                return DataSet.simple(m, updateVisitor(c.p("visitorId"), null, "VisitorPhone", c.p("phoneNumber")));
            case "SendOfflineEmail":
                return DataSet.simple(m, offlineMessage(c));
            case "UpdateUserPassword":
                return DataSet.simple(m, password(c.p("userName"), c.p("newPassword")));
            case "UpdateBreakEndTime":
                return DataSet.simple(m, endBreak(c.p("_breakId"), c.p("_breakEndTime")));

            // ---- ChatService ----
            case "UpdateChatRunningStatus":
                return DataSet.simple(m, runningStatus(c.p("_chatId"), c.p("_runningStatus")));
            case "UpdateUserIdForChat":
                return DataSet.simple(m, transfer(c.p("userId"), c.p("chatId"), c.p("userName")));
            case "UpdateVisitorDNDStatus":
                return DataSet.simple(m, stopVisitor(c.p("visitorId"), c.p("chatId"), "DND"));
            case "UpdateVisitorIgnoreStatus":
                return DataSet.simple(m, stopVisitor(c.p("visitorId"), c.p("chatId"), "Ignored"));
            case "UpdateVisitorName":
                return DataSet.simple(m, updateVisitor(c.p("visitorId"), c.p("chatId"), "VisitorName", c.p("visitorName")));
            case "SendInvolveInvite":
                return DataSet.simple(m, involve(c.p("WebsiteID"), c.p("ChatID"), "Chat"));
            case "SendInvolveInviteVideo":
                return DataSet.simple(m, involve(c.p("WebsiteID"), c.p("ChatID"), "Video"));

            // ---- ReportingService ----
            case "AccountSummaryOfEmployeeCompany":
                return DataSet.dataSet(m, reports.accountSummary(c.p("EmployeeCompanyId"), c.p("FromDate"), c.p("ToDate"), c.p("IsAllTime")));
            case "LastFiveChats":
                return DataSet.dataSet(m, reports.lastFiveChats(c.p("EmployeeCompanyId")));
            case "PPCvsOrganicChats":
                return DataSet.dataSet(m, reports.ppcVsOrganic(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "MobileVsDesktopChatTraficGreetsByWebsites":
                return DataSet.dataSet(m, reports.mobileVsDesktopTraffic(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "Top5PagesVisits":
                return DataSet.dataSet(m, reports.topPages(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "Top5PagesChatStarted":
                return DataSet.dataSet(m, reports.topChatStartPages(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "Top5Referrer":
                return DataSet.dataSet(m, reports.topReferrers(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "MonthlyGreetsToBillableChats":
                return DataSet.dataSet(m, reports.monthlyGreets(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "ResponseTimeByWebsites":
                return DataSet.dataSet(m, reports.responseTimes(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "ResponseRangesByWebsites":
                return DataSet.dataSet(m, reports.responseRanges(c.p("FromDate"), c.p("ToDate"), c.p("strWebsiteIds")));
            case "VisitorChatsComparisonOfEmployeeCompany":
                return DataSet.dataSet(m, reports.visitorsConverted(c.p("EmployeeCompanyId")));
            case "DaywiseVtoChatsComparisonOfEmployeeCompany":
                return DataSet.dataSet(m, reports.industryComparison(c.p("EmployeeCompanyId"), c.p("FromDate"), c.p("ToDate")));
            case "VisitorToChatByEmployeeCompany":
                return DataSet.dataSet(m, reports.chatsByDay(c.p("EmployeeCompanyId"), c.p("FromDate"), c.p("ToDate")));
            case "MobileDesktopChatsOfDomainsOfEmpCompany":
                return DataSet.dataSet(m, reports.mobileDesktopChatsOfDomains(c.p("EmployeeCompanyId"), c.p("FromDate"), c.p("ToDate")));
            case "DaywiseDepartmentChats":
                return DataSet.dataSet(m, reports.daywiseDepartmentChats(c.p("WebsiteId"), c.p("FromDate"), c.p("ToDate")));
            case "DepartmentChatsOfDomainsOfEmpCompany":
                return DataSet.dataSet(m, reports.departmentChatsOfDomains(c.p("EmployeeCompanyId"), c.p("FromDate"), c.p("ToDate")));
            case "DepartmentwiseChats":
                return DataSet.dataSet(m, reports.departmentwiseChats(c.p("WebsiteId"), c.p("FromDate"), c.p("ToDate")));
            default:
                return null;
        }
    }

    // ---- agents ---------------------------------------------------------------------------------

    /** Agents of the website (else of the employee company) free to take a chat, fewest chats first. */
    private Table availableUsers(String currentUserId, String websiteId, String empCompany) {
        Table t = new Table("UserName:string", "UserId:int", "CurrentChats:int");
        JsonObject site = st.website(websiteId);
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject a : st.rows("agents")) {
            String id = Store.s(a, "UserId");
            boolean serves = site != null ? Store.contains(site.get("AgentIds"), id) : Store.sameId(Store.s(a, "EmpCompanyId"), empCompany);
            if (serves && !Store.sameId(id, currentUserId) && st.available(id)) {
                candidates.add(a);
            }
        }
        candidates.sort(Comparator.comparingInt(a -> st.runningChats(Store.s(a, "UserId"))));
        for (JsonObject a : candidates) {
            t.add(Store.s(a, "UserName"), Store.s(a, "UserId"), st.runningChats(Store.s(a, "UserId")));
        }
        return t;
    }

    private Table enabledUsers(String empCompanyId) {
        Table t = new Table("UserId:int", "CompanyId:string", "EmployeeFname:string", "EmployeeLname:string", "UserName:string",
                "Email:string", "RoleName:string");
        for (JsonObject a : st.rows("agents")) {
            if (Store.sameId(Store.s(a, "EmpCompanyId"), empCompanyId) && Store.b(a, "Enabled")) {
                t.add(Store.s(a, "UserId"), Store.s(a, "EmpCompanyId"), Store.s(a, "FirstName"), Store.s(a, "LastName"),
                        Store.s(a, "UserName"), Store.s(a, "Email"), Store.s(st.role(Store.s(a, "RoleId")), "RoleName"));
            }
        }
        return t;
    }

    // ---- canned messages and push pages ---------------------------------------------------------

    private static boolean languageMatches(String requested, JsonObject row) {
        Long lang = Store.numOrNull(requested);
        return lang == null || lang == 0 || Store.sameId(Store.s(row, "LanguageId"), requested);
    }

    private Table websiteCanned(String websiteId, String languageId) {
        Table t = new Table("MessageID:long", "MessageText:string", "LanguageId:int", "ParentId:long", "Color:string",
                "WebSiteId:long", "SortBy:int");
        for (JsonObject r : st.rows("websiteCanned")) {
            if (Store.sameId(Store.s(r, "WebSiteId"), websiteId) && languageMatches(languageId, r)) {
                t.add(Store.s(r, "MessageID"), Store.s(r, "MessageText"), Store.s(r, "LanguageId"), Store.s(r, "ParentId"),
                        Store.s(r, "Color"), Store.s(r, "WebSiteId"), Store.s(r, "SortBy", "0"));
            }
        }
        return t;
    }

    private Table personalCanned(String userId, String languageId) {
        Table t = new Table("ID:long", "Descr:string", "SortBy:short", "ParentId:long", "Color:string", "SerialID:string");
        for (JsonObject r : st.rows("personalCanned")) {
            if (Store.sameId(Store.s(r, "UserId"), userId) && languageMatches(languageId, r)) {
                t.add(Store.s(r, "ID"), Store.s(r, "Descr"), Store.s(r, "SortBy", "0"), Store.s(r, "ParentId"),
                        Store.s(r, "Color"), Store.s(r, "SerialID"));
            }
        }
        return t;
    }

    private Table pushPages(String websiteId) {
        Table t = new Table("PushID:long", "WebsiteID:long", "PageTitle:string", "URL:string", "ParentId:long");
        for (JsonObject r : st.rows("pushPages")) {
            if (Store.sameId(Store.s(r, "WebsiteID"), websiteId)) {
                t.add(Store.s(r, "PushID"), Store.s(r, "WebsiteID"), Store.s(r, "PageTitle"), Store.s(r, "URL"), Store.s(r, "ParentId"));
            }
        }
        return t;
    }

    /** Replaces the website's push pages by lstPushPages (pushId, url, title, parentId each) and logs lstPushPagesLog. */
    private boolean savePushPages(String websiteId, String editBy, List<String> pages, List<String> log) {
        if (st.website(websiteId) == null) {
            return false;
        }
        JsonArray all = st.list("pushPages");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isJsonObject() && Store.sameId(Store.s(all.get(i).getAsJsonObject(), "WebsiteID"), websiteId)) {
                all.remove(i);
            }
        }
        for (int i = 0; i + 3 < pages.size(); i += 4) {
            JsonObject p = new JsonObject();
            p.addProperty("WebsiteID", websiteId);
            p.add("PushID", number(pages.get(i)));
            p.addProperty("URL", pages.get(i + 1));
            p.addProperty("PageTitle", pages.get(i + 2));
            p.add("ParentId", number(pages.get(i + 3)));
            all.add(p);
        }
        for (int i = 0; i + 4 < log.size(); i += 5) {
            JsonObject e = new JsonObject();
            e.addProperty("WebsiteID", websiteId);
            e.add("PushID", number(log.get(i)));
            e.addProperty("URL", log.get(i + 1));
            e.addProperty("PageTitle", log.get(i + 2));
            e.add("ParentId", number(log.get(i + 3)));
            e.addProperty("Action", log.get(i + 4));
            e.addProperty("EditBy", editBy);
            e.addProperty("Time", Store.fmt(Store.now()));
            st.list("pushPageLog").add(e);
        }
        return true;
    }

    /** Replaces the user's personal canned messages of the language by lstPerCannedMsgs (id, text, parentId, color each). */
    private boolean savePersonalCanned(String userId, String languageId, List<String> values) {
        if (st.agent(userId) == null) {
            return false;
        }
        JsonArray all = st.list("personalCanned");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (Store.sameId(Store.s(r, "UserId"), userId) && Store.sameId(Store.s(r, "LanguageId", "0"), languageId == null ? "0" : languageId)) {
                all.remove(i);
            }
        }
        Map<String, Integer> sortByParent = new HashMap<>();
        for (int i = 0; i + 3 < values.size(); i += 4) {
            String parent = values.get(i + 2);
            int sort = sortByParent.merge(parent, 1, Integer::sum);
            JsonObject r = new JsonObject();
            r.addProperty("UserId", userId);
            r.add("LanguageId", number(languageId));
            r.add("ID", number(values.get(i)));
            r.addProperty("Descr", values.get(i + 1));
            r.add("ParentId", number(parent));
            r.addProperty("Color", values.get(i + 3));
            r.addProperty("SortBy", sort);
            r.addProperty("SerialID", values.get(i));
            all.add(r);
        }
        return true;
    }

    /** A number when the text is one, else the text (or JSON null). */
    private static com.google.gson.JsonElement number(String text) {
        Long n = Store.numOrNull(text);
        return n != null ? new com.google.gson.JsonPrimitive(n) : Store.jsonOrNull(text);
    }

    // ---- chats ----------------------------------------------------------------------------------

    private Table chatHistory(String visitorId) {
        Table t = new Table("ChatId:int", "ChatMessageId:int", "ManagerId:int", "MessageText:string", "TimeStamp:dateTime",
                "UserName:string", "VisitorId:string", "WebsiteId:int");
        for (JsonObject chat : st.chatsOfVisitor(visitorId)) {
            for (JsonObject msg : Store.messages(chat)) {
                LocalDateTime at = Store.time(Store.s(msg, "TimeStamp"));
                t.add(Store.s(chat, "ChatId"), Store.s(msg, "ChatMessageId"), Store.s(msg, "ManagerId", "0"),
                        Store.s(msg, "MessageBody"), at == null ? null : Store.fmt(at) + "Z", Store.s(msg, "NickName"),
                        Store.s(chat, "VisitorId"), Store.s(chat, "WebsiteId"));
            }
        }
        return t;
    }

    private Table transcriptTable() {
        return new Table("ChatId:int", "VisitorId:string", "VisitorName:string", "WebsiteId:int", "DomainName:string",
                "UserId:int", "UserName:string", "CSAAgent:string", "QCAgents:string", "DepartmentName:string",
                "EmailStatus:string", "ChatStartTime:dateTime", "ChatEndTime:dateTime", "EmailDate:dateTime");
    }

    private void addTranscript(Table t, JsonObject chat) {
        JsonObject site = st.website(Store.s(chat, "WebsiteId"));
        JsonObject agent = st.agent(Store.s(chat, "UserId"));
        StringBuilder qc = new StringBuilder();
        if (chat.get("QCAgents") != null && chat.get("QCAgents").isJsonArray()) {
            for (var e : chat.getAsJsonArray("QCAgents")) {
                String name = st.agentName(e.getAsString());
                if (name != null) {
                    qc.append(qc.length() > 0 ? ", " : "").append(name);
                }
            }
        }
        t.add(Store.s(chat, "ChatId"), Store.s(chat, "VisitorId"), Store.s(chat, "VisitorName"), Store.s(chat, "WebsiteId"),
                Store.s(site, "DomainName"), Store.s(chat, "UserId"), Store.s(agent, "UserName"), st.agentName(Store.s(chat, "UserId")),
                qc.toString(), Store.s(st.department(site, Store.s(chat, "DepartmentId")), "DepartmentName"),
                Store.s(chat, "EmailStatus", "Not Sent"), Store.s(chat, "ChatStartTime"), Store.s(chat, "ChatEndTime"),
                Store.s(chat, "EmailDate"));
    }

    private List<JsonObject> endedChatsBetween(String from, String to) {
        LocalDateTime f = Store.time(from, false);
        LocalDateTime t = Store.time(to, true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject chat : st.rows("chatRecords")) {
            if (Store.ended(chat) && Store.within(Store.time(Store.s(chat, "ChatStartTime")), f, t)) {
                out.add(chat);
            }
        }
        out.sort(Comparator.comparing(c -> Store.s(c, "ChatStartTime", "")));
        return out;
    }

    /**
     * Transcripts (ended chats) started between the dates, of the listed agents and websites (an
     * empty list does not filter). With qcAgent also the chats one of the listed agents, or
     * qcUserId, reviewed as QC agent.
     */
    private Table transcripts(String from, String to, List<String> users, List<String> websites, String qcUserId, boolean qcAgent) {
        Table t = transcriptTable();
        for (JsonObject chat : endedChatsBetween(from, to)) {
            boolean site = websites.isEmpty() || Store.inIds(websites, Store.s(chat, "WebsiteId"));
            boolean user = users.isEmpty() || Store.inIds(users, Store.s(chat, "UserId"));
            if (qcAgent && !user) {
                for (String u : users) {
                    user |= Store.contains(chat.get("QCAgents"), u);
                }
                user |= Store.contains(chat.get("QCAgents"), qcUserId);
            }
            if (site && user) {
                addTranscript(t, chat);
            }
        }
        return t;
    }

    /** All transcripts of the employee company's websites between the dates (View All Chats). */
    private Table chatInfo(String from, String to, String empCompanyId) {
        Table t = transcriptTable();
        List<String> sites = st.websiteIds(st.websitesOfEmp(empCompanyId));
        for (JsonObject chat : endedChatsBetween(from, to)) {
            if (Store.inIds(sites, Store.s(chat, "WebsiteId"))) {
                addTranscript(t, chat);
            }
        }
        return t;
    }

    /** Transcripts between the dates the user took part in: as the chat's agent, a QC agent or a writer. */
    private Table interactedTranscripts(String userId, String from, String to) {
        Table t = transcriptTable();
        for (JsonObject chat : endedChatsBetween(from, to)) {
            boolean took = Store.sameId(Store.s(chat, "UserId"), userId) || Store.contains(chat.get("QCAgents"), userId);
            for (JsonObject msg : Store.messages(chat)) {
                took |= !Store.fromVisitor(msg) && Store.sameId(Store.s(msg, "ManagerId"), userId);
            }
            if (took) {
                addTranscript(t, chat);
            }
        }
        return t;
    }

    /** The agent's running chats (the logged-in resources list opens an agent to them). */
    private Table agentChats(String userId) {
        Table t = new Table("ChatId:int", "VisitorId:string", "VisitorName:string", "WebsiteId:int", "DomainName:string",
                "ChatStartTime:dateTime", "TextUsTypeName:string");
        for (JsonObject chat : st.rows("chatRecords")) {
            if (!Store.ended(chat) && Store.sameId(Store.s(chat, "UserId"), userId)) {
                String site = Store.s(chat, "WebsiteId");
                t.add(Store.s(chat, "ChatId"), Store.s(chat, "VisitorId"), Store.s(chat, "VisitorName", "Visitor"), site,
                        Store.s(st.website(site), "DomainName"), Store.s(chat, "ChatStartTime"), Store.s(chat, "ChatType", "Chat"));
            }
        }
        return t;
    }

    /** Running chats of the QA user's employee company (STRE a website id, ChatID a chat id; "0" for all). */
    private Table chatsForQa(String websiteFilter, String chatFilter, String userId) {
        Table t = new Table("ChatId:int", "UserId:int", "WebsiteId:int", "ChatStartTime:dateTime", "VisitorId:string",
                "RunningStatus:boolean", "CloseStatus:boolean", "IsUserTyping:boolean", "VisitorName:string", "GreetId:int",
                "DomainName:string", "TextUsTypeName:string", "ChatEndTime:dateTime");
        JsonObject agent = st.agent(userId);
        if (agent == null) {
            return t;
        }
        List<String> sites = st.websiteIds(st.websitesOfEmp(Store.s(agent, "EmpCompanyId")));
        for (JsonObject chat : st.rows("chatRecords")) {
            String site = Store.s(chat, "WebsiteId");
            if (Store.ended(chat) || !Store.inIds(sites, site)
                    || (Store.num(websiteFilter) > 0 && !Store.sameId(websiteFilter, site))
                    || (Store.num(chatFilter) > 0 && !Store.sameId(chatFilter, Store.s(chat, "ChatId")))) {
                continue;
            }
            String visitorName = Store.s(chat, "VisitorName", Store.s(st.visitor(Store.s(chat, "VisitorId")), "VisitorName", "Visitor"));
            t.add(Store.s(chat, "ChatId"), Store.s(chat, "UserId", "0"), site, Store.s(chat, "ChatStartTime"), Store.s(chat, "VisitorId"),
                    !chat.has("RunningStatus") || Store.b(chat, "RunningStatus"), false, false, visitorName,
                    Store.s(chat, "GreetId", "0"), Store.s(st.website(site), "DomainName"), Store.s(chat, "ChatType", "Chat"), null);
        }
        return t;
    }

    private boolean runningStatus(String chatId, String status) {
        JsonObject chat = st.chat(chatId);
        if (chat == null) {
            return false;
        }
        chat.addProperty("RunningStatus", "true".equalsIgnoreCase(status) || "1".equals(status));
        return true;
    }

    /** Reassigns a running chat to another agent. */
    private boolean transfer(String userId, String chatId, String userName) {
        JsonObject chat = st.chat(chatId);
        if (chat == null || Store.ended(chat) || st.agent(userId) == null) {
            return false;
        }
        JsonObject tr = new JsonObject();
        tr.addProperty("FromUserId", Store.s(chat, "UserId"));
        tr.addProperty("ToUserId", userId);
        tr.addProperty("ToUserName", userName);
        tr.addProperty("Time", Store.fmt(Store.now()));
        if (!chat.has("Transfers") || !chat.get("Transfers").isJsonArray()) {
            chat.add("Transfers", new JsonArray());
        }
        chat.getAsJsonArray("Transfers").add(tr);
        chat.addProperty("UserId", userId);
        return true;
    }

    private boolean claim(String userId, String chatId) {
        JsonObject chat = st.chat(chatId);
        if (chat == null || st.agent(userId) == null) {
            return false;
        }
        chat.addProperty("ClaimedBy", userId);
        chat.addProperty("ClaimTime", Store.fmt(Store.now()));
        return true;
    }

    /** DND or Ignored (blocked): flags the visitor and ends the chat; false for an unknown visitor. */
    private boolean stopVisitor(String visitorId, String chatId, String flag) {
        JsonObject visitor = st.visitor(visitorId);
        JsonObject chat = st.chat(chatId);
        if (visitor == null) {
            return false;
        }
        visitor.addProperty(flag, true);
        if (chat != null) {
            chat.addProperty(flag, true);
            if (!Store.ended(chat)) {
                chat.addProperty("ChatEndTime", Store.fmt(Store.now()));
                chat.addProperty("RunningStatus", false);
            }
        }
        return true;
    }

    /** Sets a visitor field (and, for the name, the chat's visitor name). */
    private boolean updateVisitor(String visitorId, String chatId, String field, String value) {
        JsonObject visitor = st.visitor(visitorId);
        JsonObject chat = st.chat(chatId);
        if (visitor != null) {
            visitor.addProperty(field, value);
        }
        if (chat != null && field.equals("VisitorName")) {
            chat.addProperty("VisitorName", value);
            if (visitor == null) {
                visitor = st.visitor(Store.s(chat, "VisitorId"));
                if (visitor != null) {
                    visitor.addProperty(field, value);
                }
            }
        }
        return visitor != null || chat != null;
    }

    /**
     * Sets the agent's password, and its XMPP account's in Prosody (user = UserId) with prosodyctl
     * (whose register overwrites an account), run from the repository as stubs/server/run.sh runs this.
     */
    private boolean password(String userName, String newPassword) {
        for (JsonObject a : st.rows("agents")) {
            if (Store.s(a, "UserName", "").equalsIgnoreCase(userName == null ? "" : userName.trim()) && newPassword != null
                    && !newPassword.trim().isEmpty()) {
                try {
                    if (new ProcessBuilder("prosodyctl", "--config", "stubs/prosody/prosody.cfg.lua", "register", Store.s(a, "UserId"),
                            "chatserver.example", newPassword).inheritIO().start().waitFor() != 0) {
                        return false;
                    }
                } catch (IOException | InterruptedException e) {
                    return false;
                }
                a.addProperty("Password", newPassword);
                return true;
            }
        }
        return false;
    }

    /** Ends the running break with this id. */
    private boolean endBreak(String breakId, String endTime) {
        JsonObject br = st.find("breaks", "BreakId", breakId);
        if (br == null || Store.s(br, "BreakEndTime") != null) {
            return false;
        }
        LocalDateTime at = Store.time(endTime);
        br.addProperty("BreakEndTime", Store.fmt(at != null ? at : Store.now()));
        return true;
    }

    /** Records a request to involve another agent (Chat) or a video call (Video) in a running chat of the website. */
    private boolean involve(String websiteId, String chatId, String type) {
        JsonObject chat = st.chat(chatId);
        if (chat == null || Store.ended(chat) || !Store.sameId(Store.s(chat, "WebsiteId"), websiteId)) {
            return false;
        }
        if (!chat.has("InvolveRequests") || !chat.get("InvolveRequests").isJsonArray()) {
            chat.add("InvolveRequests", new JsonArray());
        }
        JsonObject r = new JsonObject();
        r.addProperty("Type", type);
        r.addProperty("Time", Store.fmt(Store.now()));
        chat.getAsJsonArray("InvolveRequests").add(r);
        // the one trace of it: the involved party is told by the vendor's servers, not through the app
        System.out.println("involve request recorded: " + type + " for chat " + chatId);
        return true;
    }

    private boolean offlineMessage(Call c) {
        JsonObject site = st.website(c.p("WebsiteId"));
        JsonObject o = new JsonObject();
        o.addProperty("WebsiteId", c.p("WebsiteId"));
        o.addProperty("Name", c.p("Name"));
        o.addProperty("Phone", c.p("phoneNo"));
        o.addProperty("Email", c.p("emailaddress"));
        o.addProperty("Comments", c.p("Comments"));
        o.addProperty("Time", Store.fmt(Store.now()));
        if (site != null) {
            st.list("offlineMessages").add(o);
        }
        return site != null;
    }

    // ---- visitors -------------------------------------------------------------------------------

    private Table visitorIp(String visitorId) {
        Table t = new Table("ip_address:string", "city_name:string", "country_name:string");
        JsonObject v = st.visitor(visitorId);
        if (v != null) {
            t.add(Store.s(v, "VisitorIp"), Store.s(v, "City"), Store.s(v, "Country"));
        }
        return t;
    }

    private JsonObject latestVisit(String visitorId) {
        JsonObject best = null;
        for (JsonObject visit : st.rows("visits")) {
            if (Store.sameId(Store.s(visit, "VisitorId"), visitorId)
                    && (best == null || Store.s(visit, "VisitTime", "").compareTo(Store.s(best, "VisitTime", "")) > 0)) {
                best = visit;
            }
        }
        return best;
    }

    private Table visitorTrack(String visitorId) {
        Table t = new Table("VisitorId:string", "VisitorEmail:string", "VisitorName:string", "VisitorReferrer:string",
                "VisitorIp:string", "VisitorBrowser:string", "VisitorOS:string", "VisitorPhone:string", "IsMobileDevice:boolean",
                "WebsiteUrl:string", "WebsiteTitle:string");
        JsonObject v = st.visitor(visitorId);
        if (v == null) {
            return t;
        }
        JsonObject visit = latestVisit(visitorId);
        JsonObject site = st.website(visit != null ? Store.s(visit, "WebsiteId") : Store.s(v, "WebsiteId"));
        List<String> pages = Store.pages(visit);
        t.add(Store.s(v, "VisitorId"), Store.s(v, "VisitorEmail"), Store.s(v, "VisitorName"), Store.s(visit, "Referrer"),
                Store.s(v, "VisitorIp"), Store.s(v, "VisitorBrowser"), Store.s(v, "VisitorOS"), Store.s(v, "VisitorPhone"),
                Store.s(v, "IsMobileDevice", "false"), pages.isEmpty() ? Store.s(site, "PageLink") : pages.get(pages.size() - 1),
                Store.s(site, "WebsiteName"));
        return t;
    }

    // ---- websites -------------------------------------------------------------------------------

    private Table websitesByEmpCompany(String empCompanyId) {
        Table t = new Table("WebsiteId:long", "CompanyId:long", "WebsiteTitle:string", "AutoGreetTime:int", "DomainName:string",
                "PriorityLanguage:int", "Greeting:string", "Closing:string", "Status:boolean", "TimeZone:string", "AdStatus:int",
                "Industry:string", "Country:string", "City:string", "SalesPerson:int", "ClientCoordinator:int");
        for (JsonObject w : st.websitesOfEmp(empCompanyId)) {
            t.add(Store.s(w, "WebsiteId"), Store.s(w, "CompanyId"), Store.s(w, "WebsiteName"), Store.s(w, "AutoGreetTime"),
                    Store.s(w, "DomainName"), Store.s(w, "PriorityLanguage"), Store.s(w, "Greeting"), Store.s(w, "Closing"),
                    Store.s(w, "Status"), Store.s(w, "TimeZone"), Store.s(w, "AdStatus"), st.industryOfWebsite(w),
                    Store.s(w, "Country"), Store.s(w, "City"), Store.s(w, "SalesPerson"), Store.s(w, "ClientCoordinator"));
        }
        return t;
    }

    /** The company's websites; the report flags (AdStatus ... ClientCoordinator) say whether each is set. */
    private Table websitesOfCompany(String companyId) {
        Table t = new Table("WebsiteId:int", "CompanyId:int", "WebsiteTitle:string", "AutoGreetTime:int", "DomainName:string",
                "PriorityLanguage:int", "Greeting:string", "Closing:string", "Status:boolean", "TimeZone:string", "AdStatus:boolean",
                "Industry:boolean", "Country:boolean", "City:boolean", "SalesPerson:boolean", "ClientCoordinator:boolean");
        for (JsonObject w : st.websitesOfCompany(companyId)) {
            t.add(Store.s(w, "WebsiteId"), Store.s(w, "CompanyId"), Store.s(w, "WebsiteName"), Store.s(w, "AutoGreetTime"),
                    Store.s(w, "DomainName"), Store.s(w, "PriorityLanguage"), Store.s(w, "Greeting"), Store.s(w, "Closing"),
                    Store.s(w, "Status"), Store.s(w, "TimeZone"), Store.num(Store.s(w, "AdStatus")) > 0,
                    !st.industryOfWebsite(w).isEmpty(), !Store.s(w, "Country", "").isEmpty(), !Store.s(w, "City", "").isEmpty(),
                    Store.num(Store.s(w, "SalesPerson")) > 0, Store.num(Store.s(w, "ClientCoordinator")) > 0);
        }
        return t;
    }

    // ---- DOM helpers ----------------------------------------------------------------------------

    static Element first(Node parent) {
        return element(parent.getFirstChild());
    }

    static Element next(Node node) {
        return element(node.getNextSibling());
    }

    private static Element element(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }
}

// The ReportingService figures, computed on each call from the store's visits, greets and chats for
// the requested dates and websites (or employee company). Visitors count visits; Greets count chat
// offers; Chats count chats started in the range; BillableChats count the billable ones (see
// Store.billable). Ratios are chats per 100 visitors, rounded to 2 decimals.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import stubserver.DataSet.Table;

/**
 * Builds the stub server's report tables from the store's chat, visit and greet rows: each public
 * method selects rows by website list and time range through chats, visits or greets, counts them
 * into maps keyed by day, month, page, device or department, and writes one Table row per key.
 * Nothing is cached; each call reads the store again.
 */
final class Reports {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private final Store st;

    Reports(Store store) {
        this.st = store;
    }

    // ---- selections -----------------------------------------------------------------------------

    private List<JsonObject> chats(List<String> sites, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.rows("chatRecords")) {
            if (Store.inIds(sites, Store.s(c, "WebsiteId")) && Store.within(Store.time(Store.s(c, "ChatStartTime")), from, to)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing(c -> Store.s(c, "ChatStartTime", "")));
        return out;
    }

    private List<JsonObject> visits(List<String> sites, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.rows("visits")) {
            if (Store.inIds(sites, Store.s(v, "WebsiteId")) && Store.within(Store.time(Store.s(v, "VisitTime")), from, to)) {
                out.add(v);
            }
        }
        return out;
    }

    private List<JsonObject> greets(List<String> sites, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.rows("greets")) {
            if (Store.inIds(sites, Store.s(g, "WebsiteId")) && Store.within(Store.time(Store.s(g, "GreetTime")), from, to)) {
                out.add(g);
            }
        }
        return out;
    }

    private List<String> sitesOfEmp(String empCompanyId) {
        return st.websiteIds(st.websitesOfEmp(empCompanyId));
    }

    private static LocalDateTime from(String text) {
        return Store.time(text, false);
    }

    private static LocalDateTime to(String text) {
        return Store.time(text, true);
    }

    private static int billable(List<JsonObject> chats) {
        int n = 0;
        for (JsonObject c : chats) {
            if (Store.billable(c)) {
                n++;
            }
        }
        return n;
    }

    private static double ratio(int chats, int visitors) {
        // Chats per 100 visitors to 2 decimals: 3 chats from 7 visitors give round(30000 / 7 =
        // 4285.7) = 4286, then 42.86; no visitors gives 0.
        return visitors == 0 ? 0 : Math.round(chats * 10000.0 / visitors) / 100.0;
    }

    private static String day(String time) {
        LocalDateTime t = Store.time(time);
        return t == null ? null : DAY.format(t);
    }

    /** Sort key of an MM/dd/yyyy day. */
    private static String dayKey(String day) {
        // 12/31/2023 becomes 20231231, so text order matches date order.
        return day.substring(6) + day.substring(0, 2) + day.substring(3, 5);
    }

    // ---- dashboard and home screen --------------------------------------------------------------

    /** Visitors, chats and billable chats of the employee company's websites in the range (all time with IsAllTime). */
    Table accountSummary(String empCompanyId, String fromDate, String toDate, String isAllTime) {
        boolean all = "true".equalsIgnoreCase(isAllTime);
        LocalDateTime f = all ? null : from(fromDate);
        LocalDateTime t = all ? null : to(toDate);
        List<String> sites = sitesOfEmp(empCompanyId);
        List<JsonObject> chats = chats(sites, f, t);
        return new Table("Visitors:int", "Chats:int", "BillableChats:int").add(visits(sites, f, t).size(), chats.size(), billable(chats));
    }

    /** The employee company's five latest chats. */
    Table lastFiveChats(String empCompanyId) {
        Table t = new Table("ChatId:int", "VisitorId:string", "VisitorName:string", "WebsiteId:int", "DomainName:string",
                "UserId:int", "UserName:string", "ChatStartTime:dateTime", "ChatEndTime:dateTime");
        List<JsonObject> chats = chats(sitesOfEmp(empCompanyId), null, null);
        // chats comes back sorted by start time ascending, so walking back from the end yields at
        // most five rows, latest first.
        for (int i = chats.size() - 1; i >= 0 && i >= chats.size() - 5; i--) {
            JsonObject c = chats.get(i);
            t.add(Store.s(c, "ChatId"), Store.s(c, "VisitorId"), Store.s(c, "VisitorName"), Store.s(c, "WebsiteId"),
                    Store.s(st.website(Store.s(c, "WebsiteId")), "DomainName"), Store.s(c, "UserId"),
                    Store.s(st.agent(Store.s(c, "UserId")), "UserName"), Store.s(c, "ChatStartTime"), Store.s(c, "ChatEndTime"));
        }
        return t;
    }

    /**
     * The ReportingAPI report page (ReportingAPI/Default.aspx) as HTML: visitors, chats and
     * billable chats of the employee company's websites (or of website wInfo) in the range, by
     * month when the period code of RptType is 1 (as in 5.1), else by day.
     */
    String reportPage(Map<String, String> q) {
        String type = q.getOrDefault("RptType", "");
        List<String> sites = q.containsKey("wInfo") ? List.of(q.get("wInfo")) : sitesOfEmp(q.get("EmpCompanyId"));
        LocalDateTime f = from(isoDay(q.get("FromDate")));
        LocalDateTime t = to(isoDay(q.get("ToDate")));
        // A RptType ending in .1, as in 5.1, groups by month with yyyy-MM keys; any other type,
        // empty included, groups by day with ISO date keys, and the TreeMap orders either kind by
        // date.
        boolean byMonth = type.endsWith(".1");
        Map<String, int[]> rows = new TreeMap<>();
        for (JsonObject v : visits(sites, f, t)) {
            rows.computeIfAbsent(period(Store.s(v, "VisitTime"), byMonth), k -> new int[3])[0]++;
        }
        for (JsonObject c : chats(sites, f, t)) {
            int[] r = rows.computeIfAbsent(period(Store.s(c, "ChatStartTime"), byMonth), k -> new int[3]);
            r[1]++;
            if (Store.billable(c)) {
                r[2]++;
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h3>Report ").append(type).append(", ")
                .append(q.get("FromDate")).append(" - ").append(q.get("ToDate"))
                .append("</h3><table><tr><th>").append(byMonth ? "Month" : "Day").append("</th><th>Visitors</th><th>Chats</th><th>Billable chats</th></tr>");
        for (Map.Entry<String, int[]> r : rows.entrySet()) {
            html.append("<tr><td>").append(r.getKey()).append("</td><td>").append(r.getValue()[0]).append("</td><td>")
                    .append(r.getValue()[1]).append("</td><td>").append(r.getValue()[2]).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** An MM/dd/yyyy day (as the page's URL gives it) as yyyy-MM-dd; anything else as it is. */
    static String isoDay(String day) {
        return day != null && day.matches("\\d\\d/\\d\\d/\\d{4}") ? day.substring(6) + "-" + day.substring(0, 2) + "-" + day.substring(3, 5) : day;
    }

    private static String period(String time, boolean byMonth) {
        LocalDateTime at = Store.time(time);
        return byMonth ? String.format("%04d-%02d", at.getYear(), at.getMonthValue()) : at.toLocalDate().toString();
    }

    // ---- Total Visits screen (strWebsiteIds) ----------------------------------------------------

    Table ppcVsOrganic(String fromDate, String toDate, String websiteIds) {
        int ppc = 0;
        int organic = 0;
        for (JsonObject c : chats(Store.ids(websiteIds), from(fromDate), to(toDate))) {
            if ("PPC".equalsIgnoreCase(st.source(c))) {
                ppc++;
            } else {
                organic++;
            }
        }
        Table t = new Table("PPC_Chats:int", "Organic_Chats:int");
        // no row for a range without chats, as for the response times
        return ppc + organic == 0 ? t : t.add(ppc, organic);
    }

    /** [year, month, visitors, greets, chats, billable] per month key (and device when byDevice). */
    private Map<String, int[]> monthly(List<String> sites, LocalDateTime f, LocalDateTime t, boolean byDevice) {
        Map<String, int[]> m = new TreeMap<>();
        for (JsonObject v : visits(sites, f, t)) {
            bucket(m, Store.s(v, "VisitTime"), byDevice ? Store.s(v, "DeviceType", "Desktop") : "")[2]++;
        }
        for (JsonObject g : greets(sites, f, t)) {
            bucket(m, Store.s(g, "GreetTime"), byDevice ? st.deviceOfGreet(g) : "")[3]++;
        }
        for (JsonObject c : chats(sites, f, t)) {
            int[] b = bucket(m, Store.s(c, "ChatStartTime"), byDevice ? st.device(c) : "");
            b[4]++;
            if (Store.billable(c)) {
                b[5]++;
            }
        }
        return m;
    }

    private static int[] bucket(Map<String, int[]> m, String time, String device) {
        LocalDateTime at = Store.time(time);
        String key = String.format("%04d-%02d|%s", at.getYear(), at.getMonthValue(), device);
        return m.computeIfAbsent(key, k -> new int[] {at.getYear(), at.getMonthValue(), 0, 0, 0, 0});
    }

    private static String monthName(int month) {
        return java.time.Month.of(month).getDisplayName(TextStyle.FULL, Locale.US);
    }

    Table mobileVsDesktopTraffic(String fromDate, String toDate, String websiteIds) {
        Table t = new Table("Mno:int", "Yyear:int", "MName:string", "DeviceName:string", "Greets:int", "Visitors:int",
                "Chats:int", "BillableChats:int");
        for (Map.Entry<String, int[]> e : monthly(Store.ids(websiteIds), from(fromDate), to(toDate), true).entrySet()) {
            int[] b = e.getValue();
            t.add(b[1], b[0], monthName(b[1]), e.getKey().substring(e.getKey().indexOf('|') + 1), b[3], b[2], b[4], b[5]);
        }
        return t;
    }

    Table monthlyGreets(String fromDate, String toDate, String websiteIds) {
        Table t = new Table("Mno:int", "Yyear:int", "MName:string", "Greets:int", "Visitors:int", "Chats:int", "BillableChats:int");
        for (int[] b : monthly(Store.ids(websiteIds), from(fromDate), to(toDate), false).values()) {
            t.add(b[1], b[0], monthName(b[1]), b[3], b[2], b[4], b[5]);
        }
        return t;
    }

    private static <K> List<Map.Entry<K, Integer>> top5(Map<K, Integer> counts) {
        List<Map.Entry<K, Integer>> list = new ArrayList<>(counts.entrySet());
        // Sorts by count descending; List.sort is stable, so ties keep the order in which each key
        // was first counted.
        list.sort((a, b) -> b.getValue() - a.getValue());
        return list.subList(0, Math.min(5, list.size()));
    }

    /** The five pages most visited in the range (Column1: visits). */
    Table topPages(String fromDate, String toDate, String websiteIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject v : visits(Store.ids(websiteIds), from(fromDate), to(toDate))) {
            // A page listed more than once in the same visit counts once for that visit.
            for (String page : new java.util.LinkedHashSet<>(Store.pages(v))) {
                counts.merge(page, 1, Integer::sum);
            }
        }
        Table t = new Table("Column1:int", "WebsiteURL:string");
        for (Map.Entry<String, Integer> e : top5(counts)) {
            t.add(e.getValue(), e.getKey());
        }
        return t;
    }

    /** The five pages on which the most chats of the range started (the last page of the chat's visit). */
    Table topChatStartPages(String fromDate, String toDate, String websiteIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : chats(Store.ids(websiteIds), from(fromDate), to(toDate))) {
            counts.merge(st.startPage(c), 1, Integer::sum);
        }
        Table t = new Table("URLChatStart:string", "Chats:int");
        for (Map.Entry<String, Integer> e : top5(counts)) {
            t.add(e.getKey(), e.getValue());
        }
        return t;
    }

    /** The five referrers that brought the most visits in the range. */
    Table topReferrers(String fromDate, String toDate, String websiteIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject v : visits(Store.ids(websiteIds), from(fromDate), to(toDate))) {
            String ref = Store.s(v, "Referrer", "");
            if (!ref.isEmpty()) {
                counts.merge(ref, 1, Integer::sum);
            }
        }
        Table t = new Table("Visitors:int", "Referrer:string");
        for (Map.Entry<String, Integer> e : top5(counts)) {
            t.add(e.getValue(), e.getKey());
        }
        return t;
    }

    /** Seconds from each visitor message to the agent's next message, per chat (the first one first). */
    private static List<Long> replyDelays(JsonObject chat) {
        List<Long> out = new ArrayList<>();
        // waiting holds the time of the first visitor message not yet answered: visitor messages
        // at 0 s and 20 s followed by an agent message at 45 s give one delay of 45 s, and agent
        // messages with nothing waiting add nothing.
        LocalDateTime waiting = null;
        for (JsonObject msg : Store.messages(chat)) {
            LocalDateTime at = Store.time(Store.s(msg, "TimeStamp"));
            if (at == null) {
                continue;
            }
            if (Store.fromVisitor(msg)) {
                if (waiting == null) {
                    waiting = at;
                }
            } else if (waiting != null) {
                out.add(Math.max(0, java.time.Duration.between(waiting, at).getSeconds()));
                waiting = null;
            }
        }
        return out;
    }

    /** FRT: mean first response, ART: mean response, AvgChatDuration: mean length of ended chats (seconds). */
    Table responseTimes(String fromDate, String toDate, String websiteIds) {
        long first = 0, firstN = 0, all = 0, allN = 0, length = 0, lengthN = 0;
        for (JsonObject c : chats(Store.ids(websiteIds), from(fromDate), to(toDate))) {
            List<Long> delays = replyDelays(c);
            if (!delays.isEmpty()) {
                first += delays.get(0);
                firstN++;
            }
            for (long d : delays) {
                all += d;
                allN++;
            }
            LocalDateTime start = Store.time(Store.s(c, "ChatStartTime"));
            LocalDateTime end = Store.time(Store.s(c, "ChatEndTime"));
            if (start != null && end != null) {
                length += Math.max(0, java.time.Duration.between(start, end).getSeconds());
                lengthN++;
            }
        }
        Table t = new Table("ART:int", "FRT:int", "AvgChatDuration:int");
        // A row appears when at least one chat was answered or had both start and end times; each
        // mean uses integer division.
        if (firstN + lengthN > 0) {
            t.add(allN == 0 ? 0 : all / allN, firstN == 0 ? 0 : first / firstN, lengthN == 0 ? 0 : length / lengthN);
        }
        return t;
    }

    private static final String[] BRACKETS = {"0-30 sec", "30-60 sec", "1-2 min", "2-5 min", "5+ min"};
    private static final long[] BRACKET_ENDS = {30, 60, 120, 300, Long.MAX_VALUE};

    /** Chats by first response time bracket (RowNumbers gives the order); none when no chat was answered. */
    Table responseRanges(String fromDate, String toDate, String websiteIds) {
        int[] counts = new int[BRACKETS.length];
        int answered = 0;
        for (JsonObject c : chats(Store.ids(websiteIds), from(fromDate), to(toDate))) {
            List<Long> delays = replyDelays(c);
            if (!delays.isEmpty()) {
                int i = 0;
                // Finds the first bracket whose end exceeds the delay: 45 s is not under 30 but is
                // under 60, so it counts as 30-60 sec; the Long.MAX_VALUE end stops the loop for
                // any delay.
                while (delays.get(0) >= BRACKET_ENDS[i]) {
                    i++;
                }
                counts[i]++;
                answered++;
            }
        }
        Table t = new Table("Brackets:string", "RowNumbers:int", "Chats:int");
        if (answered > 0) {
            for (int i = 0; i < BRACKETS.length; i++) {
                t.add(BRACKETS[i], i + 1, counts[i]);
            }
        }
        return t;
    }

    // ---- Performance Comparison screen (EmployeeCompanyId) --------------------------------------

    /**
     * Per website of the employee company: the share of visitors converted to chats over the last 30
     * days (Value) and its change against the 30 days before (ComparisonValue); the last row is the
     * industry (the websites of every employee company of the same industry).
     */
    Table visitorsConverted(String empCompanyId) {
        Table t = new Table("Name:string", "Value:double", "ComparisonValue:double");
        LocalDateTime now = Store.now();
        LocalDateTime start = now.minusDays(30);
        LocalDateTime before = now.minusDays(60);
        for (JsonObject w : st.websitesOfEmp(empCompanyId)) {
            List<String> one = List.of(Store.s(w, "WebsiteId"));
            double current = ratio(chats(one, start, now).size(), visits(one, start, now).size());
            // The previous window covers the 30 days before start and ends one second before
            // start.
            double previous = ratio(chats(one, before, start.minusSeconds(1)).size(), visits(one, before, start.minusSeconds(1)).size());
            // ComparisonValue is the current ratio minus the previous one, rounded to 2 decimals.
            t.add(Store.s(w, "WebsiteName"), current, Math.round((current - previous) * 100) / 100.0);
        }
        String industry = Store.s(st.empCompany(empCompanyId), "Industry");
        if (industry != null) {
            List<String> sites = industrySites(industry);
            double current = ratio(chats(sites, start, now).size(), visits(sites, start, now).size());
            double previous = ratio(chats(sites, before, start.minusSeconds(1)).size(), visits(sites, before, start.minusSeconds(1)).size());
            t.add(industry + " industry", current, Math.round((current - previous) * 100) / 100.0);
        }
        return t;
    }

    private List<String> industrySites(String industry) {
        List<String> out = new ArrayList<>();
        for (JsonObject w : st.rows("websites")) {
            if (industry.equalsIgnoreCase(st.industryOfWebsite(w))) {
                out.add(Store.s(w, "WebsiteId"));
            }
        }
        return out;
    }

    /** Day by day: chats per 100 visitors of the industry and of the employee company. */
    Table industryComparison(String empCompanyId, String fromDate, String toDate) {
        Table t = new Table("DayDate:string", "Industry:string", "IndustryRatio:double", "CompanyRatio:double");
        String industry = Store.s(st.empCompany(empCompanyId), "Industry");
        if (industry == null) {
            return t;
        }
        LocalDateTime f = from(fromDate);
        LocalDateTime to = to(toDate);
        Map<String, int[]> days = new TreeMap<>(); // industry visits, industry chats, company visits, company chats
        List<String> company = sitesOfEmp(empCompanyId);
        List<String> sites = industrySites(industry);
        for (JsonObject v : visits(sites, f, to)) {
            int[] d = days.computeIfAbsent(day(Store.s(v, "VisitTime")), k -> new int[4]);
            d[0]++;
            // Company counts are taken only from the industry's sites, so a company website
            // outside that industry adds nothing here.
            if (Store.inIds(company, Store.s(v, "WebsiteId"))) {
                d[2]++;
            }
        }
        for (JsonObject c : chats(sites, f, to)) {
            int[] d = days.computeIfAbsent(day(Store.s(c, "ChatStartTime")), k -> new int[4]);
            d[1]++;
            if (Store.inIds(company, Store.s(c, "WebsiteId"))) {
                d[3]++;
            }
        }
        List<String> keys = new ArrayList<>(days.keySet());
        // The keys are MM/dd/yyyy, whose text order puts the month before the year, so they are
        // re-sorted by dayKey.
        keys.sort(Comparator.comparing(Reports::dayKey));
        for (String k : keys) {
            int[] d = days.get(k);
            t.add(k, industry, ratio(d[1], d[0]), ratio(d[3], d[2]));
        }
        return t;
    }

    /** Day by day: chats, visitors and billable chats of the employee company. */
    Table chatsByDay(String empCompanyId, String fromDate, String toDate) {
        Table t = new Table("DayDate:string", "Chats:int", "Visitors:int", "BillableChats:int");
        List<String> sites = sitesOfEmp(empCompanyId);
        Map<String, int[]> days = new TreeMap<>();
        for (JsonObject v : visits(sites, from(fromDate), to(toDate))) {
            days.computeIfAbsent(day(Store.s(v, "VisitTime")), k -> new int[3])[1]++;
        }
        for (JsonObject c : chats(sites, from(fromDate), to(toDate))) {
            int[] d = days.computeIfAbsent(day(Store.s(c, "ChatStartTime")), k -> new int[3]);
            d[0]++;
            if (Store.billable(c)) {
                d[2]++;
            }
        }
        List<String> keys = new ArrayList<>(days.keySet());
        keys.sort(Comparator.comparing(Reports::dayKey));
        for (String k : keys) {
            int[] d = days.get(k);
            t.add(k, d[0], d[1], d[2]);
        }
        return t;
    }

    /** Chats per day, website and device of the employee company. */
    Table mobileDesktopChatsOfDomains(String empCompanyId, String fromDate, String toDate) {
        Table t = new Table("DDay:string", "WebsiteId:int", "DomainName:string", "DeviceType:string", "Chats:int");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : chats(sitesOfEmp(empCompanyId), from(fromDate), to(toDate))) {
            // One counter per day|website|device key; the key is split back into its three columns
            // below.
            counts.merge(day(Store.s(c, "ChatStartTime")) + "|" + Store.s(c, "WebsiteId") + "|" + st.device(c), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String[] k = e.getKey().split("\\|");
            t.add(k[0], k[1], Store.s(st.website(k[1]), "DomainName"), k[2], e.getValue());
        }
        return t;
    }

    /** Chats per day and department of one website. */
    Table daywiseDepartmentChats(String websiteId, String fromDate, String toDate) {
        Table t = new Table("DDay:string", "Chats:int", "DepartmentId:int", "DepartmentName:string", "WebsiteId:int");
        JsonObject site = st.website(websiteId);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : chats(List.of(websiteId == null ? "" : websiteId), from(fromDate), to(toDate))) {
            counts.merge(day(Store.s(c, "ChatStartTime")) + "|" + Store.s(c, "DepartmentId", "0"), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String[] k = e.getKey().split("\\|");
            t.add(k[0], e.getValue(), k[1], Store.s(st.department(site, k[1]), "DepartmentName", "General"), Store.s(site, "WebsiteId"));
        }
        return t;
    }

    /** Chats per website and department of the employee company. */
    Table departmentChatsOfDomains(String empCompanyId, String fromDate, String toDate) {
        Table t = new Table("WebsiteId:int", "DepartmentId:int", "DepartmentName:string", "Chats:int");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : chats(sitesOfEmp(empCompanyId), from(fromDate), to(toDate))) {
            counts.merge(Store.s(c, "WebsiteId") + "|" + Store.s(c, "DepartmentId", "0"), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String[] k = e.getKey().split("\\|");
            t.add(k[0], k[1], Store.s(st.department(st.website(k[0]), k[1]), "DepartmentName", "General"), e.getValue());
        }
        return t;
    }

    /** The billable chats of one website in the range, with their department and device. */
    Table departmentwiseChats(String websiteId, String fromDate, String toDate) {
        Table t = new Table("ChatID:int", "UserId:int", "UserName:string", "VisitorName:string", "visitorId:string",
                "DepartmentId:int", "DepartmentName:string", "chatstarttime:dateTime", "chatendtime:dateTime", "websiteId:int",
                "DomainName:string", "DeviceType:string");
        JsonObject site = st.website(websiteId);
        for (JsonObject c : chats(List.of(websiteId == null ? "" : websiteId), from(fromDate), to(toDate))) {
            if (Store.billable(c)) {
                t.add(Store.s(c, "ChatId"), Store.s(c, "UserId"), Store.s(st.agent(Store.s(c, "UserId")), "UserName"),
                        Store.s(c, "VisitorName"), Store.s(c, "VisitorId"), Store.s(c, "DepartmentId", "0"),
                        Store.s(st.department(site, Store.s(c, "DepartmentId")), "DepartmentName", "General"),
                        Store.s(c, "ChatStartTime"), Store.s(c, "ChatEndTime"), Store.s(c, "WebsiteId"),
                        Store.s(site, "DomainName"), st.device(c));
            }
        }
        return t;
    }
}

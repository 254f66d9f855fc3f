package app.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.model.TranscriptModel;
import com.galribex.livechat.model.reports.Company;
import com.galribex.livechat.model.reports.CompanyWebsites;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.chats.transcript.ChatsTranscriptActivity;
import com.galribex.livechat.ui.dashboard.TranscriptActivity;
import com.galribex.livechat.ui.reports.ReportsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Locale;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.BaseChat;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.database.LiveChatRepository;
import app.session.SessionStore;
import app.ui.title.ReportType;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private ActivityController<MainActivity> main;
    private ActivityController<?> screen;
    private final List<Visitor> visitors = new ArrayList<>();

    /** Leaves no chat, screen, connection, room, saved session, stored or picked company to the next tests. */
    @After
    public void leave() throws Exception {
        for (Visitor visitor : visitors) {
            visitor.close();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        main.pause().stop().destroy();
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        ReportStore.INSTANCE.setSelectedCompany(null);
        ReportStore.INSTANCE.setSelectedWebsite(null);
        LiveChatRepository.instance.databaseHelper.clearTable(Company.class);
        LiveChatRepository.instance.databaseHelper.clearTable(CompanyWebsites.class);
        TranscriptFragment.selectedUsers = null;
        TranscriptFragment.selectedWebsites = null;
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.flush();
    }

    /** The drawer's Reports on the main screen (of the signed-in agent 1001 if none is open): its report list. */
    private ReportListFragment reports() throws Exception {
        if (main == null) {
            SignedIn.agent();
            main = Robolectric.buildActivity(MainActivity.class).setup();
        }
        main.get().navigationView.getMenu().performIdentifierAction(R.id.nav_reports, 0);
        ShadowLooper.idleMainLooper();
        return (ReportListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        SignedIn.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String day(int field, int amount) {
        Calendar day = Calendar.getInstance();
        day.add(field, amount);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /**
     * Reports, Desktop vs Mobile: the first pick loads the employee company's companies (REST
     * getcompaniesbyempcompid) into the Company table and opens the report generator; on a phone a
     * later pick opens it in its own screen, where the first company's websites come from the
     * server (SOAP GetWebsitesOfACompany) and the summary loads the month's report of the picked
     * website in the web view.
     */
    @Test
    public void reportTypeOpensTheGeneratorWithTheCompaniesAndWebsites() throws Exception {
        ReportFragment generator = generator();

        // seed: employee company 1 has Example Store Inc. (11, website 101) and Sample Motors Ltd. (12)
        assertEquals(2, generator.companySpinner.getAdapter().getCount());
        assertEquals("Example Store Inc.", generator.companies.get(0).companyName);
        assertEquals("Sample Motors Ltd.", generator.companies.get(1).companyName);
        SignedIn.await(() -> generator.websiteAdapter != null && ReportStore.INSTANCE.getSelectedWebsite() != null);
        assertEquals(1, generator.websiteSpinner.getAdapter().getCount());
        assertEquals(101, generator.websiteAdapter.websites.get(0).websiteId);

        generator.cardView.performClick();
        assertEquals("https://service.example/ReportingAPI/Default.aspx?RptType=1.1&FromDate=" + day(Calendar.MONTH, -1)
                        + "&ToDate=" + day(Calendar.DATE, 0) + "&wInfo=101&ZoneOffset=300",
                Shadows.shadowOf((WebView) generator.webView).getLastLoadedUrl());
    }

    /**
     * Reports, Desktop vs Mobile, picked twice on a phone: the first pick loads the companies and
     * opens the generator on the main screen, the later one opens it in its own screen.
     */
    private ReportFragment generator() throws Exception {
        // the app's screens take the chat server connection that the login started
        MainService.connectXmpp(SignedIn.agent().getEmpId(), SignedIn.PASSWORD, RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        ReportListFragment list = reports();
        tap(list.recyclerView, ReportType.DESKTOP_MOBILE.ordinal());
        SignedIn.await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReportFragment);
        main.get().onBackPressed();
        ShadowLooper.idleMainLooper();

        tap(((ReportListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView,
                ReportType.DESKTOP_MOBILE.ordinal());
        Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ReportsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ReportGenerationFragment", intent.getStringExtra("fragmentName"));
        screen = Robolectric.buildActivity(ReportsListActivity.class, intent).setup();
        return (ReportFragment) ((ReportsListActivity) screen.get()).getSupportFragmentManager().findFragmentByTag(ReportFragment.TAG);
    }

    /**
     * The report generator's screen opened while the Company table is empty (no company area
     * shows): the summary, tapped online, asks for a company.
     */
    @Test
    public void summaryWithoutCompaniesAsksForOne() throws Exception {
        reports();
        screen = Robolectric.buildActivity(ReportsListActivity.class, new Intent(main.get(), ReportsListActivity.class)
                .putExtra("fragmentName", "ReportGenerationFragment").putExtra("report", ReportType.DESKTOP_MOBILE)).setup();
        ReportFragment generator = (ReportFragment) ((ReportsListActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag(ReportFragment.TAG);
        assertTrue(generator.companies.isEmpty());

        generator.cardView.performClick();
        assertEquals("Please select a company", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The generator's screen left (or rotated) while the websites of a newly picked company load:
     * their loading dialog goes with it.
     */
    @Test
    public void generatorLeftWhileWebsitesLoadTakesTheirDialog() throws Exception {
        ReportFragment generator = generator();
        SignedIn.await(() -> generator.websiteAdapter != null && generator.progressDialog == null);
        generator.companySpinner.setSelection(1);
        // a task at a time until the fetch shows its dialog: the reply, which comes after, waits
        for (int i = 0; i < 100 && generator.progressDialog == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ProgressDialog loading = generator.progressDialog;
        assertTrue(loading.isShowing());

        screen.pause().stop().destroy();
        screen = null;
        assertFalse(loading.isShowing());
    }

    /** Opens a picker of the transcript report, checks the rows whose ids are given and proceeds. */
    private static void pick(TranscriptFragment report, View button, List<Long> ids) throws Exception {
        button.performClick();
        ShadowLooper.idleMainLooper();
        Fragment picker = report.getFragmentManager().findFragmentById(R.id.container);
        RecyclerView rows = picker.getView().findViewById(picker instanceof UserSelectFragment ? R.id.recyclerview_users : R.id.recyclerview_websites);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            long id = picker instanceof UserSelectFragment ? ((UserSelectFragment) picker).users.get(i).userId
                    : ((WebsiteSelectFragment) picker).websites.get(i).websiteId;
            if (ids.contains(id)) {
                int row = i;
                SignedIn.await(() -> rows.findViewHolderForAdapterPosition(row) != null);
                rows.findViewHolderForAdapterPosition(row).itemView.findViewById(
                        picker instanceof UserSelectFragment ? R.id.checkbox : R.id.website_checkbox).performClick();
            }
        }
        picker.getView().findViewById(picker instanceof UserSelectFragment ? R.id.btn_go_users : R.id.btn_go_websites).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(report, report.getFragmentManager().findFragmentById(R.id.container));
    }

    private static Set<String> chatIds(TranscriptFragment report) {
        Set<String> ids = new HashSet<>();
        for (TranscriptModel transcript : report.adapter.transcripts) {
            ids.add(transcript.chatId);
        }
        return ids;
    }

    /**
     * The transcript report of agent 1001 (a manager, who may view all chats), opened from the
     * drawer's Reports on a phone after the dashboard's refresh synced the users and websites.
     */
    private TranscriptFragment transcriptReport() throws Exception {
        StaffUser user = SignedIn.agentWithRoles();
        // the employee company as the server gives it ("01"), for which the request names the picked users and websites
        user.companyId = "01";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().navigationView.getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main.get()).clickMenuItem(R.id.mainAppRefresh);
        SignedIn.await(() -> LiveChatRepository.instance.countWebsites() == 2
                && LiveChatRepository.instance.databaseHelper.getUserReportDao().countOf() == 3);

        tap(reports().recyclerView, ReportType.TRANSCRIPTS.ordinal());
        Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ReportsListActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ReportsListActivity.class, intent).setup();
        return (TranscriptFragment) ((ReportsListActivity) screen.get()).getSupportFragmentManager().findFragmentByTag(TranscriptFragment.TAG);
    }

    /**
     * Reports, Transcripts: Sam (1002) and Kim (1003) on both websites give their chats of the
     * last month (SOAP GetChatTranscriptsWithQCAgent), kept locally and searched by domain; Sam on
     * Sample Motors (102), where Sam takes no chats, gives none.
     */
    @Test
    public void transcriptReportFindsThePickedUsersChats() throws Exception {
        TranscriptFragment report = transcriptReport();
        pick(report, report.selectUsersButton, Arrays.asList(1002L, 1003L));
        pick(report, report.selectWebsitesButton, Arrays.asList(101L, 102L));
        report.generateButton.performClick();
        SignedIn.await(() -> report.adapter != null && !report.adapter.transcripts.isEmpty());
        // seed, last month: Sam's 5104 and 5107 on Example Store, Kim's 5202 and 5204 (and 5203,
        // which Kim reviewed) on Sample Motors; none of Alex's own 5103, 5105 and 5106
        assertTrue(chatIds(report).containsAll(Arrays.asList("5104", "5107", "5202", "5203", "5204")));
        assertTrue(Collections.disjoint(chatIds(report), Arrays.asList("5103", "5105", "5106")));

        report.searchInput.setText("motors");
        assertTrue(chatIds(report).containsAll(Arrays.asList("5202", "5203", "5204")));
        assertTrue(report.adapter.transcripts.stream().allMatch(transcript -> transcript.websiteId.equals("102")));

        pick(report, report.selectUsersButton, Arrays.asList(1002L));
        pick(report, report.selectWebsitesButton, Arrays.asList(102L));
        report.generateButton.performClick();
        SignedIn.await(() -> !report.requestInProgress);
        assertEquals(View.VISIBLE, report.emptyText.getVisibility());
        assertEquals(report.getString(R.string.no_data), report.emptyText.getText().toString());
        assertEquals(0, report.transcriptList.getAdapter().getItemCount());
    }

    /** Opens the date picker of this button of the transcript report and sets the day this many days from today. */
    private static void pickDay(TranscriptFragment report, View button, int days) {
        button.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ((DatePickerFragment) report.getActivity().getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Reports, Transcripts: a range of one day (yesterday to yesterday) is taken. */
    @Test
    public void transcriptReportTakesARangeOfOneDay() throws Exception {
        TranscriptFragment report = transcriptReport();
        pickDay(report, report.fromDateButton, -1);
        pickDay(report, report.toDateButton, -1);
        assertEquals(day(Calendar.DATE, -1), report.fromDateButton.getText().toString());
        assertEquals(day(Calendar.DATE, -1), report.toDateButton.getText().toString());
    }

    /**
     * Reports, Transcripts: users picked on an earlier visit of the report, left without picking
     * websites, are not picked on the next one, which asks for users.
     */
    @Test
    public void transcriptReportForgetsTheUsersOfAnEarlierVisit() throws Exception {
        TranscriptFragment earlier = transcriptReport();
        pick(earlier, earlier.selectUsersButton, Arrays.asList(1002L));
        screen.pause().stop().destroy();
        screen = null;

        tap(reports().recyclerView, ReportType.TRANSCRIPTS.ordinal());
        screen = Robolectric.buildActivity(ReportsListActivity.class, Shadows.shadowOf(main.get()).getNextStartedActivity()).setup();
        TranscriptFragment report = (TranscriptFragment) ((ReportsListActivity) screen.get()).getSupportFragmentManager()
                .findFragmentByTag(TranscriptFragment.TAG);
        pick(report, report.selectWebsitesButton, Arrays.asList(101L));
        report.generateButton.performClick();
        assertEquals("Please select User and Websites", ShadowToast.getTextOfLatestToast());
        assertFalse(report.requestInProgress);
    }

    private static String fetch(String url, String post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * What the web view does with the form page at this URL: loads it, posts its fields (the
     * address as the user typed it, if given, and the chat as the user chose it where the form
     * offers a choice), and returns where the reply goes on to.
     */
    static String sendForm(String url, String chatId, String to) throws Exception {
        String form = fetch(url, null);
        StringBuilder fields = new StringBuilder();
        Matcher input = Pattern.compile("<input type=\"(?:hidden|email)\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(form);
        while (input.find()) {
            String value = to != null && input.group(1).equals("To") ? to : input.group(2);
            fields.append(fields.length() == 0 ? "" : "&").append(input.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        Matcher choice = Pattern.compile("<select name=\"(\\w+)\">.*?<option value=\"(" + chatId + ")\"").matcher(form);
        if (choice.find()) {
            fields.append('&').append(choice.group(1)).append('=').append(choice.group(2));
        }
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(form);
        assertTrue(form, action.find());
        String sent = fetch(new URL(new URL(url), action.group(1)).toString(), fields.toString());
        Matcher next = Pattern.compile("url=([^\"]+)\"").matcher(sent);
        assertTrue(sent, next.find());
        return next.group(1);
    }

    /**
     * A transcript of the report (Kim's 5204 on Sample Motors) opens the e-mail form of the chat
     * in its own screen; the form, sent to the visitor's address, goes on to its close page, which
     * closes the screen.
     */
    @Test
    public void reportsTranscriptIsEmailedThroughTheWebForm() throws Exception {
        TranscriptFragment report = transcriptReport();
        pick(report, report.selectUsersButton, Arrays.asList(1003L));
        pick(report, report.selectWebsitesButton, Arrays.asList(102L));
        report.generateButton.performClick();
        SignedIn.await(() -> report.adapter != null && chatIds(report).contains("5204"));
        int row = new ArrayList<>(report.adapter.transcripts).indexOf(report.adapter.transcripts.stream()
                .filter(transcript -> transcript.chatId.equals("5204")).findFirst().get());
        tap(report.transcriptList, row);

        Intent intent = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TranscriptActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TranscriptActivity> form = Robolectric.buildActivity(TranscriptActivity.class, intent).setup();
        WebView page = form.get().findViewById(R.id.email_webview);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertEquals("https://vendor.example/EmailForm/EmailForm.aspx?VisitorId=v-3003&ChatId=5204&WebsiteId=102&UserId=1003&ChatStartTime="
                + report.adapter.transcripts.get(row).chatStartTime.substring(5, 7) + "/" + report.adapter.transcripts.get(row).chatStartTime.substring(8)
                + "/" + report.adapter.transcripts.get(row).chatStartTime.substring(0, 4), url);

        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, sendForm(url, null, null)));
        assertTrue(form.get().isFinishing());
        form.pause().stop().destroy();
    }

    /**
     * The dashboard's last five chats (agent 1001 has Take Over): the latest row, of today, opens
     * the e-mail form of agent 1001's chats of that day; the one a new visitor just ended there,
     * chosen and sent, shows as Sent in the transcript report.
     */
    @Test
    public void lastChatsRowEmailsAChatOfTheAgentThatDay() throws Exception {
        String chatId;
        try (Visitor visitor = Visitor.open("101", SignedIn.USER_ID, "Hello")) {
            chatId = visitor.chatId;
        }
        TranscriptFragment report = transcriptReport();
        main.get().navigationView.getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        ShadowLooper.idleMainLooper();
        RecyclerView chats = main.get().findViewById(R.id.chats5RecyclerView);
        SignedIn.await(() -> chats.getChildCount() == 5);
        AppState.INSTANCE.setApplicationOnline(true);
        chats.getChildAt(0).performClick();
        ActivityController<TranscriptActivity> form = Robolectric.buildActivity(TranscriptActivity.class,
                Shadows.shadowOf(main.get()).getNextStartedActivity()).setup();
        WebView page = form.get().findViewById(R.id.email_webview);
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                sendForm(Shadows.shadowOf(page).getLastLoadedUrl(), chatId, "visitor@mail.example")));
        form.pause().stop().destroy();

        pick(report, report.selectUsersButton, Arrays.asList(1001L));
        pick(report, report.selectWebsitesButton, Arrays.asList(101L));
        report.generateButton.performClick();
        SignedIn.await(() -> report.adapter != null && chatIds(report).contains(chatId));
        assertEquals("Sent", report.adapter.transcripts.stream().filter(transcript -> transcript.chatId.equals(chatId)).findFirst().get().emailStatus);
    }

    /** Sends the transcript's e-mail form to this address and lets the form's close page close it. */
    private static void send(app.transcript.TranscriptFragment form, BaseChat chat, String to) throws Exception {
        String url = Shadows.shadowOf(form.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://transcripts.example/EmailForm/EmailForm.aspx?VisitorId=" + chat.visitor.getUserId()
                + "&ChatId=" + chat.roomId + "&WebsiteId="));
        assertTrue(Shadows.shadowOf(form.webView).getWebViewClient().shouldOverrideUrlLoading(form.webView, sendForm(url, null, to)));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first unsent transcript and sends its form. */
    private static void sendFirst(ChatsTranscriptActivity transcripts, BaseChat chat, String to) throws Exception {
        tap(transcripts.transcriptFragment.recyclerView, 0);
        send((app.transcript.TranscriptFragment) transcripts.getSupportFragmentManager().findFragmentById(R.id.frame), chat, to);
    }

    /**
     * Agent 1001 on Start Chatting takes chats of this many new visitors of Example Store, who end
     * them: the unsent chats, in that order.
     */
    private List<BaseChat> unsentChats(int count) throws Exception {
        // none left by other tests: a new sign-in starts with no rooms
        ChatRoomManager.INSTANCE.clearData();
        main = SignedIn.onStartChatting();
        List<BaseChat> unsent = ChatRoomManager.INSTANCE.getOpRoomListUnsent();
        for (int i = 0; i < count; i++) {
            Visitor visitor = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?");
            visitors.add(visitor);
            visitor.awaitAgent();
            visitor.send("[destroy room]", true);
            SignedIn.await(() -> unsent.stream().anyMatch(room -> room.roomId.equals(visitor.chatId)));
        }
        return unsent;
    }

    /**
     * Two chats of agent 1001 that their visitors ended wait unsent, counted by notification 112,
     * which opens the unsent transcripts: the first, e-mailed through its form, leaves the list,
     * whose screen comes back, and the count; the last one leaves an empty list and no
     * notification.
     */
    @Test
    public void closedUnsentTranscriptLeavesTheListAndTheNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<BaseChat> unsent = unsentChats(2);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(notifications).getNotification(112);
        assertEquals(context.getString(R.string.unsent_chats_msg, 2), Shadows.shadowOf(notification).getContentText().toString());

        screen = Robolectric.buildActivity(ChatsTranscriptActivity.class,
                Shadows.shadowOf(notification.contentIntent).getSavedIntent()).setup();
        ChatsTranscriptActivity transcripts = (ChatsTranscriptActivity) screen.get();
        BaseChat first = unsent.get(0);
        BaseChat last = unsent.get(1);
        sendFirst(transcripts, first, "visitor@mail.example");
        assertEquals(Arrays.asList(last), unsent);
        assertEquals(context.getString(R.string.unsent_chats_msg, 1),
                Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(112)).getContentText().toString());
        assertSame(transcripts.transcriptFragment, transcripts.getSupportFragmentManager().findFragmentById(R.id.frame));
        assertEquals(1, transcripts.transcriptFragment.recyclerView.getAdapter().getItemCount());

        sendFirst(transcripts, last, "visitor@mail.example");
        assertTrue(unsent.isEmpty());
        assertNull(Shadows.shadowOf(notifications).getNotification(112));
        assertFalse(transcripts.isFinishing());
        assertEquals(0, transcripts.transcriptFragment.recyclerView.getAdapter().getItemCount());
    }

    /**
     * On a tablet the unsent transcripts open with the first one's e-mail form in the pane beside
     * the list; its close page takes it off the list and out of the pane, and cancels notification 112.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void unsentTranscriptOnATabletOpensBesideTheList() throws Exception {
        List<BaseChat> unsent = unsentChats(1);
        BaseChat chat = unsent.get(0);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        screen = Robolectric.buildActivity(ChatsTranscriptActivity.class,
                Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(112).contentIntent).getSavedIntent()).setup();
        ChatsTranscriptActivity transcripts = (ChatsTranscriptActivity) screen.get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, transcripts.findViewById(R.id.detail).getVisibility());

        app.transcript.TranscriptFragment form = (app.transcript.TranscriptFragment) transcripts.getSupportFragmentManager().findFragmentById(R.id.detail);
        send(form, chat, "visitor@mail.example");
        assertTrue(unsent.isEmpty());
        assertNull(Shadows.shadowOf(notifications).getNotification(112));
        assertFalse(form.isAdded());
        assertSame(transcripts.transcriptFragment, transcripts.getSupportFragmentManager().findFragmentById(R.id.frame));
        assertEquals(0, transcripts.transcriptFragment.recyclerView.getAdapter().getItemCount());
    }
}

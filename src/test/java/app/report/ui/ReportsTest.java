package app.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.model.TranscriptModel;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.reports.ReportsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.StaffUser;
import app.database.LiveChatRepository;
import app.session.SessionStore;
import app.sync.AppDataLoader;
import app.ui.title.ReportType;
import network.client.ApiClientProvider;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private ActivityController<MainActivity> main;
    private ActivityController<?> screen;

    /** Leaves no screen, connection, saved session or picked company to the next tests. */
    @After
    public void leave() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        main.pause().stop().destroy();
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ReportStore.INSTANCE.setSelectedCompany(null);
        ReportStore.INSTANCE.setSelectedWebsite(null);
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
        ReportFragment generator = (ReportFragment) ((ReportsListActivity) screen.get())
                .getSupportFragmentManager().findFragmentByTag(ReportFragment.TAG);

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
     * Reports, Transcripts, with the users and websites that the dashboard's refresh synced:
     * Sam (1002) and Kim (1003) on both websites give their chats of the last month (SOAP
     * GetChatTranscriptsWithQCAgent, for a manager who may view all chats), kept locally and
     * searched by domain; Sam on Sample Motors (102), where Sam takes no chats, gives none.
     */
    @Test
    public void transcriptReportFindsThePickedUsersChats() throws Exception {
        StaffUser user = SignedIn.agent();
        ApiClientProvider.getApiClient(RuntimeEnvironment.getApplication().getString(R.string.api_base_URL));
        new AppDataLoader(null).loadRoleInterfaces();
        SignedIn.await(() -> user.languages != null);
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
        TranscriptFragment report = (TranscriptFragment) ((ReportsListActivity) screen.get())
                .getSupportFragmentManager().findFragmentByTag(TranscriptFragment.TAG);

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
}

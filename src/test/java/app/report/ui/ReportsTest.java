package app.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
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
import java.util.Calendar;
import java.util.Locale;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.session.SessionStore;
import app.ui.title.ReportType;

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
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        AppState.INSTANCE.flush();
    }

    /** The main screen of the signed-in agent 1001 on the drawer's Reports: its report list. */
    private ReportListFragment reports() throws Exception {
        SignedIn.agent();
        MainService.connectXmpp(SignedIn.USER_ID, SignedIn.PASSWORD, RuntimeEnvironment.getApplication());
        SignedIn.await(() -> ChatConnectionManager.getInstance().isConnected()
                && ChatConnectionManager.getInstance().connection.isAuthenticated());
        main = Robolectric.buildActivity(MainActivity.class).setup();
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
}

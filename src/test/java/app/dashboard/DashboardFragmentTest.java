package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.database.UserReport;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.graphs.ChartsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.LiveChatRepository;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * The manager dashboard, opened with no websites stored yet (as after a sign-in), shows the
     * account summary of the agent's employee company for the past month (SOAP
     * AccountSummaryOfEmployeeCompany) and syncs the company's websites (GetWebsitesByEmpCompany)
     * and enabled users (GetEnableUsersByCompany) into the database.
     */
    @Test
    public void dashboardShowsTheCompanysMonthAndStoresItsWebsitesAndUsers() throws Exception {
        SignedIn.agent();
        LiveChatRepository repository = LiveChatRepository.instance;
        repository.databaseHelper.clearTable(Website.class);
        repository.databaseHelper.clearTable(UserReport.class);
        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();

        SignedIn.await(() -> DashboardFragment.lastSummary != null
                && repository.databaseHelper.getUserReportDao().countOf() == 3);

        // Seed, employee company 1 (websites 101 and 102) in the month up to today: 10 visits, 9
        // chats (5001 still running), 5 of them billable; visit 4 and the billable chat 5103 lie 29
        // days back, outside only when the month back is a 28-day February. Other tests add
        // visitors and chats today, so those two figures are at least the seed's.
        int day29 = LocalDate.now().minusMonths(1).isAfter(LocalDate.now().minusDays(29)) ? 0 : 1;
        assertTrue(figure(activity, R.id.visitors_text) >= 10 + day29);
        assertTrue(figure(activity, R.id.chats_text) >= 9 + day29);
        assertEquals(5 + day29, figure(activity, R.id.billable_chats_text));
        List<String> stored = new ArrayList<>();
        for (Website website : repository.listWebsitesSortedByDomain()) {
            stored.add(website.websiteId + " " + website.DomainName + " " + website.websiteTitle);
        }
        assertEquals("[102 motors.example Sample Motors, 101 store.example Example Store]", stored.toString());
        stored.clear();
        for (UserReport user : repository.databaseHelper.getUserReportDao().queryForAll()) {
            stored.add(user.userId + " " + user.fullName);
        }
        Collections.sort(stored);
        assertEquals("[1001 Alex Morgan, 1002 Sam Lee, 1003 Kim Park]", stored.toString());
    }

    /**
     * The user leaves the dashboard while its websites load: the blocking loading dialog still goes
     * when they arrive.
     */
    @Test
    public void loadingDialogGoesWhenTheWebsitesArriveAfterTheUserLeft() throws Exception {
        SignedIn.agent();
        LiveChatRepository.instance.databaseHelper.clearTable(Website.class);
        ActivityController<ChartsActivity> charts = Robolectric.buildActivity(ChartsActivity.class).create().start().resume();
        DashboardFragment dashboard = (DashboardFragment) charts.get().getSupportFragmentManager()
                .findFragmentByTag(ChartsActivity.FRAGMENT_TAG);
        assertTrue(dashboard.progressDialog.isShowing());

        charts.pause().stop();

        SignedIn.await(() -> !dashboard.progressDialog.isShowing());
    }

    private static int figure(ChartsActivity activity, int id) {
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }
}

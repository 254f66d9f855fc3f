/*
 * Robolectric test that opens the Dashboard from MainActivity's navigation drawer and checks what
 * it shows: the report WebView's URL for each date range, the account summary figures, and the
 * recent-chats list, whose first entry opens a transcript. It also checks that the refresh menu
 * item re-syncs websites. The `main` controller field is set inside the test and torn down in
 * leave(), which also resets the AppState and SessionStore singletons so later tests do not
 * inherit this test's state.
 */
package app.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.internal.NavigationMenuItemView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.dashboard.TranscriptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.chat.connection.AppState;
import app.chat.model.StaffUser;
import app.database.LiveChatRepository;
import app.session.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * Kept in a field so leave() can finish the activity's lifecycle after the test.
     */
    private ActivityController<MainActivity> main;

    @After
    public void leave() {
        main.pause().stop().destroy();
        // The test sets the app online before clicking a chat; singletons outlive the activity, so
        // this is reset for the next test.
        AppState.INSTANCE.setApplicationOnline(false);
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns today shifted by amount units of field, in the MM/dd/yyyy form the report URL uses;
     * for example, day(Calendar.DATE, -15) is fifteen days ago and amount 0 is today.
     */
    private static String day(int field, int amount) {
        Calendar day = Calendar.getInstance();
        day.add(field, amount);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    /**
     * Parses the view's text as an int, which throws NumberFormatException on empty text, so
     * callers wait for the text to fill first.
     */
    private static int figure(MainActivity activity, int id) {
        return Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString());
    }

    /**
     * The drawer's Dashboard shows the company's report page for six months or 15
     * days, its all-time account summary and, for agent 1001's role (it has Take Over), its last
     * five chats, one of which opens its transcript; the refresh menu syncs the websites again.
     */
    @Test
    public void dashboardShowsTheCompanysSummaryReportAndLastChats() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser user = SignedIn.agentWithRoles();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.drawerLayout.openDrawer(GravityCompat.START);
        // Runs pending main-thread work so the opened drawer lays out its menu item views before
        // they are searched.
        ShadowLooper.idleMainLooper();
        RecyclerView drawer = (RecyclerView) activity.navigationView.getChildAt(0);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // Skips drawer children that are not menu item views and clicks the one whose item id
            // is the Dashboard.
            if (drawer.getChildAt(i) instanceof NavigationMenuItemView
                    && ((NavigationMenuItemView) drawer.getChildAt(i)).getItemData().getItemId() == R.id.nav_dashboard) {
                drawer.getChildAt(i).performClick();
            }
        }
        // Lets the click's navigation finish so the dashboard views exist before findViewById.
        ShadowLooper.idleMainLooper();

        String page = "https://reports.example/ReportingAPI/Default.aspx?RptType=";
        // The default range is report 5.1, from six months ago to today, for employee company 1.
        assertEquals(page + "5.1&FromDate=" + day(Calendar.MONTH, -6) + "&ToDate=" + day(Calendar.DATE, 0) + "&EmpCompanyId=1",
                Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // The 15-day button reloads the WebView with report 5.2, from fifteen days ago to today.
        activity.findViewById(R.id.days_15).performClick();
        assertEquals(page + "5.2&FromDate=" + day(Calendar.DATE, -15) + "&ToDate=" + day(Calendar.DATE, 0) + "&EmpCompanyId=1",
                Shadows.shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        // Seed, employee company 1 (websites 101 and 102), all time: 16 visits, 13 chats, 8
        // billable; other tests add visitors and chats
        SignedIn.await(() -> !((TextView) activity.findViewById(R.id.accountVisitors)).getText().toString().isEmpty());
        assertTrue(figure(activity, R.id.accountVisitors) >= 16);
        assertTrue(figure(activity, R.id.accountChats) >= 13);
        assertTrue(figure(activity, R.id.accountBillableChats) >= 8);

        RecyclerView chats = activity.findViewById(R.id.chats5RecyclerView);
        SignedIn.await(() -> chats.getChildCount() == 5);
        AppState.INSTANCE.setApplicationOnline(true);
        chats.getChildAt(0).performClick();
        // Takes the intent recorded when the chat row was clicked.
        Intent transcript = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TranscriptActivity.class.getName(), transcript.getComponent().getClassName());
        // The transcript receives the signed-in agent's id inside the chat_info bundle.
        assertEquals(SignedIn.USER_ID, transcript.getBundleExtra("chat_info").getString("UserId"));

        // Emptying the Website table means the final count of 2 can only come from the refresh
        // sync.
        LiveChatRepository.instance.databaseHelper.clearTable(Website.class);
        Shadows.shadowOf(activity).clickMenuItem(R.id.mainAppRefresh);
        assertEquals(context.getString(R.string.sync_start), ShadowToast.getTextOfLatestToast());
        // Two websites, 101 and 102, belong to employee company 1 in the seed data.
        SignedIn.await(() -> LiveChatRepository.instance.countWebsites() == 2);
    }
}

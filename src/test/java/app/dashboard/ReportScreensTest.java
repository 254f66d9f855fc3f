package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.graphs.ChartsActivity;
import com.github.mikephil.charting.charts.Chart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import app.database.LiveChatRepository;
import app.soap.ReportRequests;
import com.galribex.livechat.model.reports.ChatsByDepartment;
import com.galribex.livechat.model.reports.IndustryComparison;
import com.galribex.livechat.model.reports.MobileDesktopChatsDivision;
import com.galribex.livechat.model.reports.TopFivePagesVisits;
import com.galribex.livechat.model.reports.VisitorToChatEmployeeCompany;
import com.galribex.livechat.model.reports.WebServiceRequestData;
import app.ui.chart.DatePickerFragment;

/**
 * The manager dashboard's cards open the four report screens, which show for the chosen range the
 * figures the stand-in computes from the seed (stubs/server/seed.json; its dates end today). The
 * range used is 55 to 2 days back, which no other test adds chats or visits to.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    private static final LocalDate FROM = LocalDate.now().minusDays(55);
    private static final LocalDate TO = LocalDate.now().minusDays(2);

    private ActivityController<ChartsActivity> charts;

    @After
    public void leave() {
        charts.pause().stop().destroy();
    }

    /** Opens the dashboard from the charts menu and, once the company's websites are stored, the card's screen. */
    private View open(int card) throws Exception {
        SignedIn.agent();
        charts = Robolectric.buildActivity(ChartsActivity.class).setup();
        SignedIn.await(() -> LiveChatRepository.instance.countWebsites() > 0);
        ShadowLooper.idleMainLooper();
        charts.get().findViewById(card).performClick();
        ShadowLooper.idleMainLooper();
        Fragment screen = charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container);
        if (screen == null) {
            screen = charts.get().getSupportFragmentManager().findFragmentById(R.id.container);
        }
        return screen.getView();
    }

    /** Picks the day in the date picker that the view opens. */
    private void pick(View opener, LocalDate day) {
        opener.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerFragment picker = (DatePickerFragment) charts.get().getSupportFragmentManager().findFragmentByTag("");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean drawn(View root, int id) {
        return ((Chart) root.findViewById(id)).getData() != null;
    }

    private static int sum(ViewGroup rows, int id) {
        int sum = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            sum += Integer.parseInt(text(rows.getChildAt(i), id));
        }
        return sum;
    }

    /**
     * Chooses the range in the screen's range editor: the views that open the two pickers, then
     * the apply button. The pickers refuse a start after the end shown: a later range is picked
     * end first.
     */
    private void range(View from, View to, View apply, LocalDate first, LocalDate last) {
        if (last.isAfter(LocalDate.parse(ReportRequests.reformatDateToCompare(((TextView) to).getText().toString())))) {
            pick(to, last);
            pick(from, first);
        } else {
            pick(from, first);
            pick(to, last);
        }
        apply.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Total Visits, for the range and then for a range without data, and again for the range,
     * whose rows now come from the cache.
     */
    @Test
    public void totalVisitsShowTheRangesPagesReferrersAndSources() throws Exception {
        View screen = open(R.id.card_pages);
        ReportFragment visits = (ReportFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container);
        SignedIn.await(() -> !text(screen, R.id.second_block_url1).isEmpty());
        range(screen.findViewById(R.id.from_date_text), screen.findViewById(R.id.to_date), screen.findViewById(R.id.show_button), FROM, TO);

        // Seed, websites 101 and 102, visits 1-8 and 11-15 and chats 5101-5106 and 5201-5204
        // Each section fills on its own reply: the pages keep the earlier range's counts until theirs comes
        SignedIn.await(() -> text(screen, R.id.second_block_column1).equals("https://search.example/?q=store")
                && text(screen, R.id.zcolumn1).equals("3"));
        assertEquals("https://store.example/", text(screen, R.id.second_block_url1));
        assertEquals("https://motors.example/new", text(screen, R.id.second_block_url4));
        assertEquals("2", text(screen, R.id.zcolumn4));
        assertEquals("1", text(screen, R.id.second_block_visitor1));
        SignedIn.await(() -> visits.ppcOrganicChats != null && !visits.ppcOrganicChats.isEmpty()
                && visits.ppcOrganicChats.get(0).ppcChats == 4);
        assertEquals(6, visits.ppcOrganicChats.get(0).organicChats);
        assertTrue(drawn(screen, R.id.percent_chart));
        SignedIn.await(() -> drawn(screen, R.id.line_graph));

        // Nothing lies 300 to 250 days back: each section shows its no-data state
        range(screen.findViewById(R.id.from_date), screen.findViewById(R.id.to_date), screen.findViewById(R.id.show_button),
                LocalDate.now().minusDays(300), LocalDate.now().minusDays(250));
        SignedIn.await(() -> screen.findViewById(R.id.loading_bar).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.referrers_table).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.ppc_organic_block).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.visit_layout).getVisibility() == View.VISIBLE);

        // Back to the range: drawn from the stored rows, not asked for again
        WebServiceRequestData stored = LiveChatRepository.instance.findRequestData(FROM.toString(), TO.toString(), ReportFragment.TAG);
        for (TopFivePagesVisits page : LiveChatRepository.instance.databaseHelper.getTopFivePagesVisitsDao().queryForEq("webServiceRequestData_id", stored)) {
            page.column1 = "cached " + page.column1;
            LiveChatRepository.instance.databaseHelper.getTopFivePagesVisitsDao().update(page);
        }
        range(screen.findViewById(R.id.from_date), screen.findViewById(R.id.to_date), screen.findViewById(R.id.show_button), FROM, TO);
        SignedIn.await(() -> text(screen, R.id.zcolumn1).equals("cached 3"));
    }

    /**
     * Performance Comparison: the websites' and the industry's visitors converted, the day by day
     * industry and chats charts for the range, and a website's platform pie and department bars.
     */
    @Test
    public void performanceComparisonShowsTheCompanyAgainstItsIndustry() throws Exception {
        View screen = open(R.id.card_chats);
        ComparisonReportFragment comparison = (ComparisonReportFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ViewGroup converted = screen.findViewById(R.id.visitorConvertedContainer);
        SignedIn.await(() -> converted.getChildCount() == 3);
        assertEquals("Example Store", text(converted.getChildAt(0), R.id.visitorConversionName));
        assertEquals("Sample Motors", text(converted.getChildAt(1), R.id.visitorConversionName));
        assertEquals("Retail industry", text(converted.getChildAt(2), R.id.visitorConversionName));
        screen.findViewById(R.id.editDatesButton).performClick();
        range(screen.findViewById(R.id.selectFromDate), screen.findViewById(R.id.selectToDate), screen.findViewById(R.id.applyDateButton), FROM, TO);

        // Seed, employee company 1 (websites 101 and 102): 13 days with visits, 10 chats; with
        // website 201 of the other retail company, 17 days
        SignedIn.await(() -> comparison.chatsByDepartment != null && comparison.chatsByDepartment.size() == 13
                && comparison.industryComparisons != null && comparison.industryComparisons.size() == 17);
        int chats = 0;
        for (ChatsByDepartment day : comparison.chatsByDepartment) {
            chats += day.chats;
        }
        assertEquals(10, chats);
        assertTrue(drawn(screen, R.id.industry_comparison_line_chart) && drawn(screen, R.id.range_graph_line_chart));

        // store.example (101): 3 desktop and 3 mobile chats; one a day, on 4 days in Sales and 2 in Support
        ((Spinner) screen.findViewById(R.id.websites_spinner)).setSelection(2);
        SignedIn.await(() -> drawn(screen, R.id.chart) && drawn(screen, R.id.chart1));
        java.util.Set<String> platforms = new java.util.TreeSet<>();
        for (String device : new String[] {"Desktop", "Mobile"}) {
            for (MobileDesktopChatsDivision day : LiveChatRepository.instance.listMobileDesktopChats("101", device, comparison.reportRequest)) {
                platforms.add(device + " " + day.dDay + " " + day.chats);
            }
        }
        assertEquals(3, platforms.stream().filter(day -> day.startsWith("Desktop") && day.endsWith(" 1")).count());
        assertEquals(3, platforms.stream().filter(day -> day.startsWith("Mobile") && day.endsWith(" 1")).count());
        java.util.Set<String> days = new java.util.TreeSet<>();
        for (VisitorToChatEmployeeCompany day : LiveChatRepository.instance.listVisitorToChatEmployeeCompanies("101", comparison.reportRequest)) {
            days.add(day.departmentName + " " + day.dday + " " + day.chats);
        }
        assertEquals(6, days.size());
        assertEquals(4, days.stream().filter(day -> day.startsWith("Sales")).count());
    }

    /**
     * Total Visits: a first pick that changes the range still counts when the second pick keeps
     * its date, so show loads the new range.
     */
    @Test
    public void totalVisitsLoadTheRangeWhenOnlyTheFirstPickChangedIt() throws Exception {
        View screen = open(R.id.card_pages);
        ReportFragment visits = (ReportFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container);
        SignedIn.await(() -> !text(screen, R.id.second_block_url1).isEmpty());
        LocalDate from = LocalDate.parse(ReportRequests.reformatDateToCompare(text(screen, R.id.from_date)));

        pick(screen.findViewById(R.id.to_date_text), TO);
        pick(screen.findViewById(R.id.from_date), from);
        screen.findViewById(R.id.show_button).performClick();
        ShadowLooper.idleMainLooper();

        SignedIn.await(() -> visits.reportRequest != null && visits.reportRequest.toDate.equals(TO.toString())
                && visits.reportRequest.fromDate.equals(from.toString()));
    }

    /**
     * Meaningful chats: a new start date still counts when the end date's picker is then
     * dismissed, so apply loads the new range.
     */
    @Test
    public void meaningfulChatsLoadTheNewStartWhenTheEndPickerIsDismissed() throws Exception {
        View screen = open(R.id.card_stats);
        VisitsFragment meaningful = (VisitsFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container);
        SignedIn.await(() -> ((ViewGroup) screen.findViewById(R.id.engagement_rows)).getChildCount() > 0);
        screen.findViewById(R.id.date_range_click_region).performClick();

        pick(screen.findViewById(R.id.date_from), FROM);
        screen.findViewById(R.id.date_to).performClick();
        ShadowLooper.idleMainLooper();
        ((DatePickerFragment) charts.get().getSupportFragmentManager().findFragmentByTag("")).getDialog().cancel();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.date_change_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(FROM.toString(), meaningful.requestData.fromDate);
    }

    /** Back on a report screen opened from the dashboard returns to the dashboard. */
    @Test
    public void backFromAReportReturnsToTheDashboard() throws Exception {
        open(R.id.card_pages);
        charts.get().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertFalse(charts.get().isFinishing());
        assertNull(charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container));
        assertTrue(charts.get().getSupportFragmentManager().findFragmentById(R.id.root_frame) instanceof DashboardFragment);
    }

    /**
     * Performance Comparison: redrawn for a new range, the industry chart's "Website" line holds
     * the company's ratios and its "Industry" line the industry's.
     */
    @Test
    public void performanceComparisonRedrawKeepsEachSeriesUnderItsLabel() throws Exception {
        View screen = open(R.id.card_chats);
        ComparisonReportFragment comparison = (ComparisonReportFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.container);
        SignedIn.await(() -> drawn(screen, R.id.industry_comparison_line_chart));
        screen.findViewById(R.id.editDatesButton).performClick();
        range(screen.findViewById(R.id.selectFromDate), screen.findViewById(R.id.selectToDate), screen.findViewById(R.id.applyDateButton), FROM, TO);
        SignedIn.await(() -> comparison.industryComparisons != null && comparison.industryComparisons.size() == 17
                && line(screen, "Website").size() == 17);

        boolean differ = false;
        for (IndustryComparison day : comparison.industryComparisons) {
            float x = Float.parseFloat(day.dayDate);
            assertEquals(day.companyRatio, line(screen, "Website").get(x), 0.0001f);
            assertEquals(day.industryRatio, line(screen, "Industry").get(x), 0.0001f);
            differ |= day.companyRatio != day.industryRatio;
        }
        assertTrue(differ);
    }

    /** The points of the industry chart's line with the label, by day. */
    private static java.util.Map<Float, Float> line(View root, String label) {
        com.github.mikephil.charting.data.ChartData<?> data = ((Chart<?>) root.findViewById(R.id.industry_comparison_line_chart)).getData();
        java.util.Map<Float, Float> points = new java.util.HashMap<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (data.getDataSetByIndex(i).getLabel().equals(label)) {
                for (int j = 0; j < data.getDataSetByIndex(i).getEntryCount(); j++) {
                    points.put(data.getDataSetByIndex(i).getEntryForIndex(j).getX(), data.getDataSetByIndex(i).getEntryForIndex(j).getY());
                }
            }
        }
        return points;
    }

    /** Total Chats: response times and ranges, the pages chats started on and the monthly chats of the range. */
    @Test
    public void totalChatsShowTheRangesResponseTimesPagesAndMonths() throws Exception {
        View screen = open(R.id.card_reports);
        ReportsFragment totals = (ReportsFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container);
        SignedIn.await(() -> !text(screen, R.id.first_response_time_value).isEmpty());
        screen.findViewById(R.id.filter_button).performClick();
        range(screen.findViewById(R.id.from_date_button), screen.findViewById(R.id.to_date_button), screen.findViewById(R.id.date_filter_apply), FROM, TO);

        // Seed, websites 101 and 102, chats 5101-5106 and 5201-5204: 9 answered, first answers
        // after 60 s on average, answers after 81 s, chats of 621 s
        SignedIn.await(() -> text(screen, R.id.first_response_time_value).equals("60 s")
                && text(screen, R.id.url1).equals("https://store.example/shoes"));
        assertEquals("81 s", text(screen, R.id.average_chat_duration_value));
        assertEquals("10 mins", text(screen, R.id.average_chat_time_value));
        assertEquals("2", text(screen, R.id.chat_count_1));
        SignedIn.await(() -> drawn(screen, R.id.bar_chart));
        ViewGroup months = screen.findViewById(R.id.monthly_report);
        SignedIn.await(() -> months.getChildCount() > 0 && sum(months, R.id.month_greet_count) == 10);
    }

    /** Meaningful chats: the billable chats of each month of the range, then a website's departments and platforms. */
    @Test
    public void meaningfulChatsShowTheRangesBillableChats() throws Exception {
        View screen = open(R.id.card_stats);
        VisitsFragment meaningful = (VisitsFragment) charts.get().getSupportFragmentManager().findFragmentById(R.id.parent_container);
        ViewGroup months = screen.findViewById(R.id.engagement_rows);
        SignedIn.await(() -> months.getChildCount() > 0);
        screen.findViewById(R.id.date_range_click_region).performClick();
        range(screen.findViewById(R.id.date_from), screen.findViewById(R.id.date_to), screen.findViewById(R.id.date_change_button), FROM, TO);

        // Seed, websites 101 and 102: 7 of the 10 chats are billable
        SignedIn.await(() -> months.getChildCount() > 0 && sum(months, R.id.engagement_meaningful) == 7);

        // store.example (101)
        ((Spinner) screen.findViewById(R.id.website_selector)).setSelection(2);
        SignedIn.await(() -> drawn(screen, R.id.chart1) && drawn(screen, R.id.desk_mob_chats_pie));
        assertEquals(4, meaningful.departmentCount);
    }
}

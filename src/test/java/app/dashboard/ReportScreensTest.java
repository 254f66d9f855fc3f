package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.galribex.livechat.model.reports.TopFivePagesVisits;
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
        SignedIn.await(() -> text(screen, R.id.second_block_column1).equals("https://search.example/?q=store"));
        assertEquals("https://store.example/", text(screen, R.id.second_block_url1));
        assertEquals("3", text(screen, R.id.zcolumn1));
        assertEquals("https://motors.example/new", text(screen, R.id.second_block_url4));
        assertEquals("2", text(screen, R.id.zcolumn4));
        assertEquals("1", text(screen, R.id.second_block_visitor1));
        SignedIn.await(() -> visits.ppcOrganicChats.get(0).ppcChats == 4);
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
}

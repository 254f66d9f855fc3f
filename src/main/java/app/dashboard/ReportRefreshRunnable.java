/*
 * Refreshes a VisitsFragment's dashboard when run. Unless forceRefresh is true it first calls
 * sendRequest, and everything after that runs only while the fragment is added. It fills the
 * website spinner if needed, then handles the monthly greets chart, the department pie and the
 * platform pie in that order. Each is drawn from data already held by the fragment or, when that
 * data is absent, loaded through a request or a fragment method. The two pie steps run only when
 * selectedIndex is not 0.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util.ViewUtils;

import app.ui.websites.WebsiteAdapter;
import app.soap.ReportRequests;
import app.soap.SoapRequestSender;
import org.ksoap2.serialization.SoapObject;

public class ReportRefreshRunnable implements Runnable {

    public final Boolean forceRefresh;

    // UI reference
    public final VisitsFragment fragment;

    /**
     * Create {@link ReportRefreshRunnable}.
     * @param holder holder
     * @param refresh is force refresh
     */
    public ReportRefreshRunnable(VisitsFragment holder, Boolean refresh) {
        fragment = holder;
        forceRefresh = refresh;
    }

    @Override
    public void run() {
        if (!forceRefresh) {
            fragment.sendRequest();
        }

        VisitsFragment visits = fragment;

        // redraw the charts in the dashboard only if the fragment is in the activity
        if (visits.isAdded()) {
            // Load list items through adapter
            if (visits.websiteSpinner.getChildCount() == 0) {
                // An adapter is built only while the spinner has no child views, so a later run
                // does not replace one already in place.
                WebsiteAdapter adapter = new WebsiteAdapter(visits.appContext, 2131427450, visits.websites);
                visits.websiteSpinner.setAdapter(adapter);
            }

            // draw the monthly greets to billable chats line chart on UI
            if (visits.monthlyGreets != null && visits.monthlyGreets.size() > 0) {
                // This return ends the whole run. A fragment that holds monthly data but is not
                // resumed also skips the department and platform steps below.
                if (!visits.resumed) return;
                visits.drawMonthlyRows(visits.monthlyGreets);
            } else {
                try {
                    // draw monthly greets to billable chats -----------

                    // get custom request
                    // -- fromDate, toDate
                    SoapObject request = ReportRequests.INSTANCE
                        .comprehensiveRequestForTotalVisitsAndResponse(
                            visits.fromDate,
                            visits.toDate,
                            "MonthlyGreetsToBillableChats"
                        );

                    // The reply goes to MonthlyGreetsCallback2 with this fragment; building the
                    // request can throw, which the catch below handles.
                    SoapRequestSender.INSTANCE
                        .subscribeSoapResponseInBackground(
                            "https://reporting.example/ReportingService/ReportinServices.asmx",
                            request,
                            new MonthlyGreetsCallback2(visits));
                } catch (Exception e) {
                    // Only an exception whose message equals this exact text shows the toast, and
                    // only while the fragment is still added. Every exception, that one included,
                    // then posts MonthlyGreetsNoDataNotifier.
                    if ("Website string is empty".equals(e.getMessage())) {
                        if (visits.isAdded()) {
                            Toast.makeText(
                                visits.appContext,
                                "You need to synchronize wesbite data",
                                Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                    e.printStackTrace();
                    final String err = e.toString();
                    new Handler(Looper.getMainLooper()).post(new MonthlyGreetsNoDataNotifier(visits));
                }
            }

            // Department chats pie chart
            if (visits.selectedIndex != 0) {
                // Use the department chats already loaded, otherwise load them
                if (visits.departmentCount > 0) {
                    // With departments already counted, stored chats are drawn and setEmptyState
                    // gets true. A null or size-zero list gets false. A count of zero or less
                    // reloads the chats instead.
                    if (visits.departmentChats != null && visits.departmentChats.size() > 0) {
                        visits.drawDepartmentChart(visits.departmentChats);
                        ViewUtils.setEmptyState(visits.rootView, 2131296553, 2131296686, true);
                    } else {
                        ViewUtils.setEmptyState(visits.rootView, 2131296553, 2131296686, false);
                    }
                } else {
                    visits.loadDepartmentChats();
                }
            }

            // Platform wise chart
            if (visits.selectedIndex != 0) {
                // selected website, first one when nothing is selected
                int websiteSelected = visits.websiteSpinner.getSelectedItemPosition();

                // A spinner with no selection reports a negative position, for example -1. That
                // position becomes 0, so the first website is used.
                if (websiteSelected < 0) {
                    websiteSelected = 0;
                }

                // A timestamp of zero or less loads department-wise chats by the website id. A
                // positive one draws the platform pie from that id as a string.
                if (visits.timestamp <= 0) {
                    visits.loadDepartmentwiseChats(
                        visits.websites.get(websiteSelected).websiteId);
                } else {
                    visits.drawPlatformPie(
                        String.valueOf(visits.websites.get(websiteSelected).websiteId));
                }
            }
        }
    }
}

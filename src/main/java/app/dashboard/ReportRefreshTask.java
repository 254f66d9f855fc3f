/*
 * Refreshes the sections of a ComparisonReportFragment, reading and writing that fragment's fields
 * directly. After an optional new request record and a check that the fragment is still added, it
 * fills the website spinner adapter once. For the visitors-converted, industry-comparison and
 * department-chats sections, a non-empty cached list is drawn at once. Otherwise, for a user with
 * a non-blank email, a SOAP request is sent in the background with a callback holding the
 * fragment. Finally, for a nonzero selectedWebsite, it redraws or loads the employee chats and
 * updates or loads the mobile/desktop data.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import org.ksoap2.serialization.SoapObject;

import app.chat.connection.AppState;
import com.galribex.livechat.R;
import app.ui.websites.WebsiteAdapter;
import app.soap.ReportRequests;
import app.soap.SoapRequestSender;
import app.util.ViewUtils;

public class ReportRefreshTask implements Runnable {

    public final ComparisonReportFragment owner;
    /**
     * When false, run first creates a new request record through requestReport.
     */
    public final Boolean reloadNeeded;

    public ReportRefreshTask (ComparisonReportFragment holder, Boolean flag) {
        owner = holder;
        reloadNeeded = flag;
    }

    @Override
    public void run() {
        if(!reloadNeeded) {
            owner.requestReport();
        }

        owner.websites.size();
        String emailAddress;
        SoapObject request;
        SoapRequestSender soapRequestSender = SoapRequestSender.INSTANCE;

        ComparisonReportFragment container = owner;

        // Checked before any view access, so a fragment no longer added gets no view updates and
        // no network requests; a request record may already have been created by then.
        if (!container.isAdded()) {
            return;
        }

        // The adapter is attached only while the spinner has no child views, so later runs keep
        // the existing adapter and selection.
        if (container.websiteSpinner.getChildCount() == 0) {

            //Fill the website spinner once
            WebsiteAdapter adapter = new WebsiteAdapter(container.context,
                    R.layout.website_list_item,container.websites);

            container.websiteSpinner.setAdapter(adapter);
        }

        // A cached list is drawn without a network call. Otherwise the section is hidden while its
        // data is fetched.
        if (container.visitorsConvertedList != null && !container.visitorsConvertedList.isEmpty()) {
            //display existing visitor conversions
            ViewUtils.showSection(container.rootView,R.id.fifth_layout,R.id.graph_fifth_layout,true);
            container.showVisitorsConverted(container.visitorsConvertedList);
        } else {
            ViewUtils.hideSection(container.rootView,R.id.fifth_layout,R.id.graph_fifth_layout);

            emailAddress = AppState.INSTANCE.getUser().email;

            if (emailAddress != null && emailAddress.trim().length() > 0) {
                try {
                    //Fetch visitors converted from the server
                    request = ReportRequests.INSTANCE.requestVisitorsConverted();
                    // VisitorsConvertedCallback receives the fragment so the response can be
                    // applied to it.
                    soapRequestSender.subscribeSoapResponseInBackground("https://reports.example/ReportingService/ReportinServices.asmx",
                            request, new VisitorsConvertedCallback(container));


                } catch (Exception pe) {
                    pe.printStackTrace();
                }
            }

        }

        if (container.industryComparisons != null && !container.industryComparisons.isEmpty()) {
            //display existing industry comparisons
            ViewUtils.showSection(container.rootView,R.id.industry_comparison_Chart_wait,R.id.industry_comparison_chart_error,true);
            container.setupLineChart(R.id.industry_comparison_line_chart,true);
            container.updateLineChart(1);
        } else {

            emailAddress = AppState.INSTANCE.getUser().email;

            if (emailAddress != null && emailAddress.trim().length() > 0) {
                try {
                    request = ReportRequests.INSTANCE.comprehensiveRequestForGraphs(
                            container.fromDate, container.toDate,"DaywiseVtoChatsComparisonOfEmployeeCompany");

                    soapRequestSender.subscribeSoapResponseInBackground("https://reports.example/ReportingService/ReportinServices.asmx",
                            request, new IndustryComparisonCallback(container));

                } catch (Exception pe) {
                    pe.printStackTrace();
                    // If building or sending the request throws, the loading indicator is hidden
                    // on the main thread instead of waiting for a callback.
                    new Handler(Looper.getMainLooper()).post(new HideLoadingRunnable(container));
                }
            }
        }

        if (container.chatsByDepartment != null && !container.chatsByDepartment.isEmpty()) {
            //display existing chats by department
            ViewUtils.showSection(container.rootView,R.id.chats_by_dept_Chart_wait,R.id.chats_by_dept_chart_error,true);
            container.setupLineChart(R.id.range_graph_line_chart,false);
            container.updateLineChart(32);
        } else {

            emailAddress = AppState.INSTANCE.getUser().email;

            if (emailAddress != null && emailAddress.trim().length() > 0) {
                try {
                    request = ReportRequests.INSTANCE.comprehensiveRequestForGraphs(
                            container.fromDate, container.toDate,"VisitorToChatByEmployeeCompany");

                    soapRequestSender.subscribeSoapResponseInBackground("https://reports.example/ReportingService/ReportinServices.asmx",
                            request, new DepartmentChatsCallback(container));

                } catch (Exception pe) {
                    pe.printStackTrace();
                    // A failed department-chats request posts a no-data notice to the main thread.
                    new Handler(Looper.getMainLooper()).post(new DepartmentChatsNoDataNotifier(container));
                }
            }
        }

        // getSelectedItemPosition returns -1 when nothing is selected, which would be an invalid
        // index into websites.
        int selectedIndex = container.websiteSpinner.getSelectedItemPosition();

        //Fall back to the first website when nothing is selected
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        // A selectedWebsite of 0 skips both website-specific blocks below.
        if (container.selectedWebsite != 0) {
            //Check if employee company chats
            if (container.employeeCompanyChats != null && container.employeeCompanyChats.size() > 0) {
                //Show the employee chats already present
                container.updateBarChart(container.employeeCompanyChats);
            } else {
                //Load the employees chats
                container.loadDepartmentChats(container.websites.get(selectedIndex).websiteId);
            }

        }

        if (container.selectedWebsite != 0) {

            // A positive pendingId redraws the pie chart for the selected website. Otherwise a
            // load starts only while the static requestInFlight flag is false, so a load already
            // running is not started twice.
            if (container.pendingId > 0) {
                container.updatePieChart(String.valueOf(container.websites.get(selectedIndex).websiteId));
            } else if (!ComparisonReportFragment.requestInFlight) {
                container.loadMobileDesktopChats();
            }
        }
    }
}

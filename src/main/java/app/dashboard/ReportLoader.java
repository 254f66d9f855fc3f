/*
 * Runnable that fills the four report sections of a ReportFragment: the PPC versus organic pie
 * chart, the mobile versus desktop line chart, the top pages and the top referrers. For each
 * section it checks the fragment's cached list, drawing non-empty data at once. Null or empty data
 * instead builds a request with comprehensiveRequestForTotalVisitsAndResponse for fromDate to
 * toDate and sends it in the background to a per-report observer. Each section has its own try, so
 * a failure while building one request does not stop the later sections.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;
import app.soap.SoapRequestSender;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.MobileVsDesktopChatTrafficGreetsByWebsites;
import com.galribex.livechat.model.reports.PPCvsOrganicChats;
import com.galribex.livechat.model.reports.TopFivePagesVisits;
import com.galribex.livechat.model.reports.TopFiveReferrer;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ReportLoader implements Runnable {
    public final Boolean forceRefresh;
    public final ReportFragment owner;

    public ReportLoader(ReportFragment fragment, Boolean refresh) {
        owner = fragment;
        forceRefresh = refresh;
    }

    @Override
    public void run() {
        final ReportFragment fragment = owner;
        // With forceRefresh false, requestReport runs first; with true that call is skipped and
        // the sections below use whatever lists the fragment already holds.
        if (!forceRefresh) {
            fragment.requestReport();
        }
        List<PPCvsOrganicChats> ppcOrganicChats = fragment.ppcOrganicChats;
        if (ppcOrganicChats != null && ppcOrganicChats.size() > 0) {
            fragment.setupPieChart();
        } else {
            try {
                SoapObject response = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(fragment.fromDate, fragment.toDate, "PPCvsOrganicChats");
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://reporting.example/ReportingService/ReportinServices.asmx", response, new PpcSoapCallback(fragment));
            } catch (final Exception e) {
                e.printStackTrace();
                // Only a failure in the PPC section posts ErrorToastRunnable22 to the main looper;
                // the line chart and referrer sections just print the exception.
                new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable22(fragment));
            }
        }
        List<MobileVsDesktopChatTrafficGreetsByWebsites> mobileTraffic = fragment.mobileTraffic;
        // The line chart counts as cached when both lists are non-null and at least one is
        // non-empty; for example, 3 mobile and 0 desktop entries draws the chart without a
        // request.
        if (mobileTraffic != null && fragment.desktopTraffic != null && (mobileTraffic.size() > 0 || fragment.desktopTraffic.size() > 0)) {
            fragment.setupLineChart(R.id.line_graph);
            fragment.populateLineChart();

        } else {
            try {
                SoapObject response = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(fragment.fromDate, fragment.toDate, "MobileVsDesktopChatTraficGreetsByWebsites");
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://reporting.example/ReportingService/ReportinServices.asmx", response, new VisitsSoapCallback(fragment));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        List<TopFivePagesVisits> topPages = fragment.topPages;
        if (topPages != null && topPages.size() > 0) {
            fragment.populateTopPages();
        } else {
            try {
                SoapObject response = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(fragment.fromDate, fragment.toDate, "Top5PagesVisits");
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://reporting.example/ReportingService/ReportinServices.asmx", response, new GraphResponseCallback(fragment));
            } catch (Exception e1) {
                e1.printStackTrace();
                // A failure in the top pages section posts HideGraphLoadingTask to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new HideGraphLoadingTask(fragment));
            }
        }
        List<TopFiveReferrer> topReferrers = fragment.topReferrers;
        if (topReferrers != null && topReferrers.size() > 0){
            fragment.populateReferrers();
        } else {
            try {
                SoapObject response = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(fragment.fromDate, fragment.toDate, "Top5Referrer");
                // ReferrerResponseHandler stores the result on the fragment and posts
                // ReferrerCheckRunnable, even when the request fails.
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://reporting.example/ReportingService/ReportinServices.asmx", response, new ReferrerResponseHandler(fragment));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}

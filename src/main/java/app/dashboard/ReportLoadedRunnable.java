/*
 * Draws the four sections of the total-chats report (monthly greets, response times, response
 * ranges and top pages), each on its own: rows already on the fragment are shown at once, while a
 * null or empty list sends a background SOAP request whose callback fills the section later.
 * Because each section has its own try, a request that cannot be built or sent shows that
 * section's failure state and the sections after it still run. TopPagesCallback goes back to the
 * main thread before it touches fields or views.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;
import app.soap.SoapRequestSender;
import app.util.ViewUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.TopFivePagesChatStarted;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Main-thread step of ReportsFragment.loadReportData, after ReportDataLoader has read the stored
 * rows: each section is drawn from its stored rows, or else asked for from the reporting service.
 * A false loaded flag first records a request for the range.
 */
public class ReportLoadedRunnable implements Runnable {
    /**
     * Endpoint of all four requests sent from run.
     */
    public static final String SERVICE_URL = "https://reporting.example/ReportingService/ReportinServices.asmx";

    public final ReportsFragment fragment;
    /**
     * False when LoadDataTask-style reading found no request record for the range.
     */
    public final Boolean loaded;

    public ReportLoadedRunnable(ReportsFragment fragment, Boolean loaded) {
        this.fragment = fragment;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        // Called before the visibility check, so the request record for the range is made even
        // when the fragment is off screen.
        if (!loaded) {
            fragment.requestReportData();
        }
        // Views are touched only while the fragment is on screen.
        if (!fragment.visible) return;

        // A null list and an empty list both lead to a fetch, so a range that really has no rows
        // is asked for again on every load.
        if (fragment.monthlyChats != null && fragment.monthlyChats.size() > 0) {
            fragment.showMonthlyGreets(fragment.monthlyChats);
        } else {
            try {
                SoapObject request = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(
                        fragment.fromDate, fragment.toDate, "MonthlyGreetsToBillableChats");
                // The third argument names the report; the callback passed with it must parse that
                // same report's rows.
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground(SERVICE_URL, request, new MonthlyGreetsCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
                // The failure state is run directly, not posted, since run already executes on the
                // main thread.
                new ErrorToastRunnable(fragment).run();
            }
        }

        if (fragment.responseTimes != null && fragment.responseTimes.size() > 0) {
            fragment.showResponseTimes(fragment.responseTimes);
        } else {
            try {
                SoapObject request = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(
                        fragment.fromDate, fragment.toDate, "ResponseTimeByWebsites");
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground(SERVICE_URL, request, new ResponseTimeCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
                new ResponseTimeFailureNotifier(fragment).run();
            }
        }

        if (fragment.responseRanges != null && fragment.responseRanges.size() > 0) {
            fragment.showResponseRanges(fragment.responseRanges);
        } else {
            try {
                SoapObject request = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(
                        fragment.fromDate, fragment.toDate, "ResponseRangesByWebsites");
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground(SERVICE_URL, request, new ResponseRangesCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
                new ResponseRangesFailureNotifier(fragment).run();
            }
        }

        if (fragment.topPages != null && fragment.topPages.size() > 0) {
            fragment.showTopPages(fragment.topPages);
        } else {
            try {
                SoapObject request = ReportRequests.INSTANCE.comprehensiveRequestForTotalVisitsAndResponse(
                        fragment.fromDate, fragment.toDate, "Top5PagesChatStarted");
                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground(SERVICE_URL, request, new TopPagesCallback(fragment));
            } catch (Exception e) {
                e.printStackTrace();
                // Hides the content and the progress bar, the same empty state TopPagesCallback
                // shows.
                ViewUtils.toggleVisibility(fragment.rootView, R.id.top_pages_content, R.id.top_pages_progress, false);
            }
        }
    }

    /**
     * Stores the pages where chats started in the range and shows them on the main thread, or the
     * section's empty state when there are none.
     */
    public static class TopPagesCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
        public final ReportsFragment fragment;

        public TopPagesCallback(ReportsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object response) {
            // Stays null when parsing throws, which leads to the empty state below.
            ArrayList pages = null;
            try {
                pages = ReportRequests.INSTANCE.genericResponseOfGraphsData((SoapObject) response,
                        TopFivePagesChatStarted.class, fragment.requestData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Final copy, so the posted Runnable can read it.
            final ArrayList<TopFivePagesChatStarted> shown = pages;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The reply can arrive after the fragment has left the screen; then nothing is
                    // stored or drawn.
                    if (!fragment.visible) return;
                    if (shown != null && shown.size() > 0) {
                        // The rows are kept on the fragment only when there are some, so a later
                        // load reuses them instead of fetching again.
                        fragment.showTopPages(fragment.topPages = shown);
                    } else {
                        ViewUtils.toggleVisibility(fragment.rootView, R.id.top_pages_content, R.id.top_pages_progress, false);
                    }
                }
            });
        }

        @Override
        public void onError(Throwable error) {
            // Reuses the success path with a null reply; if parsing that throws, pages stays null
            // and the empty state is shown.
            onSuccess(null);
        }
    }
}

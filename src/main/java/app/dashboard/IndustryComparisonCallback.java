/*
 * Receives a SOAP reply as an RxJava single observer and parses it into IndustryComparison items
 * using the fragment's reportRequest. On success it stores the list on both the fragment and its
 * reportStore, then posts IndustryDateUpdater to the main looper to convert the dates and draw the
 * chart. A parse exception posts IndustryFailureRunnable instead. A request error posts an inline
 * runnable that makes the same setEmptyState call with false, so both failure paths leave the view
 * in the same state.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.util.ViewUtils;

import com.galribex.livechat.model.reports.IndustryComparison;

import java.util.ArrayList;

import app.soap.ReportRequests;
import org.ksoap2.serialization.SoapObject;

public class IndustryComparisonCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {

    /**
     * Parent {@link ComparisonReportFragment}
     */
    public final ComparisonReportFragment reportFragment;

    /**
     * Construct {@link IndustryComparisonCallback}
     * @param fragment parent {@link ComparisonReportFragment}
     */
    public IndustryComparisonCallback(ComparisonReportFragment fragment) {
        this.reportFragment = fragment;
    }

    @Override
    public void onSuccess(Object r) {
        SoapObject response = (SoapObject) r;

        final String tag = reportFragment.tag;

        try {
            ArrayList industryComparisons = ReportRequests.INSTANCE
                .genericResponseOfGraphsData(response, IndustryComparison.class, reportFragment.reportRequest);
            // The list is stored on both the fragment and reportStore before posting.
            // IndustryDateUpdater checks one and iterates the other.
            reportFragment.industryComparisons = industryComparisons;

            reportFragment.reportStore.setIndustryComparisonArrayList(industryComparisons);
            new Handler(Looper.getMainLooper()).post(new IndustryDateUpdater(this));
        } catch (Exception httpTransportSE) {
            // Somthing happened with the response
            httpTransportSE.printStackTrace();
            // This path and onError end in the same setEmptyState call with false. This path goes
            // through IndustryFailureRunnable, while onError uses an inline runnable.
            new Handler(Looper.getMainLooper()).post(new IndustryFailureRunnable(this));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setEmptyState(reportFragment.rootView,
                    2131296579, 2131296580, false);
            }
        });
    }

}

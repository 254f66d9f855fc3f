package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import com.galribex.livechat.model.reports.VisitorsConverted;

import java.util.ArrayList;

import app.soap.ReportRequests;
import org.ksoap2.serialization.SoapObject;

/**
 * Handle list data in {@link ComparisonReportFragment}
 */
public class VisitorsConvertedCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {

    /**
     * Parent {@link ComparisonReportFragment}
     */
    public final ComparisonReportFragment reportFragment;

    /**
     * Construct {@link VisitorsConvertedCallback}
     * @param fragment {@link ComparisonReportFragment}
     */
    public VisitorsConvertedCallback(ComparisonReportFragment fragment) {
        this.reportFragment = fragment;
    }

    @Override
    public void onSuccess(Object r) {
        // The cast sits outside the try, so a non-SoapObject result throws here.
        SoapObject response = (SoapObject) r;

        final String tag = reportFragment.tag;

        try {
            ArrayList visitorsConvertedArrayList =
                ReportRequests.INSTANCE.genericResponseOfGraphsData(response, VisitorsConverted.class);

            // A null or empty result only hides the list loading state. Nothing is stored.
            if (visitorsConvertedArrayList == null || visitorsConvertedArrayList.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new HideListLoadingRunnable(this));
                final String TAG = reportFragment.tag;
            } else {
                // The list is stored on reportStore before the update is posted, so the
                // formatter holds the data when the list redraws.
                reportFragment.reportStore.setVisitorsConvertedArrayList(visitorsConvertedArrayList);
                new Handler(Looper.getMainLooper())
                    .post(new UpdateListRunnable(this, visitorsConvertedArrayList));
            }
        } catch (Exception httpTransportSE) {
            // Somthing happened with the response
            httpTransportSE.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new HideListLoadingRunnable(this));
        }
    }

    /**
     * A failed request ends the list's loading state, as a failed parse does.
     */
    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new HideListLoadingRunnable(this));
    }
}

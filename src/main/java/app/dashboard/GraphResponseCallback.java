/*
 * Receives the SOAP reply for the top pages by visits and hands the outcome to the main thread. On
 * success the reply is parsed into TopFivePagesVisits items using the presenter's reportRequest,
 * stored in presenter.topPages, and CheckVisitsRunnable is posted. A parsing exception or a failed
 * request ends instead in ViewUtils.toggleVisibility with false for the chart and its loading bar.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.TopFivePagesVisits;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import app.soap.ReportRequests;
import app.util.ViewUtils;
import io.reactivex.observers.DisposableSingleObserver;

public class GraphResponseCallback extends DisposableSingleObserver<Object> {
    public final ReportFragment presenter;

    public GraphResponseCallback(ReportFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject response = (SoapObject) result;
        String tag = ReportFragment.TAG;
        try {
            ArrayList graphs = ReportRequests.INSTANCE.genericResponseOfGraphsData(response, TopFivePagesVisits.class, presenter.reportRequest);
            // topPages is assigned before the post, so the posted runnable sees the new list.
            presenter.topPages = graphs;
            new Handler(Looper.getMainLooper()).post(new CheckVisitsRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new HideGraphLoadingRunnable(this));
        }
    }

    @Override
    public void onError(Throwable error) {
        // A failed request is logged and toggled the same way as a parsing failure, but inline
        // rather than through HideGraphLoadingRunnable.
        error.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.toggleVisibility(presenter.rootView, R.id.topvisits_chart, R.id.loading_bar, false);
            }
        });
    }
}

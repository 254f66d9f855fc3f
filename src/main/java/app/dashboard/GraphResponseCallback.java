package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import com.galribex.livechat.model.reports.TopFivePagesVisits;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

import app.soap.ReportRequests;
import common.view.util.ViewUtils;
import reactive.core.callbacks.ResponseCallback;

/**
 * Parses the SOAP result into TopFivePagesVisits on the callback thread, then posts the view work
 * to the main looper.
 */
public class GraphResponseCallback extends ResponseCallback {
    public final TotalVisitsFragment presenter;

    public GraphResponseCallback(TotalVisitsFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        SoapObject response = (SoapObject) result;
        String tag = TotalVisitsFragment.TAG;
        try {
            ArrayList graphs = ReportRequests.INSTANCE.genericResponseOfGraphsData(response, TopFivePagesVisits.class, presenter.reportRequest);
            presenter.topPages = graphs;
            new Handler(Looper.getMainLooper()).post(new CheckVisitsRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new HideGraphLoadingRunnable(this));
        }
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        // Does the same toggle as HideGraphLoadingRunnable, inline.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.toggleVisibility(presenter.rootView, R.id.topvisits_chart, R.id.loading_bar, false);
            }
        });
    }
}

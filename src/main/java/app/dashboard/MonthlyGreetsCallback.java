package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.util.ViewUtils;

import com.galribex.livechat.model.reports.MonthlyGreetsToBillableChats;

import java.util.ArrayList;

import app.soap.ReportRequests;
import org.ksoap2.serialization.SoapObject;

/**
 * Parses the monthly greets to billable chats response and hands the result to the UI thread.
 */
public class MonthlyGreetsCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {

    // parent reference
    public final ReportsFragment viewModel;

    public MonthlyGreetsCallback(ReportsFragment reportsFragment) {
        viewModel = reportsFragment;
    }

    @Override
    public void onSuccess(Object r) {
        SoapObject so = (SoapObject) r;

        // Parsing and posting share one try. The chart updater is posted whatever the list holds;
        // no empty check is made here.
        try {
            // Try to parse the response data to classes

            // De-serialize the response
            ArrayList monthlyObjects = ReportRequests.INSTANCE
                .genericResponseOfGraphsData(so, MonthlyGreetsToBillableChats.class, viewModel.requestData);

            // combine UI tasks
            // Since this code is run in background, we want to
            // execute it on UI thread
            new Handler(Looper.getMainLooper()).post(new MonthlyGreetsUpdater2(this, monthlyObjects));

        } catch (Exception e) {
            // Somthing happened with the response
            e.printStackTrace();
            final String TAG = viewModel.logTag;
            final String ERROR = e.toString();
            // A parse failure ends in the same hidden chart as a request error.
            new Handler(Looper.getMainLooper()).post(new MonthlyGreetsErrorRunnable(this));
        }
    }

    /**
     * Request errors hide the chart on the main thread, only while the fragment is visible.
     */
    @Override
    public void onError(Throwable throwable) {
        final String TAG = viewModel.logTag;
        final String ERROR = throwable.toString();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!viewModel.visible) return;
                // update UI
                ViewUtils.setEmptyState(viewModel.rootView, 2131296673, 2131296672, false);
            }
        });
    }
}

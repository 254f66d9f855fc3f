/*
 * Receives the Top5Referrer report response as an RxJava single observer and stores the referrers
 * on its ReportFragment. A parsed list, a parse exception and an error each set
 * owner.topReferrers, with an empty list on failure. Each then posts ReferrerCheckRunnable to the
 * main looper, which draws the list or resolves the loader.
 */
package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;

import com.galribex.livechat.model.reports.TopFiveReferrer;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ReferrerResponseHandler extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ReportFragment owner;

    public ReferrerResponseHandler(ReportFragment reportFragment) {

        owner = reportFragment;
    }

    @Override
    public void onSuccess(Object o) {
        SoapObject response = (SoapObject) o;
        try {
            // The parse uses the owner's reportRequest; any exception it throws falls to the
            // catch, which substitutes an empty list.
            final ArrayList localItems = ReportRequests.INSTANCE.genericResponseOfGraphsData(response, TopFiveReferrer.class, owner.reportRequest);
            owner.topReferrers = localItems;
            new Handler(Looper.getMainLooper()).post(new ReferrerCheckRunnable(this));
        }catch (Exception e1){
            e1.printStackTrace();
            owner.topReferrers = new ArrayList();
            new Handler(Looper.getMainLooper()).post(new ReferrerCheckRunnable(this));
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // An empty list, rather than null, makes ReferrerCheckRunnable take its loader-only
        // branch.
        owner.topReferrers = new ArrayList();
        new Handler(Looper.getMainLooper()).post(new ReferrerCheckRunnable(this));
    }
}

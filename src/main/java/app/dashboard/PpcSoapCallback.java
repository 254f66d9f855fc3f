package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;

import com.galribex.livechat.model.reports.PPCvsOrganicChats;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Handles the PPCvsOrganicChats reply of ReportLoader: stores the rows on the fragment and draws
 * the PPC/organic pie on the main thread. An empty reply, a parse failure or a request error shows
 * the section's no-data state.
 */
public class PpcSoapCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ReportFragment owner;

    public PpcSoapCallback(ReportFragment reportFragment) {
        owner = reportFragment;
    }

    @Override
    public void onSuccess(Object o) {
        SoapObject response = (SoapObject) o;
        try {
            ArrayList rows = ReportRequests.INSTANCE.genericResponseOfGraphsData(response, PPCvsOrganicChats.class, owner.reportRequest);
            owner.ppcOrganicChats = rows;
            if (rows != null && rows.size() > 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        owner.setupPieChart();
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable22(owner));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable22(owner));
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable22(owner));
    }
}

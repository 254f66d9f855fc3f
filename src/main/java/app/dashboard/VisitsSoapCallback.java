package app.dashboard;

import android.os.Handler;
import android.os.Looper;

import app.soap.ReportRequests;
import app.util.ViewUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.model.reports.MobileVsDesktopChatTrafficGreetsByWebsites;

import org.ksoap2.serialization.SoapObject;

/**
 * Handles the mobile/desktop traffic reply of ReportLoader. The rows are stored with the request
 * record, then read back per device, and the visits line chart is drawn on the main thread when
 * either list has rows, or else the no-data state, which failures show as well.
 */
public class VisitsSoapCallback extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ReportFragment owner;

    public VisitsSoapCallback(ReportFragment reportFragment) {
        owner = reportFragment;
    }

    @Override
    public void onSuccess(Object o) {
        SoapObject response = (SoapObject) o;
        try {
            ReportRequests.INSTANCE.genericResponseOfGraphsData(response, MobileVsDesktopChatTrafficGreetsByWebsites.class, owner.reportRequest);
            owner.mobileTraffic = owner.reportService.listMobileVsDesktopChatTraffic("Mobile", owner.reportRequest);
            owner.desktopTraffic = owner.reportService.listMobileVsDesktopChatTraffic("Desktop", owner.reportRequest);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (owner.mobileTraffic != null && owner.desktopTraffic != null
                            && (owner.mobileTraffic.size() > 0 || owner.desktopTraffic.size() > 0)) {
                        owner.setupLineChart(R.id.line_graph);
                        owner.populateLineChart();
                    } else {
                        ViewUtils.showSection(owner.rootView, R.id.total_visits_layout, R.id.visit_layout, false);
                    }
                }
            });
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showSection(owner.rootView, R.id.total_visits_layout, R.id.visit_layout, false);
            }
        });
    }
}

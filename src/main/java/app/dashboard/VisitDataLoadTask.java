package app.dashboard;

import com.galribex.livechat.model.reports.PPCvsOrganicChats;
import com.galribex.livechat.model.reports.TopFivePagesVisits;
import com.galribex.livechat.model.reports.TopFiveReferrer;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Background step of ReportFragment.loadVisitData: reads the rows already stored for the current
 * range into the fragment, for ReportLoader to draw or fetch. Returns FALSE when no request record
 * exists for the range yet, and TRUE otherwise. A failed query leaves that section null, so it is
 * fetched.
 */
public class VisitDataLoadTask implements Callable<Boolean> {
    public final ReportFragment fragment;

    public VisitDataLoadTask(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() throws Exception {
        fragment.reportRequest = fragment.reportService.findRequestData(fragment.fromDate, fragment.toDate, ReportFragment.TAG);
        if (fragment.reportRequest == null)
            return Boolean.FALSE;

        List<PPCvsOrganicChats> ppcOrganicChats;
        try {
            ppcOrganicChats = fragment.reportService.databaseHelper.getPpcVsOrganicChatsDao().queryForEq("webServiceRequestData_id", fragment.reportRequest);
        } catch (SQLException e) {
            e.printStackTrace();
            ppcOrganicChats = null;
        }
        fragment.ppcOrganicChats = ppcOrganicChats;

        fragment.mobileTraffic = fragment.reportService.listMobileVsDesktopChatTraffic("Mobile", fragment.reportRequest);
        fragment.desktopTraffic = fragment.reportService.listMobileVsDesktopChatTraffic("Desktop", fragment.reportRequest);

        List<TopFivePagesVisits> topPages;
        try {
            topPages = fragment.reportService.databaseHelper.getTopFivePagesVisitsDao().queryForEq("webServiceRequestData_id", fragment.reportRequest);
        } catch (SQLException e) {
            e.printStackTrace();
            topPages = null;
        }
        fragment.topPages = topPages;

        List<TopFiveReferrer> topReferrers;
        try {
            topReferrers = fragment.reportService.databaseHelper.getTopFiveReferrerDao().queryForEq("webServiceRequestData_id", fragment.reportRequest);
        } catch (SQLException e) {
            e.printStackTrace();
            topReferrers = null;
        }
        fragment.topReferrers = topReferrers;
        return Boolean.TRUE;
    }
}

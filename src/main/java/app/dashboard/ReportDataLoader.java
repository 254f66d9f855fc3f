/*
 * Background loader that fills a ReportsFragment with stored report rows for its current date
 * range. It first looks up the request record by fromDate, toDate and logTag; with none it returns
 * false before any list field is touched. Otherwise it reads the monthly greets, then the response
 * times, response ranges and top chat-start pages whose webServiceRequestData_id matches that
 * record, writing each into the fragment, and returns true. loadReportData runs it on an io thread
 * and posts the Boolean on.
 */
package app.dashboard;

import com.galribex.livechat.model.reports.MonthlyGreetsToBillableChats;
import com.galribex.livechat.model.reports.ResponseRangesByWebsites;
import com.galribex.livechat.model.reports.ResponseTimeByWebsites;
import com.galribex.livechat.model.reports.TopFivePagesChatStarted;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ReportDataLoader implements Callable<Boolean> {
    public final ReportsFragment fragment;

    public ReportDataLoader(ReportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() throws Exception {
        // requestData is written even on a miss, so afterwards the fragment holds null for it.
        fragment.requestData = fragment.reportRepository.findRequestData(fragment.fromDate, fragment.toDate, fragment.logTag);
        if (fragment.requestData == null)
            return false;
        fragment.monthlyChats = (ArrayList<MonthlyGreetsToBillableChats>) fragment.reportRepository.listMonthlyGreets(fragment.requestData);

        List<ResponseTimeByWebsites> responseTimes;
        try {
            // A failed query is logged and its field becomes null instead of aborting the load, so
            // the later queries still run and the call still returns true.
            responseTimes = fragment.reportRepository.databaseHelper.getResponseTimeByWebsitesDao().queryBuilder().where().eq("webServiceRequestData_id", fragment.requestData).query();
        } catch (SQLException e) {
            e.printStackTrace();
            responseTimes = null;
        }
        fragment.responseTimes = (ArrayList<ResponseTimeByWebsites>) responseTimes;

        List<ResponseRangesByWebsites> responseRanges;
        try {
            responseRanges = fragment.reportRepository.databaseHelper.getResponseRangesByWebsitesDao().queryBuilder().where().eq("webServiceRequestData_id", fragment.requestData).query();
        } catch (SQLException e) {
            e.printStackTrace();
            responseRanges = null;
        }
        fragment.responseRanges = (ArrayList<ResponseRangesByWebsites>) responseRanges;

        // This one starts as null, so a failed query leaves topPages null just like the two above.
        List<TopFivePagesChatStarted> topPages = null;
        try {
            topPages = fragment.reportRepository.databaseHelper.getTopFivePagesChatStartedDao().queryBuilder().where().eq("webServiceRequestData_id", fragment.requestData).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fragment.topPages = (ArrayList<TopFivePagesChatStarted>) topPages;
        return true;
    }
}

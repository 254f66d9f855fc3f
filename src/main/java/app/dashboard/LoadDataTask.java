package app.dashboard;

import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.model.reports.ChatsByDepartment;
import com.galribex.livechat.model.reports.IndustryComparison;
import com.galribex.livechat.model.reports.VisitorToChatEmployeeCompany;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Background step of ComparisonReportFragment.refreshData: reads what is already stored for the
 * current range into the fragment, for ReportRefreshTask to draw or fetch. Returns FALSE when no
 * request record exists for the range yet, and TRUE otherwise.
 */
public class LoadDataTask implements Callable<Boolean> {
    public final ComparisonReportFragment fragment;

    public LoadDataTask(ComparisonReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() throws Exception {
        fragment.reportRequest = fragment.reportService.findRequestData(fragment.fromDate, fragment.toDate, fragment.tag);
        // The website list is loaded only once. Index 0 is an added all-websites entry, which the
        // spinner shows as its "no website" position.
        if (fragment.websites == null) {
            fragment.websites = fragment.reportService.listWebsitesSortedByDomain();
            fragment.websites.add(0, new Website(fragment.getString(R.string.allWebsites_decorate)));
        }
        // Visitor conversions are asked for without dates, so the last list fetched is reused.
        fragment.visitorsConvertedList = fragment.reportStore.getVisitorsConvertedArrayList();
        if (fragment.reportRequest == null)
            return Boolean.FALSE;

        // Stored rows hold their day dates as "MM/dd/yyyy" text; the charts need them as chart
        // values, as the fetch callbacks convert them. A date that does not parse drops the list,
        // so it is fetched again.
        ArrayList<IndustryComparison> industryComparisons = (ArrayList<IndustryComparison>) fragment.reportService.listIndustryComparisons(fragment.reportRequest);
        try {
            if (industryComparisons != null) {
                for (IndustryComparison row : industryComparisons) {
                    row.dayDate = String.valueOf(DateAxisFormatter.parseDayDate(row.dayDate));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            industryComparisons = null;
        }
        fragment.industryComparisons = industryComparisons;

        ArrayList<ChatsByDepartment> chatsByDepartment;
        try {
            chatsByDepartment = (ArrayList<ChatsByDepartment>) fragment.reportService.databaseHelper.getChatsByDepartmentDao()
                    .queryForEq("webServiceRequestData_id", fragment.reportRequest);
            for (ChatsByDepartment row : chatsByDepartment) {
                row.dayDate = String.valueOf(DateAxisFormatter.parseDayDate(row.dayDate));
            }
        } catch (SQLException | ParseException e) {
            e.printStackTrace();
            chatsByDepartment = null;
        }
        fragment.chatsByDepartment = chatsByDepartment;

        // The department chats of the website picked in the spinner, if any.
        if (fragment.selectedWebsite != 0) {
            fragment.employeeCompanyChats = (ArrayList<VisitorToChatEmployeeCompany>) fragment.reportService.listVisitorToChatEmployeeCompanies(
                    String.valueOf(fragment.websites.get(fragment.selectedWebsite).websiteId), fragment.reportRequest);
        }
        fragment.pendingId = fragment.reportService.countMobileDesktopChats(fragment.reportRequest);
        return Boolean.TRUE;
    }
}

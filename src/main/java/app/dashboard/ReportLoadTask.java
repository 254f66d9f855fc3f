/*
 * Loads a VisitsFragment's stored report data from its reportStore and writes the results straight
 * into the fragment's fields. It returns TRUE when request data exists for the fragment's dates
 * and tag, and FALSE otherwise.
 */
package app.dashboard;

import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ReportLoadTask implements Callable {
    public final VisitsFragment owner;

    public ReportLoadTask(VisitsFragment paramChatReportFragment) {
        this.owner = paramChatReportFragment;
    }

    @Override
    public Object call() throws Exception {
        this.owner.requestData = this.owner.reportStore.findRequestData(this.owner.fromDate, this.owner.toDate,
                this.owner.tag);
        // The website list is built once and kept on the fragment. Index 0 is an added
        // all-websites entry, so selectedIndex 0 selects it and real sites start at 1.
        if (this.owner.websites == null) {
            this.owner.websites = this.owner.reportStore.listWebsitesSortedByDomain();
            this.owner.websites.add(0, new Website(owner.getString(R.string.allWebsites_decorate)));
        }
        // With no stored request, the monthly and department fields keep their earlier values.
        if (owner.requestData == null)
            return Boolean.FALSE;
        owner.monthlyGreets = (ArrayList) this.owner.reportStore
                .listMonthlyGreets(this.owner.requestData);

        long countOf;
        try {
            // Counts the department chat rows tied to this request; a SQLException gives 0 rather
            // than failing the call.
            countOf = this.owner.reportStore.databaseHelper.getDepartmentChatsOfDomainsOfEmployeeDao().queryBuilder().where()
                    .eq("webServiceRequestData_id", this.owner.requestData).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            countOf = 0L;
        }
        owner.departmentCount = countOf;
        // The department list and the billable count both use the website at selectedIndex, passed
        // as its id in string form.
        owner.departmentChats = (ArrayList) this.owner.reportStore.listDepartmentChats(String.valueOf(this.owner.websites.get(this.owner.selectedIndex).websiteId), this.owner.requestData);
        owner.timestamp = this.owner.reportStore.countBillableChats(String.valueOf(this.owner.websites.get(this.owner.selectedIndex).websiteId), this.owner.requestData);
        return Boolean.TRUE;
    }
}

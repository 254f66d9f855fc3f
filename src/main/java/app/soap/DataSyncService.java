/*
 * Runs a data refresh chain against the management SOAP service. syncWebsites fetches the
 * websites, and its observer then calls syncEnabledUsers, which replaces the stored user reports
 * and ends the chain by clearing refreshing. Each step moves on to the next whether it succeeds or
 * fails, so every path through syncEnabledUsers clears refreshing. loadAccountSummary is separate:
 * it hands the reporting-service response to a dashboard callback on the main thread and stores
 * nothing.
 */
package app.soap;

import com.galribex.livechat.database.UserReport;

import app.dashboard.DashboardFragment;
import app.database.LiveChatRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import io.reactivex.observers.DisposableSingleObserver;

public class DataSyncService {

    public static final String TAG = "f";
    /**
     * Cleared when syncEnabledUsers finishes on any path; nothing in this class sets it to true.
     */
    public boolean refreshing;

    public final void syncEnabledUsers() {
        try {
            SoapObject request = SoapService.INSTANCE.Request_GetEnableUsersByCompany();
            // The background variant delivers onSuccess on an IO thread, so the database reads and
            // writes below run off the main thread.
            SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://service.example/ManagementService/ManagementService.asmx", request, new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    SoapObject response = (SoapObject) o;
                    LiveChatRepository repository = LiveChatRepository.instance;
                    List<UserReport> reportsList = new ArrayList<>();
                    // The current reports are read before the table is cleared so they can be
                    // restored if parsing the response throws. If this read fails, the list stays
                    // empty and a failed refresh leaves the table empty.
                    try {
                        reportsList = repository.databaseHelper.getUserReportDao().queryForAll();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    try {
                        LiveChatRepository.instance.databaseHelper.clearTable(UserReport.class);
                        SoapService.INSTANCE.Response_GetEnableUsersByCompany(response);
                    } catch (Exception e) {
                        // Put the previous reports back when the refresh fails
                        try {
                            LiveChatRepository.instance.databaseHelper.getUserReportDao().create(reportsList);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.getMessage();
                    }
                    refreshing = false;
                }

                @Override
                public void onError(Throwable e) {
                    e.getMessage();
                    refreshing = false;
                }
            });
        } catch (Exception e) {
            e.getMessage();
            refreshing = false;
        }
    }

    public void syncWebsites(final DashboardFragment.LoadCallback callback) {
        try {
            SoapObject request = SoapService.INSTANCE.Request_GetWebsitesByEmpCompany();
            SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://service.example/ManagementService/ManagementService.asmx", request, new WebsitesResponseObserver(this, callback));
        } catch (Exception e) {
            e.getMessage();
            // Building the request failed, so the chain skips straight to the user sync and still
            // reaches its end.
            syncEnabledUsers();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public void loadAccountSummary(int daySelected, boolean customDateSelected, final DashboardFragment.LoadCallback callback) {
        try {
            SoapObject request = SoapService.INSTANCE.Request_AccountSummaryOfEmployeeCompany(daySelected, customDateSelected);
            // Uses the main-thread variant because the result goes straight to a dashboard
            // callback.
            SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service.example/ReportingService/ReportinServices.asmx", request, new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    SoapObject response = (SoapObject) o;
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.getMessage();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
            callback.onFailure();
        }
    }
}

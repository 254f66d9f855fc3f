/*
 * Handles the websites SOAP result in the sync chain. It replaces the stored websites with the
 * parsed response and reports the outcome to the optional callback. It then calls syncEnabledUsers
 * on every outcome: success, parse failure or request error.
 */
package app.soap;

import com.galribex.livechat.database.Website;

import app.dashboard.DashboardFragment;
import app.database.LiveChatRepository;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

import io.reactivex.observers.DisposableSingleObserver;

public class WebsitesResponseObserver extends DisposableSingleObserver {

    public final DataSyncService service;
    public final DashboardFragment.LoadCallback callback;

    public WebsitesResponseObserver(DataSyncService service, DashboardFragment.LoadCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        SoapObject response = (SoapObject) o;
        // The existing websites are read before the table is cleared, so they can be saved again
        // if parsing throws rather than leaving the table empty.
        List<Website> websiteList = LiveChatRepository.instance.listWebsitesSortedByDomain();
        try {
            LiveChatRepository.instance.databaseHelper.clearTable(Website.class);
            SoapService.INSTANCE.Response_GetWebsitesByEmpCompany(response);
            if (callback != null) callback.onSuccess(null);
        } catch (Exception e) {
            // Put the previous websites back when the refresh fails
            LiveChatRepository.instance.saveWebsites(websiteList);
            e.getMessage();
            if (callback != null) {
                callback.onFailure();
            }
        }
        // Runs after the try on both branches, so the chain always reaches its last step.
        service.syncEnabledUsers();
    }

    @Override
    public void onError(Throwable e) {
        e.getMessage();
        service.syncEnabledUsers();
        if (callback != null) {
            callback.onFailure();
        }
    }
}

/*
 * Passes the account-summary SOAP result to SoapService for parsing, then starts the website sync
 * on the shared DataSyncService. onError starts the same sync, so the chain continues either way.
 */
package app.soap;

import org.ksoap2.serialization.SoapObject;

import io.reactivex.observers.DisposableSingleObserver;

public class AccountSummaryObserver extends DisposableSingleObserver {

    public final DataSyncService service;

    public AccountSummaryObserver(DataSyncService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object o) {
        SoapObject response = (SoapObject) o;
        SoapService.INSTANCE.Response_AccountSummaryOfEmployeeCompany(response);
        service.syncWebsites(null);
    }

    @Override
    public void onError(Throwable e) {
        e.getMessage();
        service.syncWebsites(null);
    }
}

package app.reports;

import app.soap.SoapService;

import io.reactivex.observers.DisposableSingleObserver;

import org.ksoap2.serialization.SoapObject;

/**
 * Receives the account summary response for AccountSummaryFragment.
 */
public class AccountSummaryCallback extends DisposableSingleObserver<Object> {
    public final AccountSummaryFragment fragment;
    
    public AccountSummaryCallback(AccountSummaryFragment fragment) {
        this.fragment = fragment;
    }
    
    
    // Stores the received summary, then shows it.
    @Override
    public void onSuccess(Object o) {
        SoapObject response = (SoapObject) o;
        SoapService.INSTANCE.Response_AccountSummaryOfEmployeeCompany(response);
        // This runs after the response has been handed to SoapService, because loadSummary shows
        // only what it finds stored.
        fragment.loadSummary();
    }
    
    @Override
    public void onError(Throwable e) {
        e.getMessage();
    }
}

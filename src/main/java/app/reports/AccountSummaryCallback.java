package app.reports;

import app.database.LiveChatRepository;
import app.soap.SoapService;

import java.sql.SQLException;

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
        // only what it finds stored. Nothing is stored for a company without chats, and
        // loadSummary would then ask again, endlessly: the fields stay blank instead.
        try {
            if (LiveChatRepository.instance.databaseHelper.getAccountSummaryDao().countOf() > 0) {
                fragment.loadSummary();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onError(Throwable e) {
        e.getMessage();
    }
}

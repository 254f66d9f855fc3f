/*
 * Shows the company account summary: counts of visitors, chats and billable chats. loadSummary
 * reads these counts from the local AccountSummary table. When that table is empty, it sends a
 * summary request whose AccountSummaryCallback stores the response and calls loadSummary again
 * once rows exist. The fields stay blank while the request is pending.
 */
package app.reports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

import com.galribex.livechat.R;
import com.galribex.livechat.database.AccountSummary;

import java.sql.SQLException;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AccountSummaryFragment extends Fragment {
    
    public final static String TAG = AccountSummaryFragment.class.getSimpleName();
    
    public TextView visitorsView;
    
    public TextView chatsView;
    
    public TextView billableChatsView;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_account_summary, container, false);
        visitorsView = (TextView) view.findViewById(R.id.accountVisitors);
        chatsView = (TextView) view.findViewById(R.id.accountChats);
        billableChatsView = (TextView)view. findViewById(R.id.accountBillableChats);
        
        // Runs only after the three views are found, because loadSummary writes to them.
        loadSummary();
        
        return view;
    }
    
    
    // Shows the stored summary, or requests it from the server when none is stored yet.
    public void loadSummary() {
        List<AccountSummary> summaries = null;
        AccountSummary summary = null;
        try {
            // A database error leaves summaries null, which is treated like an empty table and
            // leads to a request.
            summaries = LiveChatRepository.instance.databaseHelper.getAccountSummaryDao().queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        if (summaries != null && summaries.size() > 0) {
            // Only the first row is shown.
            summary = summaries.get(0);
        }
        
        if (summary != null) {
            visitorsView.setText(String.valueOf(summary.visitors));
            chatsView.setText(String.valueOf(summary.chats));
            billableChatsView.setText(String.valueOf(summary.billableChats));
        } else {
            try {
                String id = AppState.INSTANCE.getUser().companyId;
                // No request is sent for a null or blank company id, so the fields then stay
                // empty; any exception, including one from reading the user, is only logged.
                if (id != null && id.trim().length() > 0) {
                    SoapObject request = SoapService.INSTANCE.Request_AccountSummaryOfEmployeeCompany(-30, true);
                    SoapRequestSender.INSTANCE.subscribeSoapResponse("https://soap.example/ReportingService/ReportinServices.asmx", request, new AccountSummaryCallback(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            visitorsView.setText("");
            chatsView.setText("");
            billableChatsView.setText("");
        }
        
    }
}

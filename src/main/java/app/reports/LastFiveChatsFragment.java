/*
 * Shows the company's most recent chats in a RecyclerView. onCreateView sets up the list and sends
 * the request. LastFiveChatsCallback then fills chats, builds the ChatListAdapter, toggles
 * emptyView and stores the list in ReportStore, which onItemClick reads. The click handler only
 * tags the chosen session with the user's id, or shows a toast when the app is offline.
 */
package app.reports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.chat.model.ChatSession;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.report.ui.ReportStore;

import com.galribex.livechat.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class LastFiveChatsFragment extends Fragment implements AdapterView.OnItemClickListener {
    
    public final static String TAG = LastFiveChatsFragment.class.getSimpleName();
    
    /**
     * Filled by LastFiveChatsCallback and null until a reply arrives.
     */
    public ArrayList<ChatSession> chats;
    
    public TextView emptyView;
    
    public ChatListAdapter adapter;
    
    public RecyclerView recyclerView;
    
    public LastFiveChatsFragment() {
    }
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_chat_last_five, container, false);
        emptyView = (TextView) view.findViewById(R.id.emptyText);
        recyclerView = (RecyclerView) view.findViewById(R.id.chats5RecyclerView);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that content changes do not alter the RecyclerView's own size, which lets it
        // skip a relayout when items change.
        recyclerView.setHasFixedSize(true);
        
        
        try {
            String id = AppState.INSTANCE.getUser().companyId;
            // Without a company id no request is made and emptyView keeps its layout default; any
            // exception is only logged.
            if (id != null && id.trim().length() > 0) {
                SoapObject request = SoapService.INSTANCE.Request_LastFiveChats();
                SoapRequestSender.INSTANCE.subscribeSoapResponse("https://soap.example/ReportingService/ReportinServices.asmx", request, new LastFiveChatsCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return view;
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (AppState.INSTANCE.isApplicationOnline()) {
            // The position indexes the list that the callback placed in ReportStore.
            ChatSession session = ReportStore.INSTANCE.getLast5Chats().get(position);
            String label = AppState.INSTANCE.getUser().getUserId();
            session.label = label;
        } else {
            Toast.makeText(getActivity(), "Application Offline, Cannot open chat", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    
}

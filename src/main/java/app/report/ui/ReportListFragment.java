/*
 * Lists every ReportType in a RecyclerView and hands the tapped one to the host through
 * StatusListener. onAttach requires the host context to implement StatusListener, and onCreateView
 * builds the list, attaches a ReportAdapter and sets the action bar title from AppState's current
 * screen. The adapter holds its own list of report types, and each row's click handler reads from
 * that list and calls the fragment's listener.
 */
package app.report.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galribex.livechat.R;

import app.chat.connection.AppState;
import app.chat.notify.StatusListener;
import app.ui.title.ReportType;

import java.util.ArrayList;
import java.util.EnumSet;

public class ReportListFragment extends Fragment
{
    public View rootView;
    public StatusListener listener;
    public RecyclerView recyclerView;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try{
            // A host that does not implement StatusListener fails here, and the rethrown exception
            // names the context in its message.
            listener = (StatusListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement OnReportSelectedListener and OnTranscriptReportListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = this.rootView = inflater.inflate(R.layout.recycler_view, container, false);

        RecyclerView recyclerView = this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );

        recyclerView.setLayoutManager( layoutManager );
        // Lets the list skip remeasuring itself when its items change.
        recyclerView.setHasFixedSize( true );

        ReportAdapter adapter = new ReportAdapter();
        recyclerView.setAdapter( adapter );

        // Requires the host to be an AppCompatActivity that has a support action bar.
        ActionBar actionBar = ( ( AppCompatActivity ) getActivity() ).getSupportActionBar();
        actionBar.setTitle( AppState.INSTANCE.getCurrentScreen().toString() );
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Kept as an inner class so its row holders can call the fragment's listener.
     */
    public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public ArrayList<ReportType> reports;

        public ReportAdapter()
        {
            // EnumSet.allOf iterates in declaration order, so rows appear in the order ReportType
            // declares its constants.
            reports = new ArrayList<ReportType>( EnumSet.allOf( ReportType.class ) );
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_report, parent, false);
            return new ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            ReportType report = reports.get(position);
            ReportViewHolder reportViewHolder = (ReportViewHolder) viewHolder;
            reportViewHolder.nameText.setText(report.getName());
        }

        @Override
        public int getItemCount()
        {
            return reports.size();
        }

        public class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            public TextView nameText;

            public ReportViewHolder(View itemView)
            {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.nameText);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view)
            {
                // Uses the holder's current adapter position, so the report sent matches the row
                // as currently bound.
                listener.onStatus(reports.get(getAdapterPosition()));
            }
        }
    }
}

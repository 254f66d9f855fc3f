/*
 * Builds the website picker for the transcript report. onCreateView copies the repository's
 * domain-sorted websites into a new list, clears each one's check, binds the list to a
 * RecyclerView through WebsiteAdapter, and shows an empty-state text when there are none. The
 * select-all checkbox and the Proceed button get listener objects that hold this fragment, and
 * they reach the list and adapter through its public fields.
 */
package app.report.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.database.LiveChatRepository;
import app.transcript.adapter.WebsiteAdapter;

import com.galribex.livechat.R;
import com.galribex.livechat.database.Website;

import java.util.ArrayList;

/**
 * Picks the websites for the transcript report. Checked websites go to the static
 * TranscriptFragment.selectedWebsites, which TranscriptFragment has emptied before opening this
 * screen; Proceed goes back to it.
 */
public class WebsiteSelectFragment extends Fragment {

    public static final String WEBSITE_SELECT_TAG = WebsiteSelectFragment.class.getSimpleName();

    /**
     * Public so the listeners handed this fragment can read and change the same list the adapter
     * shows.
     */
    public ArrayList<Website> websites;
    public WebsiteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_website_select, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.websites);

        // The stored websites, all shown unchecked, as the selection starts empty.
        websites = new ArrayList<>(LiveChatRepository.instance.listWebsitesSortedByDomain());
        // The new list holds the same Website objects the repository returned, so this clears
        // isChecked on those objects too.
        for (Website website : websites) {
            website.isChecked = false;
        }
        adapter = new WebsiteAdapter(websites);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_websites);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // When websites exist, tv_empty keeps whatever visibility the layout gives it.
        if (websites.isEmpty()) {
            rootView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }

        ((CheckBox) rootView.findViewById(R.id.checkBox_all_websites)).setOnCheckedChangeListener(new SelectAllListener(this));
        rootView.findViewById(R.id.btn_go_websites).setOnClickListener(new ProceedClickListener(this));
        return rootView;
    }
}

/*
 * Shows one list of ChatInfo items for a media type, with a toolbar search that filters by
 * nickname. newInstance packs the type and list into arguments, onCreate reads them back, and
 * onCreateView binds the full list and sets an empty-state text chosen by type. The search view's
 * listeners update query and then either rebind the full list or call filterMedia, which swaps a
 * filtered list into the current adapter. bindList needs recyclerView, so it can run only after
 * onCreateView.
 */
package app.ui.media;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galribex.livechat.R;

import app.chat.model.ChatInfo;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class MediaListFragment extends Fragment implements MediaAdapter.MediaSelectionListener {
    public static final String TAG = MediaListFragment.class.getSimpleName();
    public int mediaType;
    public MediaAdapter adapter;
    /**
     * Last search result; while filtering, the adapter holds this same list.
     */
    public ArrayList<ChatInfo> filteredItems;
    public ArrayList<ChatInfo> items;
    public RecyclerView recyclerView;
    /**
     * Current search text, or null when no search is active.
     */
    public String query = null;

    public MediaListFragment() {
    }

    /**
     * newInstance constructor for creating fragment with arguments
     */
    public static MediaListFragment newInstance(int mediaType, ArrayList<ChatInfo> list) {
        MediaListFragment mediaListFragment = new MediaListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("mediaType", mediaType);
        // The list is read back in onCreate; ChatInfo must be Parcelable for this.
        arguments.putParcelableArrayList("pcList", list);
        mediaListFragment.setArguments(arguments);
        return mediaListFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the search view never appears.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for an instance not made by newInstance, which throws here.
        items = getArguments().getParcelableArrayList("pcList");
        mediaType = getArguments().getInt("mediaType");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A freshly built menu starts with no query.
        query = null;
        inflater.inflate(R.menu.chat_transcript_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_item);
        if (searchItem != null) {
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            // Closing the search restores the full list through a new adapter.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    query = null;
                    bindList(items);
                    return true;
                }
            });
            // Opening the search with leftover text filters at once; empty text shows everything.
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    query = searchView.getQuery().toString();
                    if (query.equals("")) {
                        bindList(items);
                    } else {
                        filterMedia(MediaListFragment.this, query);
                    }
                }
            });
            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setHint(R.string.searchView_queryHint);
            View searchPlate = searchView.findViewById(R.id.search_plate);
            // Makes the search box background transparent.
            searchPlate.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));// customize search view box
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    MediaListFragment.this.query = query;
                    filterMedia(MediaListFragment.this, query);
                    // Returning false lets the SearchView also run its default submit action,
                    // which sends a search intent when searchable info is set.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    MediaListFragment.this.query = query;
                    // Filters on every keystroke; clearing the text rebinds the full list.
                    if (query.equals("")) {
                        bindList(items);
                        return true;
                    } else {
                        filterMedia(MediaListFragment.this, query);
                        return true;
                    }
                }
            });
            // Get the search manager
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

            // Get and set the searchable information into the SearchView
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_linked_list_page_view, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_listView);
        TextView emptyView = view.findViewById(R.id.emptyView_listView);
        // Binds the full argument list before the empty-state check.
        bindList(items);

        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            // Type 0 is described as link, 1 as phone number and any other value as data in the
            // emptyViewText_media text.
            if(mediaType == 0)
            emptyView.setText(getString(R.string.emptyViewText_media, "link"));
            else if(mediaType == 1)
                emptyView.setText(getString(R.string.emptyViewText_media, "phone number"));
            else
                emptyView.setText(getString(R.string.emptyViewText_media, "data"));

            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Each call creates a new layout manager and adapter instead of updating the old one, so the
     * filtered list held by the previous adapter is dropped.
     */
    public final void bindList(ArrayList<ChatInfo> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MediaAdapter(getActivity(), list);
        // The adapter's container click casts this listener back to MediaListFragment.
        adapter.listener = MediaListFragment.this;
        recyclerView.setAdapter(adapter);
    }

    /**
     * filters media
     *
     * @param query the query string to match to
     */
    public static void filterMedia(MediaListFragment mediaListFragment, String query) {
        ArrayList<ChatInfo> initialItems = mediaListFragment.items;
        ArrayList<ChatInfo> filteredList = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);

        for (ChatInfo chatInfo : initialItems) {
            // Items without a nickname never match.
            if (chatInfo.nickname != null && pattern.matcher(chatInfo.nickname).find()) {
                filteredList.add(chatInfo);
            }
        }
        mediaListFragment.filteredItems = filteredList;
        // The adapter's list is replaced rather than changed in place, so items keeps the full
        // list for later restores.
        mediaListFragment.adapter.items = new ArrayList<>();
        mediaListFragment.adapter.items = filteredList;
        // A full refresh, since the new list can differ anywhere from the old one.
        mediaListFragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Lists push pages (a title and an optional URL) for one website, either at the top level or as
 * the children of one parent page, and lets editors add them. The editing UI, the admin card and
 * the add menu item, appears only when SettingsFragment.cannedEditable is true. loadPushContents
 * runs on each resume and rebuilds pushContents and a CannedAdapter2; onPause drops both. Save
 * checks the input, gives a new page an id one above the highest stored PushID, writes it through
 * LiveChatRepository and updates the list. The push menu item requests the website's push pages
 * over SOAP and passes the response to a PushPagesInsertRequest bound to this fragment.
 */
package app.canned.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.canned.settings.SettingsFragment;
import app.database.LiveChatRepository;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.support.NetworkUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PushContent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PushPagesFragment extends Fragment
        implements CannedAdapter2.ItemListener {

    public static final String TAG = PushPagesFragment.class.getSimpleName();
    public static final String CANONICAL_NAME = PushPagesFragment.class.getCanonicalName();

    /**
     * Index of the entry being edited, or -1 when the form adds a new page; the save and cancel
     * handlers reset it to -1.
     */
    public int editIndex = -1;
    /**
     * Website whose pages are listed and stamped on new pages; read from the "WebsiteId" argument.
     */
    public long websiteId = -1;
    /**
     * Id passed to findPushContentById to find the parent page; -1 means top-level pages.
     */
    public int parentId = -1;
    public CardView listCard;
    public CardView adminCard;
    public TextView emptyView;
    public AppCompatButton saveButton;
    public AppCompatButton cancelButton;
    public EditText titleInput;
    public EditText urlInput;
    public Context context;
    public CannedAdapter2 adapter;
    public List<PushContent> pushContents;
    public RecyclerView pushList;

    /**
     * Menu ids are set in onCreate from parentId; -1 means not yet set.
     */
    public int addMenuId = -1;
    public int pushMenuId = -1;

    /**
     * Shows a long toast through the given fragment's context, and does nothing once onDestroy has
     * cleared it.
     */
    public static void showToastOn(PushPagesFragment fragment, int message) {

        Context context = fragment.context;
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentId = getArguments().getInt("parentId", -1);
            websiteId = getArguments().getLong("WebsiteId", -1);
        }

        // The ids are offsets from parentId: for parentId -1 they are 1 and 2, and for parentId 5
        // they are 7 and 8.
        if (addMenuId == -1) {
            addMenuId = parentId + 2;
        }
        if (pushMenuId == -1) {
            pushMenuId = parentId + 3;
        }
    }

    /**
     * Rebuilds the menu and sets the list and empty-view visibility on each invalidate.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuItem addItem = menu.add(Menu.NONE, addMenuId, 1, R.string.personal_canned_add);
        MenuItem syncItem = menu.add(Menu.NONE, pushMenuId, 2, R.string.personal_canned_sync);
        addItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        syncItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        syncItem.setIcon(R.drawable.ic_previous);

        // Nothing below sets the item visible again, so read-only users never see the edit toggle,
        // even when pages exist.
        if (!SettingsFragment.cannedEditable) {
            addItem.setVisible(false);
        }

        // pushContents is non-null only between resume and pause, the same window in which adapter
        // is set.
        if (pushContents != null && pushContents.size() > 0) {
            if (adapter.editMode) {
                addItem.setIcon(R.drawable.ic_save);
                addItem.setTitle(R.string.edit);
            } else {
                addItem.setTitle(R.string.edit);
                addItem.setIcon(R.drawable.ic_select);
            }
            listCard.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            addItem.setVisible(false);
            listCard.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // disable save field when items are visible
        if (adapter != null) {
            // The form is disabled while the adapter is in edit mode.
            boolean isEnabled = !adapter.editMode;
            titleInput.setEnabled(isEnabled);
            urlInput.setEnabled(isEnabled);
            saveButton.setEnabled(isEnabled);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates the layout, sets the action-bar title, finds the views and wires save and cancel;
     * onResume fills the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // Needed for toasts and the keyboard; onDestroy clears it.
        context = getActivity();

        View view = inflater.inflate(
                R.layout.fragment_push, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.push_pages);

        pushList = (RecyclerView) view.findViewById(R.id.push_list);

        pushList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        pushList.setLayoutManager(layoutManager);

        TextView pushTitle = (TextView) view.findViewById(R.id.push_empty);
        titleInput = (EditText) view.findViewById(R.id.push_title_input);
        urlInput = (EditText) view.findViewById(R.id.push_url_input);
        saveButton = (AppCompatButton) view.findViewById(R.id.push_save);
        cancelButton = (AppCompatButton) view.findViewById(R.id.push_cancel);
        listCard = (CardView) view.findViewById(R.id.push_list_card);
        adminCard = (CardView) view.findViewById(R.id.push_admin);
        emptyView = (TextView) view.findViewById(R.id.push_empty_view);

        emptyView.clearFocus();
        emptyView.setSelected(false);

        hideKeyboard();

        titleInput.setHint(R.string.push_title_prompt);
        urlInput.setHint(R.string.push_url_prompt);

        // The add form lives in the admin card, so it is shown only to editors.
        if (SettingsFragment.cannedEditable) {
            adminCard.setVisibility(View.VISIBLE);
        } else {
            adminCard.setVisibility(View.GONE);
        }

        // Requires a non-blank title; the URL may be blank, but a non-blank URL must match
        // Patterns.WEB_URL after trimming.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = titleInput.getText().toString();
                String url = urlInput.getText().toString();
                if (title.trim().length() <= 0) {
                    Toast.makeText(context, R.string.push_title_warning,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (url.trim().length() > 0) {
                    if (!Patterns.WEB_URL.matcher(url.trim()).matches()) {

                        Toast.makeText(context, R.string.push_url_warning,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                title = title.trim();
                // A non-blank URL is stored trimmed, while a blank one is kept as typed; for
                // example "  " stays "  " and still counts as blank in later checks.
                url = (url.trim().length() > 0) ? url.trim() : url;
                PushContent push;
                // In edit mode the same title with the same non-blank URL is a duplicate; the same
                // title with a blank URL still goes on to save.
                if (editIndex > -1) {

                    push = pushContents.get(editIndex);
                    if (push.pageTitle.equals(title)) {
                        if (url.trim().length() > 0) {
                            if (push.url.equals(url)) {

                                hideKeyboard();
                                Toast.makeText(context, context.getString(R.string.push_page_exists),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                } else {
                    push = new PushContent();
                    LiveChatRepository repository = LiveChatRepository.instance;
                    // next id follows the highest stored push id, 0 when none is stored
                    long pushId = 0L;
                    // A failed count is treated as an empty table, which gives id 0.
                    long count;
                    try {
                        count = repository.databaseHelper.getPushContentDao().countOf();
                    } catch (Exception e) {
                        e.printStackTrace();
                        count = 0L;
                    }
                    // Example: if the highest stored PushID is 41, the new page gets 42.
                    if (count > 0L) {
                        try {
                            pushId = ((PushContent) repository.databaseHelper.getPushContentDao()
                                    .queryBuilder().orderBy("PushID", false).queryForFirst()).pushId + 1L;
                        } catch (SQLException e) {
                            e.printStackTrace();
                            pushId = -1L;
                        }
                    }
                    // A failed query sets -1, which aborts the save with a toast.
                    if (pushId <= -1L) { // issue
                        Toast.makeText(context, R.string.push_requires_connection,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    push.pushId = pushId;
                }
                // These fields are set for both new and edited pages, so an edit also resets
                // isSync to false and re-stamps the website.
                push.pageTitle = title;
                push.url = url;
                push.websiteId = websiteId;
                push.isSync = false;
                // proceed to save to db
                boolean isSaved;
                // A child stores its parent's pushId and parent object, and the parent is saved
                // again after the child saves.
                if (parentId > -1) {
                    PushContent parent = LiveChatRepository.instance
                            .findPushContentById(parentId);
                    push.parentId = parent.pushId;
                    push.parent = parent;
                    // Uniqueness is checked only when a URL is given; title-only pages skip the
                    // check.
                    if (url.trim().length() > 0)
                        isSaved = LiveChatRepository.instance.isPushContentUnique(push);
                    else
                        isSaved = true;
                    if (isSaved) {
                        isSaved = LiveChatRepository.instance.savePushContent(push);
                        if (isSaved) {
                            LiveChatRepository.instance.savePushContent(parent);
                        }
                    }
                } else {
                    // A top-level page stores -1 as its parentId.
                    push.parentId = parentId;
                    if (url.trim().length() > 0)
                        isSaved = LiveChatRepository.instance.isPushContentUnique(push);
                    else
                        isSaved = true;
                    if (isSaved) {
                        isSaved = LiveChatRepository.instance.savePushContent(push);
                    }
                }
                // On success the inputs are cleared and edit mode ends; a failed uniqueness check
                // or save falls to the exists toast below.
                if (isSaved) {
                    if (editIndex > -1) {
                        saveButton.setText(R.string.save);
                        cancelButton.setVisibility(View.GONE);
                    }
                    // clean up input field
                    titleInput.setText("");
                    urlInput.setText("");
                    // set the list index
                    if (editIndex > -1) {

                        // An edit replaces the entry at its index; a new page is appended and
                        // reported as inserted at the last position.
                        pushContents.set(editIndex, push);
                        adapter.notifyItemChanged(editIndex);
                        editIndex = -1;
                    } else {
                        pushContents.add(push);
                        final int lastIndex = pushContents.size() - 1;
                        adapter.items = pushContents;
                        adapter.notifyItemInserted(lastIndex);
                        // scroll to bottom
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    pushList.scrollToPosition(lastIndex);
                                    // The first page added to an empty list rebuilds the menu, so
                                    // the list card and the edit toggle appear.
                                    if (pushContents.size() == 1) {
                                        getActivity().invalidateOptionsMenu();
                                    }
                                    // clean up
                                    editIndex = -1;
                                } catch (Exception ignored) {
                                }
                            }
                        }, 250L);

                    }
                } else {
                    // err
                    Toast.makeText(context, context.getString(R.string.push_page_exists),
                            Toast.LENGTH_LONG).show();
                }
                hideKeyboard();
            }
        });

        // Clears both inputs and leaves edit mode without touching the list.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                titleInput.setText("");
                urlInput.setText("");
                editIndex = -1;
                saveButton.setText(R.string.save);
                cancelButton.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {

        // showToast and showToastOn check this field, so late SOAP callbacks show nothing after
        // destroy.
        context = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int clickedId = item.getItemId();
        // Toggles edit mode by building a new adapter over the same list with the opposite flag,
        // then invalidates the menu so icons and input state follow.
        if (clickedId == addMenuId) {
            // send a toggle trigger.
            if (!adapter.editMode) {
                adapter = new CannedAdapter2(context, true, pushContents, this);
                pushList.setAdapter(adapter);
                getActivity().invalidateOptionsMenu();
            } else {
                adapter = new CannedAdapter2(context, false, pushContents, this);
                pushList.setAdapter(adapter);
                getActivity().invalidateOptionsMenu();
            }
            return true;
        } else if (clickedId == pushMenuId) {
            // fetch push pages from remote
            if (NetworkUtils.isNetworkAvailable(context)) {
                try {

                    // The request is built for websiteId, and the response goes to a
                    // PushPagesInsertRequest holding this fragment; an exception while building or
                    // subscribing shows the fetch-failed toast.
                    SoapObject pushPages = SoapService.INSTANCE.Request_GetPushPagesByWebsiteIdNew(websiteId);
                    SoapRequestSender.INSTANCE.subscribeSoapResponse(
                            "https://chat-service.example/ManagementService/ManagementService.asmx",
                            pushPages, new PushPagesInsertRequest(PushPagesFragment.this));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(R.string.push_fetch_failed);
                }
            } else {
                showToast(R.string.network_unavailable);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {

        super.onPause();
        // loadPushContents rebuilds both on the next resume; the menu code treats a null list as
        // empty.
        pushContents = null;
        adapter = null;
    }

    /**
     * Load canned data from DB
     */
    @Override
    public void onResume() {

        // Loads the list before super.onResume so the adapter is set when the fragment resumes.
        loadPushContents();
        super.onResume();
    }

    /**
     * Needs context and titleInput, so it works only after onCreateView.
     */
    public final void hideKeyboard() {

        InputMethodManager methodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
    }

    /**
     * Copies the website's pages under parentId into a new list and builds a fresh adapter with
     * edit mode off. It then sets the subtitle to the parent page's title for a child list, or to
     * the website title for a top-level list.
     */
    public final void loadPushContents() {

        pushContents = new ArrayList<>();
        List<PushContent> contents = LiveChatRepository.instance
                .listPushContentByParent(websiteId, parentId);
        for (PushContent content : contents) {

            pushContents.add(content);
        }
        adapter = new CannedAdapter2(context, false, pushContents, this);

        pushList.setAdapter(adapter);

        if (getActivity() != null) {
            // set subtitle
            String title;
            if (parentId > -1) {
                // set parent title
                PushContent parent = LiveChatRepository.instance
                        .findPushContentById(parentId);
                title = parent.pageTitle;
            } else {
                // findWebsiteById takes an int, so the long websiteId is cast.
                title = LiveChatRepository.instance
                        .findWebsiteById((int) websiteId).websiteTitle;
            }
            // A null title leaves the current subtitle as it is.
            if (title != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(title);
            }
        }
    }

    /**
     * Shows a long toast only while the fragment still has a context.
     */
    public final void showToast(int message) {

        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

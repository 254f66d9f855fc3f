/*
 * Shows and edits the canned messages of one website, or the suggestions under one parent message,
 * as stored in LiveChatRepository. onCreate reads the website and parent ids from the arguments,
 * and onCreateView wires a form made of a text box, a color spinner, a language spinner and save
 * and cancel buttons. onResume fills a RecyclerView through loadCannedMessages, and onPause undoes
 * this by dropping the list and adapter. CannedAdapter reports row taps through onItemAction,
 * which loads that row into the form; saving then either updates that row or appends a new one
 * with a freshly computed id. Two menu items toggle the adapter's row actions and pull the
 * server's list over Retrofit, merging it through SoapService before reloading.
 */
package app.canned.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.database.Language;
import com.galribex.livechat.database.WebsiteCanned;

import app.chat.connection.AppState;
import app.chat.model.ExtendedColorPalette;
import app.canned.settings.SettingsFragment;
import app.database.CannedItem;
import app.database.LiveChatRepository;
import app.soap.SoapService;
import network.client.ApiClientProvider;
import app.support.NetworkUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ItemActionListener of every CannedAdapter built here, so a row action arrives
 * in onItemAction with the row's index in cannedList.
 */
public class CannedMessagesFragment2 extends Fragment implements CannedAdapter.ItemActionListener {

    public static final String TAG = CannedMessagesFragment2.class.getSimpleName();
    public static final String CANONICAL_NAME = CannedMessagesFragment2.class.getCanonicalName();
    public RecyclerView recyclerView;
    public CannedAdapter adapter;
    /**
     * Rows shown by the adapter. loadCannedMessages rebuilds it and onPause sets it to null, so
     * the handlers that index it depend on the fragment being resumed.
     */
    public List<CannedItem> cannedList;
    /**
     * Set in onCreateView and cleared in onDestroy. The toast helpers and the refresh callback
     * check it for null before touching the UI.
     */
    public Context context;
    public EditText messageInput;
    public AppCompatButton saveButton,cancelButton;
    public TextView titleView,emptyView;
    public Spinner colorSpinner,languageSpinner;
    public List<String> colorNames;
    /**
     * Null while the color spinner shows its trailing prompt. Save refuses to run until a palette
     * entry is picked.
     */
    public ExtendedColorPalette selectedColor;
    /**
     * editingPosition -1 means the form creates a new row; otherwise it is the cannedList index
     * being edited. selectedLanguageId -1 means the language prompt is selected.
     */
    public int editingPosition = -1,selectedLanguageId = -1;
    public CardView listCard,manageCard;
    public ProgressDialog progressDialog;
    /**
     * Taken from the WebsiteId argument, or -1 when no arguments are given.
     */
    public long websiteId = -1;
    /**
     * The menu ids are derived from parentId in onCreate. parentId -1 marks the top-level message
     * list.
     */
    public int refreshMenuId = -1,toggleViewMenuId = -1,parentId = -1;

    /**
     * Dismisses the dialog and clears the field, so the next refresh creates a fresh dialog at the
     * null check in onOptionsItemSelected.
     */
    public static void dismissProgressDialog(CannedMessagesFragment2 fragment){
        ProgressDialog dialog = fragment.progressDialog;
        if (dialog != null){
            dialog.dismiss();
            fragment.progressDialog = null;
        }
    }

    /**
     * Static form used inside the click and Retrofit callbacks. It shows nothing once onDestroy
     * has cleared context.
     */
    public static void showToast(CannedMessagesFragment2 fragment, int message){
        Context fragmentContext = fragment.context;
        if (fragmentContext != null){
            Toast.makeText(fragmentContext, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemAction(int position) {
        // Remembered so the save handler overwrites this row instead of appending a new one.
        this.editingPosition = position;
        WebsiteCanned itemObj = (WebsiteCanned) cannedList.get(position);
        messageInput.setText(itemObj.messageText);
        // Puts the cursor at the end of the loaded text.
        messageInput.setSelection(itemObj.messageText.length());
        // The stored color name is turned back into its palette constant, whose ordinal is the
        // spinner position, because the color listener maps position n to palettes[n]. The
        // language spinner keeps whatever it already shows.
        colorSpinner.setSelection(ExtendedColorPalette.valueOf(itemObj.color).ordinal());
        // Switches the form into update mode. Cancel or a successful save switches it back.
        saveButton.setText(R.string.update);
        cancelButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay -1, which means the top-level list for no particular
        // website.
        if (getArguments() != null) {
            parentId = getArguments().getInt("parentId", -1);
            websiteId = getArguments().getLong("WebsiteId", -1);
        }
        // Worked ids: parentId -1 gives toggle id 1 and refresh id 2, and parentId 7 gives 9 and
        // 10. The -1 checks keep any id that was already set.
        if (toggleViewMenuId == -1) toggleViewMenuId = (parentId + 2);
        if (refreshMenuId == -1) refreshMenuId = (parentId + 3);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is rebuilt from scratch on every invalidateOptionsMenu call, so its items
        // always follow the current list and adapter state.
        menu.clear();
        MenuItem mToggleVisibility = menu.add(Menu.NONE, toggleViewMenuId, 1, R.string.hide);
        MenuItem mRefresh = menu.add(Menu.NONE, refreshMenuId, 2, R.string.refresh);
        mToggleVisibility.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mRefresh.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mRefresh.setIcon(R.drawable.ic_refresh_white);
        // The toggle item is only offered when canned messages are editable
        if (!SettingsFragment.cannedEditable) mToggleVisibility.setVisible(false);
        // A non-empty list shows the list card and a toggle icon that matches the adapter's
        // actions flag. An empty list hides the toggle and shows the empty view instead. This
        // branch reads adapter.actionsVisible, so it needs the adapter that was built together
        // with the list.
        if ((cannedList != null) && (cannedList.size() > 0)){
            if (adapter.actionsVisible){
                mToggleVisibility.setIcon(R.drawable.ic_visibility_off_white);
                mToggleVisibility.setTitle(R.string.hide_show);
            }else{
                mToggleVisibility.setTitle(R.string.hide_show);
                mToggleVisibility.setIcon(R.drawable.ic_visibility_white);
            }
            listCard.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else{
            mToggleVisibility.setVisible(false);
            listCard.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The form is enabled only while the adapter's row actions are hidden. Each toggle
        // invalidates the menu, so this block runs again.
        if (adapter != null){
            boolean flag = !adapter.actionsVisible;
            messageInput.setEnabled(flag);
            saveButton.setEnabled(flag);
            colorSpinner.setEnabled(flag);
            languageSpinner.setEnabled(flag);
        }
        super.onCreateOptionsMenu(menu,menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        this.setHasOptionsMenu(true);
        // Captured for the color listener, which maps spinner positions directly onto these
        // constants.
        final ExtendedColorPalette[] palettes = ExtendedColorPalette.values();
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_canned_messages, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        titleView = rootView.findViewById(R.id.title);
        messageInput = rootView.findViewById(R.id.msgInput);
        languageSpinner = rootView.findViewById(R.id.languageSpinner);
        saveButton = rootView.findViewById(R.id.btnSave);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        colorSpinner = rootView.findViewById(R.id.colorSpinner);
        listCard = rootView.findViewById(R.id.cardList);
        manageCard = rootView.findViewById(R.id.cardManage);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.clearFocus();
        emptyView.setSelected(false);
        // hideKeyboard needs context, which is assigned a few lines above.
        hideKeyboard();
        // parentId -1 is the top-level message list; any other value is a suggestions list under
        // that parent.
        if (parentId == -1){
            messageInput.setHint(R.string.type_new_message);
            titleView.setText(context.getString(R.string.messages));
        }else{
            messageInput.setHint(R.string.add_suggestion_included_in_parent);
            titleView.setText(context.getString(R.string.suggestions));
        }
        // The add/edit card is shown only when the settings allow editing.
        if (SettingsFragment.cannedEditable){
            manageCard.setVisibility(View.VISIBLE);
        }else{
            manageCard.setVisibility(View.GONE);
        }
        // The select-color prompt is appended as the last spinner entry, and the positions before
        // it are palette entries.
        colorNames = ExtendedColorPalette.colors();
        colorNames.add(context.getString(R.string.select_color));
        ExtendedColorPalette.colors().add(context.getString(R.string.select_color));
        ColorSpinnerAdapter<String> mAdapter = new ColorSpinnerAdapter<String>(context,
                android.R.layout.simple_spinner_item, colorNames);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(mAdapter);
        // Starts on the prompt, so selectedColor stays null until the user picks a color.
        colorSpinner.setSelection(colorNames.size() - 1);
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Example with four colors: positions 0 to 3 select palettes[0] to
                    // palettes[3], and position 4, the prompt, clears the selection. An index past
                    // the palette array is logged and leaves the previous selection in place.
                    if (position < (colorNames.size() - 1)) {
                        selectedColor = palettes[position];
                    } else {
                        selectedColor = null;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The language choices are fixed here: English with id 1, then the prompt with id -1 as
        // the last entry.
        final ArrayList<Language> languages = new ArrayList<>();
        Language englishLanguage = new Language(); englishLanguage.languageId = 1; englishLanguage.languageName = "English";
        languages.add(englishLanguage);
        Language selectLanguage = new Language(); selectLanguage.languageId = -1; selectLanguage.languageName = getString(R.string.select_language);
        languages.add(selectLanguage);
        if (languages.size() > 0) {
            final ArrayList<String> languageNames = new ArrayList<>();
            for (Language langObj : languages) {
                languageNames.add(langObj.languageName);
            }
            // Index 1 is the prompt, so the id starts as -1 until the language listener reports a
            // selection.
            this.selectedLanguageId = languages.get(1).languageId;
            ColorSpinnerAdapter<String> lAdapter = new ColorSpinnerAdapter<String>(context, android.R.layout.simple_spinner_item, languageNames);
            lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            languageSpinner.setAdapter(lAdapter);
            // Position 0 is English, so the spinner opens on it rather than on the prompt.
            languageSpinner.setSelection(0);
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Position 0 yields id 1, and position 1, the trailing prompt, yields -1,
                        // which save rejects.
                        if (position < (languageNames.size() - 1)) {
                            selectedLanguageId = languages.get(position).languageId;
                        }else{
                            selectedLanguageId = -1;
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: color, then language, then non-blank text. Each failure
                // shows a toast and leaves the form as it is.
                if (selectedColor == null) {
                    CannedMessagesFragment2.this.hideKeyboard();
                    showToast(CannedMessagesFragment2.this, R.string.select_color_to_continue);
                    return;
                }
                if (CannedMessagesFragment2.this.selectedLanguageId == -1) {
                    CannedMessagesFragment2.this.hideKeyboard();
                    showToast(CannedMessagesFragment2.this, R.string.select_language_to_continue);
                    return;
                }
                String message = messageInput.getText().toString();
                // Blank or whitespace-only text falls through to the prompt toasts at the end.
                if (message.trim().length() > 0){
                    WebsiteCanned cannedObj;
                    if (editingPosition > -1) {
                        // This is the list entry itself, so its fields are replaced in place
                        // below.
                        cannedObj = (WebsiteCanned) cannedList.get(editingPosition);
                        // An edit that changes none of the text, color or language is reported and
                        // not saved. The text is compared before it is trimmed.
                        if ((cannedObj.messageText.equals(message)) && (cannedObj.getColor() == selectedColor)
                                && (cannedObj.languageId == selectedLanguageId)){
                            CannedMessagesFragment2.this.hideKeyboard();
                            showToast(CannedMessagesFragment2.this, R.string.changes_not_saved_no_changes);
                            return;
                        }
                    }else {
                        cannedObj = new WebsiteCanned();
                        // Next id is one above the highest stored MessageID, or 0 for an empty table
                        LiveChatRepository repository = LiveChatRepository.instance;
                        long nextId = 0L;
                        long count;
                        try {
                            // A failing count is treated as zero rows, so the new id falls back to
                            // 0. Example: stored ids up to 41 give 42.
                            count = repository.databaseHelper.getWebsiteCannedDao().countOf();
                        } catch (Exception e) {
                            e.printStackTrace();
                            count = 0L;
                        }
                        if (count > 0L) {
                            try {
                                nextId = ((WebsiteCanned) repository.databaseHelper.getWebsiteCannedDao().queryBuilder()
                                        .orderBy("MessageID", false).queryForFirst()).messageId + 1L;
                            } catch (SQLException e) {
                                e.printStackTrace();
                                // -1 marks that no id could be computed, and the check below
                                // aborts the save with a toast.
                                nextId = -1L;
                            }
                        }
                        if (nextId <= -1L){
                            showToast(CannedMessagesFragment2.this, R.string.messaged_not_saved_error_title);
                            return;
                        }
                        cannedObj.messageId = nextId;
                    }
                    // Text is stored trimmed. isSync false marks the row as changed locally,
                    // whereas rows from the server refresh are stored with true.
                    cannedObj.messageText = message.trim();
                    cannedObj.webSiteId = websiteId;
                    cannedObj.color = selectedColor.toString();
                    cannedObj.languageId = selectedLanguageId;
                    cannedObj.isSync = false;
                    boolean saved;
                    // A suggestion is linked to the parent row found by parentId. The parent is
                    // saved again only after the child has been saved.
                    if (parentId > -1){
                        WebsiteCanned parentObj = LiveChatRepository.instance.findWebsiteCannedById(parentId);
                        cannedObj.parentId = parentObj.messageId;
                        cannedObj.parent = parentObj;
                        // Rows that fail the repository's uniqueness check are not written, and
                        // the user sees the same toast as for an unchanged edit.
                        if (LiveChatRepository.instance.isWebsiteCannedUnique(cannedObj)){
                            saved = LiveChatRepository.instance.saveWebsiteCanned(cannedObj);
                            if (saved){
                                LiveChatRepository.instance.saveWebsiteCanned(parentObj);
                            }
                        } else {
                            saved = false;
                        }
                    }else{
                        // Top-level rows carry parentId -1.
                        cannedObj.parentId = parentId;
                        if (LiveChatRepository.instance.isWebsiteCannedUnique(cannedObj)){
                            saved = LiveChatRepository.instance.saveWebsiteCanned(cannedObj);
                        } else {
                            saved = false;
                        }
                    }
                    // On success the form resets to the color prompt and empty text. After an edit
                    // it also restores the Save label and hides cancel.
                    if (saved){
                        colorSpinner.setSelection(colorNames.size() - 1);
                        if (editingPosition > -1){
                            saveButton.setText(R.string.save);
                            cancelButton.setVisibility(View.GONE);
                        }
                        messageInput.setText("");
                        if (editingPosition > -1){
                            // Edits replace the row at its index. New rows are appended and
                            // announced as an insertion at the last index.
                            cannedList.set(editingPosition, cannedObj);
                            adapter.notifyItemChanged(editingPosition);
                            editingPosition = -1;
                        } else{
                            cannedList.add(cannedObj);
                            final int newPosition = cannedList.size() - 1;
                            adapter.items = cannedList;
                            adapter.notifyItemInserted(newPosition);
                            // This is just to scroll to newly added item
                            new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable()
                                {
                                    // Runs on the main thread 250 ms after the insertion, once it
                                    // is laid out. Any error here, such as a null activity, is
                                    // swallowed.
                                    public void run()
                                    {
                                        try{
                                            recyclerView.scrollToPosition(newPosition);
                                            if (cannedList.size() == 1){
                                                // Refresh the options menu so the toggle item is shown
                                                getActivity().invalidateOptionsMenu();
                                            }
                                            editingPosition = -1;
                                        }catch(Exception ignore){ }
                                    }
                                }, 250L
                            );
                        }
                    }else{
                        showToast(CannedMessagesFragment2.this, R.string.changes_not_saved_no_changes);
                    }
                }else{
                    // The prompt wording depends on whether this screen holds messages or
                    // suggestions.
                    if (parentId == -1){
                        showToast(CannedMessagesFragment2.this, R.string.write_something_to_save);
                    }else{
                        showToast(CannedMessagesFragment2.this, R.string.write_suggestion_to_save);
                    }
                }
                // Runs on every path that reaches here, whether or not the row was saved.
                CannedMessagesFragment2.this.hideKeyboard();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns the form to new-entry mode and resets both spinners to their
                // start positions: the color prompt and English.
                messageInput.setText("");
                colorSpinner.setSelection(colorNames.size() - 1);
                languageSpinner.setSelection(0);
                editingPosition = -1;
                saveButton.setText(R.string.save);
                cancelButton.setVisibility(View.GONE);
            }
        });
        return rootView;

    }

    @Override
    public void onDestroy() {
        // Late Retrofit callbacks and the toast helpers test context, so clearing it here stops
        // them from using the destroyed activity.
        context = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == toggleViewMenuId) {
            // Toggle the item actions by rebuilding the adapter
            if (!adapter.actionsVisible) {
                // Both branches keep cannedList and this listener, and only the actions flag
                // differs. Invalidating the menu makes onCreateOptionsMenu update the icon and the
                // form's enabled state.
                adapter = new CannedAdapter(context, true, cannedList, this);
                recyclerView.setAdapter(adapter);
                getActivity().invalidateOptionsMenu();
            } else {
               adapter = new CannedAdapter(context, false, cannedList, this);
                recyclerView.setAdapter(adapter);
                getActivity().invalidateOptionsMenu();
            }
            return true;
        } else if (id == refreshMenuId) {
            // Without a network only a toast is shown, and no request is made.
            if (NetworkUtils.isNetworkAvailable(context)){
                try{
                    // A dialog still open from an earlier refresh is reused rather than stacked.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(getString(R.string.retrieving_messages));
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }
                    // The stored token, or an empty string if it is absent, is sent as a Bearer
                    // authorization value.
                    SharedPreferences prefs = context.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
                    String authDetail = prefs.getString("auth_token", "");
                    authDetail = "Bearer " + authDetail;
                    // Requests this website's rows in the logged-in user's language, with
                    // websiteId narrowed to int.
                    APIService apiService = ApiClientProvider.getApiClient(context.getString(R.string.api_base_URL)).create(APIService.class);
                    retrofit2.Call<com.google.gson.JsonObject> retrieveList = apiService.getCannedMessagesTableByWebsite_New(authDetail,
                            (int) websiteId, AppState.INSTANCE.getUser().languageId);
                    // enqueue sends the call asynchronously and later delivers either onResponse
                    // or onFailure. Both of them close the dialog.
                    retrieveList.enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
                            try {
                                if (response != null) {
                                    // A null body throws here and lands in the generic catch,
                                    // which shows the failure toast.
                                    JSONObject jObj = new JSONObject(response.body().toString());
                                    jObj.toString();
                                    boolean status = jObj.getBoolean("status");
                                    jObj.getString("msg");
                                    // A false status skips all writes, and the finally block still
                                    // closes the dialog.
                                    if (status) {
                                        // The rows are merged as the SOAP load merges them.
                                        JSONArray rows = jObj.getJSONArray("data");
                                        // Passed to every mergeWebsiteCanned call and then handed
                                        // as a whole to saveWebsiteCannedChildren after the loop.
                                        CopyOnWriteArrayList<WebsiteCanned> children = new CopyOnWriteArrayList<>();
                                        for (int i = 0; i < rows.length(); i++) {
                                            JSONObject row = rows.getJSONObject(i);
                                            WebsiteCanned canned = new WebsiteCanned();
                                            canned.messageId = row.getLong("messageID");
                                            canned.messageText = row.getString("messageText");
                                            canned.languageId = row.getInt("languageId");
                                            canned.parentId = row.getLong("parentId");
                                            canned.color = row.getString("color");
                                            canned.webSiteId = row.getLong("webSiteId");
                                            canned.sortBy = row.getInt("sortBy");
                                            // Rows from the server are stored as already synced.
                                            canned.isSync = true;
                                            SoapService.INSTANCE.mergeWebsiteCanned(canned, children);
                                        }
                                        SoapService.INSTANCE.saveWebsiteCannedChildren(children);
                                        try {
                                            // Runs once for the whole website after the merge. If
                                            // it throws, the success toast and the reload are
                                            // skipped.
                                            LiveChatRepository.instance.markWebsiteCannedSynced(websiteId);
                                        }catch(Exception e){
                                            showToast(CannedMessagesFragment2.this, R.string.messages_could_not_be_retrieved_try_later_message);
                                            return;
                                        }
                                        // A destroyed fragment, whose context is null, skips the
                                        // toast and the reload.
                                        if (context != null){
                                            showToast(CannedMessagesFragment2.this, R.string.objects_saved_successfully_message);
                                            // Reload the list
                                            CannedMessagesFragment2.this.loadCannedMessages();
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                // A malformed response leaves the list unchanged
                                showToast(CannedMessagesFragment2.this, R.string.messages_could_not_be_retrieved_try_later_message);
                            }catch(Exception e){
                                // Any other error, including a missing JSON field's runtime
                                // failure path, is logged and reported with the same toast.
                                e.printStackTrace();
                                showToast(CannedMessagesFragment2.this, R.string.messages_could_not_be_retrieved_try_later_message);
                            }finally {
                                // Closes the dialog after success and after every caught error.
                                dismissProgressDialog(CannedMessagesFragment2.this);
                            }
                        }
                        @Override
                        public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {
                            // A transport failure writes nothing and leaves the current list
                            // shown.
                            dismissProgressDialog(CannedMessagesFragment2.this);
                            showToast(CannedMessagesFragment2.this, R.string.messages_could_not_be_retrieved_try_later_message);
                        }
                    });
                }catch(Exception e){
                    // Covers errors raised while building or enqueueing the request, before any
                    // callback exists.
                    if (progressDialog != null){
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    showToastMessage(R.string.messages_could_not_be_retrieved_try_later_message);
                }
            }else{
                showToastMessage(R.string.network_unavailable);
            }
            return true;
        }
        // Other menu ids are left to other handlers.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropped here and rebuilt in onResume, so each return to the screen reads the repository
        // afresh.
        cannedList = null;
        adapter = null;
    }

    @Override
    public void onResume() {
        // Every resume rebuilds the list and creates a fresh adapter with row actions hidden.
        loadCannedMessages();
        super.onResume();
    }

    public final void hideKeyboard(){
        // Depends on context, so it must not run before onCreateView or after onDestroy.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
    }

    public final void loadCannedMessages() {
        // Rows for this website under parentId, or -1 for the top level, are copied into a new
        // list, so later adds change only this list.
        cannedList = new ArrayList<>();
        for (WebsiteCanned canned : LiveChatRepository.instance.listWebsiteCannedByParent(websiteId, parentId)){ cannedList.add(canned); }
        // The new adapter starts with row actions hidden, which is the flag the menu toggle flips.
        adapter = new CannedAdapter(context, false, cannedList, this);
        recyclerView.setAdapter(adapter);
        if (getActivity() != null){
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.nav_canned_messages);
            String subtitle;
            // The subtitle is the parent message's text on a suggestions screen, or the website's
            // title otherwise. A null value leaves the previous subtitle in place.
            if (parentId > -1){
                WebsiteCanned parentObj = LiveChatRepository.instance.findWebsiteCannedById(parentId);
                subtitle = parentObj.messageText;
            }else{
                subtitle = LiveChatRepository.instance.findWebsiteById((int)websiteId).websiteTitle;
            }
            if (subtitle != null){
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subtitle);
            }
        }
    }

    /**
     * Instance counterpart of showToast, used on the menu's own error paths. It also does nothing
     * while context is null.
     */
    public final void showToastMessage(int stringId){
        if (context != null){
            Toast toast = Toast.makeText(context, stringId, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}

/*
 * Shows the user's personal canned messages from LiveChatRepository and lets them add or edit one
 * with a description field and a colour spinner. onResume loads either the top-level items
 * (parentId -1) or the children of the parent with local id parentId, and builds a fresh
 * CannedAdapter over cannedList. onPause sets the list and adapter to null, so they exist only
 * between resume and pause. A tapped row calls onItemAction, which sets editIndex; the save
 * handler then writes the new or edited item and updates the list in place. The options menu
 * switches the adapter's action mode by rebuilding it, and sends a SOAP sync request for userId.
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

import app.chat.model.ColorPalette;
import app.database.CannedItem;
import app.database.LiveChatRepository;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.support.NetworkUtils;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PersonalCanned;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.ksoap2.serialization.SoapObject;

/**
 * Personal canned messages fragment.
 */
public class CannedMessagesFragment extends Fragment
        implements CannedAdapter.ItemActionListener {

    /**
     * TAG and TAG_SIMPLE_NAME hold the same simple class name; CANONICAL_NAME holds the
     * package-qualified name.
     */
    public static final String TAG = CannedMessagesFragment.class.getSimpleName();
    public static final String TAG_SIMPLE_NAME = CannedMessagesFragment.class.getSimpleName();
    public static final String CANONICAL_NAME = CannedMessagesFragment.class.getCanonicalName();

    /**
     * Rebuilt in onResume and on each mode toggle, and set to null in onPause; its actionsVisible
     * flag picks the menu icon and whether the input controls are enabled.
     */
    public CannedAdapter adapter;
    public Context context;
    public RecyclerView messageList;
    public TextView emptyView;
    public TextView emptyTitle;
    public CardView listCard;

    public AppCompatButton saveButton;
    public AppCompatButton cancelButton;
    public EditText descriptionInput;
    public Spinner colorSpinner;
    /**
     * Palette names plus one extra last entry for the select-colour prompt, so the last position
     * never maps to a ColorPalette.
     */
    public List<String> colorNames;
    /**
     * Null while the prompt entry is selected; the save handler refuses to save until a palette
     * colour is picked.
     */
    public ColorPalette selectedColor;

    /**
     * Sent as a string in the sync request; it starts at 1 and nothing in this class changes it.
     */
    public int userId = 1;
    /**
     * Position in cannedList of the item being edited, or -1 when the form adds a new item.
     */
    public int editIndex = -1;
    /**
     * Read from the "local_id" argument and used both as the parent's local id for lookups and as
     * the parentId stored on new items; -1 means top-level items.
     */
    public int parentId = -1;
    /**
     * Every CannedAdapter built here gets this same list instance, so entries set or added here
     * are what the adapter draws.
     */
    public List<CannedItem> cannedList;

    /**
     * Menu item ids are chosen at random in onCreate; -1 means no id has been chosen yet.
     */
    public int addMenuId = -1;
    public int syncMenuId = -1;


    /**
     * Puts the form in edit mode for the tapped row: it stores the index, copies the item's
     * description and colour into the inputs and shows the cancel button. The cast requires every
     * list entry to be a PersonalCanned, which holds because onResume and the save handler only
     * add PersonalCanned objects.
     */
    @Override
    public void onItemAction(int position) {

        editIndex = position;
        PersonalCanned item = (PersonalCanned) cannedList.get(editIndex);
        // load in text field for edit/delete
        descriptionInput.setText(item.description);
        // Places the cursor after the loaded text.
        descriptionInput.setSelection(item.description.length());
        // set spinner
        ColorPalette colorPalette = ColorPalette.valueOf(item.color);
        colorSpinner.setSelection(colorPalette.ordinal());
        // update save button
        saveButton.setText(R.string.personal_canned_apply);
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the parent id from the arguments and picks the menu ids, keeping any id that is
     * already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            parentId = getArguments().getInt("local_id", -1);

        // nextInt(999001) returns 0 to 999000, so addMenuId falls between 999 and 999999.
        if (addMenuId == -1)
            addMenuId = new Random().nextInt(999001) + 999;

        // nextInt(9990001) returns 0 to 9990000, so syncMenuId falls between 9999 and 9999999.
        if (syncMenuId == -1)
            syncMenuId = new Random().nextInt(9990001) + 9999;
    }

    /**
     * Runs each time invalidateOptionsMenu is called and rebuilds both items from scratch. It also
     * sets the visibility of the list card and the empty view, so any change in list size or
     * adapter mode must be followed by an invalidate.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuItem addItem = menu.add(Menu.NONE, addMenuId, 1, R.string.personal_canned_add);
        MenuItem syncItem = menu.add(Menu.NONE, syncMenuId, 2, R.string.personal_canned_sync);
        addItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        syncItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        syncItem.setIcon(R.drawable.ic_previous);
        // cannedList is non-null only between onResume and onPause, the same window in which
        // adapter is set, so adapter can be read here. With no items the add/edit toggle is
        // hidden.
        if (cannedList != null && cannedList.size() > 0) {
            if (adapter.actionsVisible) {
                addItem.setIcon(R.drawable.ic_save);
            } else {
                addItem.setIcon(R.drawable.ic_select);
            }
            addItem.setTitle(R.string.edit);
            listCard.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            addItem.setVisible(false);
            listCard.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // disable save field when items are visible
        if (adapter != null) {
            // While row actions are shown, the add form is disabled, so nothing can be saved in
            // that mode.
            boolean isEnabled = !adapter.actionsVisible;
            descriptionInput.setEnabled(isEnabled);
            saveButton.setEnabled(isEnabled);
            colorSpinner.setEnabled(isEnabled);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates the layout, finds the views, and wires the colour spinner, the save button and the
     * cancel button; the list itself is filled in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // Used for toasts, strings and the keyboard service; onDestroy clears it.
        context = getActivity();

        View view = inflater.inflate(
                R.layout.fragment_canned_messages, container, false);

        messageList = (RecyclerView) view.findViewById(R.id.message_list);

        messageList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        messageList.setLayoutManager(layoutManager);

        emptyTitle = (TextView) view.findViewById(R.id.personal_canned_empty);
        descriptionInput = (EditText) view.findViewById(R.id.description_input);
        saveButton = (AppCompatButton) view.findViewById(R.id.personal_canned_save);
        cancelButton = (AppCompatButton) view.findViewById(R.id.personal_canned_cancel);
        colorSpinner = (Spinner) view.findViewById(R.id.color_select);
        listCard = (CardView) view.findViewById(R.id.list_card);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        view.findViewById(R.id.chat_count_container).setVisibility(View.GONE);

        emptyView.setText(R.string.no_canned);
        emptyView.clearFocus();
        emptyView.setSelected(false);

        // hideKeyboard reads context and descriptionInput, so this call must stay after both are
        // assigned.
        hideKeyboard();

        // The hint and the empty title depend on whether the fragment edits top-level items or the
        // children of one parent.
        if (parentId == -1) {
            descriptionInput.setHint(R.string.personal_canned_description_prompt);
            emptyTitle.setText(context.getString(R.string.empty_title_personal_canned));
        } else {
            descriptionInput.setHint(R.string.personal_editor_child_prompt);
            emptyTitle.setText(context.getString(R.string.empty_title_personal_editor));
        }

        ColorPalette[] palettes = ColorPalette.values();
        // The add below changes the list returned by colors(), so that list must accept additions.
        colorNames = ColorPalette.colors();
        // add custom color
        colorNames.add(context.getString(R.string.select_color));
        ArrayAdapter<String> colorAdapter = new ColorSpinnerAdapter<>(context,
                android.R.layout.simple_spinner_item, colorNames);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorAdapter);
        // Starts on the prompt entry, so selectedColor stays null until the user picks a colour.
        colorSpinner.setSelection(colorNames.size() - 1); // try to select 'CUSTOM'
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Example: with 5 palette colours colorNames has 6 entries; positions 0–4 pick
                    // palettes[position], and position 5, the prompt, clears the selection.
                    if (position < colorNames.size() - 1) {
                        selectedColor = palettes[position];
                    } else {
                        selectedColor = null;
                    }
                } catch (ArrayIndexOutOfBoundsException ae) {
                    ae.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Checks run in order: a colour is chosen, the description is not blank, and in edit mode
        // something has changed. Only then is the item written to the repository.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedColor == null) {
                    hideKeyboard();
                    Toast.makeText(context, R.string.personal_canned_color_prompt,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                String description = descriptionInput.getText().toString();
                if (description.trim().length() > 0) {
                    PersonalCanned canned;
                    if (editIndex > -1) {

                        // In edit mode the list's own object is changed, so later writes to canned
                        // update the entry the adapter already holds.
                        canned = (PersonalCanned) cannedList.get(editIndex);
                        // The untrimmed input is compared with the stored description, which was
                        // trimmed when saved; the same text and colour count as a duplicate and
                        // stop the save.
                        if (canned.description.equals(description)) {
                            ColorPalette color = canned.getColorEnum();
                            if (color == selectedColor) {
                                hideKeyboard();
                                Toast.makeText(context, context.getString(R.string.personal_canned_exists),
                                        Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } else {
                        canned = new PersonalCanned();
                    }
                    // The description is stored trimmed, and isSync is set to false on every add
                    // or edit.
                    canned.description = description.trim();
                    canned.parentId = parentId;
                    canned.color = selectedColor.toString();
                    canned.isSync = false;
                    // proceed to save to db
                    boolean isSaved;
                    // A child item gets its parent object attached and is checked for uniqueness
                    // first; the exists toast in the outer else covers a failed check.
                    if (parentId > -1) {
                        PersonalCanned parent = LiveChatRepository.instance
                                .findPersonalCannedByLocalId(parentId);
                        canned.parent = parent;
                        isSaved = LiveChatRepository.instance.isPersonalCannedUnique(canned);
                        if (isSaved) {
                            LiveChatRepository.instance.savePersonalCanned(canned);
                            isSaved = LiveChatRepository.instance.savePersonalCanned(canned);
                            // The parent is saved again only after the child saved successfully.
                            if (isSaved) {
                                LiveChatRepository.instance.savePersonalCanned(parent);
                            }
                        }
                    } else {
                        isSaved = LiveChatRepository.instance.isPersonalCannedUnique(canned);
                        if (isSaved) {
                            isSaved = LiveChatRepository.instance.savePersonalCanned(canned);
                        }
                    }
                    // On success the spinner returns to the prompt, so the next save needs a new
                    // colour choice; edit mode also gets its Save label back.
                    if (isSaved) {
                        colorSpinner.setSelection(colorNames.size() - 1);
                        if (editIndex > -1) {
                            saveButton.setText(R.string.save);
                            cancelButton.setVisibility(View.GONE);
                        }

                        // clean up input field
                        descriptionInput.setText("");
                        // set the list index
                        if (editIndex > -1) {
                            // An edit replaces the entry at the same index and redraws that row; a
                            // new item is appended and reported as inserted at the last index.
                            cannedList.set(editIndex, canned);
                            adapter.notifyItemChanged(editIndex);
                            editIndex = -1;

                        } else {
                            cannedList.add(canned);
                            final int lastIndex = cannedList.size() - 1;
                            adapter.items = cannedList;
                            adapter.notifyItemInserted(lastIndex);
                            // focus cursor to newly inserted item
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        messageList.scrollToPosition(lastIndex);
                                        // When the list grows from empty to one item, the menu is
                                        // rebuilt so the edit toggle shows and the list card
                                        // replaces the empty view.
                                        if (cannedList.size() == 1)
                                            getActivity().invalidateOptionsMenu();
                                        // clean up
                                        editIndex = -1;
                                    } catch (Exception ignored) {}
                                }
                            }, 250L);

                        }
                    } else {
                        // err
                        Toast.makeText(context, R.string.personal_canned_exists, Toast.LENGTH_LONG).show();
                    }
                } else { // text field is empty
                    // The blank-description message depends on whether this is a child list.
                    if (parentId == -1) {
                        Toast.makeText(context, R.string.personal_canned_prompt,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, R.string.parent_canned_prompt,
                                Toast.LENGTH_LONG).show();
                    }
                }
                hideKeyboard();
            }
        });

        // Leaves edit mode without saving. The edited object is only changed inside the save
        // handler, so the list stays as it was.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                descriptionInput.setText("");
                colorSpinner.setSelection(colorNames.size() - 1);
                editIndex = -1;
                saveButton.setText(R.string.save);
                cancelButton.setVisibility(View.GONE);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {

        // The sync callbacks check context before showing a toast, so a response that arrives
        // after destroy shows nothing.
        context = null;
        super.onDestroy();
    }

    /**
     * The add id toggles row actions by building a new adapter with the opposite flag over the
     * same list, then invalidates the menu so the icons and input state follow. The sync id sends
     * the request only when a network is available; other ids return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int clickedId = item.getItemId();
        if (clickedId == addMenuId) {
            // send a toggle trigger.
            if (!adapter.actionsVisible) {
                adapter = new CannedAdapter(context, true, cannedList, this);
                messageList.setAdapter(adapter);
                getActivity().invalidateOptionsMenu();
            } else {
                adapter = new CannedAdapter(context, false, cannedList, this);
                messageList.setAdapter(adapter);
                getActivity().invalidateOptionsMenu();
            }
            return true;
        } else if (clickedId == syncMenuId) {
            // send personal data to remote
            if (NetworkUtils.isNetworkAvailable(context)) {
                try {
                    Toast.makeText(context, R.string.personal_canned_syncing, Toast.LENGTH_SHORT)
                            .show();
                    SoapObject request = SoapService.INSTANCE.Request_SavePersonalCannedMessagesNew(
                            String.valueOf(userId));
                    SoapRequestSender.INSTANCE.subscribeSoapResponse(
                            "https://chat-service.example/ManagementService/ManagementService.asmx",
                            request, new io.reactivex.observers.DisposableSingleObserver<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    // app alive check
                                    SoapObject response = (SoapObject) result;
                                    // Toasts only while the fragment still has a context.
                                    if (response != null && context != null) {

                                        Toast.makeText(context, R.string.personal_canned_synced,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    t.getMessage();
                                    if (context != null) {
                                        Toast.makeText(context, t.toString(),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } else {
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {

        super.onPause();
        // onResume rebuilds both; the menu code treats a null list as empty.
        cannedList = null;
        adapter = null;
    }

    /**
     * Load canned data from DB
     */
    @Override
    public void onResume() {

        // show recycler view upon data
        cannedList = new ArrayList<>();

        // For a child list, items come from the parent's children collection, and a missing parent
        // or a null collection gives an empty list. For a top-level list, the repository lists
        // items whose parent is -1. The entries are copied into the new ArrayList the fragment
        // owns.
        List<PersonalCanned> personalCannedList = new ArrayList<>();
        if (parentId > -1) {
            // children of the parent item
            PersonalCanned parent = LiveChatRepository.instance
                    .findPersonalCannedByLocalId(parentId);
            if (parent != null) {
                Collection<PersonalCanned> children = parent.children;
                if (children != null) {
                    personalCannedList.addAll(children);
                }
            }
        } else {
            personalCannedList = LiveChatRepository.instance.listPersonalCannedByParent(parentId);
        }

        for (PersonalCanned canned : personalCannedList) {
            cannedList.add(canned);
        }
        // The adapter always starts with row actions hidden after a resume.
        adapter = new CannedAdapter(context, false, cannedList, this);
        messageList.setAdapter(adapter);

        // The title is always set; the subtitle shows the parent's description when there is one,
        // and is cleared for a top-level list.
        if (getActivity() != null) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.personal_canned_messages);
            // set subtitle
            if (parentId > -1) {
                // set parent title
                PersonalCanned parent = LiveChatRepository.instance
                        .findPersonalCannedByLocalId(parentId);
                String title = parent != null ? parent.description : null;
                if (title != null)
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(title);
            } else {
                // clear subtitle
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
            }
        }
        super.onResume();
    }

    /**
     * Uses the description field's window token, so it only works once onCreateView has assigned
     * context and descriptionInput.
     */
    public final void hideKeyboard() {

        InputMethodManager methodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.hideSoftInputFromWindow(descriptionInput.getWindowToken(), 0);
    }

}

/*
 * Fragment that browses a tree of canned replies or push pages and broadcasts the chosen leaf.
 * loadItems reads the level for parentId from the local repository; when that level is empty, it
 * requests the data over SOAP and hands the reply to a callback. openItem either shows an item's
 * children, recording the item's parent so the back button can climb, or sends the item with
 * sendSelection. The context field is cleared in onDestroy, and loadItems and sendSelection check
 * it first.
 */
package app.chat.ui.canned;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.CannedItem;
import app.database.LiveChatRepository;
import app.soap.SoapRequestSender;
import app.soap.SoapService;

import com.galribex.livechat.R;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.database.PushContent;
import com.galribex.livechat.database.WebsiteCanned;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CannedFragment extends Fragment implements CannedAdapter.CannedSelectionListener {

    public static final String TAG = CannedFragment.class.getSimpleName();

    /**
     * Parent id of the level to load; -1 is the root level, and the back button restores it when
     * it reaches the top.
     */
    public long parentId = -1;
    /**
     * Maps each opened item's id to its label.
     */
    public HashMap<Long, String> breadcrumbs;
    /**
     * Maps each opened item's id to its own parentId. The back button looks up parentId among
     * these keys.
     */
    private final HashMap<Long, Long> parents = new HashMap<>();
    /**
     * Read from the WebSiteId argument, or -1 when that argument is absent; used to pick website
     * canned and push content levels.
     */
    public int websiteId;
    public String chatId;
    public TextView emptyText;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public FloatingActionButton backButton;

    public CannedAdapter adapter;

    public Context context;

    /**
     * type selects the source in loadItems: 0 is personal canned, 1 website canned and 2 push
     * content. Any other value loads nothing and leaves the loading text on screen.
     */
    public static Fragment newInstance(int type, int websiteId, String chatId) {

        CannedFragment f = new CannedFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("WebSiteId", websiteId);
        bundle.putString("chat_id", chatId);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held until onDestroy; after that, loadItems and sendSelection return early.
        this.context = getActivity();

        breadcrumbs = new HashMap<>();

        final View view = inflater.inflate(R.layout.canned_fragment, container, false);

        backButton = view.findViewById(R.id.back_button);
        recyclerView = view.findViewById(R.id.canned_recycler);
        emptyLayout = view.findViewById(R.id.canned_empty);
        emptyText = view.findViewById(R.id.empty_text);
        progressBar = view.findViewById(R.id.progress);

        // The back button starts hidden at the root and appears once an item with children is
        // opened.
        backButton.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        final int type = getArguments().getInt("type");
        websiteId = getArguments().getInt("WebSiteId", -1);
        chatId = getArguments().getString("chat_id");

        // The loading state stays until a non-empty list is posted or a status runnable replaces
        // the text.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.loading);

        loadItems(type);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If parentId is an opened item, that item's level reloads and parentId steps up to
                // the item's own parent for the next press. For example, after opening 5 (parent
                // -1) and then 7 (parent 5), the first press lists 5's children and the second the
                // root.
                if (parents.containsKey(parentId)) {
                    // loadItems reads parentId right away, so it must run before parentId is
                    // replaced with the opened item's parent.
                    breadcrumbs.remove(parentId);
                    loadItems(type);
                    parentId = parents.get(parentId);
                    return;
                } else { // back to the root level
                    backButton.setVisibility(View.GONE);
                    parentId = -1;
                }

                loadItems(type);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Cleared so that loads and broadcasts finishing after destruction return without using a
        // dead context.
        this.context = null;
        super.onDestroy();
    }

    /**
     * An item with children replaces the adapter with those children, shows the back button and
     * records the item's label and parent. A leaf broadcasts its text, or its URL for push
     * content. For example, opening item 5, whose parent is -1, stores 5 to -1 in parents and sets
     * parentId to -1.
     */
    public void openItem(CannedItem item) {

        if (item instanceof PersonalCanned) {
            PersonalCanned itemCanned = (PersonalCanned) item;
            if (itemCanned.children != null && itemCanned.children.size() > 0) {

                // Copied into a List of CannedItem because the adapter takes that type, while the
                // children are typed to the subclass.
                List<CannedItem> items = new ArrayList<>();
                for (PersonalCanned i : itemCanned.children)
                    items.add(i);

                adapter = new CannedAdapter(context, items, this);
                recyclerView.setAdapter(adapter);

                if (backButton.getVisibility() == View.GONE) {
                    backButton.setVisibility(View.VISIBLE);
                }

                breadcrumbs.put(itemCanned.id, itemCanned.description);
                parents.put(itemCanned.id, (long) itemCanned.parentId);
                // parentId becomes the opened item's parent, not its id; that parent is the key
                // the back button looks up.
                parentId = itemCanned.parentId;

            } else {

                sendSelection(itemCanned.description);
            }

        } else if (item instanceof WebsiteCanned) {
            WebsiteCanned itemCanned = (WebsiteCanned) item;
            if (itemCanned.children != null && itemCanned.children.size() > 0) {

                List<CannedItem> items = new ArrayList<>();
                for (WebsiteCanned i : itemCanned.children)
                    items.add(i);

                adapter = new CannedAdapter(context, items, this);
                recyclerView.setAdapter(adapter);

                backButton.setVisibility(View.VISIBLE);

                breadcrumbs.put(itemCanned.messageId, itemCanned.messageText);
                parents.put(itemCanned.messageId, (long) itemCanned.parentId);
                parentId = itemCanned.parentId;

            } else {

                sendSelection(itemCanned.messageText);
            }
        } else if (item instanceof PushContent) {
            PushContent itemCanned = (PushContent) item;

            if (itemCanned.children != null && itemCanned.children.size() > 0) {

                List<CannedItem> items = new ArrayList<>();
                for (PushContent i : itemCanned.children)
                    items.add(i);

                adapter = new CannedAdapter(context, items, this);
                recyclerView.setAdapter(adapter);

                backButton.setVisibility(View.VISIBLE);

                breadcrumbs.put(itemCanned.pushId, itemCanned.pageTitle);
                parents.put(itemCanned.pushId, (long) itemCanned.parentId);
                parentId = itemCanned.parentId;

            } else {

                sendSelection(itemCanned.url);
            }
        }
    }

    /**
     * Reads the current level on the calling thread and posts only the view updates to the main
     * looper, so callbacks running on other threads can call it. When the repository has nothing
     * for parentId, a SOAP request is started in the background and an empty list is still posted,
     * which leaves the empty layout visible.
     */
    public final void loadItems(final int type) {
        if (context == null)
            return;

        final List<CannedItem> items = new ArrayList<>();

        switch (type) {
            case 0: {
                List<PersonalCanned> list = LiveChatRepository.instance.listPersonalCannedByParent(parentId);
                // A non-empty local level is used as it is, and no request is made.
                if (list.size() > 0) {
                    for (PersonalCanned c : list)
                        items.add(c);
                } else {

                    try {
                        SoapObject request = SoapService.INSTANCE.Request_GetPerCannedMessagesByUserId();
                        SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://service-host.example/ManagementService/ManagementService.asmx", request, new PersonalCannedCallback(this));
                    } catch (Exception error) {
                        // If building or sending the request fails, the no canned status is shown;
                        // the update is posted because the views belong to the main thread.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new FragmentErrorRunnable(this, error);
                        mainHandler.post(myRunnable);
                    }
                }
            }
            break;
            case 1: {
                List<WebsiteCanned> list = LiveChatRepository.instance.listWebsiteCannedByParent(websiteId, parentId);
                if (list.size() > 0) {
                    for (WebsiteCanned c : list)
                        items.add(c);
                } else {

                    try {
                        SoapObject request = SoapService.INSTANCE.Request_GetCannedMessagesTableByWebSite_New(websiteId);
                        SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://service-host.example/ManagementService/ManagementService.asmx", request, new CannedMessagesCallback(this));
                    } catch (Exception error) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new CannedMessagesErrorRunnable(this, error);
                        mainHandler.post(myRunnable);
                    }
                }
            }
            break;
            case 2: {
                List<PushContent> list = LiveChatRepository.instance.listPushContentByParent(websiteId, parentId);
                if (list.size() > 0) {
                    for (PushContent c : list)
                        items.add(c);
                } else {

                    try {
                        SoapObject request = SoapService.INSTANCE.Request_GetPushPagesByWebsiteIdNew(websiteId);
                        SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://service-host.example/ManagementService/ManagementService.asmx", request, new PushPagesCallback(this));
                    } catch (Exception error) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new PushPagesFailureRunnable(this, error);
                        mainHandler.post(myRunnable);
                    }
                }
            }
            break;
        }

        final List<CannedItem> finalItems = new ArrayList<>(items);

        // update the list on the UI thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // The empty layout is hidden only for a non-empty list; an empty list keeps
                // whatever loading or status text is showing.
                if (finalItems.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                }
                adapter = new CannedAdapter(context, finalItems, CannedFragment.this);
                recyclerView.setAdapter(adapter);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Sends the message with the fragment's chatId under chat_id on the local broadcast
     * broadcast_canned_selection.
     */
    public final void sendSelection(String message) {
        if (context == null)
            return;
        Intent intent = new Intent("broadcast_canned_selection");
        intent.putExtra("cannedMessage", message);
        intent.putExtra("chat_id", chatId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shows the empty layout with the given string resource and sets the progress bar to the given
     * visibility. It changes views, so it must run on the main thread.
     */
    public static void showStatus(CannedFragment fragment, int gone, int empty) {
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(gone);
        fragment.emptyText.setText(empty);
    }
}

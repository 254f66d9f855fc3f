/*
 * Hosts the logged-in navigation shell: a drawer whose optional items are revealed from the user's
 * interface names, a main container that onNavigationItemSelected fills for each item, and, on
 * tablets, a detail pane for chat details, resource lists and reports. Most selections end in
 * switchScreen, which saves the drawer item to the session file, records the screen in AppState
 * and announces changes by local broadcast. Launch intents, new intents and notification extras go
 * through processLaunchIntent and handleNotificationExtras, which pick a drawer item and then open
 * a chat by filling the activity-scoped ChatDetailViewModel before ChatDetailFragment is shown.
 * Receivers registered in onStart and onResume, and removed in onStop and onPause, bring in
 * progress, badge, break, chat-close, video-overlay and heartbeat events. resourceStates and
 * reportStates mark which tablet detail entry is open, so a repeat tap does not rebuild it.
 */
package com.galribex.livechat.ui;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ViewUtils;

import com.crashlytics.android.Crashlytics;
import com.github.amlcurran.showcaseview.targets.ActionViewTarget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.graphs.ChartsActivity;
import com.galribex.livechat.model.reports.Company;
import com.galribex.livechat.ui.chats.ChatHead.ChatHead;
import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;
import com.galribex.livechat.ui.livechat.LiveChatSupportActivity;
import com.galribex.livechat.ui.loggedinresources.AgentsActivity;
import com.galribex.livechat.ui.loggedinresources.ChatDetailActivity;
import com.galribex.livechat.ui.reports.ReportsListActivity;
import com.galribex.livechat.video_chat_head.WGVideoChatHeadService;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.notify.RoomListener;
import app.chat.connection.StatusListener;
import app.database.LiveChatRepository;
import app.dashboard.DashboardFragment;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.chat.model.StaffUser;
import app.ui.title.ReportType;
import network.client.ApiClientProvider;
import app.session.AutoLoginState;
import app.session.SessionStore;
import app.ui.ChatHeadPermissionListener;
import app.ui.ConnectionActivity;
import app.ui.DismissDialogListener;
import app.ui.JoinChatRoomTask;
import app.ui.OverlayPermissionListener;
import app.chat.ui.ChatDetailFragment;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.chat.ui.ReportPageFragment;
import app.chat.ui.RoomListFragment;
import chathead.tasks.NoOpChatHeadListener;
import app.callbacks.ChatMarker;
import app.dialog.listeners.TransparentDialog;
import app.report.ui.EmailFormFragment;
import app.report.ui.ReportFragment;
import app.report.ui.ReportListFragment;
import app.report.ui.TranscriptFragment;
import app.chat.agents.AgentListFragment;
import app.chat.agents.LoggedInResourcesFragment;
import app.canned.settings.CannedSettingsFragment;
import app.support.NetworkUtils;
import app.videocall.EmptyCallListener;
import app.videocall.VideoCallManager;
import app.videochat.webrtc.VideoChatHandler;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance answers the email form, room events, status messages and drawer selections, so
 * fragments and services call back into this activity rather than into separate listener objects.
 */
public class MainActivity extends ConnectionActivity
        implements StatusListener, EmailFormFragment.EmailFormListener, RoomListener,
        app.chat.notify.StatusListener, NavigationView.OnNavigationItemSelectedListener, ChatMarker{
    public static final String TAG2 = MainActivity.class.getSimpleName();

    /**
     * Menu id of the last drawer item that was selected. It is saved in onSaveInstanceState and
     * reselected on recreate, and switchScreen copies it into AutoLoginState.navItem. Logout and
     * live chat support never overwrite it, so after them the drawer still points at the last real
     * screen.
     */
    public int lastCheckedItem;
    /**
     * Status string last passed to showList; closeChatReceiver uses it on tablets to reopen the
     * same resource list after a chat closes.
     */
    public String selectedResources;
    /**
     * Report chosen in onStatus; fetchCompanies reads it after the company download to open
     * ReportFragment for that report.
     */
    public ReportType selectedReport;

    /**
     * Static, so the marks survive a new activity instance until initResourceStates replaces the
     * map. On tablets at most one entry is true after showList runs, naming the list currently in
     * the detail pane.
     */
    public static HashMap<String, Boolean> resourceStates = new HashMap<>();
    /**
     * Per-report marks keyed by ReportType name, used only on tablets by onStatus to skip
     * reopening the report already shown; seeded in onCreate on tablets.
     */
    public HashMap<String, Boolean> reportStates = new HashMap<>();

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public ChatHead chatHead;
    public AlertDialog chatHeadDialog;
    /**
     * Set once state has been saved. onDestroy clears the PersonalCanned table only while this is
     * false, that is, when the activity is destroyed without a state save (for example after
     * logout or finish) and not on a recreate.
     */
    public boolean saved = false;
    /**
     * Loading dialog owned by showLoadingDialog: it is created only when this is null and
     * onRefresh dismisses it and sets it back to null, so each show is matched by one onRefresh.
     */
    public ProgressDialog progressDialog;
    /**
     * Counter views inside the agent and training drawer items; they stay null when those items
     * are hidden, and showRoomCount skips a null badge.
     */
    public TextView agentsBadge, trainingBadge;
    /**
     * Last bundle received by videoOverlayReceiver, kept so onActivityResult can replay it after
     * the user returns from the overlay permission screen.
     */
    public Bundle pendingArguments = new Bundle();
    /**
     * One-shot guard of ShowTrainingTask: the first run sets it and opens the joined training
     * room; later runs return. Nothing clears it.
     */
    public boolean overlayPending;
    /**
     * Taken from the R.bool.is_tablet resource; true selects the two-pane layout where detail
     * fragments go into R.id.detailFragment without a back stack entry.
     */
    public boolean isTablet = false;
    public AppState appState = AppState.INSTANCE;
    /**
     * True while a deep link waits for the chat connection; updateStatus re-runs
     * processLaunchIntent once connected, which sets it back to false.
     */
    public boolean pendingDeepLink;
    /**
     * Read from the launch extra "video_flag"; passed into every chat detail opened here, cleared
     * by the training branch of onNavigationItemSelected, and saved and restored under the same
     * key.
     */
    public boolean videoDeepLink = false;
    /**
     * Guard so a video deep link selects its drawer item only once per activity state; saved under
     * the key "deep+link".
     */
    public boolean deepLink = false;
    /**
     * Read in onCreate from the WG_loginDetails preferences, empty when nothing is stored, and
     * sent as a Bearer token by fetchCompanies.
     */
    public String authToken=null;
    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; it runs
        // once when the class loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static bridge for callers holding the activity: true shows the transparent loading dialog,
     * false dismisses it if showing.
     */
    public static void setLoadingVisible(MainActivity mainActivity, boolean visible) {
        mainActivity.setLoadingDialog(visible);
    }

    /**
     * Static bridge that forwards to checkRegistrationId on the given activity.
     */
    public static void checkRegistrationFromBroadcast(MainActivity mainActivity) {
        mainActivity.checkRegistrationId();
    }




    /**
     * Registered for "br_voipHeartBeat" in onResume and removed in onPause. Each broadcast sends a
     * "voipHeartBeat" message with the current call info, but only while a VideoCallManager exists
     * and holds a video chat id; any exception is printed and dropped so the receiver never
     * throws.
     */
    public BroadcastReceiver voipHeartBeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            if (VideoCallManager.getInstance() != null && VideoCallManager.getInstance().videoChatId != null) {
                VideoCallManager videoCallManager = VideoCallManager.getInstance();
                try {
                    VideoChatHandler.getInstance().sendMessage("voipHeartBeat", videoCallManager.buildCallInfo(),
                            new EmptyCallListener(videoCallManager));
                } catch (Exception e) {
                    e.toString();
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Fills the activity-scoped ChatDetailViewModel before creating the fragment, so the fragment
     * finds its room id, website id and flags on first read. Phones add the transaction to the
     * back stack so back returns to the room list; tablets replace the detail pane without an
     * entry. The search query is cleared and the deep-link flag is false here.
     */
    public final void openChatRoom(String chatID, String websiteId, String userId) {
        ChatDetailViewModel viewModel = ViewUtils.viewModelProvider(this)
                .get(ChatDetailViewModel.class);

        viewModel.roomId = chatID;
        viewModel.websiteId = websiteId;
        viewModel.searchQuery = null;
        viewModel.isDeepLink = false;
        viewModel.setLoading(false);
        viewModel.videoCall = videoDeepLink;
        // room is null when the room is not registered in ChatRoomManager. The fields are
        // set on the activity-scoped view model before the fragment is created.
        viewModel.room =  ChatRoomManager.INSTANCE.getAllRooms().get(viewModel.roomId);


        Fragment fragment = ChatDetailFragment.newInstance(chatID, websiteId,null, false, false, videoDeepLink);
        showFragment(fragment, ChatDetailFragment.TAG, !isTablet);
    }

    /**
     * Same steps as openChatRoom but starting from a ChatRoom2: its roomId is the room and
     * roomChat.chatId the website id, and the view model and fragment are both marked as a deep
     * link. processLaunchIntent uses it for training deep links to a known room.
     */
    public final void openRoomFromChat(ChatRoom2 chatRoom) {
        ChatDetailViewModel viewModel = ViewUtils.viewModelProvider(this)
                .get(ChatDetailViewModel.class);

        viewModel.roomId = chatRoom.roomId;
        viewModel.websiteId = chatRoom.roomChat.chatId;
        viewModel.searchQuery = null;
        viewModel.isDeepLink = true;
        viewModel.setLoading(false);
        viewModel.videoCall = videoDeepLink;
        viewModel.room =  ChatRoomManager.INSTANCE.getAllRooms().get(viewModel.roomId);

        ChatDetailFragment chatDetailFragment = ChatDetailFragment.newInstance(chatRoom.roomId, chatRoom.roomChat.chatId, null, true, false, videoDeepLink);
        showFragment(chatDetailFragment, ChatDetailFragment.TAG, !isTablet);
    }


    /**
     * Shows the tab loading dialog, checks the item and runs the selection handler directly. The
     * manager dashboard id is ignored altogether, so neither the dialog nor the selection happens
     * for it; the dialog stays up until onRefresh dismisses it.
     */
    public final void selectNavigationItem(int resourceID) {
        if (resourceID != R.id.nav_manager_dashboard) {
            showLoadingDialog();

            navigationView.getMenu().findItem(resourceID).setChecked(true);
            onNavigationItemSelected(navigationView.getMenu().findItem(resourceID));
        }
    }

    /**
     * Sends "broadcast_op_hy_switch" with switch=true to local receivers; onCreate sends it when
     * the agents panel is not running and saved session data exist.
     */
    public void broadcastHybridSwitch() {
        Intent intent = new Intent("broadcast_op_hy_switch");
        intent.putExtra("switch", true);
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    /**
     * Local broadcast "broadcast_screen_switch" carrying the new MenuSection under "tab";
     * switchScreen sends it only when the section changes, and some callers send it themselves.
     */
    public final void broadcastScreenSwitch(MenuSection menuSections) {
        Intent intent = new Intent("broadcast_screen_switch");
        intent.putExtra("tab", menuSections);
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    /**
     * Sent with false when the user moves to a screen other than the agent window, unless the
     * agents panel runs in the background.
     */
    public void broadcastAgentWindowState(boolean isActive) {
        Intent intent = new Intent("broadcast_agent_window_state");
        intent.putExtra("isActive", isActive);
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    /**
     * Saves the drawer item for persistent screens, announces a change and records the new current
     * screen. Example: from DASHBOARD to TRAINING, lastCheckedItem goes into AutoLoginState and
     * the session file is written, the sections differ so a "Loading..." dialog shows for 1000 ms
     * and the switch is broadcast, then TRAINING becomes current. LOGOUT and LIVE_CHAT_SUPPORT are
     * broadcast when they differ but are never saved nor stored as the current screen.
     */
    public final void switchScreen(MenuSection menuSections) {

        if (!(menuSections == MenuSection.LOGOUT
                || menuSections == MenuSection.LIVE_CHAT_SUPPORT)) {
            // The manager dashboard is stored by its own id rather than by lastCheckedItem, so
            // restore in onCreate sees nav_manager_dashboard.
            if (menuSections == MenuSection.MANAGER_DASH_BOARD) {
                AutoLoginState autoLoginState = SessionStore.INSTANCE.getAutoLogin();
                autoLoginState.navItem = R.id.nav_manager_dashboard;
            } else {
                AutoLoginState autoLoginState = SessionStore.INSTANCE.getAutoLogin();
                autoLoginState.navItem = lastCheckedItem;
            }
            menuSections.toString();
            SessionStore.INSTANCE.saveDataToFile(this);
        }

        if (menuSections != AppState.INSTANCE.getCurrentScreen()) {
            if (menuSections == MenuSection.TRAINING || menuSections == MenuSection.TAKEOVER) {
                // A local dialog, separate from the progressDialog field, closed by the timer
                // after one second whatever the screen has done by then.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                // Bound to the calling thread's looper, the main thread here, so dismiss runs on
                // the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 1000);
            }
            broadcastScreenSwitch(menuSections);
        }
        if (!(menuSections == MenuSection.LOGOUT ||
                menuSections == MenuSection.LIVE_CHAT_SUPPORT))
            AppState.INSTANCE.setCurrentScreen(menuSections);
    }

    /**
     * Does nothing while a dialog is already held, so repeated calls show one dialog; onRefresh is
     * the only place here that dismisses and clears it.
     */
    public final void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.tab_loading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }


    /**
     * The flag acts as show or hide: true creates the shared TransparentDialog and shows it, false
     * dismisses it only when it exists and is showing, so hiding twice is harmless.
     */
    public final void setLoadingDialog(boolean isForTab) {
        if (isForTab) {
            TransparentDialog.show(this, "");

            TransparentDialog.dialog.show();
        } else {
            if (TransparentDialog.dialog != null
                    && TransparentDialog.dialog.isShowing()) {
                TransparentDialog.dialog.dismiss();
            }
        }
    }


    /**
     * Handles "broadcast_progress": one extra drives the toolbar's indeterminate progress and the
     * other the transparent dialog. Missing extras default to false, so a bare broadcast hides
     * both.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setProgressBarIndeterminateVisibility(intent.getBooleanExtra("broadcast_progress", false));
            setLoadingDialog(intent.getBooleanExtra("broadcast_progress_dialog", false));
        }
    };

    /**
     * Handles "broadcast_video_floating_view"; the bundle is stored before handling so it can be
     * replayed once the overlay permission is granted.
     */
    public BroadcastReceiver videoOverlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("Arguments")) {
                pendingArguments = intent.getBundleExtra("Arguments");
                handleArguments(intent.getBundleExtra("Arguments"));
            }
        }
    };

    /**
     * With overlay permission and a peer_id, starts WGVideoChatHeadService with a new bundle
     * copying peer_id, Chat_Id, myJson and userType and adding isReceiver=false,
     * shouldContinue=true and isoverlay=true. Without permission it opens the system overlay
     * settings once per install, with request code 35; onActivityResult then rechecks and replays
     * pendingArguments. A bundle without peer_id does nothing even when permitted.
     */
    public void handleArguments(Bundle arguments) {

            if (ChatDetailFragment.canDrawOverlays(this)) {

                if (arguments.getString("peer_id") != null) {
                    String chatID = arguments.getString("peer_id");
                    String roomId = arguments.getString("Chat_Id");
                    // getInt yields 0 when the bundle has no userType.
                    int userType = arguments.getInt("userType");
                    String json = arguments.getString("myJson");
                    Intent in = new Intent(getApplicationContext(), WGVideoChatHeadService.class);

                    Bundle mBundle = new Bundle();

                    mBundle.putBoolean("isReceiver", false);
                    mBundle.putString("peer_id", chatID);
                    mBundle.putString("Chat_Id", roomId);
                    mBundle.putString("myJson", json);
                    mBundle.putBoolean("shouldContinue", true);
                    mBundle.putBoolean("isoverlay", true);

                    mBundle.putInt("userType", userType);

                    in.putExtra("fragmentBundle", mBundle);
                    startService(in);
                }

            } else {
                // Mode 0 is MODE_PRIVATE. The asked flag is written before the settings screen
                // opens, so a user who refuses is not sent there again by later broadcasts.
                SharedPreferences prefs = getSharedPreferences("myOverlayPref", 0);
                SharedPreferences.Editor prefsEditor = prefs.edit();

                boolean isOverlayPermissionAskedBefore = prefs.getBoolean("isOverlayPermissionAskedBefore", false);

                if (!isOverlayPermissionAskedBefore) {
                    prefsEditor.putBoolean("isOverlayPermissionAskedBefore", true).apply();

                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 35);

                }


            }


    }


    /**
     * Puts a fragment in the main container on phones or in the detail pane on tablets. Callers
     * pass !isTablet as replace, so phones push a back stack entry and tablets do not. A null or
     * empty tag uses the untagged replace. commitAllowingStateLoss lets this run after
     * onSaveInstanceState without an exception, at the price of losing the change if the state is
     * restored.
     */
    public final void showFragment(Fragment fragment, String tag, boolean replace) {
        // statusLayout is hidden when the connection state string is exactly "Disconnected" and
        // shown for every other state.
        if (statusLayout != null) {
            if (ChatConnectionManager.getInstance().connectionState.equals("Disconnected")) {
                statusLayout.setVisibility(View.GONE);
            } else {
                statusLayout.setVisibility(View.VISIBLE);
            }
        }

        closeDrawer();

        int containerId = R.id.container;
        if (isTablet) {
            containerId = R.id.detailFragment;
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(null);
        }
        // On phones the hamburger gives way to an up arrow; onBackPressed, the toolbar navigation
        // listener and closeChatReceiver turn the hamburger back on.
        if(!isTablet) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Replace fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (TextUtils.isEmpty(tag)) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (replace)
            transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Shows or hides the tablet detail pane and removes whatever fragment it holds in both cases,
     * so showing it leaves an empty pane until showFragment fills it. Every caller here guards the
     * call with isTablet.
     */
    public final void hideDetailFragment(boolean hide) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(null);
        }
        findViewById(R.id.detailFragment).setVisibility(hide ? View.GONE : View.VISIBLE);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detailFragment);

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the email form from the main container and reopens the drawer. If the container
     * holds another fragment type, the cast fails and the method returns without changes.
     */
    @Override
    public void onEmailClosed(int status) {
        EmailFormFragment fragment;
        try {
            fragment = (EmailFormFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } catch (Exception e) {
            return;
        }

        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();

        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Maps known status keys to string resources and shows a long toast; any other key leaves
     * message null and shows nothing.
     */
    @Override
    public void onStatusChanged(String status) {
        String message = null;

        switch (status) {
            case "no_active_agent_found":

                message = getResources().getString(R.string.no_agent_found);
                break;

            case "no_inactive_agent_found":

                message = getResources().getString(R.string.no_inactive_agent_found);
                break;

            case "comming_soon":

                message = getResources().getString(R.string.comming_soon);
                break;

            case "no_logged_in_agent_found":

                message = getResources().getString(R.string.no_logged_in_agent_found);
                break;

            case "no_agent_on_break":

                message = getResources().getString(R.string.no_agent_on_break);
                break;

            case "no_unsent_chats_found":
                message = getResources().getString(R.string.no_unsent_chats);
                break;


        }

        if (message != null) {
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();

        }


    }



    /**
     * On tablets, a report already marked open does nothing; otherwise every mark is reset and
     * this one set. Ordinal 0 opens TranscriptFragment; any other report needs companies in the
     * local database, and when none are counted fetchCompanies downloads them and later opens
     * ReportFragment for selectedReport. On phones the same choice starts ReportsListActivity with
     * a fragmentName extra instead.
     */
    @Override
    public void onStatus(ReportType reportType) {

        selectedReport = reportType;

        if (isTablet) {

            String key = reportType.getName();

            boolean isEnabled = false;

            // Every pass looks up the same key, so the result is whether this report is already
            // marked; the name is expected among the keys initReportStates seeds, as the value is
            // unboxed.
            for (int i = 0; i < reportStates.size(); i++) {
                if (reportStates.get(key)) {
                    isEnabled = true;
                    break;
                }
            }


            if (!isEnabled) {

                initReportStates();

                reportStates.put(reportType.getName(), true);


                if (reportType.ordinal() != 0) {
                    LiveChatRepository liveChatRepository = LiveChatRepository.instance;

                    long companyCount;
                    try {
                        // A failing count query counts as zero companies, which sends the flow to
                        // fetchCompanies.
                        companyCount = liveChatRepository.databaseHelper.getCompanyDao().countOf();
                    } catch (Exception e) {
                        e.printStackTrace();
                        companyCount = 0L;
                    }

                    if (companyCount <= 0L) {
                        fetchCompanies();

                    } else {
                        showFragment(ReportFragment.newInstance(reportType), ReportFragment.TAG, !isTablet);

                    }

                } else {

                    showFragment(new TranscriptFragment(), TranscriptFragment.TAG, !isTablet);

                }

            } else {
                reportType.getName();
            }


        } else {

            // When companies must be fetched first, no activity starts; fetchCompanies later shows
            // ReportFragment inside this activity, with a back stack entry on phones.
            Intent intent = new Intent(getApplicationContext(), ReportsListActivity.class);

            if (reportType.ordinal() != 0) {

                LiveChatRepository liveChatRepository = LiveChatRepository.instance;

                long companyCount;
                try {
                    companyCount = liveChatRepository.databaseHelper.getCompanyDao().countOf();
                } catch (Exception e) {
                    e.printStackTrace();
                    companyCount = 0L;
                }

                if (companyCount <= 0L) {
                    fetchCompanies();

                } else {
                    intent.putExtra("fragmentName", "ReportGenerationFragment");
                    intent.putExtra("report", reportType);

                    startActivity(intent);

                }


            } else {
                intent.putExtra("fragmentName", "TranscriptListFragment");

                startActivity(intent);

            }
        }
    }


    /**
     * Tablet counterpart of onStatus for resource lists: an already marked status does nothing,
     * otherwise the marks are reset, this one set and AgentListFragment shown untagged in the
     * detail pane. Phones start AgentsActivity with the status under "resources".
     */
    @Override
    public void showList(String status) {
        this.selectedResources = status;
        if (isTablet) {
            boolean isEnabled = false;

            for (int i = 0; i < resourceStates.size(); i++) {
                if (resourceStates.get(status)) {
                    isEnabled = true;
                    break;
                }
            }

            if (!isEnabled) {
                initResourceStates();
                resourceStates.put(status, true);

                showFragment(AgentListFragment.newInstance(status), null, !isTablet);
            }
        } else {
            Intent intent = new Intent(this, AgentsActivity.class);
            intent.putExtra("resources", status);

            startActivity(intent);
        }
    }


    /**
     * targetId becomes the view model's search query on tablets; the phone path of openChatDetail
     * does not pass it on.
     */
    @Override
    public void onMessage(ChatRoom2 chatRoom, String targetId) {
        openChatDetail(chatRoom, targetId);
    }

    /**
     * drawerLayout is looked up in onCreate, so the null check covers calls made before that.
     */
    public final void closeDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawers();
    }

    public final void checkRegistrationId() {
        TextUtils.isEmpty(getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
    }


    /**
     * Request 35 is the overlay settings screen opened by handleArguments. If permission is still
     * missing nothing happens, and handleArguments will not open the screen again because its
     * preference flag is already set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 35) {
            if (ChatDetailFragment.canDrawOverlays(this)) {
                handleArguments(pendingArguments);
            }
        }
    }
    /**
     * With back stack entries, the hamburger is restored before popping one. With none, the task
     * goes to the background instead of finishing, so the activity and its connection state stay
     * alive.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                if (drawerToggle != null)
                    drawerToggle.setDrawerIndicatorEnabled(true);

            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }


    /**
     * Runs in a fixed order: layout and toolbar, tablet flags, display size, background
     * ChatSession setup, drawer wiring, header and token, then, only when AppState has a user,
     * menu visibility, the drawer toggle, badges, session load, MainService start, the first or
     * restored screen and finally processLaunchIntent. With no user none of the second half runs,
     * so drawerToggle stays null and no screen is selected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        checkRegistrationId();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // AppState keeps its own tablet flag from NetworkUtils, separate from the resource-based
        // isTablet used inside this activity.
        appState.setTabletUI(NetworkUtils.isTablet(this));

        if (isTablet) {
            initResourceStates();
            initReportStates();
        }



        // getSize gives the default display's usable size in pixels, stored in static AppState
        // fields for other code to read.
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        int width = size.x;
        int height = size.y;

        AppState.device_width = width;
        AppState.device_height = height;

        // ChatSession setup runs on a plain background thread; the rest of onCreate continues at
        // once and nothing here waits for it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ChatSession.instance.initialize(MainActivity.this);

            }
        });
        thread.start();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        initViews();



        StaffUser user = AppState.INSTANCE.getUser();
        View header = navigationView.inflateHeaderView(R.layout.drawer_header);


        TextView textView = header.findViewById(R.id.tvDisplayName);
        SharedPreferences prefs = this.getSharedPreferences(
                "WG_loginDetails", MODE_PRIVATE);
         // An empty string when no token is stored, in which case fetchCompanies sends just
         // "Bearer ".
         authToken = prefs.getString("auth_token", "");


        if (user != null) {
            if (!TextUtils.isEmpty(user.displayName)) {
                textView.setText(user.displayName);
            }
        }

        // A user without interface names keeps this list empty, so none of the optional drawer
        // items is made visible; items are only ever shown here, never hidden.
        ArrayList<String> interfaceNames = new ArrayList<>();
        if (user != null) {

            if (user.interfaceNames != null) {
                interfaceNames = user.interfaceNames;
            }
            Menu navigationMenu = navigationView.getMenu();
            // Drawer items are shown by matching exact entries of user.interfaceNames. The entries must
            // match these strings character for character.
            if (interfaceNames.contains("Training Screen") || interfaceNames.contains("Take Over")) {
                navigationMenu.findItem(R.id.nav_training).setVisible(true);
            }

            if (interfaceNames.contains("Operator Window")) {
                navigationMenu.findItem(R.id.nav_agent).setVisible(true);
            }

            if (interfaceNames.contains("Logged In Resources")) {
                navigationMenu.findItem(R.id.nav_logged_in_resources).setVisible(true);
            }
            if (interfaceNames.contains("Software Dashboard")) {
                navigationMenu.findItem(R.id.nav_manager_dashboard).setVisible(true);
            }


            // Both drawer callbacks only call super, so the toggle behaves as the stock one.
            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close) {

                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                }
            };

            drawerLayout.setDrawerListener(drawerToggle);
            // Matches the toolbar icon to whether the drawer is open right now.
            drawerToggle.syncState();

            // The toggle calls this listener only while its drawer indicator is disabled, that is,
            // while the up arrow shows; it pops one back stack entry and restores the hamburger.
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onClick(View v) {

                    getSupportFragmentManager().popBackStack();
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    drawerToggle.setDrawerIndicatorEnabled(true);
                }
            });

            // Badges live in each item's action view under R.id.counter_textview and exist only
            // for visible items.
            if (navigationMenu.findItem(R.id.nav_agent).isVisible()) {
                agentsBadge = navigationMenu.findItem(R.id.nav_agent).getActionView().findViewById(R.id.counter_textview);
                if (agentsBadge != null) {
                    if (AppState.INSTANCE.isAgentsPanelRunning()) {
                        agentsBadge.setVisibility(View.VISIBLE);
                    } else {
                        agentsBadge.setVisibility(View.GONE);
                    }
                }

            }


            if (navigationMenu.findItem(R.id.nav_training).isVisible()) {
                trainingBadge = navigationMenu.findItem(R.id.nav_training).getActionView().findViewById(R.id.counter_textview);
                // The training badge shows only while the hybrid chat switch is enabled.
                if (AppState.INSTANCE.isHybridChatSwitchEnabled()) {
                    trainingBadge.setVisibility(View.VISIBLE);
                } else {
                    trainingBadge.setVisibility(View.GONE);
                }

            }

            // The state saved by an earlier run comes back before the service and the screens
            // read it.
            SessionStore.INSTANCE.loadDataFromFile(this);
            // The service starts after the session file is loaded.
            startService(new Intent(getApplicationContext(), MainService.class));

            if (savedInstanceState == null) {

                // With no saved session the dashboard is selected; performIdentifierAction runs
                // the menu's selection listener, which is onNavigationItemSelected.
                if (!SessionStore.INSTANCE.haveSavedData()) {
                    lastCheckedItem = R.id.nav_dashboard;
                    navigationView.getMenu().performIdentifierAction(lastCheckedItem, 0);
                } else {
                    // Runs 100 ms later, and only for a launch without extras, since
                    // processLaunchIntent handles those. If the agents item is visible it first
                    // restores the panel mode: background panel, break with its saved break id, or
                    // breakId -1 for neither.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Menu navigationMenu = navigationView.getMenu();

                            if (getIntent().getExtras() == null) {
                                int currentNavItem = SessionStore.INSTANCE.getAutoLogin().navItem;


                                if (navigationMenu.findItem(R.id.nav_agent).isVisible()) {
                                    if (SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel) {
                                        appState.setBackgroundAgentsPanel(true, getApplicationContext());
                                        broadcastScreenSwitch(MenuSection.AGENT);
                                    } else if (SessionStore.INSTANCE.getAutoLogin().onBreak) {
                                        AppState.INSTANCE.setBreakId(SessionStore.INSTANCE.getAutoLogin().breakId);
                                        AppState.INSTANCE.setPendingBreak(false);
                                        appState.setBackgroundAgentsPanel(false, getApplicationContext());

                                    } else {
                                        AppState.INSTANCE.setBreakId(-1);
                                        appState.setBackgroundAgentsPanel(false, getApplicationContext());
                                    }
                                }

                                navigationMenu.findItem(R.id.nav_training).isVisible();

                                // For these two saved items the dashboard is selected first; the
                                // saved item is still selected right after.
                                if (currentNavItem == R.id.nav_manager_dashboard || currentNavItem == R.id.nav_live_chat_support) {
                                    onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_dashboard));
                                }




                                // A saved id missing from the menu makes findItem return null,
                                // which onNavigationItemSelected turns into the dashboard.
                                onNavigationItemSelected(navigationView.getMenu().findItem(currentNavItem));

                            }

                        }
                    },100);


                }


            } else {


                // getInt yields 0 when the key is missing, and performIdentifierAction finds no
                // item for it.
                int id = savedInstanceState.getInt("nav_last_checked_item");

                navigationView.getMenu().performIdentifierAction(id, 0);

                AppState.INSTANCE.setTutorialList(null);

                navigationView.setSaveEnabled(true);

                deepLink = savedInstanceState.getBoolean("deep+link", false);

                // The saved flag is computed in onSaveInstanceState; false restores the up arrow
                // in place of the hamburger.
                boolean actionBar = savedInstanceState.getBoolean("action_bar_navigation");
                if (!actionBar) {
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }

                // On tablets one restored back stack entry is popped at once; an
                // IllegalStateException from popping is ignored, and dashboard or logout screens
                // hide the detail pane.
                if (isTablet) {

                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        try {
                            getSupportFragmentManager().popBackStackImmediate();
                        } catch (IllegalStateException e) {
                        }
                    }
                    if (AppState.INSTANCE.getCurrentScreen() == MenuSection.DASHBOARD || AppState.INSTANCE.getCurrentScreen() == MenuSection.LOGOUT) {
                        hideDetailFragment(true);
                    }

                }


                // Copies the saved video flag back into the launch intent, so processLaunchIntent
                // below reads the value from before the recreate.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    getIntent().putExtra("video_flag", savedInstanceState.getBoolean("video_flag", false));
                }
            }

            if (!isTablet)

            {
                ActionViewTarget target = new ActionViewTarget(this, ActionViewTarget.Type.HOME);
            }

            // The hybrid switch broadcast is sent whenever saved data exist, whatever the saved
            // backgroundAgentsPanel value is.
            if (!AppState.INSTANCE.isAgentsPanelRunning()) {

                if(SessionStore.INSTANCE.haveSavedData()) {
                    boolean isOnHybrid = SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel;

                    broadcastHybridSwitch();

                }
            }

            // Runs last so the drawer, menu visibility and session state exist before a deep link
            // selects items.
            processLaunchIntent();

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Clearing first keeps repeated invalidateOptionsMenu calls from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clears the open-activity list, marks all activities closed and dismisses the shared
     * transparent dialog so it does not outlive the window. The PersonalCanned table is cleared
     * only when no state save happened.
     */
    @Override
    public void onDestroy() {
        AppState.INSTANCE.getOpenActivity().clear();
        AppState.INSTANCE.setAllActivitiesClosed(true);
        if (TransparentDialog.dialog != null
                && TransparentDialog.dialog.isShowing()) {
            TransparentDialog.dialog.dismiss();
        }
        if (!saved) {
            LiveChatRepository.instance.databaseHelper.clearTable(PersonalCanned.class);
        }
        super.onDestroy();

    }

    /**
     * Only notification extras are handled. getIntent() keeps returning the launch intent, so
     * processLaunchIntent never sees this new one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();

        if (extras != null) {
            handleNotificationExtras(extras);

        }

    }

    /**
     * The charts item needs a live chat connection; with one, it marks LOGGED_IN_RESOURCES current
     * and broadcasts it before starting ChartsActivity, bypassing switchScreen so no session save
     * or loading dialog happens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_charts)
        {

            if (!ChatConnectionManager.getInstance().isConnected()) {
                Toast.makeText(MainActivity.this,getResources().getString(R.string.no_internet) + "/Service Reconnecting.", Toast.LENGTH_SHORT).show();


            } else {
                // the screen that ChartsActivity's back restores
                AppState.INSTANCE.setPreviousScreen(AppState.INSTANCE.getCurrentScreen());
                AppState.INSTANCE.setCurrentScreen(MenuSection.LOGGED_IN_RESOURCES);
                broadcastScreenSwitch(MenuSection.LOGGED_IN_RESOURCES);
                Intent intent = new Intent(this, ChartsActivity.class);
                startActivity(intent);


            }


        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onPause() {
        // Unregisters the four receivers registered in onResume; unregistering pushReceiver once
        // removes both of its filters.
        AppState.INSTANCE.setBackground(true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoOverlayReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(voipHeartBeatReceiver);


        super.onPause();


    }

    /**
     * Sets the Crashlytics user, then after 5 s reconnects XMPP when the network is up, the
     * connection is down and a user exists; markConnecting runs first so others see a connection
     * in progress. The delayed task is not cancelled if the activity pauses within those 5 s.
     */
    @Override
    public void onResume() {

        if (appState.getUser() != null) {
            Crashlytics.setUserIdentifier(appState.getUser().getUserId2());
            Crashlytics.setUserName(appState.getUser().displayName);
        }
        new Handler().postDelayed(() -> {

            if (ViewUtils.isNetworkAvailable(getApplicationContext()) && !ChatConnectionManager.getInstance().isConnected() && appState.getUser() != null) {
                ChatConnectionManager.getInstance().markConnecting();
                try {
                    MainService.connectXmpp(AppState.INSTANCE.getUser().getUserId2(), AppState.INSTANCE.getUser().getPassword(), getApplicationContext());
                } catch (XMPPException e) {
                    e.printStackTrace();
                    e.getMessage();
                }

            }
        }, 5000);


        AppState.INSTANCE.setBackground(false);



        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("broadcast_progress"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(videoOverlayReceiver, new IntentFilter("broadcast_video_floating_view"));
        LocalBroadcastManager.getInstance(this).registerReceiver(voipHeartBeatReceiver, new IntentFilter("br_voipHeartBeat"));


        // Rebuilds the options menu through onCreateOptionsMenu.
        invalidateOptionsMenu();
        super.onResume();
    }

    /**
     * Marks the state as saved for onDestroy and stores the keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        saved = true;

        // Without a toggle the value is false; tablets store the indicator state; phones showing
        // ChatDetailFragment in the container store its inverse; other phone screens store the
        // indicator state. Example: a phone chat detail opened with showFragment has the indicator
        // off, so true is stored and the restore leaves the hamburger on.
        outState.putBoolean("action_bar_navigation", drawerToggle == null ? false : isTablet ? drawerToggle.isDrawerIndicatorEnabled() :
                getSupportFragmentManager().findFragmentById(R.id.container) instanceof ChatDetailFragment ? !drawerToggle.isDrawerIndicatorEnabled() :
                        drawerToggle.isDrawerIndicatorEnabled());

        outState.putInt("nav_last_checked_item", lastCheckedItem);
        outState.putBoolean("video_flag", videoDeepLink);
        outState.putBoolean("deep+link", deepLink);

        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the open-activity list, marks the app foreground, cancels this app's notifications
     * and registers the two receivers that onStop removes. Chat head handling runs only when no
     * redirect URI is set; below Android M overlays count as allowed.
     */
    @Override
    public void onStart() {
        AppState.INSTANCE.getOpenActivity().clear();
        AppState.INSTANCE.setBackground(false);
        clearNotifications();
        LocalBroadcastManager.getInstance(this).registerReceiver(uiUpdateReceiver, new IntentFilter("broadcast_update_ui"));
        LocalBroadcastManager.getInstance(this).registerReceiver(closeChatReceiver, new IntentFilter("broadcast_close_chat"));
        if (redirectUri == null) {
            boolean canDrawOverlay = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canDrawOverlay = Settings.canDrawOverlays(this);
            }

            if (appState.isChatHeadEnabled()) {
                if (canDrawOverlay) {
                    // If getInstance2 throws, the catch creates the shared instance inside a lock
                    // on ChatHead.class, so concurrent callers end up with one head, and starts
                    // its service through the head's own context.
                    try {
                        chatHead = ChatHead.getInstance2();
                    } catch (Exception e) {
                        // No chat head yet: create the shared instance and start its service
                        ChatHead headInstance;
                        synchronized (ChatHead.class) {
                            if (ChatHead.instance == null) {
                                ChatHead.instance = new ChatHead(this, new NoOpChatHeadListener());
                            }
                            headInstance = ChatHead.instance;
                        }
                        chatHead = headInstance;
                        Intent serviceIntent = new Intent(headInstance.context, ChatHead.ChatHeadService.class);
                        headInstance.context.startService(serviceIntent);
                    }
                } else if (AppState.INSTANCE.isAskChatHeadPermission() && chatHeadDialog == null) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.chat_head_content_text)
                            .setTitle(R.string.app_name);
                    final View checkBoxView = View.inflate(this, R.layout.checkbox, null);
                    CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);
                    checkBox.setChecked(false);
                    checkBox.setOnCheckedChangeListener(new ChatHeadPermissionListener(this));
                    builder.setView(checkBoxView);
                    builder.setNegativeButton(R.string.no_text, new DismissDialogListener(this));
                    builder.setPositiveButton(R.string.yes_text, new OverlayPermissionListener(this));

                    chatHeadDialog = builder.create();
                    chatHeadDialog.setCancelable(false);
                    chatHeadDialog.show();
                }
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Marks the app background and removes the receivers registered in onStart.
        AppState.INSTANCE.setBackground(true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uiUpdateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeChatReceiver);
        super.onStop();
    }

    /**
     * Handles "broadcast_close_chat" with close_chat_fragment true while the tagged
     * ChatDetailFragment is visible. Tablets remove it from the pane; phones reselect the agent or
     * training item, which pops the back stack and refills the container, then restore the
     * hamburger. Any exception, including an intent without extras, is caught and dropped.
     */
    public BroadcastReceiver closeChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Boolean.valueOf(intent.getExtras().getBoolean("close_chat_fragment"))) {
                    ChatDetailFragment fragment = (ChatDetailFragment) getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
                    if (fragment != null && fragment.isVisible()) {
                        if (isTablet) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(fragment);
                            transaction.commitAllowingStateLoss();

                            // On a tablet, closing a chat under Logged In Resources reopens the
                            // resource list last chosen in showList. The chosen resource is
                            // unmarked first so that list is rebuilt.
                            if (selectedResources != null && AppState.INSTANCE.getCurrentScreen().toString().equals(MenuSection.LOGGED_IN_RESOURCES.toString())) {

                                resourceStates.put(selectedResources, false);
                                showList(selectedResources);
                            }

                        } else {
                            // Any current screen other than AGENT falls back to the training item.
                            if (AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT) {
                                onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_agent));
                            } else {
                                onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_training));
                            }


                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            drawerToggle.setDrawerIndicatorEnabled(true);
                        }
                        Toast.makeText(context, R.string.chat_finished_toast, Toast.LENGTH_SHORT).show();

                        invalidateOptionsMenu();
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    public void clearNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, called from onStart so alerts vanish
        // once the activity is visible.
        notificationManager.cancelAll();
    }

    /**
     * Hides the keyboard, captures the container fragment before any change so branches can reuse
     * it, records the checked item, requires a connection for live-data items, clears the back
     * stack, records the previous screen and finally switches per item. It always returns false
     * and swallows any exception, leaving the screen as it was at that point.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        try {


            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();

            if (view != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

            final FragmentManager fm = getSupportFragmentManager();

            // findItem returns null for an unknown id, so this recurses once with the dashboard.
            if (menuItem == null) {
                onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_dashboard));
                return false;
            }





            if (!(menuItem.getItemId() == R.id.nav_logout || menuItem.getItemId() == R.id.nav_live_chat_support)) {
                lastCheckedItem = menuItem.getItemId();
                menuItem.setChecked(true);


            }


            // These five items need the chat connection. Example: current screen TRAINING,
            // connection lost, user taps Agents: a toast shows, Agents is unchecked, and the
            // dashboard is selected; the dashboard is not in this list, so the recursion stops
            // there.
            if (menuItem.getItemId() == R.id.nav_agent || menuItem.getItemId() == R.id.nav_training
                    || menuItem.getItemId() == R.id.nav_logged_in_resources || menuItem.getItemId() == R.id.nav_manager_dashboard || menuItem.getItemId() == R.id.nav_live_chat_support) {

                if (!ChatConnectionManager.getInstance().isConnected()) {
                    Toast toast = Toast.makeText(MainActivity.this,getResources().getString(R.string.no_internet) + "/Service Reconnecting.", Toast.LENGTH_SHORT);

                    toast.show();
                    menuItem.setChecked(false);
                    if (AppState.INSTANCE.getCurrentScreen() == null
                            || AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT
                            || AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING
                            || AppState.INSTANCE.getCurrentScreen() == MenuSection.TAKEOVER
                            || AppState.INSTANCE.getCurrentScreen() == MenuSection.LOGGED_IN_RESOURCES
                            || AppState.INSTANCE.getCurrentScreen() == MenuSection.MANAGER_DASH_BOARD
                            || AppState.INSTANCE.getCurrentScreen() == MenuSection.LIVE_CHAT_SUPPORT
                    ) {
                        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_dashboard));
                    }
                    return false;
                }
            }

            try {
                // Removes every entry, including chat details stacked by showFragment on phones.
                // After a state save this throws and the method returns with only the checked item
                // changed.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            } catch (IllegalStateException e) {
                e.getMessage();
                return false;
            }

            // A previous screen of LOGOUT is never recorded, so logout does not become the screen
            // to return to.
            if (AppState.INSTANCE.getCurrentScreen() != null
                    && !AppState.INSTANCE.getCurrentScreen().toString().equals(MenuSection.LOGOUT.toString()))
                AppState.INSTANCE.setPreviousScreen(AppState.INSTANCE.getCurrentScreen());

            // Leaving for a non-agent screen tells listeners the agent window is inactive, unless
            // the agents panel keeps running in the background.
            if (menuItem.getItemId() == R.id.nav_manager_dashboard || menuItem.getItemId() == R.id.nav_dashboard
                    || menuItem.getItemId() == R.id.nav_logged_in_resources
                    || menuItem.getItemId() == R.id.nav_reports || menuItem.getItemId() == R.id.nav_settings
                    || menuItem.getItemId() == R.id.nav_live_chat_support) {
                if (appState != null) {


                    if (!appState.isBackgroundAgentsPanel()) {
                        broadcastAgentWindowState(false);
                    }
                }

            }


            switch (menuItem.getItemId()) {
                case R.id.nav_agent:

                    lastCheckedItem = menuItem.getItemId();
                    menuItem.setChecked(true);

                    // Close the navigation drawer
                    closeDrawer();
                    if (isTablet) {

                        hideDetailFragment(false);
                    }

                    // An existing agent RoomListFragment is re-committed under the same tag
                    // instead of being recreated, keeping its state.
                    if (fragment instanceof RoomListFragment && fragment.getTag().equals(RoomListFragment.AGENT_TAG)) {

                        switchScreen(MenuSection.AGENT);
                        fm.beginTransaction().replace(R.id.container, fragment, RoomListFragment.AGENT_TAG).commitAllowingStateLoss();
                    } else {

                        switchScreen(MenuSection.AGENT);
                        fragment = new RoomListFragment();
                        fm.beginTransaction().replace(R.id.container, fragment, RoomListFragment.AGENT_TAG).commitAllowingStateLoss();
                    }


                    // A breakId of -1 means no break; the agents panel counts as running only
                    // then.
                    if (appState.getBreakId() == -1) {
                        appState.setAgentsPanelRunning(true);



                    } else {
                        appState.setAgentsPanelRunning(false);

                    }



                    break;

                case R.id.nav_training:

                    lastCheckedItem = menuItem.getItemId();
                    menuItem.setChecked(true);

                    // Close the navigation drawer
                    closeDrawer();
                    if (isTablet) {

                        hideDetailFragment(false);
                    }
                    // For a video deep link the training list's arguments get isforVideoDeeplink
                    // and the roomID from the launch extra dlChatId. The flag and the intent's
                    // video_flag are then cleared so a restore or a later selection does not
                    // repeat the deep link.
                    if (fragment instanceof RoomListFragment && fragment.getTag().equals(RoomListFragment.TRAINING_TAG)) {

                        if (videoDeepLink) {
                            appState.setBackgroundQA(true, this);

                            Bundle bundle;
                            if (fragment.getArguments() == null) {
                                bundle = new Bundle();
                            } else {
                                bundle = fragment.getArguments();

                            }
                            bundle.putBoolean("isforVideoDeeplink", true);
                            bundle.putString("roomID", getIntent().getExtras().getString("dlChatId"));
                            fragment.setArguments(bundle);
                        }
                        videoDeepLink = false;

                        if (getIntent() != null && getIntent().getExtras() != null) {
                            getIntent().putExtra("video_flag", false);
                        }


                        switchScreen(MenuSection.TRAINING);
                        fm.beginTransaction().replace(R.id.container, fragment, RoomListFragment.TRAINING_TAG).commitAllowingStateLoss();

                    } else {

                        switchScreen(MenuSection.TRAINING);
                        fragment = new RoomListFragment();
                        if (videoDeepLink) {
                            appState.setBackgroundQA(true, this);

                            Bundle bundle;
                            if (fragment.getArguments() == null) {
                                bundle = new Bundle();
                            } else {
                                bundle = fragment.getArguments();

                            }
                            bundle.putBoolean("isforVideoDeeplink", true);
                            bundle.putString("roomID", getIntent().getExtras().getString("dlChatId"));
                            fragment.setArguments(bundle);
                        }
                        videoDeepLink = false;
                        fm.beginTransaction().replace(R.id.container, fragment, RoomListFragment.TRAINING_TAG).commitAllowingStateLoss();
                    }

                    // Both branches end with the background QA flag set.
                    appState.setBackgroundQA(true, this);

                    break;

                case R.id.nav_reports:

                    lastCheckedItem = menuItem.getItemId();
                    menuItem.setChecked(true);

                    // Close the navigation drawer
                    closeDrawer();

                    // Tablets open the detail pane with TranscriptFragment while the container
                    // gets the report list; an AgentListFragment still found in the detail pane
                    // afterwards is removed.
                    if (isTablet) {
                        hideDetailFragment(false);
                        showFragment(new TranscriptFragment(), TranscriptFragment.TAG, isTablet ? false : true);
                    }

                    if (fragment instanceof ReportListFragment)
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    else {
                        fragment = new ReportListFragment();
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    }

                    switchScreen(MenuSection.REPORTS);

                    Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.detailFragment);

                    if (detailFragment != null && detailFragment instanceof AgentListFragment) {
                        getSupportFragmentManager().beginTransaction().remove(detailFragment).commitAllowingStateLoss();
                    }


                    break;
                case R.id.nav_settings:

                    lastCheckedItem = menuItem.getItemId();
                    menuItem.setChecked(true);

                    // Close the navigation drawer
                    closeDrawer();

                    // Settings use the full width, so the tablet detail pane is hidden.
                    if (isTablet) {


                        hideDetailFragment(true);
                    }

                    if (fragment instanceof CannedSettingsFragment)
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    else {
                        fragment = new CannedSettingsFragment();
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    }

                    switchScreen(MenuSection.SETTINGS);

                    break;
                // Logout leaves lastCheckedItem alone, records the current screen as previous
                // unless already LOGOUT, hands the current screen to ViewUtils.logout, then
                // broadcasts LOGOUT without saving it.
                case R.id.nav_logout:
                    // Close the navigation drawer
                    closeDrawer();

                    if (!AppState.INSTANCE.getCurrentScreen().toString().equals(MenuSection.LOGOUT.toString())) {
                        AppState.INSTANCE.setPreviousScreen(AppState.INSTANCE.getCurrentScreen());
                    }

                    ViewUtils.logout(this,
                            MainService.class, AppState.INSTANCE.getCurrentScreen(), this);

                    switchScreen(MenuSection.LOGOUT);

                    break;
                // Tablets open "Active Chats" in the detail pane directly through showFragment, so
                // resourceStates is not updated here.
                case R.id.nav_logged_in_resources:

                    lastCheckedItem = menuItem.getItemId();
                    menuItem.setChecked(true);

                    // Close the navigation drawer
                    closeDrawer();

                    if (isTablet) {


                        hideDetailFragment(false);
                        showFragment(AgentListFragment.newInstance("Active Chats"), null, !isTablet);

                    }

                    if (fragment instanceof LoggedInResourcesFragment)
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    else {
                        fragment = new LoggedInResourcesFragment();
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    }


                    switchScreen(MenuSection.LOGGED_IN_RESOURCES);

                    break;


                // The current screen is set here before switchScreen, so switchScreen sees no
                // change and skips its broadcast; the explicit broadcast below makes up for that.
                case R.id.nav_manager_dashboard:

                    closeDrawer();
                    AppState.INSTANCE.setPreviousScreen(AppState.INSTANCE.getCurrentScreen());
                    AppState.INSTANCE.setCurrentScreen(MenuSection.MANAGER_DASH_BOARD);

                    menuItem.setChecked(true);

                    if (isTablet) {


                        hideDetailFragment(false);
                    }
                    if (fragment instanceof DashboardFragment)
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    else {
                        fragment = new DashboardFragment();
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    }

                    switchScreen(MenuSection.MANAGER_DASH_BOARD);

                    broadcastScreenSwitch(MenuSection.MANAGER_DASH_BOARD);


                    break;


                // Live chat support is a separate activity; switchScreen broadcasts the section
                // but does not store it, and lastCheckedItem keeps the previous item.
                case R.id.nav_live_chat_support:

                    closeDrawer();

                    startActivity(new Intent(this, LiveChatSupportActivity.class));
                    switchScreen(MenuSection.LIVE_CHAT_SUPPORT);
                    break;

                // The dashboard container gets app.reports.ReportFragment, a different class from
                // the app.report.ui ReportFragment used for generated reports.
                case R.id.nav_dashboard:

                    lastCheckedItem = menuItem.getItemId();
                    menuItem.setChecked(true);

                    // Close the navigation drawer
                    closeDrawer();

                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setSubtitle(null);
                    }
                    if (isTablet) {
                        hideDetailFragment(true);
                    }
                    if (fragment instanceof app.reports.ReportFragment)
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    else {
                        fragment = new app.reports.ReportFragment();
                        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                    }
                    switchScreen(MenuSection.DASHBOARD);

                    break;
            }

        } catch (Exception e) {
            e.toString();

        }
        return false;
    }

    /**
     * Tablets show the chat in the detail pane, with userId as the view model's search query.
     * Phones start ChatDetailActivity with only "room id" and "website id" extras; those keys
     * contain spaces and must match the reader exactly.
     */
    public final void openChatDetail(ChatRoom2 chatRoom, String userId) {
        if (isTablet) {

            ChatDetailFragment chatDetailFragment = ChatDetailFragment.newInstance(chatRoom.roomId, chatRoom.roomChat.chatId, userId, false, false, videoDeepLink);

            ChatDetailViewModel viewModel = ViewUtils.viewModelProvider(this)
                    .get(ChatDetailViewModel.class);

            viewModel.roomId = chatRoom.roomId;
            viewModel.websiteId = chatRoom.roomChat.chatId;
            viewModel.searchQuery = userId;
            viewModel.isDeepLink = false;
            viewModel.setLoading(false);
            viewModel.videoCall = videoDeepLink;
            viewModel.room =  ChatRoomManager.INSTANCE.getAllRooms().get(viewModel.roomId);


            showFragment(chatDetailFragment, ChatDetailFragment.TAG, !isTablet);
        } else {
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putExtra("room id", chatRoom.roomId);
            intent.putExtra("website id", chatRoom.roomChat.chatId);
            startActivity(intent);

        }
    }


    /**
     * While a deep link waits, an "Authenticating" status seen with the connection already up
     * hides the loading dialog and re-runs processLaunchIntent. Both checks also need statusLayout
     * to exist.
     */
    @Override
    public void updateStatus(String status) {
        super.updateStatus(status);

        if (pendingDeepLink){

            if (status != null) {


                if (statusLayout != null) {
                    if (status.equals("Authenticating")) {
                        if (ChatConnectionManager.getInstance().isConnected()) {

                            setLoadingDialog(false);
                            processLaunchIntent();
                            int itemId = lastCheckedItem;
                            int savedNavItem = SessionStore.INSTANCE.getAutoLogin().navItem;
                        }
                    }
                }
            }
        }

    }




    /**
     * Permission results are ignored; overlay permission is rechecked in onActivityResult and
     * onStart instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Starting a break removes a visible chat detail on tablets and pushes ReportPageFragment into
     * rooms_container with a back stack entry. Ending a break pops the top entry.
     */
    @Override
    public void onBreakChanged(boolean onBreak) {
        FragmentManager fm = getSupportFragmentManager();

        if (onBreak) {
            ReportPageFragment chatRoomsFragment;
            ChatDetailFragment fragment = (ChatDetailFragment) getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
            if (fragment != null && fragment.isVisible()) {
                if (isTablet) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();

                }
            }
            chatRoomsFragment = new ReportPageFragment();

            fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.rooms_container, chatRoomsFragment, ReportPageFragment.TAG).addToBackStack(null).commitAllowingStateLoss();
        } else {
            // Ending a break pops the ReportPageFragment pushed onto rooms_container when the break
            // started.
            fm.popBackStack();

        }

    }

    /**
     * Registered for "broadcast_update_ui" between onStart and onStop. It refreshes unread counts
     * and both badges, then compares the break state with whether ReportPageFragment exists.
     * Pending transactions run first so a pane just added or removed is seen. Example: breakId 5
     * and no pane calls onBreakChanged(true); the next broadcast finds the pane and changes
     * nothing.
     */
    public BroadcastReceiver uiUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatRoomManager.INSTANCE.refreshUnreadCount();
            showRoomCount(agentsBadge, ChatRoomManager.INSTANCE.getOpRoomList());
            showRoomCount(trainingBadge, ChatRoomManager.INSTANCE.getQaRoomList());
            // The rooms pane goes up when a break starts and down when it ends.
            boolean onBreak = AppState.INSTANCE.getBreakId() != -1;
            getSupportFragmentManager().executePendingTransactions();
            if (onBreak != (getSupportFragmentManager().findFragmentByTag(ReportPageFragment.TAG) != null)) {
                onBreakChanged(onBreak);
            }
        }


    };

    /**
     * Shows on the badge how many rooms the list holds (its other entries are their websites'
     * headers); the badge is only redrawn when the count changes.
     */
    public static void showRoomCount(TextView badge, List<BaseChat> rooms) {
        // Example: a list of one website header and two rooms gives 2; if the badge already reads
        // "2", setText is skipped.
        int count = 0;
        for (BaseChat room : rooms) {
            if (room instanceof ChatRoom2) {
                count++;
            }
        }
        if (badge != null && !badge.getText().toString().equals(String.valueOf(count))) {
            badge.setText(String.valueOf(count));
        }
    }

    /**
     * Maps the current screen to its drawer id. Screens without a match, such as LOGOUT,
     * LIVE_CHAT_SUPPORT or TAKEOVER, leave lastCheckedItem unchanged. The current screen must not
     * be null.
     */
    public void updateCurrentScreenId() {
        String currentScreen = AppState.INSTANCE.getCurrentScreen().toString();

        if (currentScreen.equals(MenuSection.DASHBOARD.toString())) {
            lastCheckedItem = R.id.nav_dashboard;

        }


        if (currentScreen.equals(MenuSection.MANAGER_DASH_BOARD.toString())) {
            lastCheckedItem = R.id.nav_manager_dashboard;

        }


        if (currentScreen.equals(MenuSection.AGENT.toString())) {
            lastCheckedItem = R.id.nav_agent;

        }

        if (currentScreen.equals(MenuSection.TRAINING.toString())) {
            lastCheckedItem = R.id.nav_training;

        }


        if (currentScreen.equals(MenuSection.LOGGED_IN_RESOURCES.toString())) {
            lastCheckedItem = R.id.nav_logged_in_resources;

        }

        if (currentScreen.equals(MenuSection.REPORTS.toString())) {
            lastCheckedItem = R.id.nav_reports;

        }

        if (currentScreen.equals(MenuSection.SETTINGS.toString())) {
            lastCheckedItem = R.id.nav_settings;

        }

    }


    /**
     * Registered in onResume for two actions. "registrationComplete" subscribes to the "global"
     * messaging topic; "pushNotification" shows the message in a long toast.
     */
    public BroadcastReceiver pushReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            // checking for type intent filter
            if (intent.getAction().equals("registrationComplete")) {

                FirebaseMessaging.getInstance().subscribeToTopic("global");
                checkRegistrationId();

            } else if (intent.getAction().equals("pushNotification")) {
                // new push notification is received

                String message = intent.getStringExtra("message");

                Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Opens the given room's chat detail as a deep-link video chat with a fresh view model setup,
     * then onRefresh dismisses any loading dialog.
     */
    @Override
    public void onRoomRemoved(ChatRoom2 room) {
        appState.setBackgroundQA(true, this);
        ChatDetailViewModel viewModel = ViewUtils.viewModelProvider(this)
                .get(ChatDetailViewModel.class);
        viewModel.roomId = room.roomId;
        viewModel.websiteId = room.roomChat.chatId;
        viewModel.searchQuery = null;
        viewModel.isDeepLink = true;
        viewModel.setLoading(false);
        viewModel.videoCall = true;
        viewModel.room =  ChatRoomManager.INSTANCE.getAllRooms().get(viewModel.roomId);


        ChatDetailFragment chatDetailFragment = ChatDetailFragment.newInstance(room.roomId, room.roomChat.chatId, null, true, false, true);
        showFragment(chatDetailFragment, ChatDetailFragment.TAG, !isTablet);
        onRefresh();
    }


    /**
     * Reads the launch intent, handles notification extras, then turns ACTION_VIEW or
     * "open.room.from.chat.head" into a drawer item plus a chat. A link carrying dlData instead
     * restarts MainService, stores the redirect URI and switches to LOGOUT. With the connection
     * down the link waits in pendingDeepLink; once up, a video link only selects the item, and any
     * other opens the known room or, for training, builds a placeholder room and joins it after 3
     * s.
     */
    public final void processLaunchIntent() {
        Bundle extras = getIntent().getExtras();

        String action;

        if (extras != null) {
            handleNotificationExtras(extras);

            if ((action = getIntent().getAction()) != null) {

                // 0 stays for other actions and for dlData links; chat ids are null then, so the
                // deep-link block below is skipped.
                int selectedNav = 0; //NULL

                String dlChatId = null;
                String dlWebsiteId = null;
                String dlUserId = null;
                String dlChatDate = null;


                if (action.equals(Intent.ACTION_VIEW)) {

                    String data = extras.getString("dlData");

                    if (data == null) {
                        dlChatId = extras.getString("dlChatId");
                        dlWebsiteId = extras.getString("dlWebsiteId");
                        dlUserId = extras.getString("dlUserId");
                        dlChatDate = extras.getString("dlChatDate");

                        videoDeepLink = extras.getBoolean("video_flag", false);

                        selectedNav = R.id.nav_training;
                    } else {
                        redirectUri = Uri.parse(data);

                        ViewUtils.restartService(this, MainService.class);
                        switchScreen(MenuSection.LOGOUT);


                    }

                } else if (action.equals("open.room.from.chat.head")) {

                    dlChatId = getIntent().getStringExtra("dlChatId");
                    dlWebsiteId = getIntent().getStringExtra("dlWebsiteId");
                    dlUserId = null;
                    selectedNav = R.id.nav_agent;

                }

                if (!TextUtils.isEmpty(dlChatId) && !TextUtils.isEmpty(dlWebsiteId)) {


                    // Looked up before any selection, so a room registered meanwhile is not seen
                    // here.
                    ChatRoom2 chatRoombyId = ChatRoomManager.INSTANCE.getAllRooms().get(dlChatId);


                    if (navigationView != null && navigationView.getMenu().findItem(selectedNav).isVisible()) {

                        if (!ChatConnectionManager.getInstance().isConnected()) {
                            pendingDeepLink = true;
                            setLoadingDialog(true);
                        } else {
                            pendingDeepLink = false;

                            if (videoDeepLink) {
                                // The video case only selects the training item; its branch reads
                                // dlChatId from the intent and marks the room list for the video
                                // deep link.
                                if (!deepLink) {
                                    deepLink = true;
                                    selectNavigationItem(selectedNav);
                                }

                            } else {
if (!(selectedNav == R.id.nav_manager_dashboard)) {
    navigationView.getMenu().findItem(selectedNav).setChecked(true);
    onNavigationItemSelected(navigationView.getMenu().findItem(selectedNav));

}

                                // A known room opens as a deep link on training and through
                                // openChatDetail, without a user id, on the agent item.
                                if (chatRoombyId != null) {
                                    if (selectedNav == R.id.nav_training) {
                                        openRoomFromChat(chatRoombyId);
                                    } else
                                        openChatDetail(chatRoombyId, null);

                                } else {

                                    if (selectedNav == R.id.nav_training) {
                                        appState.setBackgroundQA(true, this);

                                        // An unknown training room gets placeholder records: a
                                        // website keyed by dlWebsiteId and a room keyed by
                                        // dlChatId whose statusText holds dlUserId. Both are
                                        // registered in ChatRoomManager so later lookups by id
                                        // find them.
                                        RoomChat website = new RoomChat(dlWebsiteId, "","", null);

                                        ChatRoom2 chatRoom = new ChatRoom2(website, dlChatId, "0", "Unknown");
                                        // joinRoom finds the room by its chat id
                                        chatRoom.chatId = dlChatId;
                                        chatRoom.statusText = dlUserId;

                                        chatRoom.roomChat = website;
                                        chatRoom.setScreen(MenuSection.TRAINING);

                                        website.getRooms().addIfAbsent(chatRoom);




                                        // put the chat room in website and add to manager
                                        website.waiting = false;
                                        website.setScreen(MenuSection.TRAINING);

                                        ChatRoomManager.INSTANCE.getAllRooms().put(chatRoom.roomId, chatRoom);
                                        ChatRoomManager.INSTANCE.getAllWebsite().put(dlWebsiteId,website);

                                        final ProgressDialog progressDialog = new ProgressDialog(this);

                                        progressDialog.setCancelable(false);
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        progressDialog.setMessage("Loading...");
                                        progressDialog.show();

                                        Handler handler = new Handler(Looper.getMainLooper());
                                        // Runs on the main looper after 3000 ms; the dialog is
                                        // handed to JoinChatRoomTask and nothing here dismisses
                                        // it.
                                        handler.postDelayed(new JoinChatRoomTask(this, chatRoom, progressDialog), 3000);
                                    }
                                }

                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Posted to the main looper so Retrofit callbacks and other threads can call it. Clearing
        // the field lets the next showLoadingDialog build a new dialog; errors while dismissing
        // are ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;

                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Replaces the static map with every resource false. Keys must match the strings passed to
     * showList, such as "Active Chats" at 1391.
     */
    public final void initResourceStates() {
        resourceStates = new HashMap<>();
        resourceStates.put("Active Chats", false);
        resourceStates.put("Agents Logged In", false);
        resourceStates.put("Unsent Chats", false);

        resourceStates.put("Agents on Break", false);
        resourceStates.put("Inactive Agents", false);
    }

    /**
     * Replaces the map with all five report names set to false. onStatus marks one afterwards, and
     * fetchCompanies' failure path calls this so the tapped report can be chosen again.
     */
    public final void initReportStates() {
        reportStates = new HashMap<>();
        reportStates.put(ReportType.TRANSCRIPTS.getName(), false);
        reportStates.put(ReportType.DESKTOP_MOBILE.getName(), false);
        reportStates.put(ReportType.INDUSTRY.getName(), false);
        reportStates.put(ReportType.TRAFFIC.getName(), false);
        reportStates.put(ReportType.MONTHWISE_DEPARTMENT.getName(), false);

    }

    /**
     * Needs notificationType, chatId and websiteId. Types equal to the AGENT or TRAINING section
     * text select that drawer item, then open the chat only if ChatRoomManager already knows the
     * room; any other type is ignored.
     */
    public final void handleNotificationExtras(Bundle extras) {
        String notificationType = extras.getString("notificationType");

        if (notificationType != null) {
            String chatId = extras.getString("chatId");
            String websiteId = extras.getString("websiteId");
            if (chatId != null && websiteId != null) {
                if (notificationType.equals(MenuSection.AGENT.toString())) {

                    navigationView.getMenu().findItem(R.id.nav_agent).setChecked(true);
                    onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_agent));
                    if (ChatRoomManager.INSTANCE.getAllRooms().containsKey(chatId)) {
                        openChatRoom(chatId, websiteId, null);
                    }
                } else if (notificationType.equals(MenuSection.TRAINING.toString())) {
                    navigationView.getMenu().findItem(R.id.nav_training).setChecked(true);
                    onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_training));
                    if (ChatRoomManager.INSTANCE.getAllRooms().containsKey(chatId)) {
                        openChatRoom(chatId, websiteId, null);
                    }
                }
            }
        }
    }


    /**
     * Checks the network, shows the loading dialog and requests the companies for the user's
     * company id with the Bearer token. Retrofit delivers the callbacks on the main thread, so
     * they can touch views. Only a true status with at least one company saves them and opens
     * ReportFragment for selectedReport; only the failure path resets reportStates. Without a
     * network a short toast is all that happens.
     */
    public final void fetchCompanies() {
        if (AppState.INSTANCE.IsInternetAvailable(MainActivity.this)) {
            try {
                showLoadingDialog();

                APIService apiService = ApiClientProvider.getApiClient(getString(R.string.api_base_URL)).create(APIService.class);
                Call<JsonObject> calls = apiService.getAllCompaniesByUserEmployeeId("Bearer " + authToken,AppState.INSTANCE.getUser().companyId);
                calls.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The dialog is dismissed before parsing, so it closes on every response.
                        onRefresh();
                        try {
                            // A response without a body, such as an error status, ends in the
                            // catch and its toast.
                            JSONObject object = new JSONObject(response.body().toString());
                            boolean status = object.getBoolean("status");

                            String token = authToken;
                            response.body().toString();
                            String responseMessage = response.raw().message();
                            object.getString("msg");

                            if (status) {

                                ArrayList<Company> companies = new ArrayList<>();

                                JSONArray jsonArray = object.optJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject obj = new JSONObject(jsonArray.get(i).toString());


                                    Company company = new Company();

                                    // Example: "companyId":"12" gives 12L; a missing id gives ""
                                    // from optString, the parse throws, and the whole response
                                    // ends in the error toast.
                                    company.companyId = Long.parseLong(obj.optString("companyId"));
                                    company.companyName = obj.optString("companyName");
                                    company.companyAddress = obj.optString("address");
                                    company.companyEmail = obj.optString("companyEmail");
                                    company.CompanyColor = obj.optString("companyColor");
                                    company.companyFax = obj.optString("companyFax");
                                    // optInt yields 0 when smtpId is missing.
                                    company.smtpId = obj.optInt("smtpId");
                                    company.companyPhone = obj.optString("companyPhone");


                                    companies.add(company);

                                }

                                if (companies.size() > 0) {
                                    LiveChatRepository.instance.saveCompanies(companies);
                                    showFragment(ReportFragment.newInstance(selectedReport), ReportFragment.TAG, !isTablet);

                                }

                            }
                        } catch (Exception e) {
                            onRefresh();

                            Toast.makeText(MainActivity.this,
                                    "Something went wrong,Please try again later", Toast.LENGTH_LONG).show();
                            String tag = TAG2;
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        onRefresh();
                        initReportStates();

                    }
                });


            } catch (Exception e) {
                // Covers exceptions raised while building or enqueuing the call, closing the
                // dialog that was just shown.
                onRefresh();
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this,getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        }
    }
}

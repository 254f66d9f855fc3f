/*
 * Builds the main settings screen from an XML resource and shows or hides entries by the names in
 * the signed-in user's interfaceNames list. It wires click handlers that open the password,
 * canned-message, website-selection and privacy screens. While resumed, it copies each changed
 * switch into AppState, SessionStore or ChatState and sends local broadcasts so other screens can
 * react. refreshOverlayState keeps the floating-window switches consistent with the system overlay
 * permission and can show a dialog built from DismissDialogListener and OverlayPermissionListener.
 * loadWebsites opens website selection directly when websites are already stored locally;
 * otherwise it fetches them from the API first, behind a progress dialog.
 */
package app.canned.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;
import android.widget.Toast;

import com.galribex.livechat.R;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.PasswordActivity;
import com.galribex.livechat.ui.settings.canned.CannedActivity;
import com.galribex.livechat.ui.settings.canned.WebsiteListSelectionActivity;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import network.client.ApiClientProvider;
import app.session.SessionStore;
import app.chat.ui.ChatSession;
import app.chat.ui.ChatRoomManager;
import app.support.NetworkUtils;
import app.visitor.chat.ChatState;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings screen for chat heads, background panels, canned messages and push content.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String logTag = SettingsFragment.class.getSimpleName();

    public SwitchPreferenceCompat chatHeadPref;
    public SwitchPreferenceCompat chatHeadVisibilityPref;
    public SwitchPreferenceCompat backgroundAgentsPref;
    public SwitchPreferenceCompat hybridChatPref;
    public SwitchPreferenceCompat buzzSoundPref;
    public PreferenceScreen overlayPermissionPref;
    public PreferenceCategory messagesCategory;
    public PreferenceCategory trainingCategory;
    /**
     * Static, so one value is shared by every instance and survives between screens. It is written
     * only when the user holds "Canned Messages" or "NotEditCanned"; with neither, the earlier
     * value stays.
     */
    public static boolean cannedEditable;
    /**
     * Kept as a field so loadWebsites can refuse to start a second fetch while this dialog is
     * showing, and so the network callbacks can dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set in onCreatePreferences and cleared in onDestroy. OverlayPermissionListener and the fetch
     * failure callback check it for null before use.
     */
    public Context context;

    public AppState appSession = AppState.INSTANCE;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must come first: every key looked up below is resolved through context.getString.
        context = getActivity();
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings);
        PreferenceCategory activitiesCategory = (PreferenceCategory) findPreference(context.getString(R.string.chat_heads_activities));
        PreferenceCategory permissionsCategory = (PreferenceCategory) findPreference(context.getString(R.string.permissions));
        trainingCategory = (PreferenceCategory) findPreference(context.getString(R.string.training));
        messagesCategory = (PreferenceCategory) findPreference(context.getString(R.string.pref_canned_push_category));

        chatHeadPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_chat_head_key));
        chatHeadVisibilityPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_chat_head_visibility_key));
        backgroundAgentsPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_background_agents_key));
        hybridChatPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_hybrid_chat_switch_key));
        buzzSoundPref = (SwitchPreferenceCompat) findPreference(context.getString(R.string.pref_sounds_buzz_key));

        PreferenceScreen changePasswordPref = (PreferenceScreen) findPreference(context.getString(R.string.pref_change_password_key));
        PreferenceScreen personalCannedPref = (PreferenceScreen) findPreference(context.getString(R.string.pref_personal_canned_key));
        PreferenceScreen cannedPref = (PreferenceScreen) findPreference(context.getString(R.string.pref_canned_key));
        PreferenceScreen pushContentPref = (PreferenceScreen) findPreference(context.getString(R.string.pref_push_content_key));
        PreferenceScreen privacyPolicyPref = (PreferenceScreen) findPreference(context.getString(R.string.pref_privacy_policy_key));
        overlayPermissionPref = (PreferenceScreen) findPreference(context.getString(R.string.pref_overlay_permission_key));

        // With no signed-in user the method returns here. The screen keeps its XML visibility, and
        // no click listeners or initial checked states are applied.
        StaffUser staffUser = AppState.INSTANCE.getUser();
        if (staffUser == null){
            return;
        }

        // Permissions are read as names in the user's interfaceNames list.
        boolean hasCannedPermission = staffUser.interfaceNames.contains("Canned Messages");
        // The permission names are matched as exact strings in interfaceNames.
        boolean cannotEditCannedPermission = staffUser.interfaceNames.contains("NotEditCanned");

        // Precedence: with neither name, the canned entry is removed from the messages category.
        // When both names are present, "NotEditCanned" wins and cannedEditable becomes false;
        // "Canned Messages" alone makes it true.
        if(!hasCannedPermission && !cannotEditCannedPermission) {
            PreferenceCategory myPreferenceCategory = (PreferenceCategory) findPreference(context.getResources().getString(R.string.pref_canned_push_category));
            myPreferenceCategory.removePreference(cannedPref);
            pushContentPref.removePreference(pushContentPref);
        } else if(cannotEditCannedPermission){
            cannedEditable = false;
        } else if(hasCannedPermission){
            cannedEditable = true;
        }

        if (AppState.INSTANCE.getUser().interfaceNames.contains("Operator Window")) {
            chatHeadPref.setVisible(true);
        } else {
            chatHeadPref.setVisible(false);
        }

        // Either "Training Screen" or "Take Over" is enough to show the hybrid-chat switch, the
        // buzz-sound switch and the training category together.
        if (AppState.INSTANCE.getUser().interfaceNames.contains("Training Screen") || AppState.INSTANCE.getUser().interfaceNames.contains("Take Over")) {
            hybridChatPref.setVisible(true);
            buzzSoundPref.setVisible(true);
            trainingCategory.setVisible(true);
        } else {
            hybridChatPref.setVisible(false);
            buzzSoundPref.setVisible(false);
            trainingCategory.setVisible(false);
        }


        if (AppState.INSTANCE.getUser().interfaceNames.contains("Personal Canned Messages")) {
            personalCannedPref.setVisible(true);
        } else {
            personalCannedPref.setVisible(false);
        }

        if (AppState.INSTANCE.getUser().interfaceNames.contains("Canned Messages")) {
            cannedPref.setVisible(true);
        } else {
            cannedPref.setVisible(false);
        }

        if (AppState.INSTANCE.getUser().interfaceNames.contains("Push Pages")) {
            pushContentPref.setVisible(true);
        } else {
            pushContentPref.setVisible(false);
        }

        // Must run after the three visibility checks above. The messages category is shown if at
        // least one of its three entries is visible, and hidden when all three are hidden.
        if (pushContentPref.isVisible() || cannedPref.isVisible() || personalCannedPref.isVisible()) {
            messagesCategory.setVisible(true);
        } else {
            messagesCategory.setVisible(false);
        }

        // These run before the change listener is registered in onResume, so the values seeded
        // from AppState do not travel back through onSharedPreferenceChanged. The two chat-head
        // switches are seeded later, in refreshOverlayState.
        backgroundAgentsPref.setChecked(appSession.isBackgroundAgentsPanel());
        buzzSoundPref.setChecked(appSession.isBuzzSoundEnabled());

        // Every click handler here returns false, which leaves the click unhandled, so the
        // preference's default click handling still runs after the handler.
        changePasswordPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                final Intent intent = new Intent(getActivity(), PasswordActivity.class);
                startActivity(intent);
                return false;
            }
        });

        personalCannedPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                final Intent intent = new Intent(getActivity(), CannedActivity.class);
                // Passes the personal-canned tab label as the canned_type extra for
                // CannedActivity.
                intent.putExtra("canned_type", getActivity().getResources().getString(R.string.personal_canned_tab));
                startActivity(intent);
                return false;
            }
        });

        overlayPermissionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Passing true lets the reason dialog appear when the permission is missing; the
                // resume path passes false.
                refreshOverlayState(true);
                return false;
            }
        });

        pushContentPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // true selects push content. The flag travels through loadWebsites to
                // WebsiteListSelectionActivity as the isPushContent extra.
                loadWebsites(true);
                return false;
            }
        });

        cannedPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // false selects canned messages for the same website-selection flow.
                loadWebsites(false);
                return false;
            }
        });

        privacyPolicyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // Open without customTab session:
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

                    // The privacy page is chosen by a substring of the app's package name. A
                    // package matching neither branch opens nothing, and any exception from
                    // launching the Custom Tab is caught, so the click then has no visible effect.
                    if (context.getPackageName().contains("com.galribex.livechat")) {
                        customTabsIntent.launchUrl(context, Uri.parse("https://www.vendor-alpha.example/privacy-policy"));
                    } else if (context.getPackageName().contains("com.example.beta.chat")) {
                        customTabsIntent.launchUrl(context, Uri.parse("https://vendor-beta.example/privacy_policy/"));
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, OverlayPermissionListener and the fetch failure callback skip their
        // context-dependent steps.
        context = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so switch changes are handled only while the
        // screen is visible, and never after onDestroy has cleared context.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the listener is registered. SwitchPreferenceCompat.setChecked writes to
        // shared preferences, so the writes made inside refreshOverlayState do not come back
        // through onSharedPreferenceChanged on resume.
        refreshOverlayState(false);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {

        // The chat-head switch is stored in AppState, and an ACTIVITY_STATE broadcast on
        // "broadcast_chat_head" tells listeners to re-read it.
        if (key.equals(context.getString(R.string.pref_chat_head_key))) {
            AppState appSession = AppState.INSTANCE;
            appSession.setChatHeadEnabled(chatHeadPref.isChecked());

            Intent intent = new Intent("broadcast_chat_head");
            intent.putExtra("BROADCAST_TYPE", "ACTIVITY_STATE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (key.equals(context.getString(R.string.pref_chat_head_visibility_key))) {
            // The visibility switch is stored in ChatState. Its broadcast is sent through the
            // context held by ChatState.contextHolder, and is skipped when no holder or context is
            // set.
            ChatState.INSTANCE.notificationsEnabled = chatHeadVisibilityPref.isChecked();
            Intent intent = new Intent("broadcast_vp_visibility");
            intent.putExtra("isChatHeadFragmentVisible", false);
            Context holderContext = ChatState.INSTANCE.contextHolder == null ? null : ChatState.INSTANCE.contextHolder.context;
            if (holderContext != null) {
                LocalBroadcastManager.getInstance(holderContext).sendBroadcast(intent);
            }
        } else if (key.equals(context.getString(R.string.pref_background_agents_key))) {
            // The casts in this branch require the host activity to be MainActivity. Disabling
            // clears notifications and enabling calls ChatSession.enableBackgroundAgents; either
            // way the agents badge follows the switch when it exists.
            final boolean isActive = backgroundAgentsPref.isChecked();
            appSession.setBackgroundAgentsPanel(isActive, getContext());

            if (!isActive) {
                ((MainActivity) getActivity()).clearNotifications();
                HubProxy hubProxy = ChatSession.instance.hubProxy;
                MenuSection section = MenuSection.AGENT;
                // Background agents disabled
            } else {
                ChatSession.instance.enableBackgroundAgents();
            }

            if (isActive) {
                if (((MainActivity) getActivity()).agentsBadge != null) {
                    ((MainActivity) getActivity()).agentsBadge.setVisibility(View.VISIBLE);
                }
            } else if (((MainActivity) getActivity()).agentsBadge != null) {
                ((MainActivity) getActivity()).agentsBadge.setVisibility(View.GONE);
            }

            // The choice is also written into the auto-login data and saved to file, so it is kept
            // beyond AppState. Unread counts are then refreshed and two broadcasts announce the
            // new state.
            SessionStore.INSTANCE.getAutoLogin().backgroundAgentsPanel = isActive;
            SessionStore.INSTANCE.saveDataToFile(getActivity());
            ChatRoomManager.INSTANCE.refreshUnreadCount();
            ((MainActivity) getActivity()).broadcastAgentWindowState(isActive);
            MainActivity activity = (MainActivity) getActivity();
            Intent intent = new Intent("broadcast_update_chat_head_visibility");
            intent.putExtra("isActive", isActive);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else if (key.equals(context.getString(R.string.pref_sounds_buzz_key))) {
            // The buzz-sound switch only updates AppState; no broadcast or file save follows.
            final boolean isActive = buzzSoundPref.isChecked();
            appSession.setBuzzSoundEnabled(isActive);
        } else if (key.equals(context.getString(R.string.pref_hybrid_chat_switch_key))) {
            // Mirrors the background-agents branch for training chats: AppState is updated,
            // notifications are cleared on disable, and the training badge follows the switch.
            final boolean isActive = hybridChatPref.isChecked();
            appSession.setBackgroundQA(isActive, getContext());

            if (!isActive) {
                ((MainActivity) getActivity()).clearNotifications();
                ChatSession hubManager = ChatSession.instance;
                MenuSection section = MenuSection.TRAINING;
            }

            if (isActive) {
                if (((MainActivity) getActivity()).trainingBadge != null) {
                    ((MainActivity) getActivity()).trainingBadge.setVisibility(View.VISIBLE);
                }
            } else if (((MainActivity) getActivity()).trainingBadge != null) {
                ((MainActivity) getActivity()).trainingBadge.setVisibility(View.GONE);
            }

            // Stored so that refreshOverlayState can re-check hybridChatPref from AppState.
            appSession.setHybridChatSwitchEnabled(isActive);


            ChatRoomManager.INSTANCE.refreshUnreadCount();

            // Saved into the auto-login data and written to file before
            // "broadcast_qa_window_state" announces the change.
            SessionStore.INSTANCE.getAutoLogin().backgroundQA = isActive;
            SessionStore.INSTANCE.saveDataToFile(getActivity());

            MainActivity activity = (MainActivity) getActivity();
            Intent intent = new Intent("broadcast_qa_window_state");
            intent.putExtra("isActive", isActive);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);


        }
    }

    /**
     * Enables or disables the settings about floating windows based on whether the overlay permission is granted or not.
     *
     * @param showReasonDialog Whether to show a dialog explaining the reason for this permission if the permission is not granted.
     */
    // Below API 23, permission is always granted.
    public final void refreshOverlayState(boolean showReasonDialog) {

        // Settings.canDrawOverlays exists only from API 23. For example, when the permission is
        // revoked while AppState still has chat heads enabled, both chat-head switches are shown
        // unchecked and disabled, and the permission entry becomes visible.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean granted = Settings.canDrawOverlays(context);

            if (granted) {
                overlayPermissionPref.setVisible(false);
            } else {
                overlayPermissionPref.setVisible(true);
            }

            chatHeadPref.setChecked(granted && appSession.isChatHeadEnabled()); // force clear if not allowed
            chatHeadPref.setEnabled(granted); // disable UI if not allowed

            chatHeadVisibilityPref.setChecked(granted && ChatState.INSTANCE.notificationsEnabled); // force clear if not allowed
            chatHeadVisibilityPref.setEnabled(granted); // disable UI if not allowed

            // These three switches do not depend on the permission. They are simply re-synced from
            // AppState on each call, and only the first two are explicitly enabled.
            backgroundAgentsPref.setChecked(appSession.isBackgroundAgentsPanel());
            backgroundAgentsPref.setEnabled(true);

            buzzSoundPref.setChecked(appSession.isBuzzSoundEnabled());
            buzzSoundPref.setEnabled(true);

            hybridChatPref.setChecked(appSession.isHybridChatSwitchEnabled());

            // When called from a click, the listener is registered, so any switch value changed
            // above also reaches onSharedPreferenceChanged.
            if (!granted) {
                if (showReasonDialog) {
                    // Only show the dialog when the user clicks on the preference.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.overlay_permission_message).setTitle(R.string.app_name);
                    //Dismiss dialog
                    builder.setNegativeButton(R.string.dialog_cancel_action, new DismissDialogListener(this));
                    //Code to start ACTION_MANAGE_OVERLAY_PERMISSION settings so user would change to allow draw other appp on top.
                    builder.setPositiveButton(R.string.dialog_continue_action, new
                            OverlayPermissionListener(this));
                    AlertDialog dialog = builder.create();
                    // Not cancelable, so the dialog closes only through its cancel or continue
                    // button.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                chatHeadPref.setOnPreferenceClickListener(null); // none, since it's supported
                chatHeadVisibilityPref.setOnPreferenceClickListener(null); // none, since it's supported
            }
        } else {
            // Below API 23 the permission entry is hidden and both chat-head switches mirror the
            // stored values, with their enabled state left as set in XML.
            overlayPermissionPref.setVisible(false);
            chatHeadPref.setChecked(appSession.isChatHeadEnabled());
            chatHeadVisibilityPref.setChecked(ChatState.INSTANCE.notificationsEnabled);
        }
    }

    /**
     * To download websites to be use by canned and push page.
     */

    public void loadWebsites(final boolean isPush) {
        // Websites already stored locally skip the network completely. After one successful fetch
        // has saved websites, later calls go straight to selection.
        long websiteCount = LiveChatRepository.instance.countWebsites();
        if (websiteCount > 0) {
            openWebsiteSelection(isPush);
        } else {
            try {
                // A tap while a fetch's dialog is still showing does nothing, so at most one
                // request runs at a time.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    // Verify if network is available.
                    boolean checkConnection = NetworkUtils.isNetworkAvailable(context);
                    if (checkConnection) {

                        // Orientation is locked for the length of the fetch, so a rotation cannot
                        // recreate the activity under the open dialog. The previous orientation is
                        // restored in the dismiss listener.
                        final int previousOrientation = getActivity().getRequestedOrientation();
                        // SCREEN_ORIENTATION_LOCKED exists from API 18; older versions use
                        // NOSENSOR instead.
                        if (Build.VERSION.SDK_INT >= 18) {
                            //noinspection ResourceType
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                        } else {
                            //noinspection ResourceType
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                        }

                        progressDialog = new ProgressDialog(context);
                        progressDialog.setCancelable(false);
                        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // The fragment may have left its activity by the time the dialog
                                // is dismissed, and then there is nothing to restore.
                                if (getActivity() != null) {
                                    //noinspection ResourceType
                                    getActivity().setRequestedOrientation(previousOrientation);
                                }
                            }
                        });
                        progressDialog.setMessage(context.getResources().getString(R.string.loading_websites_label));
                        progressDialog.show();


                        // The token is read from private shared preferences, and the request is
                        // scoped to the current user's companyId.
                        SharedPreferences prefs = context.getSharedPreferences("WG_loginDetails", Context.MODE_PRIVATE);
                        String authToken = prefs.getString("auth_token", "");
                        APIService apiService = ApiClientProvider.getApiClient(context.getString(R.string.api_base_URL)).create(APIService.class);
                        // Auth key =  Bearer + Auth token.
                        Call<JsonObject> call = apiService.getWebsitesByEmpCompany("Bearer " + authToken, AppState.INSTANCE.getUser().companyId);
                        call.enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                try {
                                    if (response != null) {
                                        // The Gson body is turned into a string and re-parsed with
                                        // org.json. A null body throws here and is caught by the
                                        // general catch below, which dismisses the dialog.
                                        JSONObject responseBody = new JSONObject(response.body().toString());

                                        boolean status = responseBody.optBoolean("status");
                                        String message = responseBody.optString("msg");

                                        // With a false or missing status nothing is saved or
                                        // opened, and only the dismiss further down runs.
                                        if (status) {
                                            JSONArray jArray = new JSONArray(responseBody.optJSONArray("data").toString());

                                            ArrayList<Website> websitesList = new ArrayList();
                                            //Parsing response
                                            int length = jArray.length();
                                            // Every entry is marked checked, and only entries with
                                            // a positive websiteId are kept. For example, entries
                                            // with ids 5, 0 and 9 give a list of two; an entry
                                            // lacking websiteId reads as 0 and is dropped.
                                            for (int i = 0; i < length; i++) {
                                                Website website = new Website();
                                                JSONObject jsonChatHistoryObject = jArray.optJSONObject(i);
                                                website.isChecked = true;
                                                website.websiteId = jsonChatHistoryObject.optLong("websiteId");
                                                website.companyId = jsonChatHistoryObject.optLong("companyId");
                                                website.AutoGreetTime = jsonChatHistoryObject.optInt("autoGreetTime");
                                                website.websiteTitle = jsonChatHistoryObject.optString("websiteTitle");
                                                website.DomainName = jsonChatHistoryObject.optString("domainName");
                                                website.PriorityLanguage = jsonChatHistoryObject.optInt("priorityLanguage");
                                                website.Greeting = jsonChatHistoryObject.optString("greeting");
                                                website.Closing = jsonChatHistoryObject.optString("closing");
                                                website.Status = jsonChatHistoryObject.optBoolean("status");
                                                website.TimeZone = jsonChatHistoryObject.optString("timeZone");
                                                website.AdStatus = jsonChatHistoryObject.optInt("adStatus");
                                                website.Industry = jsonChatHistoryObject.optString("industry");
                                                website.Country = jsonChatHistoryObject.optString("country");
                                                website.City = jsonChatHistoryObject.optString("city");
                                                website.SalesPerson = jsonChatHistoryObject.optInt("salesPerson");
                                                website.ClientCoordinator = jsonChatHistoryObject.optInt("clientCoordinator");

                                                // Add Websites to list
                                                if (website.websiteId > 0) {
                                                    websitesList.add(website);
                                                }
                                            }

                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            // go to next screen/refresh
                                            if (websitesList.size() > 0) {
                                                LiveChatRepository.instance.saveWebsites(websitesList);
                                                openWebsiteSelection(isPush);
                                            } else {
                                                Toast.makeText(context, R.string.website_listing_load_error_label, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    // Dismisses the dialog on every path through the try block,
                                    // including a null response and a false status.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }

                                } catch (JSONException jsonException) {
                                    jsonException.getMessage();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                t.getMessage();
                                if (context != null) {
                                    Toast.makeText(context, R.string.website_listing_load_error_label, Toast.LENGTH_SHORT).show();
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // With no network, only a toast is shown; no dialog opens and the
                        // orientation stays unlocked.
                        Toast.makeText(context, getResources().getString(R.string.check_network_connectivity), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception exp) {
                exp.getMessage();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Called directly or from the network callback. The start is skipped when the fragment has no
     * activity, so a reply arriving after the fragment leaves opens nothing.
     */
    public final void openWebsiteSelection(boolean isPush) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WebsiteListSelectionActivity.class);
            intent.putExtra("isPushContent", isPush);
            startActivity(intent);
        }
    }
}

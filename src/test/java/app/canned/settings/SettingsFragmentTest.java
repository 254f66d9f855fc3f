package app.canned.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;

import com.galribex.livechat.MainService;
import com.galribex.livechat.R;
import com.galribex.livechat.database.WebsiteCanned;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.settings.canned.CannedActivity;
import com.galribex.livechat.ui.settings.canned.WebsiteListSelectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.canned.ui.CannedAdapter;
import app.canned.ui.CannedAdapter2;
import app.canned.ui.CannedMessagesFragment2;
import app.canned.ui.PushPagesFragment;

import app.chat.connection.AppState;
import app.chat.model.ExtendedColorPalette;
import app.chat.model.StaffUser;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ChatSession;
import app.database.LiveChatRepository;
import app.soap.SoapService;
import app.session.SessionStore;
import app.visitor.chat.ChatState;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private ActivityController<MainActivity> main;
    private ServiceController<MainService> service;

    /**
     * Leaves no main screen, service, hub connection, saved session, signed-in state, or local
     * data the screens stored (websites, canned messages, push pages).
     */
    @After
    public void leave() {
        close();
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        LiveChatRepository.instance.recreateTables();
        AppState.INSTANCE.flush();
        ChatState.INSTANCE.reset();
    }

    /**
     * Agent 1001 turns the background agents panel on in Settings; after the main screen and
     * the agent service are closed and started again, and the main screen has restored the saved
     * session, Settings shows it on and the panel runs.
     */
    @Test
    public void backgroundAgentsSwitchComesBackAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StaffUser user = SignedIn.agentWithRoles();

        SettingsFragment settings = openSettings();
        assertFalse(settings.backgroundAgentsPref.isChecked());
        settings.backgroundAgentsPref.performClick();
        assertTrue(AppState.INSTANCE.isBackgroundAgentsPanel());

        close();
        openSettings();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(settingsTab().backgroundAgentsPref.isChecked());
        assertTrue(AppState.INSTANCE.isBackgroundAgentsPanel());
    }

    /**
     * With the overlay permission granted, agent 1001 turns the visitor panel's chat head off
     * (the panel was never opened) and flips the six switches of Notifications, all shown for the
     * agent's permissions; after the main screen is closed and opened again, both tabs show them
     * as set.
     */
    @Test
    public void visitorPanelAndNotificationSwitchesComeBackAfterReopening() throws Exception {
        SignedIn.agent().interfaceNames = new ArrayList<>(Arrays.asList("Operator Window", "Logged In Resources", "Training Screen"));
        ShadowSettings.setCanDrawOverlays(true);
        SettingsFragment settings = openSettings();
        assertTrue(settings.chatHeadVisibilityPref.isChecked());
        settings.chatHeadVisibilityPref.performClick();
        NotificationSettingsFragment notifications = notificationsTab(settings);
        SwitchPreferenceCompat[] switches = {notifications.notifyOpPref, notifications.soundOpPref, notifications.notifyLirPref,
                notifications.soundLirPref, notifications.notifyHybridPref, notifications.soundHybridPref};
        boolean[] set = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            assertTrue(switches[i].isVisible());
            set[i] = !switches[i].isChecked();
            switches[i].performClick();
        }
        assertFalse(AppState.INSTANCE.isNotificationOp());
        assertTrue(AppState.INSTANCE.isSoundLIR());

        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settings = settingsTab();
        assertFalse(settings.chatHeadVisibilityPref.isChecked());
        notifications = notificationsTab(settings);
        switches = new SwitchPreferenceCompat[] {notifications.notifyOpPref, notifications.soundOpPref, notifications.notifyLirPref,
                notifications.soundLirPref, notifications.notifyHybridPref, notifications.soundHybridPref};
        for (int i = 0; i < switches.length; i++) {
            assertEquals(switches[i].getKey(), set[i], switches[i].isChecked());
        }
    }

    /**
     * Website canned messages: while Settings loads the agent's websites (REST) the screen's
     * orientation is locked; once they are listed, it is free again.
     */
    @Test
    public void orientationIsFreeAgainAfterTheWebsitesAreLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.agent().interfaceNames = new ArrayList<>(Arrays.asList("Canned Messages"));
        SettingsFragment settings = openSettings();
        int before = main.get().getRequestedOrientation();

        settings.findPreference(context.getString(R.string.pref_canned_key)).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, main.get().getRequestedOrientation());
        awaitStarted(WebsiteListSelectionActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(before, main.get().getRequestedOrientation());
    }

    /** The privacy policy entry opens the vendor's page in a Custom Tab. */
    @Test
    public void privacyPolicyOpensInACustomTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.agent().interfaceNames = new ArrayList<>();
        openSettings().findPreference(context.getString(R.string.pref_privacy_policy_key)).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent page = app.getNextStartedActivity();
        while (page != null && !Intent.ACTION_VIEW.equals(page.getAction())) {
            page = app.getNextStartedActivity();
        }
        assertEquals("https://www.vendor-alpha.example/privacy-policy", page.getDataString());
        assertTrue(page.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    /**
     * Push pages: Settings loads the agent's websites (REST), the pick of website 101 fetches its
     * push pages (SOAP) into SQLite and opens their list; a row opens its nested pages, which Back
     * leaves; in edit mode a row's delete button asks and Yes deletes it.
     */
    @Test
    public void websitePushPagesAreListedAndARowDeleted() throws Exception {
        SignedIn.agent().interfaceNames = new ArrayList<>(Arrays.asList("Push Pages"));

        PushPagesFragment pages = openPushPages(101);
        assertEquals(2, pages.pushContents.size());
        int shop = pages.pushContents.get(0).pushId == 1 ? 0 : 1;
        assertEquals("Shop", pages.pushContents.get(shop).pageTitle);
        assertEquals(2, LiveChatRepository.instance.listPushContentByParent(101, 1).size());

        ((CannedAdapter2.ContentViewHolder) pages.pushList.findViewHolderForAdapterPosition(shop)).rowView.performClick();
        ShadowLooper.idleMainLooper();
        CannedActivity activity = (CannedActivity) pages.getActivity();
        PushPagesFragment shopPages = (PushPagesFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.canned_all_container);
        assertEquals(2, shopPages.pushContents.size());
        assertTrue(shopPages.pushContents.stream().anyMatch(page -> page.pageTitle.equals("Shoes")));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(pages, activity.getSupportFragmentManager().findFragmentById(R.id.canned_all_container));

        delete(pages, shop);

        assertEquals(1, pages.pushContents.size());
        assertNull(LiveChatRepository.instance.findPushContent(101, 1));
    }

    /**
     * Website canned messages: the pick of website 101 lists its messages; a message added (the
     * form first asks for a colour, then for text) and given another colour through its row's
     * confirm action, and a suggestion added in the nested list of "Orders", are stored unsynced;
     * Refresh (REST) marks them synced.
     */
    @Test
    public void websiteCannedMessagesAreAddedNestedAndMarkedSyncedByRefresh() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.agent().interfaceNames = new ArrayList<>(Arrays.asList("Canned Messages"));
        CannedActivity activity = openWebsite(R.string.pref_canned_key, 101);
        CannedMessagesFragment2 messages = (CannedMessagesFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_canned);
        int listed = messages.cannedList.size();

        messages.saveButton.performClick();
        assertEquals(context.getString(R.string.select_color_to_continue), ShadowToast.getTextOfLatestToast());
        messages.colorSpinner.setSelection(ExtendedColorPalette.Green.ordinal());
        messages.saveButton.performClick();
        assertEquals(context.getString(R.string.write_something_to_save), ShadowToast.getTextOfLatestToast());
        messages.messageInput.setText("Free shipping over 50 euros.");
        messages.saveButton.performClick();
        assertEquals(listed + 1, messages.cannedList.size());
        Shadows.shadowOf(activity).clickMenuItem(messages.toggleViewMenuId);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((CannedAdapter.CannedViewHolder) messages.recyclerView.findViewHolderForAdapterPosition(listed)).confirmButton.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        messages.colorSpinner.setSelection(ExtendedColorPalette.Red.ordinal());
        ShadowLooper.idleMainLooper();
        messages.saveButton.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        WebsiteCanned shipping = (WebsiteCanned) messages.cannedList.get(listed);
        assertEquals("Red", LiveChatRepository.instance.findWebsiteCannedById((int) shipping.localId).color);

        int orders = 0;
        while (!((WebsiteCanned) messages.cannedList.get(orders)).messageText.equals("Orders")) {
            orders++;
        }
        messages.recyclerView.scrollToPosition(orders);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((CannedAdapter.CannedViewHolder) messages.recyclerView.findViewHolderForAdapterPosition(orders)).textView.performClick();
        ShadowLooper.idleMainLooper();
        CannedMessagesFragment2 suggestions = (CannedMessagesFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_canned);
        listed = suggestions.cannedList.size();
        assertTrue(listed >= 2);
        suggestions.colorSpinner.setSelection(ExtendedColorPalette.Blue.ordinal());
        suggestions.messageInput.setText("Express delivery takes one day.");
        suggestions.saveButton.performClick();
        assertEquals(listed + 1, suggestions.cannedList.size());
        WebsiteCanned added = (WebsiteCanned) suggestions.cannedList.get(listed);
        assertEquals(1, added.parentId);
        assertEquals("Blue", added.color);
        assertEquals(1, added.languageId);
        assertFalse(LiveChatRepository.instance.findWebsiteCannedById((int) added.localId).isSync);

        ShadowToast.reset();
        Shadows.shadowOf(activity).clickMenuItem(suggestions.refreshMenuId);
        SignedIn.await(() -> context.getString(R.string.objects_saved_successfully_message).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LiveChatRepository.instance.findWebsiteCannedById((int) added.localId).isSync);
        for (WebsiteCanned top : LiveChatRepository.instance.listWebsiteCannedByParent(101, -1)) {
            assertTrue(top.messageText, top.isSync);
        }
    }

    /**
     * Website canned messages of website 102, none of them stored on the device yet (its list is
     * opened without the pick's SOAP load): Refresh (REST) stores and lists them, the reply
     * nested under its message.
     */
    @Test
    public void refreshStoresTheWebsitesCannedMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.agent().interfaceNames = new ArrayList<>(Arrays.asList("Canned Messages"));
        openSettings().findPreference(context.getString(R.string.pref_canned_key)).performClick();
        awaitStarted(WebsiteListSelectionActivity.class);
        Intent intent = new Intent(context, CannedActivity.class)
                .putExtra("canned_type", context.getString(R.string.canned_msgs_type)).putExtra("WebsiteId", 102L);
        CannedActivity activity = Robolectric.buildActivity(CannedActivity.class, intent).setup().get();
        CannedMessagesFragment2 messages = (CannedMessagesFragment2) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragments_canned);
        assertEquals(0, messages.cannedList.size());

        Shadows.shadowOf(activity).clickMenuItem(messages.refreshMenuId);
        SignedIn.await(() -> context.getString(R.string.objects_saved_successfully_message).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, messages.cannedList.size());
        assertEquals("Service", ((WebsiteCanned) messages.cannedList.get(0)).messageText);
        assertEquals("Book a service at https://motors.example/service",
                LiveChatRepository.instance.listWebsiteCannedByParent(102, 1).get(0).messageText);
    }

    /**
     * A push page added to website 102 (the form first refuses an empty title) is on the
     * stand-in after Sync; deleted and synced again, it is gone and the site's own page stays.
     */
    @Test
    public void addedPushPageIsOnTheServerAfterSyncAndADeletedOneIsGone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignedIn.agent().interfaceNames = new ArrayList<>(Arrays.asList("Push Pages", "Canned Messages"));
        PushPagesFragment pages = openPushPages(102);

        pages.saveButton.performClick();
        assertEquals(context.getString(R.string.push_title_warning), ShadowToast.getTextOfLatestToast());
        pages.titleInput.setText("Contact");
        pages.urlInput.setText("https://motors.example/contact");
        pages.saveButton.performClick();
        assertEquals(2, pages.pushContents.size());
        sync(pages);
        assertTrue(serverPushPages(102).contains("https://motors.example/contact"));

        delete(pages, pages.pushContents.get(0).pageTitle.equals("Contact") ? 0 : 1);
        sync(pages);
        String left = serverPushPages(102);
        assertFalse(left.contains("https://motors.example/contact"));
        assertTrue(left.contains("https://motors.example/offers"));
    }

    /**
     * From Settings' push pages: the agent's websites (REST), the pick of the website, its push
     * pages fetched (SOAP) into SQLite and their list opened.
     */
    private PushPagesFragment openPushPages(long websiteId) throws Exception {
        return (PushPagesFragment) openWebsite(R.string.pref_push_content_key, websiteId)
                .getSupportFragmentManager().findFragmentById(R.id.canned_all_container);
    }

    /** From Settings' entry: the agent's websites (REST), the pick of the website (SOAP) and its list. */
    private CannedActivity openWebsite(int entryKey, long websiteId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        openSettings().findPreference(context.getString(entryKey)).performClick();
        WebsiteListSelectionActivity sites = Robolectric.buildActivity(WebsiteListSelectionActivity.class,
                awaitStarted(WebsiteListSelectionActivity.class)).setup().get();
        int site = 0;
        while (sites.adapter.filteredWebsites.get(site).websiteId != websiteId) {
            site++;
        }
        RecyclerView siteList = sites.findViewById(R.id.recyclerview_websites);
        siteList.findViewHolderForAdapterPosition(site).itemView.performClick();
        return Robolectric.buildActivity(CannedActivity.class, awaitStarted(CannedActivity.class)).setup().get();
    }

    /** In edit mode, the row's delete button and Yes. */
    private static void delete(PushPagesFragment pages, int row) {
        Shadows.shadowOf(pages.getActivity()).clickMenuItem(pages.addMenuId);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        ((CannedAdapter2.ContentViewHolder) pages.pushList.findViewHolderForAdapterPosition(row)).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps Sync and waits for the confirmation. */
    private static void sync(PushPagesFragment pages) throws Exception {
        ShadowToast.reset();
        Shadows.shadowOf(pages.getActivity()).clickMenuItem(pages.pushMenuId);
        SignedIn.await(() -> pages.getString(R.string.label_setted_page).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The website's push pages as the stand-in's SOAP service gives them. */
    private static String serverPushPages(long websiteId) throws Exception {
        return SoapService.INSTANCE.getSoapResponse(SoapService.INSTANCE.Request_GetPushPagesByWebsiteIdNew(websiteId),
                "https://management.example/ManagementService/ManagementService.asmx").toString();
    }

    /** Waits for the app to start the activity and returns its intent. */
    private static Intent awaitStarted(Class<?> activity) throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        SignedIn.await(() -> {
            Intent next = app.getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Starts the main screen and the agent service it starts, and opens Settings' General tab. */
    private SettingsFragment openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
        return settingsTab();
    }

    /** Opens Settings from the main screen's drawer: its General tab. */
    private SettingsFragment settingsTab() {
        main.get().navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowLooper.idleMainLooper();
        CannedSettingsFragment tabs = (CannedSettingsFragment) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        return (SettingsFragment) tabs.fragments.get(0);
    }

    private static NotificationSettingsFragment notificationsTab(SettingsFragment general) {
        return (NotificationSettingsFragment) ((CannedSettingsFragment) general.getParentFragment()).fragments.get(1);
    }

    private void close() {
        if (service != null) {
            service.destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }
}

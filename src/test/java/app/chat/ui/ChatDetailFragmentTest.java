package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.galribex.livechat.R;
import com.galribex.livechat.SignedIn;
import com.galribex.livechat.Visitor;
import com.galribex.livechat.model.VisitorTrackInformation;
import com.galribex.livechat.ui.MainActivity;
import com.galribex.livechat.ui.chats.ExtraFeatures.ChatInfoActivity;
import com.galribex.livechat.ui.chats.ExtraFeatures.ChatArchives.ChatArchiveActivity;
import com.galribex.livechat.ui.chats.Media.MediaActivity;
import com.galribex.livechat.ui.chats.transcript.ChatsTranscriptActivity;
import com.galribex.livechat.ui.loggedinresources.ChatDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import org.jivesoftware.smack.packet.Message;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.ui.canned.CannedFragment;
import app.chatinfo.archives.ChatArchiveFragment;
import app.chat.ui.canned.PagerFragment;
import app.database.LiveChatRepository;
import app.session.SessionStore;
import app.transcript.TranscriptAdapter;
import app.ui.media.MediaListFragment;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailFragmentTest {

    private ActivityController<MainActivity> main;
    private ActivityController<ChatDetailActivity> screen;
    private Visitor visitor;
    private ChatDetailFragment chat;
    private RoomListFragment list;

    /** Agent 1001, signed in, on the operator room list (Start Chatting). */
    @Before
    public void startChatting() throws Exception {
        main = SignedIn.onStartChatting();
        list = (RoomListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The visitor's chat, opened from its row. */
    private void open(Visitor visitor) throws Exception {
        this.visitor = visitor;
        SignedIn.await(() -> list.rooms.stream().anyMatch(room -> visitor.chatId.equals(room.roomId)));
        visitor.awaitAgent();
        ChatRoom2 room = ChatRoomManager.INSTANCE.getAllRooms().get(visitor.chatId);
        int at = list.rooms.indexOf(room);
        SignedIn.await(() -> list.recyclerView.findViewHolderForAdapterPosition(at) != null);
        list.recyclerView.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent open = Shadows.shadowOf(main.get()).getNextStartedActivity();
        if (open == null) {
            // a tablet: the chat opens in the pane beside the list
            ShadowLooper.idleMainLooper();
            chat = (ChatDetailFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.detailFragment);
            return;
        }
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(ChatDetailActivity.class, open).setup();
        chat = (ChatDetailFragment) screen.get().getSupportFragmentManager().findFragmentByTag(ChatDetailFragment.TAG);
    }

    /** Leaves no chat, screen, connection, room, local data or app state to the next tests. */
    @After
    public void leave() throws Exception {
        if (visitor != null) {
            visitor.close();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        main.pause().stop().destroy();
        ChatConnectionManager.getInstance().disconnect();
        SignedIn.await(() -> ChatConnectionManager.getInstance().connection == null);
        ChatSession.instance.disconnect();
        ChatRoomManager.INSTANCE.clearData();
        SessionStore.INSTANCE.clearData(RuntimeEnvironment.getApplication());
        // the local data the screens stored (canned trees, push pages, link previews, visitor records)
        LiveChatRepository.instance.recreateTables();
        AppState.INSTANCE.flush();
    }

    /** The text of the chat screen's message row at this position. */
    private String row(int position) {
        RecyclerView list = chat.messageList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return ((ChatAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position)).messageView.getText().toString();
    }

    /**
     * The visitor's message shows on the chat screen with the bot's suggested answer, which the
     * agent sends with one tap; a typed message reaches the visitor. An empty input sends nothing,
     * and offline the screen says so and keeps the text.
     */
    @Test
    public void messagesGoBothWaysWithTheBotsSuggestion() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        visitor.say("hello");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        assertEquals("hello", row(1));
        assertEquals("Hello! How can I help you today?", chat.visitorNameText.getText().toString());
        chat.sendButtonText.performClick();
        visitor.awaitBody("Hello! How can I help you today?");

        chat.binding.sendButton.performClick();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        chat.messageEditText.setText("Your order ships today.");
        chat.binding.sendButton.performClick();
        assertEquals(chat.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Your order ships today.", chat.messageEditText.getText().toString());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        chat.binding.sendButton.performClick();
        visitor.awaitBody("Your order ships today.");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", chat.messageEditText.getText().toString());
        // the agent's messages the visitor got: the suggestion, then the typed one (nothing for the empty input)
        assertEquals("[Hello! How can I help you today?, Your order ships today.]", visitor.received.stream()
                .filter(m -> !m.getFrom().endsWith("/" + visitor.name)).map(m -> m.getBody())
                .filter(b -> b != null && !b.equals("Hi, how can I help?")).collect(Collectors.toList()).toString());
    }

    /** On a tablet the chat opens in the pane beside the room list, and messages go both ways. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOpensTheChatInThePaneBesideTheList() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.detailFragment).getVisibility());
        assertSame(list, main.get().getSupportFragmentManager().findFragmentById(R.id.container));
        visitor.say("hello");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        assertEquals("hello", row(1));
        chat.messageEditText.setText("Your order ships today.");
        chat.binding.sendButton.performClick();
        visitor.awaitBody("Your order ships today.");
    }

    /**
     * Typing previews go through the hub's chat group: a word the agent types reaches the
     * visitor's web chat as it is typed, and the visitor's preview shows on the chat screen.
     */
    @Test
    public void typingPreviewsBothWays() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        SignedIn.await(() -> ChatSession.instance.connection.getState() == ConnectionState.Connected);
        List<String> previews = new CopyOnWriteArrayList<>();
        HubConnection web = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost), "USR_TYPE=visitor", true, (text, level) -> { });
        HubProxy hub = web.createHubProxy("chatHub");
        hub.on("addMessage", (chatId, text, role) -> previews.add(chatId + "|" + text + "|" + role), Object.class, Object.class, Object.class);
        web.start(new ServerSentEventsTransport(web.getLogger())).done(started ->
                hub.invoke("Relogged", visitor.chatId, visitor.name, visitor.visitorId).done(joined -> previews.add("joined")));
        SignedIn.await(() -> previews.contains("joined"));
        try {
            chat.messageEditText.setText("Let me ");
            SignedIn.await(() -> previews.contains(visitor.chatId + "|Let me |Operator"));
            hub.invoke("InvokeMessage", visitor.chatId, "Thanks", "Visitor");
            SignedIn.await(() -> chat.typingContainer.getVisibility() == View.VISIBLE);
            assertEquals("Visitor:Thanks...", chat.typingText.getText().toString());
        } finally {
            web.stop();
        }
    }

    /**
     * A supervisor's "[LockChat]" in the room locks the agent's input until "[UnLockChat]";
     * search in the chat finds the messages with the text, and none for a text no message has.
     */
    @Test
    public void lockMarkersAndSearch() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        visitor.send("[LockChat]", false);
        SignedIn.await(() -> !chat.messageEditText.isEnabled());
        assertEquals(chat.getString(R.string.chat_room_locked), ShadowToast.getTextOfLatestToast());
        visitor.send("[UnLockChat]", false);
        SignedIn.await(() -> chat.messageEditText.isEnabled() && chat.binding.sendButton.isEnabled());

        visitor.say("Where is my order?");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        Shadows.shadowOf(screen.get()).clickMenuItem(1);
        chat.searchView.setQuery("ORDER", false);
        assertEquals("[1]", chat.messageAdapter.matchPositions.toString());
        chat.searchView.setQuery("refund", false);
        assertTrue(chat.messageAdapter.matchPositions.isEmpty());
        chat.messageAdapter.selectNextMatch(chat.messageList);
        assertEquals(-1, chat.messageAdapter.selectedPosition);
    }

    /** Lays the list out and returns the row view at this position. */
    private static View rowOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The canned button opens the picker of the chat's website (Example Store's canned messages,
     * fetched from the web services when the local tree is empty); a message picked from a folder
     * fills the chat's input.
     */
    @Test
    public void cannedPickFillsTheInput() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        SignedIn.await(() -> chat.rootView.getHeight() > 0);
        chat.cannedToggleButton.performClick();
        SignedIn.await(() -> chat.cannedMessageLayout.getVisibility() == View.VISIBLE);
        PagerFragment picker = (PagerFragment) chat.getChildFragmentManager().findFragmentById(R.id.canned_message_layout);
        CannedFragment website = (CannedFragment) picker.pages.get(0);
        // the pager builds its pages at the next frame
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SignedIn.await(() -> website.recyclerView.getAdapter() != null && website.recyclerView.getAdapter().getItemCount() > 0);
        int at = 0;
        while (!((TextView) rowOf(website.recyclerView, at).findViewById(R.id.canned_message)).getText().toString().equals("Orders")) {
            at++;
        }
        rowOf(website.recyclerView, at).performClick();
        View answer = rowOf(website.recyclerView, 0);
        String text = ((TextView) answer.findViewById(R.id.canned_message)).getText().toString();
        assertTrue(text, text.equals("Your order ships within 2 business days.") || text.equals("You can track it under My Orders."));
        answer.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(text, chat.messageEditText.getText().toString());
    }

    /**
     * Media (menu item 4) lists the chat's links and phone numbers in two tabs; its search keeps
     * the links that contain the text.
     */
    @Test
    public void mediaListsTheChatsLinks() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        visitor.say("These boots: https://store.example/shoes/boots or call 555-010-4477");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        Shadows.shadowOf(screen.get()).clickMenuItem(4);
        Intent open = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        ActivityController<MediaActivity> media = Robolectric.buildActivity(MediaActivity.class, open).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MediaListFragment links = (MediaListFragment) media.get().getSupportFragmentManager().getFragments().get(0);
        MediaListFragment phones = (MediaListFragment) media.get().getSupportFragmentManager().getFragments().get(1);
        assertEquals("https://store.example/shoes/boots", links.adapter.items.get(0).nickname);
        assertEquals(1, links.adapter.getItemCount());
        assertEquals("555-010-4477", phones.adapter.items.get(0).nickname);
        MediaListFragment.filterMedia(links, "boots");
        assertEquals(1, links.adapter.getItemCount());
        MediaListFragment.filterMedia(links, "hats");
        assertEquals(0, links.adapter.getItemCount());
        media.pause().stop().destroy();
    }

    /**
     * The attach button (storage permission granted) opens the file picker; the picked file is
     * uploaded to the file-sharing service, its URL is sent into the room, and the upload
     * notification says it is done. The file is on the server at that URL.
     */
    @Test
    public void uploadedFilesUrlReachesTheVisitor() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.attachImage.performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "receipt-" + System.nanoTime() + ".txt");
        Files.write(file.toPath(), "Order 5520: 2 pairs of boots".getBytes(StandardCharsets.UTF_8));
        Shadows.shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Message sent = visitor.await(m -> m.getBody() != null && m.getBody().endsWith(file.getName()));
        HttpURLConnection http = (HttpURLConnection) new URL(sent.getBody()).openConnection();
        try (InputStream in = http.getInputStream()) {
            assertEquals("Order 5520: 2 pairs of boots", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Notification done = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123456);
        assertEquals(chat.getString(R.string.file_uploaded), Shadows.shadowOf(done).getContentText().toString());
    }

    /**
     * The visitor writes a phone number, e-mail addresses and a name; the agent selects each in
     * the message and picks Phone, Email or Change name from the text menu while another
     * visitor's chat has the latest message: this visitor's record is updated on the server and
     * in the record that Chat info stored on the device.
     */
    @Test
    public void contactDetailsTakenFromTheSelectionReachTheServer() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        Shadows.shadowOf(screen.get()).clickMenuItem(5);
        ActivityController<ChatInfoActivity> info = Robolectric.buildActivity(ChatInfoActivity.class,
                Shadows.shadowOf(screen.get()).getNextStartedActivity()).setup();
        SignedIn.await(() -> localTrack(visitor.visitorId) != null);
        info.pause().stop().destroy();
        String phone = "555-010-" + (1000 + System.nanoTime() % 9000);
        // (longer addresses show masked, and the last one reaches the server as it arrives)
        visitor.say("You can call me at " + phone + " after six, or mail amy@mail.example or bob@mail.example. Robin Gray");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        try (Visitor other = Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?")) {
            other.awaitAgent();
            other.say("Hello?");
            SignedIn.await(() -> other.visitorId.equals(ChatRoomManager.INSTANCE.getCurrentVisitor().getUserId()));
            choose(phone, "Phone");
            SignedIn.await(() -> visitorTrack(visitor.visitorId).contains("<VisitorPhone>" + phone + "</VisitorPhone>"));
            choose("amy@mail.example", "Email");
            SignedIn.await(() -> visitorTrack(visitor.visitorId).contains("<VisitorEmail>amy@mail.example</VisitorEmail>")
                    && "amy@mail.example".equals(localTrack(visitor.visitorId).Email));
            choose("Robin Gray", "Change name");
            SignedIn.await(() -> visitorTrack(visitor.visitorId).contains("<VisitorName>Robin Gray</VisitorName>")
                    && "Robin Gray".equals(localTrack(visitor.visitorId).Name));
        }
    }

    /**
     * The phone number that the agent takes from the visitor's message (Phone, in the text menu)
     * leaves the visitor's name: ended by the visitor, the chat waits unsent under that name.
     */
    @Test
    public void aPhoneTakenFromTheSelectionKeepsTheVisitorsName() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        visitor.say("Call me at 555-010-4477");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        choose("555-010-4477", "Phone");
        SignedIn.await(() -> visitorTrack(visitor.visitorId).contains("<VisitorPhone>555-010-4477</VisitorPhone>"));
        visitor.send("[destroy room]", true);
        SignedIn.await(() -> ChatRoomManager.INSTANCE.getOpRoomListUnsent().stream().anyMatch(room -> visitor.chatId.equals(room.roomId)));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<ChatsTranscriptActivity> unsent = Robolectric.buildActivity(ChatsTranscriptActivity.class,
                Shadows.shadowOf(Shadows.shadowOf(notifications).getNotification(112).contentIntent).getSavedIntent()).setup();
        RecyclerView rows = unsent.get().transcriptFragment.recyclerView;
        SignedIn.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(visitor.name, ((TranscriptAdapter.TranscriptHolder) rows.findViewHolderForAdapterPosition(0)).nameView.getText().toString());
        unsent.pause().stop().destroy();
    }

    /** Selects the text in the visitor's message (row 1) and picks the text menu's item. */
    private void choose(String text, String title) {
        row(1);
        TextView message = ((ChatAdapter.ViewHolder) chat.messageList.findViewHolderForAdapterPosition(1)).messageView;
        int start = message.getText().toString().indexOf(text);
        message.requestFocus();
        Selection.setSelection((Spannable) message.getText(), start, start + text.length());
        android.view.ActionMode.Callback menu = message.getCustomSelectionActionModeCallback();
        android.view.ActionMode mode = message.startActionMode(menu, android.view.ActionMode.TYPE_PRIMARY);
        for (int i = 0; i < mode.getMenu().size(); i++) {
            if (mode.getMenu().getItem(i).getTitle().toString().equals(title)) {
                menu.onActionItemClicked(mode, mode.getMenu().getItem(i));
            }
        }
    }

    /** The visitor's record that the device keeps. */
    private static VisitorTrackInformation localTrack(String visitorId) throws Exception {
        return LiveChatRepository.instance.databaseHelper.getVisitorTrackInformationDao().queryBuilder().where().eq("VisitorId", visitorId).queryForFirst();
    }

    /**
     * Chat info (menu item 5) of a returning visitor of the seed (Dana Visitor, v-3001), whose
     * page the hub reports: the visitor's details from the web services, the visit and its pages;
     * the history header opens the visitor's earlier chats, grouped by chat.
     */
    @Test
    public void chatInfoShowsTheVisitorAndHistory() throws Exception {
        open(Visitor.startChat("101", "v-3001", "Dana Visitor", SignedIn.USER_ID, "Hi Dana, how can I help?"));
        SignedIn.await(() -> ChatSession.instance.connection.getState() == ConnectionState.Connected);
        // the visitor's web page reports itself to the hub, which tells the website's agents
        HubConnection page = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.signalRHost), "USR_TYPE=visitor", true, (text, level) -> { });
        HubProxy hub = page.createHubProxy("chatHub");
        page.start(new ServerSentEventsTransport(page.getLogger())).done(started ->
                hub.invoke("Send", "v-3001", "{\"actionurl\":\"https://store.example/shoes\",\"active\":\"true\"}", "Web", "101"));
        SignedIn.await(() -> VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().containsKey("v-3001"));
        // reported again a second later, the page has its time on it
        Thread.sleep(1100);
        hub.invoke("Send", "v-3001", "{\"actionurl\":\"https://store.example/shoes\",\"active\":\"true\"}", "Web", "101");
        SignedIn.await(() -> !"0".equals(VisitorInfoManager.INSTANCE.getVisitorInformationHashMap().get("v-3001").messages.get(0).timeSpent));
        page.stop();

        Shadows.shadowOf(screen.get()).clickMenuItem(5);
        Intent open = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        ActivityController<ChatInfoActivity> info = Robolectric.buildActivity(ChatInfoActivity.class, open).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SignedIn.await(() -> ((TextView) info.get().findViewById(R.id.nameView)).getText().length() > 0);
        assertEquals("Dana Visitor", ((TextView) info.get().findViewById(R.id.nameView)).getText().toString());
        assertEquals("dana@mail.example", ((TextView) info.get().findViewById(R.id.emailView)).getText().toString());
        VisitorHistoryFragment history = (VisitorHistoryFragment) info.get().getSupportFragmentManager().getFragments().get(1);
        SignedIn.await(() -> history.adapter != null);
        View header = rowOf(history.recyclerView, 0);
        // the visitor's place (the web services' IP record), the page
        String earlierChats = ((TextView) header.findViewById(R.id.ses_count)).getText().toString();
        assertEquals("Lyon, France", ((TextView) header.findViewById(R.id.ses_name1)).getText().toString());
        assertEquals("https://store.example/shoes", ((TextView) rowOf(history.recyclerView, 1).findViewById(R.id.chat_msg_tv)).getText().toString());
        // the visit's total time (its one page's), with its unit as the page's
        String pageTime = ((TextView) rowOf(history.recyclerView, 1).findViewById(R.id.call_duration)).getText().toString();
        assertEquals(pageTime, ((TextView) header.findViewById(R.id.ses_date)).getText().toString());
        header.findViewById(R.id.customer_info_layout).performClick();
        SignedIn.await(() -> Shadows.shadowOf(info.get()).peekNextStartedActivity() != null);
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            ActivityController<ChatArchiveActivity> archive = Robolectric.buildActivity(ChatArchiveActivity.class,
                    Shadows.shadowOf(info.get()).getNextStartedActivity()).setup();
            ChatArchiveFragment archiveFragment = (ChatArchiveFragment) archive.get().getSupportFragmentManager().getFragments().get(0);
            // the first of the seed's chats with Dana (5101, 10:04 UTC), its time in the device's zone
            View first = archiveFragment.adapter.getGroupView(0, false, null, archiveFragment.listView);
            assertEquals("5101", ((TextView) first.findViewById(R.id.headerTitle)).getText().toString());
            assertTrue(((TextView) first.findViewById(R.id.headerTime)).getText().toString().endsWith("03:34 PM"));
            assertEquals(4, archiveFragment.adapter.getRealChildrenCount(0));
            // earlier chats (the hub's count less this one): the history's chats but this one (5001, 5101, 5103, 5106 and those of earlier runs)
            assertEquals(String.valueOf(archiveFragment.adapter.getGroupCount() - 1), earlierChats);
            archive.pause().stop().destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
        info.pause().stop().destroy();
    }

    /** A "[VL1NK]" message is HTML, shown in the row's web view instead of its text. */
    @Test
    public void htmlMessageShowsInTheWebView() throws Exception {
        open(Visitor.startChat("101", SignedIn.USER_ID, "Hi, how can I help?"));
        visitor.say("[VL1NK]<b>Boots</b> are 20% off");
        SignedIn.await(() -> chat.viewModel.messages.size() == 2);
        ChatAdapter.ViewHolder row = (ChatAdapter.ViewHolder) chat.messageList.getChildViewHolder(rowOf(chat.messageList, 1));
        assertEquals(View.VISIBLE, row.htmlView.getVisibility());
        assertEquals(View.GONE, row.textContainer.getVisibility());
        assertEquals("<b>Boots</b> are 20% off", Shadows.shadowOf(row.htmlView).getLastLoadData().data);
    }

    /** The web services' visitor record (SOAP GetVisitorTrackInformation), as XML text. */
    private static String visitorTrack(String visitorId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://service.example/ManagementService/ManagementService.asmx").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        http.setRequestProperty("SOAPAction", "http://tempuri.org/GetVisitorTrackInformation");
        http.getOutputStream().write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<GetVisitorTrackInformation xmlns=\"http://tempuri.org/\"><visitorId>" + visitorId
                + "</visitorId></GetVisitorTrackInformation></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

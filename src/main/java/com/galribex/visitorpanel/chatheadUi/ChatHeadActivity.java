/*
 * Hosts the expanded chat-head screen: onCreate registers the activity with the ChatHead singleton
 * through activityRef, colors a toolbar from ChatState.INSTANCE, and moves the content clear of
 * the chat head. Chat events arrive through onEvent, which stores the latest event and, for
 * GREETING and OFFLINE, rebuilds the options menu so onPrepareOptionsMenu can show or hide the
 * end-chat item. Ending the chat from the menu asks for confirmation, sends a room-destroy
 * message, leaves the multi-user chat and stops VpChatService. onStart and onStop send
 * MAXIMIZED_VP and MINIMIZED_VP on the "vp_broadcast_chat_head" local channel, and onStop always
 * finishes the activity.
 */
package com.galribex.visitorpanel.chatheadUi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.ViewUtils;

import com.solleto.wg_visitor_panel_core.VpChatService;
import com.galribex.visitorpanel.ChatFragment;
import com.galribex.visitorpanel.R;

import app.visitor.chat.ChatEvent;
import app.visitor.chat.ChatState;
import app.visitor.chat.ChatConnection;
import d.f.a.callback.ChatListener;
import app.visitor.chat.dialog.DialogClickListener;
import chat.model.ChatRoom;
import chat.data.PollingService;
import app.chat.listeners.ChatSingleton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatHeadActivity extends AppCompatActivity implements
        ChatListener {

    public static final String TAG = ChatHeadActivity.class.getSimpleName();
    /**
     * Shared chat state taken from ChatState.INSTANCE in onCreate; it supplies the toolbar color
     * and title.
     */
    public ChatState chatManager;
    /**
     * The last event passed to onEvent, which may be null; onPrepareOptionsMenu reads it to hide
     * the end-chat item while OFFLINE.
     */
    public ChatEvent state;
    /**
     * Set when GREETING arrives and never cleared here; it makes the end-chat item visible unless
     * the state is OFFLINE.
     */
    public boolean greeted;
    /**
     * When true, onStop broadcasts MINIMIZED_VP; when false, onStop skips that broadcast once and
     * resets the flag to true, so clearing it affects only the next stop.
     */
    public boolean minimizeOnStop = true;
    public boolean active;

    @Override
    public void onEvent(ChatEvent event) {
        // The event is stored before the null check, so a null event also clears the previous
        // state, and the next menu preparation then depends on greeted alone.
        state = event;
        if (state == null) {
            return;
        }

        switch (state) {

            case INITIALIZING:
                break;
            case GREETING:
                this.greeted = true;
                // Makes onPrepareOptionsMenu run again so the end-chat item can appear now that
                // greeted is true.
                supportInvalidateOptionsMenu();
                break;
            case FIRST_MESSAGE:
            case DND:
            case IGNORE:
            case AUTO_CLOSE:
                break;
            case MANUAL_CLOSE:
                // A manual close only disconnects the polling service; the activity stays open.
                PollingService.instance.disconnect();
                break;
            case VP_SERVICE_CLOSE:
                // Both service-close events end the activity; the error case is last in the
                // switch, so it needs no break.
                finish();
                break;
            case OFFLINE:
                supportInvalidateOptionsMenu();
                break;

            case VP_SERVICE_CLOSE_ON_ERROR:
                finish();

        }
    }

    /**
     * Puts isFromChatHead=true in the fragment's arguments; VoipChatHeadActivity overrides this
     * method to return a video-call fragment with the same argument.
     */
    public ChatFragment createChatFragment() {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromChatHead", true);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * In portrait the top margin equals chat_head_size, and in landscape the left margin does; for
     * example, a 60-pixel size gives margins (0,60,0,0) in portrait and (60,0,0,0) in landscape.
     * The new FrameLayout.LayoutParams replace whatever params the root had, so the root must sit
     * inside a FrameLayout.
     */
    public final void updateLayoutMargins() {
        LinearLayout chat_root_layout = findViewById(R.id.chat_root_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        int leftMargin = (int) getResources().getDimension(R.dimen.chat_head_size);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutParams.setMargins(0, leftMargin, 0, 0);
        else
            layoutParams.setMargins(leftMargin, 0, 0, 0);
        chat_root_layout.setLayoutParams(layoutParams);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This method is called instead of recreating the activity, so onCreate does not run
        // again; the margins must be recomputed here for the new orientation.
        updateLayoutMargins();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with the ChatHead singleton first; onStop clears the reference
        // again.
        ChatHead.getInstance().activityRef = this;
        setContentView(R.layout.activity_vp_chat_head);
        chatManager = ChatState.INSTANCE;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // getThemeColor must return a string that Color.parseColor accepts, or parseColor throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(chatManager.getThemeColor()));
        // The title comes from the first message's sender id, so the chat room must already hold
        // at least one message when this screen opens.
        toolbar.setTitle(chatManager.getChatRoom().getMessages().get(0).sender.uniqueId);
        setSupportActionBar(toolbar);
        // Applies the orientation-specific margins for the starting configuration.
        updateLayoutMargins();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vp_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        // The toolbar home button closes the screen without ending the chat.
        if (id == android.R.id.home) {
            finish();
            return true;

        } else if (id == R.id.ic_end_chat) {
            // The end-chat teardown runs only after the user confirms the dialog.
            ViewUtils.showConfirmDialog(this, new DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    ChatSingleton chatSingleton = ChatSingleton.INSTANCE;
                    Context context = ChatHeadActivity.this;
                    if (context != null) {
                        ChatState chatState = ChatState.INSTANCE;
                        // Clears the shared status text before the teardown.
                        chatState.statusText = "";
                        ChatRoom chatRoom = chatState.getChatRoom();
                        // The destroy message goes out only when the connection is authenticated
                        // and a room exists; otherwise the code goes straight to stopping the
                        // service.
                        if (ChatConnection.getInstance().connection != null
                                && ChatConnection.getInstance().connection.isAuthenticated()
                                && chatRoom != null) {
                            MultiUserChat multiUserChat = chatRoom.mucChat;
                            if (multiUserChat != null && multiUserChat.isJoined()) {
                                try {
                                    // Timestamp in the configured pattern, commas replaced by "T"
                                    String timestamp = new SimpleDateFormat(context.getString(R.string.yyyy_mm_dd),
                                            Locale.US).format(new Date()).replaceAll(",", "T");
                                    // Posts the "[destroy room]" marker with the workspace and
                                    // visitor ids before leaving the room. If sending throws,
                                    // leave() is skipped, the catch ends the attempt, and the
                                    // teardown continues.
                                    chatRoom.sendMessage("[destroy room]", chatRoom.getWorkspaceId(), chatRoom.visitor.uniqueId,
                                            "0", "0", timestamp, true, true);
                                    chatRoom.mucChat.leave();
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                        // The chat service is stopped whether or not the room could be left.
                        context.stopService(new Intent(context, VpChatService.class));
                    }
                    finish();
                }
            });
            return true;
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Visibility is only ever set here, never reset: before GREETING, and outside OFFLINE, the
        // item keeps whatever visibility it had.
        MenuItem endChatMenuItem = menu.findItem(R.id.ic_end_chat);

        if (state == ChatEvent.OFFLINE) {
            endChatMenuItem.setVisible(false);
        } else if (greeted) {
            endChatMenuItem.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells listeners on "vp_broadcast_chat_head" that the panel is maximized each time the
        // activity becomes visible.
        final Intent intent = new Intent("vp_broadcast_chat_head");
        intent.putExtra("BROADCAST_TYPE_VP", "MAXIMIZED_VP");
        LocalBroadcastManager.getInstance(ChatHeadActivity.this).sendBroadcast(intent);

    }

    @Override
    public void onStop() {
        try {
            // Drops the singleton's reference so it no longer points at a stopping activity.
            ChatHead.getInstance().activityRef = null;
        } catch (Exception e) {
            e.getMessage();
        }

        // A cleared flag suppresses exactly one minimize broadcast, and the flag is then set back
        // to true.
        if (minimizeOnStop) {
            final Intent intent = new Intent("vp_broadcast_chat_head");
            intent.putExtra("BROADCAST_TYPE_VP", "MINIMIZED_VP");
            LocalBroadcastManager.getInstance(ChatHeadActivity.this).sendBroadcast(intent);
        } else {
            minimizeOnStop = true;
        }


        // Finishing here means the activity is never kept once it stops; reopening the screen
        // needs a new start.
        finish();
        super.onStop();


    }
}

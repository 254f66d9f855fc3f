/*
 * Shows one live chat room in a fragment. It looks up the room in ChatRoomManager by the chat id
 * from its arguments, binds the message list, text input, canned-reply panel and lock button, and
 * keeps them current through local broadcasts and a listener added to the room. onCreateView
 * registers the call-ended receiver, onResume registers the rest, onStop drops the peer-id
 * receiver and onDestroy unregisters the others. Room changes arrive through onRoomUpdated, which
 * refills chatMessages, applies waiting and lock state and shows a bot suggestion. The options
 * menu starts search, voice or video calls, media and info screens, or switches the room between
 * training and takeover, and calls carry a JSON payload from buildCallJson.
 */
package app.chat.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonObject;
import com.galribex.livechat.R;
import com.galribex.livechat.ui.chats.ExtraFeatures.ChatInfoActivity;
import com.galribex.livechat.ui.chats.Media.MediaActivity;
import com.galribex.livechat.ui.widgets.ChatEditText;
import com.galribex.livechat.video_call.WgCallActivity;
import com.galribex.livechat.video_chat_head.WGVideoChatHeadService;
import com.galribex.wg_voip_library.rtccall.CallActivity;

import app.callbacks.Refreshable;
import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.BaseChat;
import app.chat.model.ChatInfo;
import app.chat.model.ChatMessage;
import app.chat.model.ChatRoom;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.notify.RoomListener;
import app.chat.notify.TextListener;
import app.bot.BotRepository;
import app.chat.ui.canned.PagerFragment;
import app.notification.LiveChatNotifier;
import app.room.RoomEventHandler;
import app.util.StringUtils;
import app.videocall.VideoCallManager;
import app.videochat.model.CallParticipant;
import app.videochat.webrtc.VideoChatHandler;
import app.util.ViewUtils;

import fr.welralin.webrtcclient.phone_call_util.PhoneCallManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * The fragment is its own click listener for most views, the position listener of the chat input,
 * the TextListener that drives the typing indicator in onText, and the Refreshable whose refresh
 * clears the bot suggestion.
 */
public class ChatFragment2 extends Fragment implements View.OnClickListener, ChatEditText.PositionChangeListener, View.OnLongClickListener, TextListener, Refreshable {
    /**
     * Used as the key for the listener added to the room in onStart and onRoomUpdated and removed
     * in releaseAnimator, so both sides must use this same string.
     */
    public static final String TAG = ChatFragment2.class.getSimpleName();

    /**
     * Packs the arguments that onCreate reads back under the same keys: s becomes chatId and s1
     * becomes websiteId. chatQueryText is always written as null here, so onCreate reads a null
     * searchQuery from it.
     */
    public static ChatFragment2 newInstance(String s, String s1, String query, boolean isDeepLink, boolean isFromChatHead, boolean video_flag) {
        Bundle bundle = new Bundle();
        bundle.putString("chatQueryText", null);

        bundle.putString("chatId", s);
        bundle.putString("websiteId", s1);
        bundle.putBoolean("isDeepLink", isDeepLink);
        bundle.putBoolean("isFromChatHead", isFromChatHead);
        bundle.putBoolean("video_flag", video_flag);
        ChatFragment2 fragment = new ChatFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ChatAdapter messageAdapter;
    public Button sendButton;
    public ChatEditText messageInput;
    public RecyclerView messageRecycler;
    public RelativeLayout visitorNameLayout;
    public FrameLayout cannedContainer;
    public FrameLayout overlayContainer;
    public FrameLayout typingContainer;
    public TextView typingTextView;
    public TextView titleTextView;
    /**
     * Holds the current non-blank search text, or null when no filter is active. The search
     * listener sets it, and onCreateView reopens search mode when it is non-null.
     */
    public String searchQuery = null;
    public SearchView searchView;
    public ActionMode searchActionMode = null;
    /**
     * Backs the message adapter. refreshMessages refills it in place, and the media menu item
     * scans it for links and phone numbers.
     */
    public List<ChatMessage> chatMessages;
    /**
     * Gate for scrollToBottom. closeMediaReceiver clears it for one second so that a message
     * picked in the media screen stays in view instead of being scrolled past.
     */
    public boolean isAutoScrolling = true;
    public ImageButton cannedToggleButton;
    public boolean isDeepLink;
    public String visitorName;
    public TextView visitorNameTextView;
    public TextView sendTextView;
    /**
     * Static, so it is shared by every instance. It keeps the last non-blank query and is not
     * reset when the query is cleared.
     */
    public static String globalSearchQuery;
    /**
     * Compared with the canned container's current height on each canned button click. A mismatch
     * recomputes it as half the root view height, for example 1920 px gives 960 px.
     */
    public int cannedHeight = 1;
    public RoomListener hostListener;
    /**
     * Either null, "lock" or "unlock". updateInputLock uses it so that a toast appears only when
     * the lock actually changes, not on every update.
     */
    public String lockState = null;
    public ImageButton lockButton;
    public String chatId = null;
    public String websiteId = null;
    /**
     * Looked up by chatId in onCreate and replaced by onRoomUpdated and startVoiceCall. It may be
     * null, and many paths check for that before use.
     */
    public ChatRoom2 currentRoom;
    public boolean isFromChatHead;
    /**
     * True from onStart or onResume until onPause or onStop. onRoomUpdated resets the room's
     * unread count only while this is set.
     */
    public boolean isStarted;
    public Context context;
    /**
     * Set in onCreate and onResume and cleared in onPause, onStop and onDestroy. Broadcast
     * handlers and lock updates check it before touching the UI.
     */
    public boolean isActive;
    public View rootView;
    public boolean isTwoPane;
    /**
     * Read as the enabled state of the video call item whenever the menu is built.
     * closeChatReceiver clears it, and the call-start paths set it again.
     */
    public boolean isVideoCallEnabled = true;
    /**
     * Kept from onCreateOptionsMenu so that enableVideoCallMenu and disableVideoCallMenu can find
     * the video call item later.
     */
    public Menu optionsMenu;
    public ValueAnimator colorAnimator;

    public LocalBroadcastManager broadcastManager;

    public LinearLayout cannedLayout;
    public boolean isVideoFlag = false;
    public ImageButton gridButton;
    /**
     * Set once the voice call button in the floating menu has been used. onCreateView shows the
     * floating menu on a deep-link video entry only while this is false.
     */
    public boolean isFabMenuHidden = false;
    public FloatingActionButton closeFab;
    public FloatingActionButton openFab;
    public FloatingActionButton keyboardFab;
    public LinearLayout fabMenuLayout;


    /**
     * Drives the search bar that startSearchMode opens. Typing filters the adapter, the prev and
     * next items step between matches, and closing the bar removes the filter.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_search, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);

            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

            // Removes the magnifier icon by giving it zero maximum width, wrap-content size and no
            // drawable, so the query field takes the whole bar.
            ImageView icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
            icon.setAdjustViewBounds(true);
            icon.setMaxWidth(0);
            icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            icon.setImageDrawable(null);
            // The field is expanded and focused at once, but the keyboard is requested 200 ms
            // later, after the action mode has laid out the view. The runnable checks the activity
            // and searchView because the fragment may detach in that time.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            searchView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && searchView != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchView.findFocus(), 0);

                    }
                }
            }, 200);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // A whitespace-only query counts as cleared. For example "  " clears
                    // searchQuery and calls filterMessages(null), while "hi" filters and is also
                    // stored in the static globalSearchQuery.
                    if (query.trim().length() > 0) {
                        searchQuery = query;

                        messageAdapter.filterMessages(query);
                        globalSearchQuery = query;
                    } else {
                        searchQuery = null;
                        messageAdapter.filterMessages(null);

                    }
                    // Returning false leaves the SearchView to apply its default handling as well.
                    return false;
                }
            });
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // action_search is consumed with no action. prev_btn and next_btn move the highlighted
            // match inside the recycler, and any other id returns false so it can be handled
            // elsewhere.
            switch (item.getItemId()) {

                case R.id.action_search:

                    return true;
                case R.id.prev_btn:

                    if (messageAdapter != null) {

                        messageAdapter.selectPreviousMatch(messageRecycler);
                    }

                    return true;

                case R.id.next_btn:
                    if (messageAdapter != null) {

                        messageAdapter.selectNextMatch(messageRecycler);
                    }
                    return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Nulls searchActionMode so that onStop does not try to finish a mode that has already
            // ended, then removes the filter and redraws the full list.
            searchActionMode = null;
            messageAdapter.filterMessages(null);
            messageAdapter.notifyDataSetChanged();

        }
    };
    /**
     * Registered for "broadcast_website_canned_received" in onResume. It shows the canned toggle
     * and rebuilds the canned pager through showCannedFragment.
     */
    public BroadcastReceiver cannedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cannedToggleButton.setVisibility(View.VISIBLE);
            showCannedFragment();

        }

    };
    /**
     * Registered for "broadcast_canned_selection". The chosen text goes into the input only when
     * the broadcast's chat_id equals this room's id, so other open chat fragments ignore it. A
     * null or empty message changes nothing.
     */
    public BroadcastReceiver cannedSelectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cannedMessage = intent.getStringExtra("cannedMessage");
            String chatId = intent.getStringExtra("chat_id");
            if (cannedMessage != null && currentRoom != null && currentRoom.roomId != null) {

                if (!cannedMessage.isEmpty() && currentRoom.roomId.equals(chatId)) {
                    messageInput.setText(cannedMessage);

                }
            }
        }

    };

    /**
     * Registered for "broadcast_close_chat". The video call flag is cleared even when the fragment
     * is inactive. When active, the menu is rebuilt and, outside grid view, the fragment removes
     * itself with commitAllowingStateLoss because the broadcast can arrive after state has been
     * saved.
     */
    public BroadcastReceiver closeChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatFragment2.this.isVideoCallEnabled = false;
            if (isActive) {
                if (getActivity() == null) {
                    return;
                }

                getActivity().invalidateOptionsMenu();
                if (!AppState.INSTANCE.isGridViewEnabled()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                getActivity().getSupportFragmentManager().beginTransaction().remove(ChatFragment2.this).commitAllowingStateLoss();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Registered for "broadcast_room". The parcelled room goes to onRoomUpdated, and any exception
     * there is printed so that a bad update does not escape the receiver.
     */
    public BroadcastReceiver roomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatRoom2 room = intent.getParcelableExtra("room");
            try {
                onRoomUpdated(room);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Stores a room's peer id in currentRoom.note when the broadcast's chatId matches. "NA" clears
     * the note, and a null or empty id stores it and hides the overlay. Any other value, for
     * example "p1", refreshes a visible overlay and starts the chat-head call view.
     */
    public BroadcastReceiver peerIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("updatePeerID")) {
                String chatId = intent.getStringExtra("chatId");

                if (currentRoom == null) {
                    return;
                }
                if (currentRoom.roomId != null && currentRoom.roomId.equals(chatId)) {
                    String peerId = intent.getStringExtra("peerId");
                    if ("NA".equals(peerId)) {
                        currentRoom.note = null;
                    } else {

                        currentRoom.note = peerId;
                        if (currentRoom != null && (peerId == null || peerId.length() == 0)) {
                            overlayContainer.setVisibility(View.GONE);
                        } else {
                            updateOverlayFragment();
                            startVideoChatHead();
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered in onCreateView and kept until onDestroy. It re-enables the video call item when
     * the extra asks for it, and clears VideoCallManager's instances for any chat. After that it
     * resets only the matching room.
     */
    public BroadcastReceiver callEndedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("call_ended")) {
                String chatId = intent.getStringExtra("chatId");
                boolean isVideoCall=intent.getBooleanExtra("enable_video_call_menu_button",false);
                if(isVideoCall)
                {
                    enableVideoCallMenu();
                }


                if (VideoCallManager.getInstanceCount() > 0 && VideoCallManager.instances != null) {
                    VideoCallManager.instances.clear();
                }
                // A room without an id stops handling here. When currentRoom is null, the
                // following check also skips the reset.
                if (currentRoom != null && currentRoom.roomId == null) {
                    return;
                }
                if (currentRoom != null && currentRoom.roomId.equals(chatId)) {
                    currentRoom.note = null;
                    if (overlayContainer.getVisibility() == View.VISIBLE) {
                        // Removes the call fragment held by the overlay container before hiding
                        // the container, so no call view is left attached behind the hidden
                        // layout.
                        getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentById(overlayContainer.getId())).commitAllowingStateLoss();
                        overlayContainer.setVisibility(View.GONE);
                    }

                }
            }
        }
    };

    /**
     * Resets the bot suggestion shown above the input. Taps on the suggestion bar, the message
     * list and the grid back bar call it, and so do refresh and the suggestion send path.
     */
    public void clearVisitorName() {
        visitorName = "";
        visitorNameTextView.setText("");
        visitorNameLayout.setVisibility(View.GONE);
    }

    /**
     * Loads the canned-reply pager only for a room that has an id and is not waiting. The website
     * id comes from roomChat.chatId parsed as an int, so "42" gives 42, while a non-numeric id
     * throws and the exception is swallowed, leaving no panel.
     */
    public final void showCannedFragment() {
        try {
            if (currentRoom != null && !currentRoom.waiting && currentRoom.roomId != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                int websiteId = Integer.parseInt(currentRoom.roomChat.chatId);
                String chatId = currentRoom.roomId;
                Fragment fragmentNew = new PagerFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("WebSiteId", websiteId);
                bundle.putString("chat_id", chatId);
                fragmentNew.setArguments(bundle);
                // replace rather than add, so repeated calls from the canned receiver and
                // onCreateView keep a single pager in the container.
                transaction.replace(R.id.canipedMessageContainer, fragmentNew);
                transaction.commitAllowingStateLoss();
                cannedToggleButton.setVisibility(View.VISIBLE);
            }


        } catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Handles "broadcast_close_media". It highlights the message at the "index" extra and pauses
     * auto-scroll for 1000 ms so layout changes do not jump to the bottom, then clears the
     * highlight with -1 and resumes auto-scroll.
     */
    public BroadcastReceiver closeMediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context param1Context, Intent param1Intent) {
            ChatFragment2.this.isAutoScrolling = false;
            int i = param1Intent.getExtras().getInt("index");
            ChatFragment2.this.messageAdapter.selectPosition(ChatFragment2.this.messageRecycler, i);
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checks the adapter and recycler because the view may be gone after the
                    // one-second delay.
                    if (ChatFragment2.this.messageAdapter != null && ChatFragment2.this.messageRecycler != null)
                        ChatFragment2.this.messageAdapter.selectPosition(ChatFragment2.this.messageRecycler, -1);
                    ChatFragment2.this.isAutoScrolling = true;
                }
            }, 1000L);
        }
    };

    /**
     * AGENT rooms disable the input and send button while locked, and a toast appears only on a
     * change tracked by lockState. From null, locking toasts but unlocking does not, and repeating
     * the same state is silent. Other room types only swap the lock icon, and only while active.
     */
    public void updateInputLock(boolean paramBoolean) {
        if (this.currentRoom.type2 == MenuSection.AGENT) {
            this.messageInput.setEnabled(!paramBoolean);
            this.sendButton.setEnabled(!paramBoolean);
            if (paramBoolean) {
                String str1 = this.lockState;
                if (str1 == null || str1.equals("unlock")) {
                    this.lockState = "lock";
                    Toast.makeText(this.context, R.string.notification_agent_chat_locked, Toast.LENGTH_SHORT).show();
                }
            } else {
                String str1 = this.lockState;
                if (str1 != null && str1.equals("lock")) {
                    this.lockState = "unlock";
                    Toast.makeText(this.context, R.string.notification_agent_chat_unlocked, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (this.isActive) {
            setLockIcon(paramBoolean);
        }
    }

    /**
     * The "locked" tag records the state on the button itself, and a null tag means unlocked.
     * Exceptions are printed, so a call made before the button is bound does nothing.
     */
    public final void setLockIcon(final boolean locked) {
        try {
            if (locked) {
                lockButton.setTag("locked");
                lockButton.setImageResource(R.drawable.ic_chat_locked);
            } else {
                lockButton.setTag(null);
                lockButton.setImageResource(R.drawable.ic_chat_unlocked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every update, for any room, sets the manager's current visitor. After that only an update
     * whose id equals chatId, ignoring case, is applied. The UI work is posted to the main looper
     * and runs only while the fragment is active.
     */
    public void onRoomUpdated(final ChatRoom2 room) {
        if (room == null)
            return;

        ChatRoomManager.INSTANCE.setCurrentVisitor(room.visitor);
        if (room.roomId != null && chatId != null && room.roomId.equalsIgnoreCase(chatId)) {
            // The unread count is reset before the isActive check, so a started fragment marks the
            // room read even when it does not redraw.
            if (isStarted)
                room.unreadCount = 0;
            if (!isActive)
                return;
            currentRoom = room;
            // Posted so that all view changes run on the main thread, whichever thread delivered
            // the update.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A waiting room blocks input: the input and send button are disabled and the
                    // hint is blanked. In grid view the canned layout is also dimmed to half
                    // opacity and the grid button and list are disabled. If any of this throws,
                    // the runnable returns before refreshing.
                    if (currentRoom != null && currentRoom.waiting && isActive) {
                        try {
                            messageInput.setEnabled(false);
                            messageInput.setHint("");
                            sendButton.setEnabled(false);
                            if (AppState.INSTANCE.isGridViewEnabled()) {
                                cannedLayout.setAlpha(0.5f);
                                cannedLayout.setVisibility(View.VISIBLE);
                                gridButton.setEnabled(false);
                                messageRecycler.setEnabled(false);
                            }


                            cannedToggleButton.setEnabled(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                    // After the refresh, the last message is checked. Only a visitor's message is
                    // passed to BotRepository, and the answer "N/A" means there is no suggestion,
                    // so the suggestion bar is hidden.
                    refreshMessages();

                    if (isActive && currentRoom.getMessages().size() > 0) {
                        visitorName = "";
                        ChatMessage messagePvt = currentRoom.getMessages().get(currentRoom.getMessages().size() - 1);

                        if (messagePvt != null && messagePvt.sender.getRole().toString().equals(StaffUser.Role.VISITOR.toString())) {

                            String answer = BotRepository.getInstance().getAnswer(messagePvt.text);
                            if (!answer.equals("N/A")) {
                                visitorName = answer;
                                visitorNameTextView.setText(answer);
                                visitorNameLayout.setVisibility(View.VISIBLE);

                            } else {
                                visitorName = "";
                                visitorNameTextView.setText("");
                                visitorNameLayout.setVisibility(View.GONE);

                            }
                        }


                    }

                    // Goes through the delayed scroll, which does nothing while auto-scroll is
                    // paused by closeMediaReceiver.
                    scrollToBottom();

                    if (currentRoom != null) {
                        boolean isAgentChat = false;
                        MenuSection currentScreen = AppState.INSTANCE.getCurrentScreen();
                        // Either the current screen or the room type being AGENT counts as an
                        // agent chat. For those, the input lock follows the room lock.
                        if (currentScreen == MenuSection.AGENT || currentRoom.type2 == MenuSection.AGENT) {
                            if (isActive) {
                                updateInputLock(currentRoom.locked);
                            }
                            isAgentChat = true;
                        }
                        // only agent, training and takeover chats start the room animation
                        if (!isAgentChat) {
                            MenuSection type = currentRoom.type2;
                            if (type != MenuSection.TRAINING && type != MenuSection.TAKEOVER) {
                                return;
                            }
                        }
                        // The listener and idle timer go on the room object passed in, and only
                        // when its animationState asks for animation. onStart adds the same TAG
                        // listener unconditionally.
                        final ChatRoom2 updatedRoom = room;
                        if (updatedRoom.animationState == BaseChat.AnimationState.GO_FOR_ANIMATION) {
                            updatedRoom.addListener(TAG, new ChatFragmentListener(ChatFragment2.this));
                            updatedRoom.setIdleTimer(true);
                        }
                    }


                }
            });
        }
    }

    /**
     * Empties the same list instance and fills it with every room message, then redraws the
     * adapter. It also hides the typing indicator, because a new message replaces it. It does
     * nothing while the room or the list is null.
     */
    public final void refreshMessages() {
        if (currentRoom != null && chatMessages != null) {
            if (typingContainer != null) typingContainer.setVisibility(View.GONE);
            chatMessages.clear();
            chatMessages.addAll(currentRoom.getMessages());
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A host that implements RoomListener is kept so that onCreateView can ask it to refresh.
     */
    @TargetApi(Build.VERSION_CODES.M) @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RoomListener) {
            hostListener = (RoomListener) context;
        }

    }

    /**
     * This older overload is still called by the framework. The hostListener assignment here only
     * applies below API 23.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            if (context instanceof RoomListener) {
                hostListener = (RoomListener) context;
            }

        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // Closing or using the keyboard button in the floating menu hides it and leaves
            // isFabMenuHidden false. Only the call button sets it true.
            case R.id.fabCloseButton:
                fabMenuLayout.setVisibility(View.GONE);
                isFabMenuHidden = false;
                break;
            case R.id.fabButton:
                startVoiceCall();
                isFabMenuHidden = true;
                fabMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.fabKeyboardButton:
                fabMenuLayout.setVisibility(View.GONE);
                isFabMenuHidden = false;
                messageInput.requestFocus();
                // The keyboard button focuses the input and opens the soft keyboard on it.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.cannedButton:
                // Recomputes the panel height when the container's height differs from the stored
                // value. For example a 1600 px root gives an 800 px panel, so the panel always
                // takes half the screen.
                if (cannedContainer.getHeight() != cannedHeight) {
                    cannedHeight = rootView.getHeight() * 50 / 100;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cannedHeight);

                    cannedContainer.setLayoutParams(params);
                }

                // When the input reports it is expanded, the button toggles the panel at once and
                // hides the keyboard. Otherwise the panel opens only after the keyboard has
                // closed.
                if (messageInput.isExpanded) {
                    if (cannedContainer.getVisibility() == View.VISIBLE) {
                        toggleCannedPanel(false);
                    } else {
                        toggleCannedPanel(true);

                    }

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    scrollToBottom();
                    break;
                }

                // open the canned panel once the keyboard has been hidden
                InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                // This temporary listener puts the fragment back as the listener the first time
                // the input expands, so it opens the panel once and then stops.
                messageInput.setPositionChangeListener(new ChatEditText.PositionChangeListener() {
                    @Override
                    public void onExpandChanged(boolean isExpanded) {
                        if (isExpanded) {
                            messageInput.setPositionChangeListener(ChatFragment2.this);
                            scrollToBottom();
                            toggleCannedPanel(true);
                        }
                    }
                });
                break;

            case R.id.tvSend:

                // Sends the bot suggestion, not the typed text, as a status message when it is
                // non-empty and the room is not waiting. Not-connected errors,
                // IllegalStateException and other failures each get their own toast. The
                // suggestion is cleared afterwards even if sending failed.
                String sendTxt = visitorName;

                if ((!sendTxt.equalsIgnoreCase("")) && (!this.currentRoom.waiting)) {
                    try {
                        this.currentRoom.sendStatusMessage(sendTxt, this.currentRoom.type2);
                        messageInput.setText("");
                    } catch (SmackException.NotConnectedException e) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.xmpp_error_message), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        if (e instanceof IllegalStateException)
                            Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getActivity(), getResources().getString(R.string.warning_error), Toast.LENGTH_SHORT).show();
                    }

                }

                visitorName = "";
                clearVisitorName();
                break;
            case R.id.rlVisitorLableLayout:
                clearVisitorName();
                break;
            case R.id.rlKeyboardBackStatus:
                clearVisitorName();
                break;
            case R.id.bSend:
                // Needs both a network and an authenticated chat connection, otherwise an internet
                // error toast is shown. sendMessage repeats both checks itself.
                if (((AppState.INSTANCE.IsInternetAvailable(getActivity())) && (ChatConnectionManager.getInstance().connection.isAuthenticated())))
                    sendMessage();
                else
                    Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                break;
            case R.id.rvChatMessages:
                clearVisitorName();
                break;


        }
    }


    /**
     * Nothing is needed when the fragment is the input's position listener. The canned button's
     * one-shot listener does the work instead.
     */
    @Override
    public void onExpandChanged(boolean paramBoolean) {
    }

    /**
     * Reads the arguments written by newInstance, and any exception while reading is swallowed.
     * The room is then looked up by chatId and may be null.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.isActive = true;
        if (getArguments() != null)
            try {
                searchQuery = getArguments().getString("chatQueryText");
                this.isDeepLink = getArguments().getBoolean("isDeepLink");
                chatId = getArguments().getString("chatId");
                websiteId = getArguments().getString("websiteId");
                this.isFromChatHead = getArguments().getBoolean("isFromChatHead");
                this.isVideoFlag = getArguments().getBoolean("video_flag");
                getArguments().getInt("checkValue");
            } catch (Exception exception) {
            }
        // The lookup goes through BaseChat entries, so the cast assumes the entry for this id is a
        // ChatRoom2.
        currentRoom = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);


        // The shared list of open rooms is created on first use as a copy-on-write list, so other
        // code can read it while it changes.
        if (ReportPageFragment.openRooms == null)
            ReportPageFragment.openRooms = new CopyOnWriteArrayList<>();
        // The room is skipped only when the screen is AGENT and grid view is on. In every other
        // case it is added.
        if (AppState.INSTANCE.getCurrentScreen() != MenuSection.AGENT || !AppState.INSTANCE.isGridViewEnabled())
            ReportPageFragment.openRooms.add(currentRoom);

    }

    /**
     * In two-pane grid view the menu is left as the host built it. A single pane clears the menu
     * first, and two-pane without grid appends to it. Any non-null room gets the agent menu, and
     * only a missing room gets the guest menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.size();
        this.optionsMenu = menu;


        if (!this.isTwoPane || !AppState.INSTANCE.isGridViewEnabled()) {
            if (!this.isTwoPane) {
                menu.clear();
            }

            if (currentRoom != null && currentRoom.initialized) {
                buildAgentMenu(menu);
            } else if (currentRoom != null) {
                buildAgentMenu(menu);
            } else {
                buildGuestMenu(menu);
            }
        }


        // While the chat-head service is running a call is already on screen, so the video call
        // item is dimmed.
        if (ViewUtils.isServiceRunning(WGVideoChatHeadService.class, getActivity())) {
            disableVideoCallMenu();
        } else {
            enableVideoCallMenu();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets the room's mode from the entry path, binds the views only when the room has a visitor,
     * restores saved UI state, and decides whether to start the chat-head call view or show the
     * floating call menu.
     */
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        setHasOptionsMenu(true);
        this.rootView = paramLayoutInflater.inflate(R.layout.chat_fragment, paramViewGroup, false);
        this.isTwoPane = getResources().getBoolean(R.bool.has_two_panes);

        // isDeepLink is restored from saved state only when the arguments have not already set it.
        if (paramBundle != null && !this.isDeepLink)
            this.isDeepLink = paramBundle.getBoolean("isDeepLink", false);


        // The first match decides the mode: chat-head entry gives AGENT and deep link gives
        // TAKEOVER. On LOGGED_IN_RESOURCES an AGENT or TRAINING mode is reset to TRAINING, while
        // TAKEOVER is kept. The AGENT screen forces AGENT, and the TRAINING screen turns AGENT or
        // null into TRAINING.
        if (currentRoom != null && isFromChatHead) {
            currentRoom.type2 = MenuSection.valueOf(MenuSection.AGENT.name());
        } else if (currentRoom != null && isDeepLink) {
            currentRoom.type2 = MenuSection.valueOf(MenuSection.TAKEOVER.name());
        } else if (AppState.INSTANCE.getCurrentScreen() == MenuSection.LOGGED_IN_RESOURCES) {
            if (currentRoom != null && currentRoom.type2 != null && (currentRoom.type2 == MenuSection.AGENT ||
                    currentRoom.type2 == MenuSection.TRAINING)) {
                currentRoom.type2 = null;
            }

            if (currentRoom != null && currentRoom.type2 == null) {
                currentRoom.type2 = MenuSection.valueOf(MenuSection.TRAINING.name());

            }
        } else if (AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT) {
            if (AppState.INSTANCE.getCurrentScreen().name() != null) {
                if (currentRoom != null) {
                    currentRoom.type2 = MenuSection.valueOf(AppState.INSTANCE.getCurrentScreen().name());

                }
            }
        } else if (AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING) {
            if (currentRoom != null && currentRoom.type2 == MenuSection.AGENT) {
                currentRoom.type2 = null;
            }

            if (currentRoom != null && currentRoom.type2 == null) {
                if (AppState.INSTANCE != null && AppState.INSTANCE.getCurrentScreen() != null && AppState.INSTANCE.getCurrentScreen().name() != null) {
                    currentRoom.type2 = MenuSection.valueOf(AppState.INSTANCE.getCurrentScreen().name());


                }
            }

        }


        if (paramBundle != null && !this.isDeepLink)
            this.isDeepLink = paramBundle.getBoolean("isDeepLink", false);
        // The action bar title is the mode name. It is skipped for chat-head entry and grid view,
        // which show the room title in their own views.
        if (!this.isFromChatHead && !AppState.INSTANCE.isGridViewEnabled() && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (currentRoom != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(currentRoom.type2.toString());
            }
        }


        closeFab = rootView.findViewById(R.id.fabCloseButton);
        openFab = rootView.findViewById(R.id.fabButton);
        keyboardFab = rootView.findViewById(R.id.fabKeyboardButton);
        fabMenuLayout = rootView.findViewById(R.id.fabMenuLayout);
        closeFab.setOnClickListener(this);
        openFab.setOnClickListener(this);
        keyboardFab.setOnClickListener(this);

        context = getActivity();
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // call_ended is registered here, not in onResume, so a call that ends while paused still
        // resets the overlay. It is unregistered in onDestroy, and first here, so a new view
        // does not register it twice.
        broadcastManager.unregisterReceiver(callEndedReceiver);
        StringUtils.registerReceiver("call_ended", broadcastManager, callEndedReceiver);

        if (currentRoom != null && currentRoom.visitor != null) {

            // Sends the visitor id to the chat session twice, first keyed by the websiteId
            // argument and then by the room's chatId, with a relogin notice sent in between.
            ChatSession.instance.emit(this.websiteId, this.currentRoom.visitor.getUserId());
            ChatSession.instance.notifyRelogged(this.currentRoom.roomId, AppState.INSTANCE.getUser().userName, AppState.INSTANCE.getUser().getUserId2());
            this.currentRoom.visitor.getUserId();
            ChatSession.instance.emit(this.currentRoom.roomChat.chatId, this.currentRoom.visitor.getUserId());


            visitorNameLayout = rootView.findViewById(R.id.rlVisitorLableLayout);
            sendTextView = rootView.findViewById(R.id.tvSend);
            cannedLayout = rootView.findViewById(R.id.cannedMessageLayout);
            visitorNameTextView = rootView.findViewById(R.id.tvMsgHint);
            visitorNameLayout.setOnClickListener(this);
            sendTextView.setOnClickListener(this);
            titleTextView = rootView.findViewById(R.id.tvTitle);
            // Style 3 is Typeface.BOLD_ITALIC.
            titleTextView.setTypeface(null, 3);
            titleTextView.setText(currentRoom.roomChat.title);
            this.messageInput = rootView.findViewById(R.id.etChatMessage);
            this.messageInput.setHint(getString(R.string.hint_text_message));
            // Type 1 is TYPE_CLASS_TEXT. toggleCannedPanel switches the input to 0 while the
            // canned panel is open and back to 1 afterwards.
            this.messageInput.setInputType(1);
            this.messageInput.setPositionChangeListener(this);
            this.messageRecycler = rootView.findViewById(R.id.rvChatMessages);
            this.messageRecycler.setOnClickListener(this);
            this.cannedContainer = rootView.findViewById(R.id.canipedMessageContainer);
            this.typingContainer = rootView.findViewById(R.id.typingLayout);
            this.cannedToggleButton = rootView.findViewById(R.id.cannedButton);
            this.cannedToggleButton.setOnClickListener(this);
            this.lockButton = rootView.findViewById(R.id.lockButton);
            // The lock button starts hidden and is shown further on only for TAKEOVER rooms. The
            // mode switch in handleMenuItem also shows or hides it.
            this.lockButton.setVisibility(View.GONE);
            this.lockButton.setOnClickListener(new AgentLockClickListener(this));
            this.sendButton = rootView.findViewById(R.id.bSend);
            this.typingTextView = rootView.findViewById(R.id.tvTyping);
            this.sendButton.setOnClickListener(this);
            this.messageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.messageRecycler.addOnLayoutChangeListener(new ScrollToBottomOnLayoutChangeListener(this));


            // Grid view shows a green back bar, which clears the suggestion when tapped, and a
            // grid button that opens the options menu.
            if (AppState.INSTANCE.isGridViewEnabled()) {
                rootView.findViewById(R.id.rlKeyboardBackStatus).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rlKeyboardBackStatus).setBackgroundColor(getResources().getColor(R.color.green));
                rootView.findViewById(R.id.rlKeyboardBackStatus).setOnClickListener(this);
                this.titleTextView.setTypeface(null, 3);
                this.titleTextView.setText(currentRoom.roomChat.title);
                this.gridButton = rootView.findViewById(R.id.gridButton);
                this.gridButton.setOnClickListener(new OptionsMenuClickListener(this));
            }


            getActivity().runOnUiThread(new RoomJoinRunnable(this));


            setHasOptionsMenu(true);
            showCannedFragment();
            // Restores the input state and panel visibility saved by onSaveInstanceState. Chat
            // defaults to enabled, and the visibility defaults to 8, which is View.GONE. Any value
            // other than the three visibility constants leaves the panel as it was.
            if (paramBundle != null)

            {
                boolean bool = paramBundle.getBoolean("chat_enabled", true);

                paramBundle.getBoolean("search_enabled");
                messageInput.setEnabled(bool);
                this.sendButton.setEnabled(bool);
                if (!bool)
                    this.messageInput.setHint("");
                switch (paramBundle.getInt("canned_message_visibility", 8)) {
                    default:
                        break;
                    case View.GONE:
                        cannedContainer.setVisibility(View.GONE);
                        break;
                    case View.VISIBLE:
                        cannedContainer.setVisibility(View.VISIBLE);
                        break;
                    case View.INVISIBLE:
                        cannedContainer.setVisibility(View.INVISIBLE);
                        break;
                }
                // A non-blank saved query reopens search, and a blank one hides the canned panel.
                if (searchQuery != null) {
                    if (searchQuery.trim().length() > 0)
                        startSearchMode();
                    else {
                        cannedContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                // A fresh view always starts with the canned panel closed, even though
                // showCannedFragment has just loaded it.
                cannedContainer.setVisibility(View.GONE);
            }
            if (this.currentRoom.type2 == MenuSection.TAKEOVER)
                this.lockButton.setVisibility(View.VISIBLE);
            // When a query survived, search mode is opened and the query is put back into the
            // SearchView. Submitting it also fires the change listener, which applies the filter
            // again.
            if (searchQuery != null && chatMessages != null) {
                startSearchMode();
                if (searchView != null) {
                    searchView.setQuery(searchQuery, true);
                    searchView.setIconified(false);
                }
            }
        }
        // Found outside the visitor block so that the overlay helpers and receivers can reach it
        // even when the room has no visitor.
        overlayContainer = rootView.findViewById(R.id.overlayLayout);


        // Lets the host activity refresh its own room views now that this view exists.
        if (hostListener != null)
            hostListener.onRefresh();


        // A deep-link video entry starts the chat-head call when the room already has a peer id,
        // and otherwise shows the floating call menu. A missing room returns at once. An empty
        // peer id hides the overlay. Chat-head entry starts the call view only when the call
        // activity is not in front.
        if (isDeepLink && this.isVideoFlag && !isFabMenuHidden) {
            if (currentRoom != null && currentRoom.note != null) {
                startVideoChatHead();
            } else {
                if (currentRoom != null)
                    currentRoom.initialized = true;
                fabMenuLayout.setVisibility(View.VISIBLE);
            }
        } else if (currentRoom == null) {
            return rootView;
        } else if (currentRoom.note == null || currentRoom.note.length() == 0) {
            overlayContainer.setVisibility(View.GONE);
        } else if (this.isFromChatHead) {

            if (!CallActivity.isInForeground)
                if (currentRoom != null) {
                    currentRoom.initialized = true;
                    startVideoChatHead();
                }

        } else if (currentRoom != null) {
            currentRoom.initialized = true;
            startVideoChatHead();
        }


        // Every path that gets this far marks the room initialized.
        if (currentRoom != null) {

            currentRoom.initialized = true;
        }


        return this.rootView;
    }

    /**
     * Unregisters every receiver except peerIdReceiver, which onStop removes.
     * LocalBroadcastManager ignores a receiver it does not hold, which is also why onResume and
     * onCreateView can unregister before registering.
     */
    @Override
    public void onDestroy() {
        isActive = false;
        isStarted = false;
        if (this.broadcastManager != null) {
            this.broadcastManager.unregisterReceiver(cannedSelectionReceiver);
            this.broadcastManager.unregisterReceiver(cannedReceiver);
            this.broadcastManager.unregisterReceiver(closeChatReceiver);
            if (this.roomReceiver != null) {
                this.broadcastManager.unregisterReceiver(this.roomReceiver);
            }
            if (this.closeMediaReceiver != null)
                this.broadcastManager.unregisterReceiver(this.closeMediaReceiver);
            if (this.callEndedReceiver != null)
                this.broadcastManager.unregisterReceiver(this.callEndedReceiver);
        }
        super.onDestroy();
    }

    /**
     * Clears the subtitle on the host's action bar. isDeepLink is reset so that a rebuilt view
     * follows the deep-link path only if saved state carries the flag.
     */
    @Override
    public void onDestroyView() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        this.isDeepLink = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the host reference so that the fragment does not call into a detached activity.
        hostListener = null;
    }

    @Override
    public boolean onLongClick(View paramView) {
        // Long clicks are not consumed, so default handling still applies.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is passed to handleMenuItem and reported as handled, so an id it does not
        // know is still swallowed here.
        handleMenuItem(item);
        return true;
    }

    @Override
    public void onPause() {
        this.isStarted = false;
        this.isActive = false;
        // Hides the keyboard from whichever view has focus, so it does not stay open over the next
        // screen.
        InputMethodManager inputManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    public void onResume() {
        String roomId;
        // Chat-head entry assumes a room exists here, because currentRoom is read without a null
        // check.
        if (this.isFromChatHead)
            roomId = this.currentRoom.roomId;
        // receivers an earlier resume registered are dropped first, so each is registered once
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{roomReceiver, peerIdReceiver, cannedReceiver, cannedSelectionReceiver, closeChatReceiver, closeMediaReceiver})
            broadcastManager.unregisterReceiver(receiver);
        // Each broadcast name matches a receiver described above, and the loop just before this
        // line makes sure each one is registered once.
        StringUtils.registerReceiver("broadcast_room", this.broadcastManager, this.roomReceiver);
        StringUtils.registerReceiver("updatePeerID", this.broadcastManager, this.peerIdReceiver);
        isStarted = true;
        isActive = true;

        StringUtils.registerReceiver("broadcast_website_canned_received", this.broadcastManager, cannedReceiver);

        StringUtils.registerReceiver("broadcast_canned_selection", this.broadcastManager, cannedSelectionReceiver);
        StringUtils.registerReceiver("broadcast_close_chat",
                broadcastManager,
                closeChatReceiver);
        StringUtils.registerReceiver("broadcast_close_media", this.broadcastManager, this.closeMediaReceiver);
        if (currentRoom != null) {

            // Applies the current room again so that waiting, lock and suggestion state are shown
            // on return. The room's notification is then cancelled because its chat is now
            // visible.
            onRoomUpdated(currentRoom);
            if (isActive) {
                updateInputLock(currentRoom.locked);
            }

            LiveChatNotifier.INSTANCE.cancelChatNotification(getActivity(), currentRoom);

        }

        // Only a notice: the fragment keeps loading while the connection re-authenticates.
        if (ChatConnectionManager.getInstance() != null && !ChatConnectionManager.getInstance().connection.isAuthenticated()) {
            Toast.makeText(getActivity(), "Reconnecting chat...", Toast.LENGTH_SHORT).show();
        }

        refreshMessages();
        scrollToBottom();
        if (currentRoom !=null) {
            // A room without a peer id removes any call overlay, and one with a peer id refreshes
            // the overlay that is already shown.
            if(currentRoom.note == null || currentRoom.note.length() == 0){
                hideOverlay();
            }
            else {
                updateOverlayFragment();
            }
        }else{
            updateOverlayFragment();
        }



        // Unless opened from a chat head, the fragment removes itself when the room list for the
        // current screen is empty. An unknown screen gets a new empty list, so it is always
        // removed. LOGGED_IN_RESOURCES returns early, but still calls super.onResume, which the
        // framework requires.
        if (!this.isFromChatHead) {
            CopyOnWriteArrayList<BaseChat> list = null;
            if (AppState.INSTANCE.getCurrentScreen() != null && AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT) {
                list = ChatRoomManager.INSTANCE.getOpRoomList();
            } else if (AppState.INSTANCE.getCurrentScreen() != null && AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING) {
                list = ChatRoomManager.INSTANCE.getQaRoomList();
            } else if (AppState.INSTANCE.getCurrentScreen() == MenuSection.LOGGED_IN_RESOURCES) {
                super.onResume();
                return;
            } else {
                list = new CopyOnWriteArrayList<>();
            }
            if (list.size() == 0 && getActivity() != null && getActivity().getSupportFragmentManager() != null)
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        super.onResume();
    }

    /**
     * Saves the panel visibility and deep-link flag that onCreateView reads back, plus whether the
     * room is in TRAINING mode.
     */
    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        if (this.cannedContainer != null)
            paramBundle.putInt("canned_message_visibility", this.cannedContainer.getVisibility());
        paramBundle.putBoolean("isDeepLink", this.isDeepLink);
        if (currentRoom != null)
            paramBundle.putBoolean("isTraningScreen", (this.currentRoom.type2 == MenuSection.TRAINING));
        super.onSaveInstanceState(paramBundle);
    }

    /**
     * Hooks the fragment to the room while it is visible. The TAG listener is removed in
     * releaseAnimator, the idle timer is started, and roomSettings points back at this fragment
     * until onStop clears it.
     */
    @Override
    public void onStart() {
        this.isStarted = true;
        if (this.currentRoom != null) {
            this.currentRoom.addListener(TAG, new ChatFragmentListener(this));
            this.currentRoom.setIdleTimer(true);
            this.currentRoom.roomSettings = this;
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (this.currentRoom != null)
            this.currentRoom.roomSettings = null;
        this.isActive = false;
        this.isStarted = false;
        // Finishes an open search bar, and its destroy callback then removes the filter.
        if (this.searchActionMode != null) {
            this.searchActionMode.finish();
            this.searchActionMode = null;
        }
        // Drops the peer-id receiver while stopped, posts the ScreenOnToastTask to the main
        // looper, and detaches the room listener through releaseAnimator.
        if (this.peerIdReceiver != null)

            this.broadcastManager.unregisterReceiver(this.peerIdReceiver);

        (new Handler(Looper.getMainLooper())).post(new ScreenOnToastTask(this));
        releaseAnimator();
        super.onStop();
    }

    /**
     * The scroll waits 200 ms so the adapter can lay out the new items first. It targets the last
     * index, for example position 24 of 25 items, and does nothing when the list is empty or
     * auto-scroll is paused.
     */
    public final void scrollToBottom() {
        if (this.messageRecycler == null || !this.isAutoScrolling)
            return;
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ChatFragment2.this.messageRecycler != null && ChatFragment2.this.messageAdapter != null && ChatFragment2.this.messageAdapter.getItemCount() > 0)
                    ChatFragment2.this.messageRecycler.getLayoutManager().scrollToPosition(ChatFragment2.this.messageAdapter.getItemCount() - 1);
            }
        }, 200L);
    }

    /**
     * Returns without sending when there is no room id. A not-connected error becomes a toast,
     * while XMPPException and IllegalStateException go to the caller. Boolean.parseBoolean("")
     * passes false.
     */
    public final void sendChatMessage(String message, String appTag) throws XMPPException, IllegalStateException {


        try {


            if (AppState.INSTANCE == null || currentRoom == null || currentRoom.roomId == null) {
                return;
            }
            currentRoom.sendChatMessage(message, currentRoom.roomId, AppState.INSTANCE.getUser().userName, currentRoom.statusText, AppState.INSTANCE.getUser().getUserId2(), appTag, Boolean.parseBoolean(""), true);
        } catch (SmackException.NotConnectedException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.xmpp_error_message), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Removes the room listener added under TAG. If an animator is running it is stopped and
     * dropped and the list background goes back to white, with pause called only above API 19.
     */
    public void releaseAnimator() {
        if (currentRoom != null)
            currentRoom.removeListener(TAG);
        if (this.colorAnimator != null) {
            if (Build.VERSION.SDK_INT > 19)
                this.colorAnimator.pause();
            this.colorAnimator.end();
            this.colorAnimator.cancel();
            this.colorAnimator = null;
            if (this.messageRecycler != null)
                this.messageRecycler.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        }
    }

    /**
     * Sends the trimmed input as a status message when it is non-empty and the room is not
     * waiting. The input is cleared only after the send returns. Rooms whose menu items include
     * AGENT also forward the text to the chat session. Not-connected and IllegalStateException
     * failures get toasts, and other exceptions are dropped.
     */
    public void sendMessage() {
        if (AppState.INSTANCE.IsInternetAvailable(getActivity()) && ChatConnectionManager.getInstance().connection.isAuthenticated()) {
            String obj = this.messageInput.getText().toString().trim();
            if (!obj.equalsIgnoreCase("")) {

                if (!this.currentRoom.waiting) {

                    try {
                        this.currentRoom.sendStatusMessage(obj, this.currentRoom.type2);

                        messageInput.setText("");
                        if (currentRoom.getMenuItems().contains(MenuSection.AGENT)) {
                            ChatSession.instance.invokeMessage2(this.currentRoom.roomId, obj);
                        }
                    } catch (SmackException.NotConnectedException notConnectedException) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.xmpp_error_message), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {

                        if (e instanceof IllegalStateException)
                            Toast.makeText(getActivity(), getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        } else {
            showToast(getString(R.string.internet_error));
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onText(final String s) {
        if (this.typingContainer != null && this.typingTextView != null)
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    // Non-blank text shows the indicator with "..." added, so "Typing" becomes
                    // "Typing...". Blank text hides the indicator and empties it.
                    if (s.trim().length() > 0) {
                        ChatFragment2.this.typingContainer.setVisibility(View.VISIBLE);
                        ChatFragment2.this.typingTextView.setText(s + "...");
                        return;
                    }
                    ChatFragment2.this.typingContainer.setVisibility(View.GONE);
                    ChatFragment2.this.typingTextView.setText("");
                }
            });
    }

    @Override
    public void refresh() {
        // The Refreshable hook only clears the bot suggestion.
        clearVisitorName();
    }

    public final void startSearchMode() {


        // The returned mode is kept so that onStop can finish it and its destroy callback can null
        // it.
        this.searchActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this.actionModeCallback);
    }

    /**
     * While the panel is open the input's type is 0 (TYPE_NULL), so tapping it does not raise the
     * keyboard. Instead a one-shot click listener closes the panel, gives the click handling back
     * to the fragment, and after 250 ms restores text input and forces the keyboard open.
     */
    public final void toggleCannedPanel(boolean paramBoolean) {
        this.cannedContainer.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
        if (paramBoolean) {
            this.cannedToggleButton.setImageResource(R.drawable.ic_canned_open);
            this.messageInput.setInputType(0);

            this.messageInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatFragment2.this.cannedContainer.setVisibility(View.GONE);
                    ChatFragment2.this.cannedToggleButton.setImageResource((ChatFragment2.this.cannedContainer.getVisibility() == View.VISIBLE) ? R.drawable.ic_canned_open : R.drawable.ic_canned);
                    ChatFragment2.this.messageInput.setOnClickListener(ChatFragment2.this);
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChatFragment2.this.messageInput.setInputType(1);
                            ((InputMethodManager) ChatFragment2.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(ChatFragment2.this.messageInput, InputMethodManager.SHOW_FORCED);
                            ChatFragment2.this.messageInput.setInputType(1);
                        }
                    }, 250L);
                }
            });
        } else {
            this.messageInput.setInputType(1);
            this.cannedToggleButton.setImageResource(R.drawable.ic_canned);
        }
    }

    public final void startVideoCall() {
        // Both call paths refuse a room that has no id yet.
        if (currentRoom.roomId == null || currentRoom.roomId.length() == 0) {
            Toast.makeText(getActivity(), "Please start the chat first", Toast.LENGTH_SHORT).show();
            return;
        }
        // A video call opens the call screen only when the local video session is connected. It
        // passes the peer id from the room's note, the call JSON and userType, which is 2 for
        // AGENT rooms and 3 otherwise. If there is no session, the menu item is re-enabled and a
        // retry toast is shown.
        if (VideoChatHandler.getInstance().getLocalSession() != null && VideoChatHandler.getInstance().getLocalSession().isConnected()) {
            Intent intent = new Intent(context, WgCallActivity.class);
            intent.putExtra("Chat_Id", currentRoom.roomId);
            intent.putExtra("shouldContinue", true);
            intent.putExtra("peer_id", this.currentRoom.note);
            intent.putExtra("myJson", buildCallJson().toString());
            intent.putExtra("userType", (currentRoom.type2 == MenuSection.AGENT) ? 2 : 3);
            startActivity(intent);
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
            return;
        }
        this.isVideoCallEnabled = true;
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
        Toast.makeText(this.context, "Unable to call " + this.currentRoom.visitor.nickname + ", please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects whichever of camera and microphone is not granted and requests them with code 200.
     * Runtime requests exist only from API 23, so older versions never request.
     */
    public final void requestCallPermissions() {
        int cameraPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int readExternalPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (readExternalPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (listPermissionsNeeded.size() > 0) {
            String[] str = new String[listPermissionsNeeded.size()];
            str = listPermissionsNeeded.toArray(str);
            if (Build.VERSION.SDK_INT >= 23)
                requestPermissions(str, 200);

        }
    }

    /**
     * Builds the menu with these item ids: 0 is the mode switch, added for non-AGENT rooms; 1 is
     * search, left out for chat-head entry; 2 is the video call; 4 is media; 5 is info.
     * handleMenuItem switches on the same ids.
     */
    public void buildAgentMenu(Menu menu) {
        MenuItem item;
        int cameraPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int readExternalPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

        if (this.currentRoom.type2 != MenuSection.AGENT) {
            // The title shows the current mode. TAKEOVER shows TAKEOVER, and any other non-AGENT
            // mode, null included, shows TRAINING. handleMenuItem case 0 reads this title to
            // decide the next mode.
            MenuSection menuSection = (this.currentRoom.type2 == MenuSection.TAKEOVER) ? MenuSection.TAKEOVER : MenuSection.TRAINING;
            item = menu.add(0, 0, 0, menuSection.toString());
            // 1 is SHOW_AS_ACTION_IF_ROOM and 2 is SHOW_AS_ACTION_ALWAYS.
            item.setShowAsAction(1);
            if (this.currentRoom.type2 == MenuSection.TAKEOVER) {
                item.setTitle(MenuSection.TAKEOVER.toString());
            } else {
                item.setTitle(MenuSection.TRAINING.toString());
            }
            item.setIcon((this.currentRoom.type2 == MenuSection.TAKEOVER) ? getResources().getDrawable(R.drawable.ic_agent) : getResources().getDrawable(R.drawable.ic_training));
        }
        if (!this.isFromChatHead) {
            item = menu.add(0, 1, 1, "Search");
            item.setIcon(R.drawable.ic_search_menu);
            item.setShowAsAction(1);
        }

        // Asks for the missing permissions each time the menu is built while either is denied.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {


            requestCallPermissions();

        }

        // The permission results were read before the request above, so a permission granted now
        // adds the video item only the next time the menu is built. The item also needs WebRTC
        // enabled, and its enabled state follows isVideoCallEnabled.
        if (AppState.INSTANCE.isWebRtcEnabled() && cameraPermissionResult == PackageManager.PERMISSION_GRANTED &&
                readExternalPermissionResult == PackageManager.PERMISSION_GRANTED) {
            MenuItem videoCallItem = menu.add(1, 2, 2, "Video call");
            videoCallItem.setIcon(R.drawable.ic_call);
            videoCallItem.setShowAsAction(2);
            // Its title "Video call" is what enableVideoCallMenu and disableVideoCallMenu search
            // for, so the title and those methods must change together.
            videoCallItem.setEnabled(this.isVideoCallEnabled);
        }
        item = menu.add(2, 4, 4, "Media");
        item.setIcon(R.drawable.ic_media);
        item.setShowAsAction(1);
        MenuItem infoItem = menu.add(3, 5, 5, R.string.action_info);
        infoItem.setIcon(R.drawable.ic_info);
        infoItem.setShowAsAction(1);
    }

    /**
     * Same items and ids as buildAgentMenu. It allows a null room, which only drops the mode
     * switch, and shows the video call item only if there is room.
     */
    public void buildGuestMenu(Menu menu) {
        MenuItem item;
        if (currentRoom != null && this.currentRoom.type2 != MenuSection.AGENT) {
            MenuSection menuSection = (this.currentRoom.type2 == MenuSection.TAKEOVER) ? MenuSection.TAKEOVER : MenuSection.TRAINING;
            item = menu.add(0, 0, 0, menuSection.toString());
            item.setShowAsAction(1);
            if (this.currentRoom.type2 == MenuSection.TAKEOVER) {
                item.setTitle(MenuSection.TAKEOVER.toString());
            } else {
                item.setTitle(MenuSection.TRAINING.toString());
            }
            item.setIcon((this.currentRoom.type2 == MenuSection.TAKEOVER) ? getResources().getDrawable(R.drawable.ic_agent) : getResources().getDrawable(R.drawable.ic_training));
        }
        if (!this.isFromChatHead) {
            item = menu.add(0, 1, 1, "Search");
            item.setIcon(R.drawable.ic_search_menu);
            item.setShowAsAction(1);
        }
        int cameraPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int readExternalPermissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {


            requestCallPermissions();

        }
        if (AppState.INSTANCE.isWebRtcEnabled() && cameraPermissionResult == PackageManager.PERMISSION_GRANTED &&
                readExternalPermissionResult == PackageManager.PERMISSION_GRANTED) {
            MenuItem videoCallItem = menu.add(1, 2, 2, "Video call");
            videoCallItem.setIcon(R.drawable.ic_call);
            videoCallItem.setShowAsAction(1);
            videoCallItem.setEnabled(this.isVideoCallEnabled);
        }
        item = menu.add(2, 4, 4, "Media");
        item.setIcon(R.drawable.ic_media);
        item.setShowAsAction(1);
        MenuItem infoItem = menu.add(3, 5, 5, R.string.action_info);
        infoItem.setIcon(R.drawable.ic_info);
        infoItem.setShowAsAction(1);
    }

    public void handleMenuItem(MenuItem item) {

        switch (item.getItemId()) {

            // Id 3 starts a video call when the room has a peer id and a voice call otherwise,
            // then disables the item.
            case 3: {
                if (this.currentRoom != null && this.currentRoom.note != null) {
                    startVideoCall();
                } else {
                    startVoiceCall();

                }

                item.setEnabled(false);
                return;
            }
            // Id 2 goes to video only when the room has a peer id and no other call is active.
            // Without a peer id it falls back to a voice call, which checks for other calls
            // itself.
            case 2: {
                if (this.currentRoom != null && this.currentRoom.note != null) {
                    if (PhoneCallManager.e || VideoCallManager.getInstanceCount() > 0) {
                        Toast.makeText(getActivity(), "You are on another call!", Toast.LENGTH_SHORT).show();
                    } else {

                        startVideoCall();

                    }
                } else {
                    startVoiceCall();
                }
                return;
            }

            // Id 1 opens the search bar.
            case 1: {
                startSearchMode();
                return;
            }

            // Id 4 gathers every link and phone entry from all loaded messages into two lists,
            // treating missing phones as none, and opens MediaActivity. The request code 22 is
            // sent through the activity, so the activity receives the result. With no messages it
            // shows "Room is empty".
            case 4: {
                if (!this.chatMessages.isEmpty()) {

                    ArrayList<ChatInfo> urlList = new ArrayList<>();
                    ArrayList<ChatInfo> numberList = new ArrayList<>();
                    for (ChatMessage message : this.chatMessages) {
                        ArrayList<ChatInfo> links = message.getLinks();
                        Iterator<ChatInfo> iterator = links.iterator();
                        while (iterator.hasNext()) {
                            urlList.add(iterator.next());
                        }
                        ArrayList<ChatInfo> phoneList = (message.phones == null) ? new ArrayList<ChatInfo>() : message.phones;
                        Iterator<ChatInfo> it = phoneList.iterator();
                        while (it.hasNext()) {
                            numberList.add(it.next());
                        }
                    }
                    Intent intent = new Intent(getActivity(), MediaActivity.class);
                    intent.putExtra("chatId", this.chatId);
                    intent.putExtra("websiteId", this.websiteId);

                    intent.putParcelableArrayListExtra("url", urlList);
                    intent.putParcelableArrayListExtra("contact", numberList);
                    getActivity().startActivityForResult(intent, 22);
                } else {
                    Toast.makeText(getActivity(), "Room is empty", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Id 5 opens the chat info screen, adding chat, website and visitor extras only when
            // chatId is set.
            case 5: {
                Intent intent = new Intent(getActivity(), ChatInfoActivity.class);
                if (chatId != null) {
                    intent.putExtra("chatId", chatId);
                    intent.putExtra("websiteId", websiteId);
                    intent.putExtra("visitorId", this.currentRoom.visitor.getUserId());
                }
                getActivity().startActivity(intent);
                return;
            }

            case 0: {
                // Id 0 flips the mode by the item's current title: TRAINING becomes TAKEOVER, and
                // any other title becomes TRAINING. The room, action bar title, item title and
                // icon, and lock button visibility all follow the new mode.
                MenuSection menuSection = (item.getTitle().toString().equalsIgnoreCase(MenuSection.TRAINING.toString())) ? MenuSection.TAKEOVER : MenuSection.TRAINING;
                if (this.currentRoom != null)
                    this.currentRoom.type2 = menuSection;
                if (!this.isFromChatHead && !AppState.INSTANCE.isGridViewEnabled())
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(menuSection.toString());
                item.setTitle(menuSection.toString());
                Drawable d = (menuSection == MenuSection.TAKEOVER) ? ContextCompat.getDrawable(this.context, R.drawable.ic_agent) : ContextCompat.getDrawable(this.context, R.drawable.ic_training);
                item.setIcon(d);
                if (this.currentRoom.type2 == MenuSection.TAKEOVER) {
                    this.lockButton.setVisibility(View.VISIBLE);
                } else if (this.currentRoom.type2 == MenuSection.TRAINING) {
                    this.lockButton.setVisibility(View.GONE);
                }
                // takenOver is set only on a switch to TAKEOVER when the user's access rights
                // contain "192".
                if (menuSection == MenuSection.TAKEOVER &&
                        AppState.INSTANCE.getUser().getAccessRights().contains("192"))
                    this.currentRoom.takenOver = true;
            }
            break;
        }
    }

    /**
     * Sends the "[UnLockChat]" control message and shows the open lock when the fragment is
     * active. This needs an authenticated connection, a joined room that is not waiting, or else a
     * ChatRoom that is not waiting. It returns false when those conditions fail or an
     * XMPPException is thrown, and true otherwise.
     */
    public static boolean unlockChat(ChatFragment2 chatFragment2) {
        boolean status = true;

        if (ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated()
                && chatFragment2.currentRoom != null && chatFragment2.currentRoom.multiUserChat.isJoined() && !chatFragment2.currentRoom.waiting) {
            try {
                chatFragment2.sendChatMessage("[UnLockChat]", "");
                if (chatFragment2.isActive) {
                    chatFragment2.setLockIcon(false);
                }

                // Still returns true when sendChatMessage returned early because the room has no
                // id.
                return true;
            } catch (XMPPException exception) {
                exception.getMessage();
                status = false;
            }
        } else {
            BaseChat room = chatFragment2.currentRoom;
            if (ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && room != null && room instanceof ChatRoom && !room.waiting) {
                try {
                    chatFragment2.sendChatMessage("[UnLockChat]", "");
                    if (chatFragment2.isActive) {
                        chatFragment2.setLockIcon(false);
                    }
                    return true;
                } catch (XMPPException exception) {
                    exception.getMessage();
                    status = false;
                }
            } else {
                status = false;
            }
        }

        return status;

    }

    /**
     * Mirror of unlockChat using "[LockChat]" and the closed lock icon, with the same two sets of
     * preconditions and the same false on failure.
     */
    public static boolean lockChat(ChatFragment2 chatFragment2) {
        boolean status = true;

        if (chatFragment2.currentRoom != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && chatFragment2.currentRoom.multiUserChat.isJoined()
                && !chatFragment2.currentRoom.waiting) {
            try {
                chatFragment2.sendChatMessage("[LockChat]", "");
                if (chatFragment2.isActive) {
                    chatFragment2.setLockIcon(true);
                }


            } catch (XMPPException exception) {
                exception.getMessage();
                status = false;
            }
        } else {
            BaseChat room = chatFragment2.currentRoom;
            if (room != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && room instanceof ChatRoom && !room.waiting) {
                try {
                    chatFragment2.sendChatMessage("[LockChat]", "");
                    if (chatFragment2.isActive) {
                        chatFragment2.setLockIcon(true);
                    }
                } catch (XMPPException exception) {
                    exception.getMessage();
                    status = false;
                }
            } else {
                status = false;
            }
        }
        return status;
    }


    /**
     * Refuses while another call is active or the room has no id. It reloads the room from
     * ChatRoomManager by chatId, re-enables the video item, and opens the call screen as the
     * caller (isReceiver false) with conversationType "2", the call JSON, userType 2 for AGENT
     * rooms or 3 otherwise, and the website id.
     */
    public final void startVoiceCall() {


        if (PhoneCallManager.e || VideoCallManager.getInstanceCount() > 0) {
            Toast.makeText(getActivity(), "You are on another call!", Toast.LENGTH_SHORT).show();
            return;
        }
        currentRoom = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
        if (currentRoom.roomId == null || currentRoom.roomId.length() == 0) {
            Toast.makeText(getActivity(), "Please start the chat first", Toast.LENGTH_SHORT).show();
            return;
        }

        isVideoCallEnabled = true;
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();


        ArrayList<CallParticipant> opponents = new ArrayList<>();
        opponents.add(new CallParticipant(1, currentRoom.visitor.getUserId(), currentRoom.visitor.nickname, true, true));
        int userType = (currentRoom.type2 == MenuSection.AGENT) ? 2 : 3;

        String init = AppState.INSTANCE.getUser().getUserId2();

        String initName = AppState.INSTANCE.getUser().userName;

        String jsonString = buildCallJson().toString();
        Intent intent = new Intent(context, WgCallActivity.class);
        intent.putExtra("Chat_Id", currentRoom.roomId);
        intent.putExtra("isReceiver", false);
        intent.putExtra("conversationType", "2");
        intent.putExtra("userType", userType);
        intent.putExtra("myJson", buildCallJson().toString());
        intent.putExtra("WebsiteId", currentRoom.roomChat.chatId);
        startActivity(intent);
    }

    /**
     * Dims the first item titled "Video call": it is disabled and its icon alpha is set to 130 of
     * 255. It does nothing if the menu has not been built yet.
     */
    public final void disableVideoCallMenu() {
        if (this.optionsMenu != null)
            for (int i = 0; i < this.optionsMenu.size(); i++) {
                if (this.optionsMenu.getItem(i) != null && this.optionsMenu.getItem(i).getTitle() != null && this.optionsMenu.getItem(i).getTitle().equals("Video call")) {
                    MenuItem item = this.optionsMenu.getItem(i);
                    item.setEnabled(false);
                    item.getIcon().setAlpha(130);
                    return;
                }
            }
    }


    /**
     * Reverses disableVideoCallMenu, enabling the item and restoring full icon alpha of 255.
     */
    public final void enableVideoCallMenu() {
        if (this.optionsMenu != null) {
            for (int i = 0; i < this.optionsMenu.size(); i++) {
                if (this.optionsMenu.getItem(i) != null && this.optionsMenu.getItem(i).getTitle() != null && this.optionsMenu.getItem(i).getTitle().equals("Video call")) {
                    MenuItem item = this.optionsMenu.getItem(i);
                    item.setEnabled(true);
                    item.getIcon().setAlpha(255);
                    return;
                }
            }
        }
    }

    /**
     * Shows the call for the room's peer id as a floating chat head. From API 23 this needs
     * overlay permission. With it, the video item is dimmed and the chat-head service is started
     * with the call bundle. Without it, the settings screen is opened once with request code 35,
     * and later calls fall back to the in-app overlay fragment.
     */
    public void startVideoChatHead() {
        String id = currentRoom.roomId;
        FragmentActivity context = getActivity();
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(context)) {
                disableVideoCallMenu();
                String peerId = this.currentRoom.note;
                Intent serv = new Intent(getActivity(), WGVideoChatHeadService.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReceiver", false);
                bundle.putString("peer_id", this.currentRoom.note);
                bundle.putString("Chat_Id", id);
                bundle.putString("myJson", buildCallJson().toString());
                bundle.putBoolean("shouldContinue", true);
                bundle.putBoolean("isoverlay", true);
                bundle.putInt("userType", (currentRoom.type2 == MenuSection.AGENT) ? 2 : 3);
                serv.putExtra("fragmentBundle", bundle);
                getActivity().startService(serv);
            } else {
                // The "isOverlayPermissionAskedBefore" flag is written by onActivityResult after a
                // refusal, which is what stops the settings screen from being opened again.
                SharedPreferences prefs = getActivity()
                        .getSharedPreferences("myOverlayPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();
                boolean isAskedBefore = prefs.getBoolean("isOverlayPermissionAskedBefore", false);
                if (!isAskedBefore) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    myIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(myIntent, 35);
                } else {
                    showOverlayFragment();
                }
            }
        } else {
            // Below API 23 overlays need no runtime grant, so the service is started directly with
            // the same bundle.
            disableVideoCallMenu();
            String peerId = this.currentRoom.note;
            Intent serv = new Intent(getActivity(), WGVideoChatHeadService.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReceiver", false);
            bundle.putString("peer_id", this.currentRoom.note);
            bundle.putString("Chat_Id", id);
            bundle.putString("myJson", buildCallJson().toString());
            bundle.putBoolean("shouldContinue", true);
            bundle.putBoolean("isoverlay", true);
            bundle.putInt("userType", (currentRoom.type2 == MenuSection.AGENT) ? 2 : 3);
            serv.putExtra("fragmentBundle", bundle);
            getActivity().startService(serv);
        }

    }

    /**
     * Handles the return from the overlay settings screen opened by startVideoChatHead. If
     * permission was granted, the in-app overlay is removed and the chat head is started. If not,
     * the in-app overlay is shown and the refusal is committed to preferences so the screen is not
     * opened again.
     */
    @Override
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the overlay permission screen
        if (requestCode == 35) {
            if (Settings.canDrawOverlays(getActivity())) {
                hideOverlay();
                startVideoChatHead();
            } else {
                showOverlayFragment();
                SharedPreferences prefs = getActivity()
                        .getSharedPreferences("myOverlayPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isOverlayPermissionAskedBefore", true);
                editor.commit();
            }
        }
    }

    /**
     * Only a visible overlay is refreshed. It asks the RoomEventHandler in the overlay container
     * to refresh its call, and expects one to be there whenever the container is visible.
     */
    public void updateOverlayFragment() {
        if (overlayContainer.getVisibility() != View.VISIBLE) {
            return;
        } else {
            RoomEventHandler fragment = (RoomEventHandler) getChildFragmentManager().findFragmentById(
                    overlayContainer.getId());
            fragment.refreshCall();
        }
    }

    /**
     * Removes the fragment in the overlay container and hides the container. It does nothing when
     * the overlay is not shown.
     */
    public void hideOverlay() {
        if (overlayContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        getChildFragmentManager()
                .beginTransaction()
                .remove(
                        getChildFragmentManager().findFragmentById(
                                overlayContainer.getId())).commitAllowingStateLoss();
        overlayContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the in-app call overlay, used when the chat head cannot be drawn. It puts a
     * RoomEventHandler in the container with the same bundle keys that startVideoChatHead passes
     * to the service. The visibility check stops a second overlay being added.
     */
    public void showOverlayFragment() {
        if (overlayContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        overlayContainer.setVisibility(View.VISIBLE);
        String id = currentRoom.roomId;
        Fragment fragment = new RoomEventHandler();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReceiver", false);
        bundle.putString("peer_id", currentRoom.note);
        bundle.putString("Chat_Id", id);
        bundle.putString("myJson", buildCallJson().toString());
        bundle.putBoolean("shouldContinue", true);
        bundle.putBoolean("isoverlay", true);
        bundle.putInt("userType", (currentRoom.type2 == MenuSection.AGENT) ? 2 : 3);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(overlayContainer.getId(), fragment).commitAllowingStateLoss();
    }

    /**
     * Builds the call payload from the signed-in user and the room's visitor. userType is 2 for
     * AGENT rooms and 3 otherwise, and calleeUserType is always 1. An AGENT room therefore gives
     * userType 2 and calleeUserType 1 along with the user, visitor and Chat_Id fields.
     */
    public JsonObject buildCallJson() {

        String Chat_Id = currentRoom.roomId;
        JsonObject myMessage = new JsonObject();
        myMessage.addProperty("user_id", AppState.INSTANCE.getUser().getUserId2());
        myMessage.addProperty("userName", AppState.INSTANCE.getUser().userName);
        myMessage.addProperty("visitorName", currentRoom.visitor.nickname);
        myMessage.addProperty("Chat_Id", Chat_Id);
        myMessage.addProperty("visitorId", currentRoom.visitor.getUserId());
        myMessage.addProperty("userType", currentRoom.type2 == MenuSection.AGENT ? 2 : 3);
        myMessage.addProperty("calleeUserType", 1);
        return myMessage;
    }
}

/*
 * Shows one chat room: the message list, the composer, the canned-message pager, the lock button,
 * in-chat search and call controls, all driven by a ChatDetailViewModel shared through the host
 * activity. onCreateView works out the room's section (AGENT, TAKEOVER or TRAINING), binds the
 * views, and then either resumes a running call or shows the call action menu. onResume registers
 * local broadcast receivers and reloads the room through onRoomReceived; onStop and onDestroy
 * unregister them again. Each room broadcast for this chat replaces viewModel.room, refreshes the
 * list, may offer a suggested reply from BotRepository, applies the lock state and may start a
 * background pulse. A running call's peer id lives in room.note and is shown as a chat-head
 * service when overlays are allowed, or as a child overlay fragment when they are not.
 */
package app.chat.ui;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.Observable;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonObject;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.galribex.livechat.R;
import com.galribex.livechat.ui.chats.ExtraFeatures.ChatInfoActivity;
import com.galribex.livechat.ui.chats.Media.MediaActivity;
import com.galribex.livechat.ui.chats.viewModel.ChatDetailViewModel;
import com.galribex.livechat.ui.loggedinresources.ChatDetailActivity;
import com.galribex.livechat.ui.widgets.ChatEditText;
import com.galribex.livechat.video_call.WgCallActivity;
import com.galribex.livechat.video_chat_head.WGVideoChatHeadService;
import com.galribex.wg_voip_library.rtccall.CallActivity;

import app.bot.BotRepository;
import app.callbacks.ChatStateListener;
import app.callbacks.Refreshable;
import app.chat.binding.ChatDetailBinding;
import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.BaseChat;
import app.chat.model.ChatInfo;
import app.chat.model.ChatMessage;
import app.chat.model.ChatRoom;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.StaffUser;
import app.chat.model.Visitor;
import app.chat.notify.ChatViewListener;
import app.chat.notify.RoomListener;
import app.chat.notify.TextListener;
import app.chat.ui.canned.PagerFragment;
import app.notification.LiveChatNotifier;
import app.permissions.PermissionState;
import app.room.RoomEventHandler;
import app.util.ViewUtils;
import app.videocall.VideoCallManager;
import app.videochat.model.CallParticipant;
import app.videochat.webrtc.VideoChatHandler;

import fr.welralin.webrtcclient.phone_call_util.PhoneCallManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class ChatDetailFragment extends Fragment implements View.OnClickListener, ChatEditText.PositionChangeListener, View.OnLongClickListener, ChatStateListener, TextListener, Refreshable {

    /**
     * Also the key under which startBackgroundAnimation adds the pulse listener to a room and
     * stopBackgroundAnimation removes it.
     */
    public static final String TAG = ChatDetailFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. onQueryTextChange stores only non-blank queries
     * here; blank text leaves the last stored query in place.
     */
    public static String searchQuery;
    /**
     * onResume sets this to the room's chatId in agent view and to null otherwise, so it follows
     * whichever instance resumed last.
     */
    public static String currentRoomId;
    /**
     * Set to the host activity in onCreateView. Menu building, toasts and permission checks that
     * use it depend on the view having been created.
     */
    public Context appContext;
    /**
     * Obtained in onCreateView; onResume and onStop register and unregister receivers through it.
     */
    public LocalBroadcastManager broadcastManager;
    /**
     * The suggested reply that onRoomReceived takes from BotRepository. The send button posts it,
     * and clearVisitorInfo empties it.
     */
    public String pendingText;
    /**
     * Looked up only when onCreateView finds a room with a visitor. The suggestion banner and
     * every method that touches it depend on that.
     */
    public TextView sendButtonText, visitorNameText;
    public RecyclerView messageList;
    public RelativeLayout visitorNameLayout;
    public ChatDetailBinding binding;
    public ChatDetailViewModel viewModel;
    /**
     * Buttons of the action menu shown for deep-linked video chats. All three are routed to
     * onClick by view id.
     */
    public FloatingActionButton callFab, closeMenuFab, typeFab;
    public LinearLayout actionMenuLayout;
    public Menu menu;
    /**
     * Non-null while search mode is open. onDestroyActionMode and onStop reset it.
     */
    public ActionMode actionMode;
    public TextView titleText;
    public ChatEditText messageEditText;
    public FrameLayout cannedMessageLayout;
    public FrameLayout typingContainer;
    public SearchView searchView;
    public ImageButton cannedToggleButton;
    /**
     * The lock button is made visible only for TAKEOVER rooms. The grid toggle is assigned only in
     * grid view, and onRoomReceived touches it only in that mode.
     */
    public ImageButton lockButton, gridToggleButton;
    public TextView typingText;
    /**
     * Holds the call overlay fragment. Its visibility serves as the marker that a child fragment
     * is present, for hideOverlay, refreshOverlayFragment and showOverlayFragment.
     */
    public FrameLayout overlayContainer;
    /**
     * The host, when it implements RoomListener. It is set on attach, cleared on detach, and told
     * to refresh when the view is created.
     */
    public RoomListener hostListener;
    public boolean isStarted;
    /**
     * callEndedReceiver and closeChatReceiver clear this flag; startCall and the failure path of
     * joinOngoingCall set it again. addMenuItemsWithVideo reads it to enable or disable the Video
     * call item.
     */
    public boolean isCallAvailable = true;
    /**
     * closeMediaReceiver turns this off for one second so that scrollToBottom does not move away
     * from the highlighted message.
     */
    public boolean autoScrollEnabled = true;
    /**
     * Listens for "call_ended". It clears every VideoCallManager instance, and for this chat it
     * also drops the peer id, removes the overlay and posts a non-empty "Time_of_call" as a chat
     * message, for example "5:03" becomes "Call Duration: 5:03".
     */
    public BroadcastReceiver callEndedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("call_ended")) {
                String chatId = intent.getStringExtra("chatId");
                String callDuration = intent.getStringExtra("Time_of_call");
                boolean shouldEnableVideoCall = intent.getBooleanExtra("enable_video_call_menu_button", false);
                if (shouldEnableVideoCall) {
                    enableVideoCallMenuItem();
                }
                if (VideoCallManager.getInstanceCount() > 0) {
                    if (VideoCallManager.instances != null) {
                        VideoCallManager.instances.clear();
                    }
                }
                // Without a room or a chatId, only the menu re-enable and the clearing of
                // VideoCallManager instances take effect.
                if (viewModel.room == null)
                    return;
                String roomId = viewModel.room.chatId;
                if (roomId == null)
                    return;
                if (roomId.equals(chatId)) {
                    viewModel.room.note = null;
                    // The child fragment is removed only while the container is shown, because
                    // visibility is the marker that one was added.
                    if (overlayContainer.getVisibility() == View.VISIBLE) {
                        getChildFragmentManager().beginTransaction()
                                .remove(getChildFragmentManager().findFragmentById(overlayContainer.getId()))
                                .commitAllowingStateLoss();
                        overlayContainer.setVisibility(View.GONE);
                    }
                }

                if (roomId.equals(chatId) && callDuration != null && !callDuration.equals("")) {
                    viewModel.sendFileUrl("Call Duration: " + callDuration);
                }

            }
        }
    };
    /**
     * Puts a canned message chosen in the pager into the message field. This happens only when the
     * message is non-empty and the broadcast's chat_id equals this room's chatId. For example, a
     * selection tagged "42" is ignored while room "43" is open.
     */
    public BroadcastReceiver cannedSelectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("cannedMessage");
            String chatId = intent.getStringExtra("chat_id");
            if (message != null && viewModel.room != null && viewModel.room.chatId != null && !message.isEmpty() && viewModel.room.chatId.equals(chatId)) {
                viewModel.messageText.set(message);
                viewModel.notifyFieldChanged(11);
            }
        }
    };

    /**
     * Any broadcast_website_canned_received makes the canned toggle visible and rebuilds the
     * pager. showCannedFragment returns early for a missing, waiting or chatId-less room, but the
     * toggle has already been shown by then.
     */
    public BroadcastReceiver websiteCannedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cannedToggleButton.setVisibility(View.VISIBLE);

            showCannedFragment();
        }
    };
    /**
     * onCreate and onResume set this true, and onPause, onStop and onDestroy clear it. Most UI
     * updates from broadcasts and the static lock helpers are skipped while it is false.
     */
    public boolean isResumed;
    /**
     * Disables calls for this chat. Then, only while resumed and attached, it rebuilds the options
     * menu and, outside grid view, removes this fragment and finishes a ChatDetailActivity host.
     * In grid view the fragment stays in place.
     */
    public BroadcastReceiver closeChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is cleared before the resumed check, so the next menu build adds Video call
            // disabled even when this broadcast arrived while paused.
            isCallAvailable = false;

            if (!isResumed)
                return;

            if (getActivity() == null)
                return;
            getActivity().invalidateOptionsMenu();
            if (!AppState.INSTANCE.isGridViewEnabled()) {
                // The removal is posted to the main looper so it runs after this receiver returns.
                // The activity is checked again because it can be gone by the time the task runs;
                // commitAllowingStateLoss avoids the exception a commit after saved state would
                // throw.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                            getActivity().getSupportFragmentManager().beginTransaction().remove(ChatDetailFragment.this).commitAllowingStateLoss();
                            if (getActivity() instanceof ChatDetailActivity) {
                                getActivity().finish();
                            }

                        }
                    }
                });

            }
        }
    };
    /**
     * Hands the room parcelled in a broadcast_room intent to onRoomReceived. Any exception it
     * raises is printed rather than thrown out of the receiver.
     */
    public BroadcastReceiver roomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatRoom2 room = intent.getParcelableExtra("room");
            try {
                onRoomReceived(room);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Read from the is_tablet resource in onCreateView. onCreateOptionsMenu uses it to decide
     * whether to clear the menu and whether grid view suppresses the items.
     */
    public boolean isTabletLayout;
    /**
     * Tracks the peer id of this room's running call in room.note. The value "NA" clears it. Any
     * other value is stored, the overlay fragment is refreshed and the chat head is started,
     * except that an empty string only hides the overlay.
     */
    public BroadcastReceiver peerIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("updatePeerID")) {
                String chatId = intent.getStringExtra("chatId");
                BaseChat room = viewModel.room;
                if (room == null)
                    return;
                if (room.chatId.equals(chatId)) {
                    String peerId = intent.getStringExtra("peerId");
                    if (peerId.equals("NA")) {
                        viewModel.room.note = null;
                    } else {
                        viewModel.room.note = peerId;
                        if (viewModel.room != null && (viewModel.room.note == null || viewModel.room.note.length() == 0)) {
                            overlayContainer.setVisibility(View.GONE);
                        } else {
                            refreshOverlayFragment();
                            startChatHead();
                        }
                    }
                }
            }
        }
    };
    /**
     * Highlights the message whose index comes back from the media screen, with auto-scroll
     * switched off. After 1000 ms, selecting -1 clears the highlight and auto-scroll is restored,
     * so scrollToBottom calls in that second leave the list where it is.
     */
    public BroadcastReceiver closeMediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            autoScrollEnabled = false;
            int selectedItem = intent.getExtras().getInt("index");
            messageAdapter.selectPosition(messageList, selectedItem);

            // clear the highlight again and re-enable auto scrolling
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageAdapter != null && messageList != null)
                        messageAdapter.selectPosition(messageList, -1);
                    autoScrollEnabled = true;
                }
            }, 1000);


        }
    };
    public ChatAdapter messageAdapter;
    /**
     * Stays null until the first lock change in an AGENT room, then holds "lock" or "unlock".
     * setChatLocked compares against it so that a toast appears only on a transition.
     */
    public String lockState = null;
    public View rootView;
    public ImageView attachImage;
    /**
     * Starts at 1, so the first canned-button press sees a different panel height and sizes the
     * panel. After that it holds half the root height, for example 800 for a 1600-pixel root.
     */
    public int cannedLayoutHeight = 1;
    /**
     * Drives in-chat search. Creating the mode inflates search_menu, hides the magnifier, focuses
     * the field and opens the keyboard; typing filters the adapter; next and previous move between
     * matches; closing the mode drops the filter.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.search_menu, menu);
            searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.item_search));
            ImageView icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);

            // A zero maximum width, wrap-content parameters and a null drawable together remove
            // the magnifier icon from the expanded field.
            icon.setAdjustViewBounds(true);
            icon.setMaxWidth(0);
            icon.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            icon.setImageDrawable(null);


            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
            // The keyboard is requested 200 ms after the focus request so that the focused view
            // exists. The null checks cover the mode or the activity going away in that time.
            searchView.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (getActivity() != null && searchView != null) {
                                               InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                               imm.showSoftInput(searchView.findFocus(), 0);
                                           }
                                       }
                                   },
                    200);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Whitespace-only text counts as empty: the filter is removed and
                    // viewModel.searchQuery is reset to null. onCreateView reads that field to
                    // reopen search after the view is recreated.
                    if (newText.trim().length() > 0) {
                        viewModel.searchQuery = newText;
                        messageAdapter.filterMessages(newText);
                        searchQuery = newText;
                    } else {
                        viewModel.searchQuery = null;
                        messageAdapter.filterMessages(null);
                    }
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
            switch (item.getItemId()) {
                // The search item itself does nothing here. Only next and previous move the
                // selection, and both still report the click as handled.
                case R.id.item_search:

                    break;
                case R.id.item_next:
                    if (messageAdapter != null)
                        messageAdapter.selectNextMatch(messageList);
                    break;
                case R.id.item_previous:
                    if (messageAdapter != null)
                        messageAdapter.selectPreviousMatch(messageList);

                    break;

                default:
                    // Ids outside this menu return false, so the mode does not treat them as
                    // handled.
                    return false;
            }
            return true;
        }

        // Resetting actionMode stops onStop from finishing a mode that has already ended. Removing
        // the filter and redrawing brings back every message.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;

            messageAdapter.filterMessages(null);
            messageAdapter.notifyDataSetChanged();


        }
    };
    /**
     * Non-null only while the pulse runs. onPulseStart checks it so that a second animator is
     * never started on top of the first.
     */
    public ValueAnimator backgroundAnimator;
    /**
     * Added to viewModel.errorText in onCreate and removed in onDestroy, so the shared view model
     * stops notifying this fragment once it is destroyed.
     */
    public Observable.OnPropertyChangedCallback mXMPPConnectionListener;

    /**
     * Packs the chat id, website id, message query and three flags into the fragment arguments.
     * The WebRTC flag is stored under the key "video_flag".
     */
    public static ChatDetailFragment newInstance(String chatId, String websiteId, String messageQuery, boolean isDeepLink, boolean isFromChatHead, boolean isWebRtcEnabled) {
        Bundle args = new Bundle();
        args.putString("chatQueryText", messageQuery);
        args.putString("chatId", chatId);
        args.putString("websiteId", websiteId);
        args.putBoolean("isDeepLink", isDeepLink);
        args.putBoolean("isFromChatHead", isFromChatHead);
        args.putBoolean("video_flag", isWebRtcEnabled);


        ChatDetailFragment fragment = new ChatDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Below API 23 the overlay permission is granted at install time, so true is returned without
     * asking Settings. startChatHead uses the result to choose between the chat-head service and
     * the in-fragment overlay.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Copies the picked content into a fixed subfolder of the app cache and returns its absolute
     * path. Returns null when the provider gives no usable display name or no content, when the
     * target would fall outside that folder, or when the copy fails. A later pick with the same
     * name overwrites the earlier copy.
     */
    public static String copyUriToCacheFile(Context context, Uri uri) {
        String name = ViewUtils.getFileName(context, uri);
        // The folder is created on demand. If mkdirs fails, the FileOutputStream below throws and
        // the method returns null.
        File workingDir = new File(context.getCacheDir() + "/demonuts_upload_gallery");
        if (!workingDir.exists()) {
            workingDir.mkdirs();
        }
        if (!TextUtils.isEmpty(name)) {
            // Only the last segment of the provider's display name is kept, so a name like
            // "a/b.png" is written as "b.png".
            File newFile = new File(workingDir, new File(name).getName());
            // The canonical parent check also rejects a name such as "..", whose target resolves
            // to the cache folder itself instead of a file inside the upload folder.
            if (!isDirectChild(workingDir, newFile)) {
                return null;
            }
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    OutputStream out = new FileOutputStream(newFile);

                    // copyStream closes both streams in its finally block, so an exception during
                    // the copy does not leave them open. The closes that follow act on streams
                    // that are already closed.
                    copyStream(in, out);
                    in.close();
                    out.close();
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
            return newFile.getAbsolutePath();
        } else
            return null;

    }

    /**
     * Compares canonical forms so that dot segments and symbolic links are resolved before the
     * parent is compared. An IOException during resolution counts as not a child.
     */
    private static boolean isDirectChild(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies through buffered wrappers in chunks of up to 6144 bytes and returns the number of
     * bytes written. For example, a 10000-byte source typically arrives as 6144 and then 3856
     * bytes. The total is an int, so sizes above 2147483647 bytes wrap to negative.
     */
    public static int copyStream(InputStream input, OutputStream output) throws Exception, IOException {
        final int BUFFER_SIZE = 1024 * 6;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {

                out.write(buffer, 0, n);
                count += n;

            }
            // Flushing pushes the last partial buffer out before close. Errors from either close
            // are swallowed so that both closes are attempted.
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.getMessage();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
        return count;
    }

    /**
     * Sends the "[LockChat]" control text as a chat message and shows the locked icon while
     * resumed. It requires an authenticated connection and a room that is not waiting. The first
     * branch also requires the multi-user chat to be joined; the second accepts any ChatRoom
     * without that check. Returns true after the send, false on XMPPException or when neither
     * branch applies.
     */
    public static boolean lockChat(ChatDetailFragment fragment) {
        if (fragment.viewModel.room != null && ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && (fragment.viewModel.room.multiUserChat.isJoined())) {

            // A joined room that is waiting ends here and returns false. The ChatRoom branch below
            // is not tried because it is an else-if.
            if (!fragment.viewModel.room.waiting) {

                try {
                    fragment.sendChatMessage("[LockChat]", "");
                    if (fragment.isResumed)
                        fragment.updateLockIcon(true);
                } catch (XMPPException e) {
                    e.getMessage();
                    return false;
                }
                return true;
            }
        } else if (fragment.viewModel.room != null && ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && fragment.viewModel.room != null && (fragment.viewModel.room instanceof ChatRoom) && (!fragment.viewModel.room.waiting)) {

            try {
                fragment.sendChatMessage("[LockChat]", "");
                if (fragment.isResumed)
                    fragment.updateLockIcon(true);
            } catch (XMPPException e) {
                e.getMessage();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Mirror of lockChat for "[UnLockChat]": it shows the unlocked icon while resumed and returns
     * true after the send. A waiting room fails both branches and returns false.
     */
    public static boolean unlockChat(ChatDetailFragment fragment) {

        if (ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && fragment.viewModel.room != null && fragment.viewModel.room.multiUserChat.isJoined() && !fragment.viewModel.room.waiting) {

            try {
                fragment.sendChatMessage("[UnLockChat]", "");
                if (fragment.isResumed)
                    fragment.updateLockIcon(false);

            } catch (XMPPException e) {
                e.getMessage();
                return false;
            }
            return true;
        } else if (ChatConnectionManager.getInstance().connection != null && ChatConnectionManager.getInstance().connection.isAuthenticated() && fragment.viewModel.room != null && (fragment.viewModel.room instanceof ChatRoom) && !fragment.viewModel.room.waiting) {

            try {
                fragment.sendChatMessage("[UnLockChat]", "");
                if (fragment.isResumed)
                    fragment.updateLockIcon(false);
            } catch (XMPPException e) {
                e.getMessage();
                return false;
            }
            return true;

        }
        return false;
    }

    /**
     * Starts an outgoing video call only when PhoneCallManager.e is false and no VideoCallManager
     * instance exists; otherwise it shows the busy toast. The room is re-read from ChatRoomManager
     * by roomId, and a room without a chatId is refused with a toast. After that, calls are marked
     * available, the menu is rebuilt and the call activity is opened with the chat id, the website
     * id and the buildCallJson payload.
     */
    public final void startCall() {


        if (!PhoneCallManager.e && VideoCallManager.getInstanceCount() <= 0) {
            // If the lookup returns null, the chatId check is skipped. The menu is still rebuilt,
            // but no activity is launched.
            viewModel.room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(viewModel.roomId);

            if (viewModel.room != null) {
                String chatId = viewModel.room.chatId;
                if (chatId == null || chatId.length() == 0) {
                    showToast("Please start the chat first");
                    return;
                }

            }

            isCallAvailable = true;

            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();

            if (viewModel.room != null) {
                ArrayList<CallParticipant> participants = new ArrayList<>();
                participants.add(new CallParticipant(viewModel.room.type2 == MenuSection.AGENT ? 2 : 3,
                        AppState.INSTANCE.getUser().getUserId2(),
                        AppState.INSTANCE.getUser().userName,
                        true,
                        true));

                String callerNumber = viewModel.room.visitor.getUserId();
                String callerName = viewModel.room.visitor.nickname;

                JsonObject json = buildCallJson();

                String myJson = json.toString();

                Intent intent = new Intent(appContext, WgCallActivity.class);
                intent.putExtra("Chat_Id", viewModel.room.chatId);
                intent.putExtra("isReceiver", false);
                intent.putExtra("conversationType", "2");
                intent.putExtra("userType", 1);
                intent.putExtra("myJson", buildCallJson().toString());
                intent.putExtra("WebsiteId", viewModel.room.roomChat.chatId);

                startActivity(intent);
            }


        } else
            Toast.makeText(getActivity(), "You are on another call!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Finds the first item titled exactly "Video call", disables it and sets its icon alpha to 130
     * out of 255. It does nothing when there is no menu or no such item, for example before the
     * permission callback in addMenuItemsWithVideo has added it.
     */
    public final void disableVideoCallMenuItem() {

        if (menu != null)
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) != null && menu.getItem(i).getTitle() != null && menu.getItem(i).getTitle().equals("Video call")) {
                    MenuItem item = menu.getItem(i);
                    item.setEnabled(false);
                    item.getIcon().setAlpha(130);
                    break;
                }
            }
    }

    /**
     * Reverse of disableVideoCallMenuItem: it enables the same item and restores full icon alpha
     * of 255.
     */
    public final void enableVideoCallMenuItem() {

        if (menu != null)
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) != null && menu.getItem(i).getTitle() != null && menu.getItem(i).getTitle().equals("Video call")) {
                    MenuItem item = menu.getItem(i);
                    item.setEnabled(true);
                    item.getIcon().setAlpha(255);
                    break;
                }
            }
    }

    /**
     * Builds the call payload used by the call activity, the chat-head service and the overlay
     * fragment. userType is 1 for this side. calleeUserType is 2 for an AGENT room and 3 for any
     * other section, so a TRAINING room gives 3. Requires the room, its visitor and its roomChat
     * to be non-null.
     */
    public JsonObject buildCallJson() {
        String chatId = viewModel.room.chatId;

        JsonObject json = new JsonObject();
        json.addProperty("user_id", AppState.INSTANCE.getUser().getUserId2());
        json.addProperty("userName", AppState.INSTANCE.getUser().userName);
        json.addProperty("visitorName", viewModel.room.visitor.nickname);
        json.addProperty("Chat_Id", chatId);
        json.addProperty("visitorId", viewModel.room.visitor.getUserId());
        json.addProperty("websiteId", viewModel.room.roomChat.chatId);
        json.addProperty("userType", 1);
        json.addProperty("calleeUserType", viewModel.room.type2 == MenuSection.AGENT ? 2 : 3);
        return json;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (appContext instanceof RoomListener) {
                hostListener = (RoomListener) appContext;
            }
        }
    }

    /**
     * Keeps the host as hostListener when it implements RoomListener. onCreateView calls its
     * onRefresh, and onDetach drops the reference.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof RoomListener) {
            hostListener = (RoomListener) context;
        }


    }

    /**
     * Drops the suggested reply and hides its banner. The two views are assigned only when
     * onCreateView found a room with a visitor.
     */
    public void clearVisitorInfo() {
        pendingText = "";
        visitorNameText.setText("");
        visitorNameLayout.setVisibility(View.GONE);
    }

    /**
     * One handler for the attach, send-suggestion, banner, canned-toggle, call, close-menu, list,
     * grid-close and type buttons, chosen by view id.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Read and write storage permissions are checked first, and FileChooserAction receives
            // the outcome.
            case R.id.file_upload_button: {
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                Permissions.check(appContext, permissions, null, null, new FileChooserAction(ChatDetailFragment.this));
                break;
            }

            // Posts the suggested reply shown in the banner through sendFileUrl, then hides the
            // banner.
            case R.id.send_button:
                viewModel.sendFileUrl(pendingText);
                pendingText = "";
                clearVisitorInfo();
                break;

            // Tapping the banner dismisses the suggestion without sending it.
            case R.id.info_view_layout:
                clearVisitorInfo();
                break;

            // Resizes the panel to half the root height whenever its current height differs from
            // the last computed value, for example 600 for a 1200-pixel root.
            case R.id.canned_message_button:
                if (cannedMessageLayout.getHeight() != cannedLayoutHeight) {
                    cannedLayoutHeight = rootView.getHeight() * 50 / 100;
                    cannedMessageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cannedLayoutHeight));
                }
                // While the input is not expanded, a one-shot listener replaces this fragment as
                // the position listener until the input reports an expansion. The break skips the
                // immediate toggle, so the panel opens only from that listener.
                if (!messageEditText.isExpanded) {
                    // hide the keyboard first and show the canned messages once the input is back in place
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                    messageEditText.setPositionChangeListener(new ChatEditText.PositionChangeListener() {
                        @Override
                        public void onExpandChanged(boolean open) {
                            if (open) {
                                messageEditText.setPositionChangeListener(ChatDetailFragment.this);
                                scrollToBottom();
                                setCannedMessageVisible(true);

                            }
                        }
                    });
                    break;
                }
                // With the input already expanded, the panel toggles at once and the keyboard is
                // hidden in either case.
                if (cannedMessageLayout.getVisibility() == View.VISIBLE) {
                    setCannedMessageVisible(false);
                } else {
                    setCannedMessageVisible(true);
                }
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                scrollToBottom();
                break;
            // isActionMenuShown becomes true here, unlike with the close and type buttons. When
            // the view is rebuilt, onCreateView then takes the peer-id path instead of showing
            // this menu again.
            case R.id.callButton:
                startCall();
                viewModel.isActionMenuShown = true;
                actionMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.closeMenuButton:
                actionMenuLayout.setVisibility(View.GONE);
                viewModel.isActionMenuShown = false;
                break;
            case R.id.messageList:
                clearVisitorInfo();
                break;
            case R.id.grid_close_button:
                clearVisitorInfo();
                break;
            // Closes the action menu, focuses the message field and asks for the keyboard
            // implicitly.
            case R.id.typeButton:
                actionMenuLayout.setVisibility(View.GONE);
                viewModel.isActionMenuShown = false;
                messageEditText.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls to the last item 200 ms later, after pending layout and data changes have landed,
     * and does nothing while autoScrollEnabled is false. new Handler() binds to the calling
     * thread's looper, so callers must be on a looper thread, normally the main thread.
     */
    public final void scrollToBottom() {

        if (messageList != null && autoScrollEnabled)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The item count is checked again when the task runs, so an empty or detached
                    // list is left alone.
                    if (messageList != null && messageAdapter != null && messageAdapter.getItemCount() > 0) {
                        messageList.getLayoutManager().scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
            }, 200);
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    /**
     * Takes the view model shared through the activity, attaches the error listener to errorText
     * and records the room in ReportPageFragment.openRooms, creating that list on first use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isResumed = true;
        viewModel = ViewUtils.viewModelProvider(getActivity()).get(ChatDetailViewModel.class);
        mXMPPConnectionListener = new ErrorMessageListener(this);
        viewModel.errorText.addOnPropertyChangedCallback(mXMPPConnectionListener);
        if (ReportPageFragment.openRooms == null)
            ReportPageFragment.openRooms = new CopyOnWriteArrayList<>();

        // The room is recorded unless the screen is AGENT and grid view is on at the same time.
        // For example, AGENT without grid view still records it.
        if (AppState.INSTANCE.getCurrentScreen() != MenuSection.AGENT || !AppState.INSTANCE.isGridViewEnabled()) {
            ReportPageFragment.openRooms.add(viewModel.room);
        }
    }

    /**
     * Builds the menu only while the fragment is visible; otherwise it clears the action bar
     * subtitle. Phones clear the menu and rebuild it. Tablets add items without clearing, and only
     * when grid view is off. Any non-null room gets the video-capable set and a null room gets the
     * plain set. The Video call item is then greyed while the chat-head service runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.size();
        if (isVisible()) {
            this.menu = menu;
            if (!isTabletLayout || !AppState.INSTANCE.isGridViewEnabled()) {
                if (!isTabletLayout)
                    menu.clear();
                if (viewModel != null && viewModel.room != null && viewModel.room.initialized) {
                    addMenuItemsWithVideo(menu);
                } else {
                    if (viewModel != null && viewModel.room != null) {
                        addMenuItemsWithVideo(menu);
                    } else {
                        addMenuItems(menu);
                    }

                }

            }

            // The Video call item may not exist yet, since it is added from a permission callback.
            // In that case both calls find nothing to change.
            if (ViewUtils.isServiceRunning(WGVideoChatHeadService.class, getActivity())) {
                disableVideoCallMenuItem();
            } else {
                enableVideoCallMenuItem();
            }
        } else {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Resolves the room's section and restores saved state, then inflates and wires the views.
     * Finally it decides how to continue a call: chat head, overlay or action menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        isTabletLayout = getResources().getBoolean(R.bool.is_tablet);
        viewModel.appState = AppState.INSTANCE;
        viewModel.stateListener = ChatDetailFragment.this;
        // A saved deep-link flag is used only when the view model does not already have it set.
        if (savedInstanceState != null) {
            if (!viewModel.isDeepLink) {
                viewModel.isDeepLink = savedInstanceState.getBoolean("isDeepLink", false);
            }
        }

        // Agent view forces AGENT and, failing that, a deep link forces TAKEOVER; otherwise the
        // current screen decides. valueOf of a constant's own name yields that constant.
        if (viewModel.room != null && viewModel.isAgentView) {
            viewModel.room.type2 = MenuSection.valueOf(MenuSection.AGENT.name());
        } else if (viewModel.room != null && viewModel.isDeepLink) {
            viewModel.room.type2 = MenuSection.valueOf(MenuSection.TAKEOVER.name());
        } else {

            // On the logged-in resources screen, an AGENT or TRAINING section is cleared and a
            // missing one becomes TRAINING. An AGENT room therefore ends as TRAINING, while a
            // TAKEOVER room stays TAKEOVER.
            if (viewModel.appState.getCurrentScreen() == MenuSection.LOGGED_IN_RESOURCES) {
                if (viewModel.room != null) {

                    if (viewModel.room.type2 != null && (viewModel.room.type2 == MenuSection.AGENT || viewModel.room.type2 == MenuSection.TRAINING))
                        viewModel.room.type2 = null;

                }
                if (viewModel.room != null && viewModel.room.type2 == null)
                    viewModel.room.type2 = MenuSection.valueOf(MenuSection.TRAINING.name());
            } else {


                // On the AGENT screen the room takes the AGENT section.
                if (AppState.INSTANCE.getCurrentScreen() == MenuSection.AGENT) {

                    if (viewModel.appState.getCurrentScreen().name() != null) {
                        if (viewModel.room != null) {
                            viewModel.room.type2 = MenuSection.valueOf(viewModel.appState.getCurrentScreen().name());
                        }
                    }
                } else if (AppState.INSTANCE.getCurrentScreen() == MenuSection.TRAINING) {
                    // On the TRAINING screen an AGENT section is cleared and then refilled from
                    // the screen, so it becomes TRAINING; any other existing section is kept.
                    if (viewModel.room != null && viewModel.room.type2 == MenuSection.AGENT)
                        viewModel.room.type2 = null;

                    if (viewModel.room != null && viewModel.room.type2 == null && viewModel.appState != null && viewModel.appState.getCurrentScreen() != null && viewModel.appState.getCurrentScreen().name() != null) {
                        viewModel.room.type2 = MenuSection.valueOf(viewModel.appState.getCurrentScreen().name());
                    }

                }
            }
        }


        // After recreation the saved flag overrides everything above. True gives TRAINING and
        // false gives TAKEOVER, so a room saved in any section other than TRAINING returns as
        // TAKEOVER. A missing key defaults to true.
        if (savedInstanceState != null) {
            if (viewModel.room != null && savedInstanceState.getBoolean("isTraningScreen", true)) {
                viewModel.room.type2 = MenuSection.valueOf(MenuSection.TRAINING.name());
            } else if (viewModel.room != null) {
                viewModel.room.type2 = MenuSection.valueOf(MenuSection.TAKEOVER.name());
            }

            if (!viewModel.isDeepLink) {
                viewModel.isDeepLink = savedInstanceState.getBoolean("isDeepLink", false);
            }

        }


        // The action bar title shows the section name only outside agent view and outside grid
        // view.
        if (!viewModel.isAgentView && !AppState.INSTANCE.isGridViewEnabled())
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                if (viewModel.room != null && viewModel.room.type2 != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(viewModel.room.type2.toString());

                }
            }


        // inflate the layout for this fragment
        binding = ChatDetailBinding.inflateLayout(inflater, container, false);

        // The layout binding receives this fragment as presenter and the shared view model, so
        // bound views reach both.
        binding.setPresenter(this);
        binding.setViewModel(viewModel);
        rootView = binding.getRoot();
        closeMenuFab = rootView.findViewById(R.id.closeMenuButton);
        callFab = rootView.findViewById(R.id.callButton);
        typeFab = rootView.findViewById(R.id.typeButton);
        actionMenuLayout = rootView.findViewById(R.id.actionMenuLayout);
        attachImage = rootView.findViewById(R.id.file_upload_button);
        closeMenuFab.setOnClickListener(this);
        callFab.setOnClickListener(this);
        typeFab.setOnClickListener(this);

        attachImage.setOnClickListener(this);

        // Every use of appContext in menus, toasts and permission checks happens after this
        // assignment.
        appContext = getActivity();

        // Unregistering before registering keeps this receiver registered only once when the view
        // is recreated. It stays registered until onDestroy, so call-end broadcasts are still
        // handled while the view is off screen.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.unregisterReceiver(callEndedReceiver);
        broadcastManager.registerReceiver(callEndedReceiver, new IntentFilter("call_ended"));
        if (viewModel.room != null) {
            String websiteId = viewModel.room.roomChat.chatId;
        }

        // The visitor-dependent views are looked up only in this branch. Code that touches them
        // assumes a room with a visitor was present when the view was built.
        if (viewModel.room != null && viewModel.room.visitor != null) {
            ChatSession.instance.emit(viewModel.websiteId, viewModel.room.visitor.getUserId());
            ChatSession.instance.notifyRelogged(viewModel.room.chatId, AppState.INSTANCE.getUser().userName, AppState.INSTANCE.getUser().getUserId2());
            ChatSession.instance.emit(viewModel.room.roomChat.chatId, viewModel.room.visitor.getUserId());
            visitorNameLayout = rootView.findViewById(R.id.info_view_layout);
            sendButtonText = rootView.findViewById(R.id.send_button);
            visitorNameText = rootView.findViewById(R.id.info_text_view);
            visitorNameLayout.setOnClickListener(this);
            sendButtonText.setOnClickListener(this);

            titleText = rootView.findViewById(R.id.toolbar_title);
            titleText.setTypeface(null, Typeface.BOLD_ITALIC);
            titleText.setText(viewModel.room.roomChat.title);

            messageEditText = rootView.findViewById(R.id.chatText);
            // Sets the placeholder as draft text and a multi-line text input type.
            // setCannedMessageVisible changes the input type while the panel is open.
            viewModel.setDraftText(getString(R.string.message_placeholder));
            viewModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            messageEditText.setPositionChangeListener(this);


            messageList = rootView.findViewById(R.id.messageList);
            messageList.setOnClickListener(this);


            cannedMessageLayout = rootView.findViewById(R.id.canned_message_layout);
            typingContainer = rootView.findViewById(R.id.typing_container);
            cannedToggleButton = rootView.findViewById(R.id.canned_message_button);
            cannedToggleButton.setOnClickListener(this);


            // Hidden at first; only a TAKEOVER room shows it further down. LockButtonListener
            // handles presses.
            lockButton = rootView.findViewById(R.id.lock_button);
            lockButton.setVisibility(View.GONE);
            lockButton.setOnClickListener(new LockButtonListener(this));

            typingText = rootView.findViewById(R.id.chat_typing_textview);
            messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
            messageList.addOnLayoutChangeListener(new LayoutChangeScroller(this));
            // In grid view the close button routes to onClick, and the toggle gets a
            // MenuClickListener.
            if (AppState.INSTANCE.isGridViewEnabled()) {
                rootView.findViewById(R.id.grid_close_button).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.grid_close_button).setOnClickListener(this);
                gridToggleButton = rootView.findViewById(R.id.toggleButton);
                gridToggleButton.setOnClickListener(new MenuClickListener(ChatDetailFragment.this));
            }

            // runOnUiThread runs ChatSetupTask at once when called on the main thread, before the
            // canned pager is set up below.
            getActivity().runOnUiThread(new ChatSetupTask(this));
            setHasOptionsMenu(true);
            showCannedFragment();
            // When recreated, the draft is cleared if sending is disabled and the canned panel
            // visibility saved in onSaveInstanceState is reapplied. A fresh view starts with the
            // panel hidden.
            if (savedInstanceState != null) {

                if (!viewModel.sendEnabled) {
                    viewModel.draftText.set("");
                    viewModel.notifyFieldChanged(15);
                }

                // The restored value is applied only if it is one of the three View visibility
                // constants; anything else leaves the panel as it is.
                switch (savedInstanceState.getInt("canned_message_visibility", View.GONE)) {
                    case View.VISIBLE:
                        cannedMessageLayout.setVisibility(View.VISIBLE);
                        break;
                    case View.GONE:
                        cannedMessageLayout.setVisibility(View.GONE);
                        break;
                    case View.INVISIBLE:
                        cannedMessageLayout.setVisibility(View.INVISIBLE);
                        break;
                }
                // A saved non-blank query reopens search mode. A whitespace-only query hides the
                // canned panel instead.
                if (viewModel.searchQuery != null) {
                    String text = viewModel.searchQuery;
                    if (text.trim().length() > 0) {
                        startSearchActionMode();
                    } else {
                        cannedMessageLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                cannedMessageLayout.setVisibility(View.GONE);
            }
            // Only TAKEOVER shows the lock button. handleMenuItem toggles it later when the
            // section changes.
            if (viewModel.room.type2 == MenuSection.TAKEOVER) {
                lockButton.setVisibility(View.VISIBLE);
            }
            // With a query and a message list present, search mode is reopened and the query put
            // back into the field. searchView exists only after onCreateActionMode has run, hence
            // the null check.
            if (viewModel.searchQuery != null && viewModel.messages != null) {
                startSearchActionMode();

                if (searchView != null) {
                    searchView.setQuery(viewModel.searchQuery, true);
                    searchView.setIconified(false);
                }
            }
        }
        // Looked up outside the room branch, so the receivers and overlay helpers find the
        // container even without a room.
        overlayContainer = rootView.findViewById(R.id.overlay_frame_layout);
        if (hostListener != null)
            hostListener.onRefresh();

        // Unless this is a deep-linked video call whose action menu has not been shown yet, a
        // stored peer id resumes the call as a chat head and an empty one hides the overlay. In
        // the deep-link case, a peer id starts the chat head; without one the call action menu
        // appears.
        if (!viewModel.isDeepLink || !viewModel.videoCall || viewModel.isActionMenuShown) {
            if (viewModel != null && viewModel.room != null) {

                String peerId = viewModel.room.note;
                if (peerId == null || peerId.length() == 0) {
                    overlayContainer.setVisibility(View.GONE);
                } else {
                    // In agent view the chat head is started only while the call activity is not
                    // in the foreground.
                    if (viewModel.isAgentView) {

                        if (!CallActivity.isInForeground) {

                            if (viewModel.room != null) {
                                viewModel.room.initialized = true;
                                startChatHead();
                            }


                        }
                    } else {

                        if (viewModel.room != null) {
                            viewModel.room.initialized = true;
                            startChatHead();
                        }
                    }
                }
            }
        } else {
            // Here room.note is tested only for null, so an empty peer id also starts the chat
            // head.
            if (viewModel.room != null && viewModel.room.note != null) {
                startChatHead();
            } else {
                if (viewModel.room != null)
                    viewModel.room.initialized = true;
                actionMenuLayout.setVisibility(View.VISIBLE);
            }
        }

        // Any non-null room leaves this method marked initialized; onCreateOptionsMenu checks that
        // flag.
        if (viewModel.room != null) {
            viewModel.room.initialized = true;
        }

        return rootView;
    }

    /**
     * Removes the error listener, releases the selected chat and unregisters the receivers
     * registered in onCreateView and onResume.
     */
    @Override
    public void onDestroy() {

        viewModel.errorText.removeOnPropertyChangedCallback(mXMPPConnectionListener);
        // The selected chat is cleared only when it still points at this room, so a chat selected
        // by another fragment stays selected.
        if (ChatRoomManager.INSTANCE.getSelectedChat() == viewModel.room) {
            ChatRoomManager.INSTANCE.setSelectedChat(null);
        }
        isResumed = false;
        isStarted = false;

        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(cannedSelectionReceiver);
            broadcastManager.unregisterReceiver(websiteCannedReceiver);
            broadcastManager.unregisterReceiver(closeChatReceiver);
            if (roomReceiver != null) {
                broadcastManager.unregisterReceiver(roomReceiver);
            }

            if (closeMediaReceiver != null) {
                broadcastManager.unregisterReceiver(closeMediaReceiver);

            }

            if (callEndedReceiver != null)
                broadcastManager.unregisterReceiver(callEndedReceiver);
        }

        super.onDestroy();

    }

    /**
     * Clears the subtitle and resets isDeepLink. The next view built on the shared view model then
     * does not take the deep-link paths again unless the flag is set anew.
     */
    @Override
    public void onDestroyView() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        viewModel.isDeepLink = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostListener = null;
    }

    /**
     * Registers this fragment as the room's roomSettings, marks the room as selected and may start
     * the pulse listener. onStop undoes the first and the last of these.
     */
    @Override
    public void onStart() {
        isStarted = true;
        if (viewModel.room != null) {
            startBackgroundAnimation(viewModel.room);
            viewModel.room.roomSettings = this;
            ChatRoomManager.INSTANCE.setSelectedChat(viewModel.room);
        }
        super.onStart();
    }

    /**
     * Detaches from the room, ends search mode, unregisters peerIdReceiver, posts
     * IdleChatCheckTask to the main looper and stops the pulse.
     */
    @Override
    public void onStop() {
        if (viewModel.room != null)
            viewModel.room.roomSettings = null;

        isResumed = false;
        isStarted = false;
        // Finishing the mode runs onDestroyActionMode, which removes the adapter filter before
        // actionMode is reset here.
        if (this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
        }
        if (peerIdReceiver != null) {
            broadcastManager.unregisterReceiver(peerIdReceiver);

        }

        new Handler(Looper.getMainLooper()).post(new IdleChatCheckTask(this));

        stopBackgroundAnimation();
        super.onStop();
    }

    /**
     * Saves the canned panel visibility, the deep-link flag and whether the room is in TRAINING.
     * onCreateView reads all three back, and the key "isTraningScreen" must match the spelling
     * used there.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (cannedMessageLayout != null) {
            outState.putInt("canned_message_visibility", cannedMessageLayout.getVisibility());
        }
        outState.putBoolean("isDeepLink", viewModel.isDeepLink);
        if (viewModel.room != null) {
            outState.putBoolean("isTraningScreen", viewModel.room.type2 == MenuSection.TRAINING);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles two results. Code 1011 with RESULT_OK copies the returned content into the cache and
     * uploads it. Code 35 comes back from the overlay settings screen that startChatHead opened.
     * Any exception is printed and dropped.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                String filePath = copyUriToCacheFile(getContext(), uri);
                // A null path covers every failure of copyUriToCacheFile: no name, no content, a
                // target outside the folder, or a failed copy.
                if (filePath == null && getActivity() != null) {
                    showMainToast(getResources().getString(R.string.select_file));
                    return;
                }
                File file1 = new File(filePath);

                // The path and size checks come from ViewUtils. Each failure shows its own message
                // and stops before the upload.
                if (!ViewUtils.isValidFilePath(filePath)) {
                    showMainToast(getResources().getString(R.string.no_directory));
                    return;
                }

                if (!ViewUtils.isFileSizeAllowed(file1)) {

                    showMainToast(getResources().getString(R.string.max_file_size_error));
                    return;
                }

                MediaType mediaType = MediaType.parse("*/*");

                // create RequestBody instance from file
                RequestBody requestFile =
                        RequestBody.create(mediaType, file1);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file1.getName(), requestFile);

                RequestBody description =
                        RequestBody.create(
                                MediaType.parse("text/plain"), file1.getName());

                viewModel.uploadFile(getActivity(), body);


            }

            // If overlays are now allowed, the in-fragment overlay is removed and the chat head
            // started. Otherwise the overlay fragment is shown and the refusal is recorded, so
            // startChatHead later shows the overlay directly instead of reopening settings.
            if (requestCode == 35) {
                if (Settings.canDrawOverlays(getActivity())) {
                    hideOverlay();
                    startChatHead();
                } else {
                    showOverlayFragment();
                    SharedPreferences overlayPref = getActivity().getSharedPreferences("myOverlayPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = overlayPref.edit();
                    editor.putBoolean("isOverlayPermissionAskedBefore", true);
                    // commit writes synchronously, so the flag is stored before the next
                    // startChatHead check.
                    editor.commit();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the call as a RoomEventHandler child fragment in overlayContainer, with the peer id
     * from room.note and the same payload the chat head receives. It returns early while the
     * container is visible, so a second fragment is not put in.
     */
    public void showOverlayFragment() {
        if (overlayContainer.getVisibility() == View.VISIBLE)
            return;
        overlayContainer.setVisibility(View.VISIBLE);
        String chatId = viewModel.room.chatId;
        Fragment fragment = new RoomEventHandler();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReceiver", false);
        bundle.putString("peer_id", viewModel.room.note);
        bundle.putString("Chat_Id", chatId);
        bundle.putString("myJson", buildCallJson().toString());
        bundle.putBoolean("shouldContinue", true);
        bundle.putBoolean("isoverlay", true);
        bundle.putInt("userType", viewModel.room.type2 == MenuSection.AGENT ? 2 : 3);
        fragment.setArguments(bundle);


        getChildFragmentManager().beginTransaction()
                .replace(overlayContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Posts to the main looper so it can be called from any thread. The toast is skipped if the
     * fragment has been detached by the time the task runs.
     */
    public final void showMainToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The container is cleared only while shown, because visibility is the marker that a child
     * fragment is inside.
     */
    public void hideOverlay() {
        if (overlayContainer.getVisibility() == View.VISIBLE) {
            getChildFragmentManager().beginTransaction()
                    .remove(getChildFragmentManager().findFragmentById(overlayContainer.getId()))
                    .commitAllowingStateLoss();

            overlayContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the visible overlay fragment to refresh its call, for example after a new peer id
     * arrives. The fragment in the container is cast to RoomEventHandler.
     */
    public void refreshOverlayFragment() {
        if (overlayContainer.getVisibility() == View.VISIBLE) {
            RoomEventHandler eventHandler = (RoomEventHandler) getChildFragmentManager().findFragmentById(overlayContainer.getId());
            eventHandler.refreshCall();
        }
    }

    /**
     * With overlay permission, greys the Video call item and starts the chat-head service with the
     * call bundle under "fragmentBundle". Without it, the system overlay settings for this package
     * are opened the first time with request code 35, and afterwards the in-fragment overlay is
     * shown.
     */
    public void startChatHead() {
        String chatId = viewModel.room.chatId;

        if (canDrawOverlays(getActivity())) {
            disableVideoCallMenuItem();
            String peerId = viewModel.room.note;
            Intent intent = new Intent(getActivity(), WGVideoChatHeadService.class);
            Bundle bundle = new Bundle();

            bundle.putBoolean("isReceiver", false);
            bundle.putString("peer_id", viewModel.room.note);
            bundle.putString("Chat_Id", chatId);
            bundle.putString("myJson", buildCallJson().toString());
            bundle.putBoolean("shouldContinue", true);
            bundle.putBoolean("isoverlay", true);
            bundle.putInt("userType", viewModel.room.type2 == MenuSection.AGENT ? 2 : 3);

            intent.putExtra("fragmentBundle", bundle);
            getActivity().startService(intent);
        } else {
            SharedPreferences overlayPref = getActivity().getSharedPreferences("myOverlayPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = overlayPref.edit();
            boolean isOverlayPermissionAskedBefore = overlayPref.getBoolean("isOverlayPermissionAskedBefore", false);
            // The flag is written in onActivityResult only when the user returns without granting,
            // so a grant never sets it.
            if (!isOverlayPermissionAskedBefore) {
                Intent localIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(localIntent, 35);
            } else {
                showOverlayFragment();
            }

        }
    }

    /**
     * Dispatches by item id, matching the ids assigned in the two menu builders: 0 toggles the
     * section, 1 opens search, 2 checks call permissions, 4 opens media and 5 opens chat info. Id
     * 3 joins or starts a call.
     */
    public void handleMenuItem(MenuItem item) {
        int groupId = item.getItemId();
        switch (groupId) {
            // Collects every link and every phone entry from all messages into two lists and opens
            // the media screen with request code 22. An empty message list shows a toast instead.
            case 4: {
                if (!viewModel.messages.isEmpty()) {
                    ArrayList<ChatInfo> numberList = new ArrayList<>();
                    ArrayList<ChatInfo> whatsAppList = new ArrayList<>();
                    for (ChatMessage message : viewModel.messages) {
                        for (ChatInfo nLink : message.getLinks()) {
                            numberList.add(nLink);
                        }
                        // A message whose phones list is null contributes no phone entries.
                        ArrayList<ChatInfo> phones = message.phones;
                        if (phones == null)
                            phones = new ArrayList<>();
                        for (ChatInfo str : phones) {
                            whatsAppList.add(str);
                        }

                    }

                    Intent intent = new Intent(getActivity(), MediaActivity.class);
                    intent.putExtra("chatId", viewModel.roomId);
                    intent.putExtra("websiteId", viewModel.websiteId);
                    intent.putParcelableArrayListExtra("url", numberList);
                    intent.putParcelableArrayListExtra("contact", whatsAppList);
                    getActivity().startActivityForResult(intent, 22);
                } else {
                    Toast.makeText(getActivity(), "Room is empty", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Checks camera and microphone permissions, and ReconnectTask receives the result.
            case 2:

                String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
                Permissions.check(appContext, permissions, null, null, new ReconnectTask(ChatDetailFragment.this));


                break;
            // The title names the current section, so a TRAINING title switches to TAKEOVER and
            // any other title switches to TRAINING. The title, the icon and the lock button then
            // follow. For example, "TRAINING" becomes TAKEOVER with the ic_training icon and a
            // visible lock button.
            case 0:
                MenuSection section;
                if (item.getTitle().toString().equalsIgnoreCase(MenuSection.TRAINING.toString()))
                    section = MenuSection.TAKEOVER;
                else {
                    section = MenuSection.TRAINING;
                }

                if (viewModel.room != null)
                    viewModel.room.type2 = section;

                if (!viewModel.isAgentView && !AppState.INSTANCE.isGridViewEnabled())
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(section.toString());

                item.setTitle(section.toString());
                item.setIcon(section == MenuSection.TAKEOVER ? ContextCompat.getDrawable(appContext, R.drawable.ic_training) : ContextCompat.getDrawable(appContext, R.drawable.ic_takeover));
                // This reads viewModel.room without the null check used just above.
                if (viewModel.room.type2 == MenuSection.TAKEOVER) {
                    lockButton.setVisibility(View.VISIBLE);
                } else if (viewModel.room.type2 == MenuSection.TRAINING) {
                    lockButton.setVisibility(View.GONE);
                }

                if (section == MenuSection.TAKEOVER && AppState.INSTANCE.getUser().getServerAddress().contains("192")) {
                    viewModel.room.takenOver = true;
                }
                break;

            case 1:
                startSearchActionMode();

                break;

            // A stored peer id joins the running call; otherwise a new call starts. In either case
            // the item stays disabled until the menu is rebuilt.
            case 3:
                if (viewModel.room != null && viewModel.room.note != null) {
                    joinOngoingCall();
                } else {
                    startCall();
                }
                item.setEnabled(false);
                break;
            // Chat info opens even without a roomId, in that case without extras.
            case 5:

                Intent intent = new Intent(getActivity(), ChatInfoActivity.class);
                String chatId = viewModel.roomId;
                if (chatId != null) {
                    intent.putExtra("chatId", chatId);
                    intent.putExtra("websiteId", viewModel.websiteId);
                    intent.putExtra("visitorId", viewModel.room.visitor.getUserId());
                }
                getActivity().startActivity(intent);
                break;

        }
    }

    /**
     * The returned mode is kept so that onStop can finish it. onCreateActionMode runs before this
     * call returns.
     */
    public final void startSearchActionMode() {
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
    }

    /**
     * Every item is reported handled, including ids that handleMenuItem ignores.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        handleMenuItem(item);
        return true;
    }

    /**
     * Clearing both flags stops room broadcasts from updating the UI while paused. The keyboard of
     * whichever view has focus is hidden.
     */
    @Override
    public void onPause() {
        isStarted = false;
        isResumed = false;
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();

    }

    /**
     * Fetches the shared view model again, records currentRoomId, registers the receivers and
     * reloads the room through onRoomReceived with its lock state. It then cancels the room's
     * notification, warns when the connection is not authenticated, and refreshes the list and the
     * overlay.
     */
    @Override
    public void onResume() {

        viewModel = ViewUtils.viewModelProvider(getActivity()).get(ChatDetailViewModel.class);

        // In agent view this reads the room's chatId, so a room must be present.
        if (viewModel.isAgentView)
            currentRoomId = viewModel.room.chatId;
        else
            currentRoomId = null;
        // Receivers registered here are unregistered in onDestroy, except peerIdReceiver, which is
        // unregistered in onStop. Those an earlier resume registered are dropped first, so each is
        // registered once.
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{roomReceiver, peerIdReceiver, websiteCannedReceiver, cannedSelectionReceiver, closeChatReceiver, closeMediaReceiver})
            broadcastManager.unregisterReceiver(receiver);
        broadcastManager.registerReceiver(roomReceiver, new IntentFilter("broadcast_room"));
        broadcastManager.registerReceiver(peerIdReceiver, new IntentFilter("updatePeerID"));


        // isResumed must be true before onRoomReceived below, which returns early while it is
        // false.
        isStarted = true;
        isResumed = true;
        broadcastManager.registerReceiver(websiteCannedReceiver, new IntentFilter("broadcast_website_canned_received"));
        broadcastManager.registerReceiver(cannedSelectionReceiver, new IntentFilter("broadcast_canned_selection"));

        broadcastManager.registerReceiver(closeChatReceiver, new IntentFilter("broadcast_close_chat"));

        broadcastManager.registerReceiver(closeMediaReceiver, new IntentFilter("broadcast_close_media"));

        if (viewModel != null && viewModel.room != null) {
            onRoomReceived(viewModel.room);
            if (isResumed) {
                boolean isChatLocked = viewModel.room.locked;
                setChatLocked(isChatLocked);
            }
            LiveChatNotifier.INSTANCE.cancelChatNotification(getActivity(), viewModel.room);
        }
        // A connection that exists but is not authenticated only produces a toast; nothing here
        // reconnects it.
        if (ChatConnectionManager.getInstance() != null && ChatConnectionManager.getInstance().connection != null && !ChatConnectionManager.getInstance().connection.isAuthenticated()) {
            Toast.makeText(getActivity(), "Reconnecting chat...", Toast.LENGTH_SHORT).show();
        }
        refreshMessageList();
        scrollToBottom();

        // A stored peer id refreshes the overlay and an empty one removes it. Without a room, the
        // overlay is refreshed, which does nothing unless it is visible.
        if (viewModel.room != null) {
            String peerId = viewModel.room.note;
            if (peerId == null || peerId.length() == 0)
                hideOverlay();
            else
                refreshOverlayFragment();
        } else {
            refreshOverlayFragment();
        }

        super.onResume();
    }

    /**
     * Rejoins the call whose peer id is in room.note by opening the call activity with
     * shouldContinue. A room without a chatId is refused with a toast.
     */
    public final void joinOngoingCall() {

        String chatId = viewModel.room.chatId;
        if (chatId == null || chatId.length() == 0) {
            Toast.makeText(getActivity(), "Please start the chat first", Toast.LENGTH_SHORT).show();
            return;
        }

        // Requires a connected local session. Otherwise calls are marked available again, the menu
        // is rebuilt and a retry toast names the visitor.
        if (VideoChatHandler.getInstance().getLocalSession() != null && VideoChatHandler.getInstance().getLocalSession().isConnected()) {


            Intent intent = new Intent(appContext, WgCallActivity.class);


            intent.putExtra("Chat_Id", viewModel.room.chatId);
            intent.putExtra("shouldContinue", true);

            intent.putExtra("peer_id", viewModel.room.note);
            intent.putExtra("myJson", buildCallJson().toString());
            intent.putExtra("userType", viewModel.room.type2 == MenuSection.AGENT ? 2 : 3);

            startActivity(intent);
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        } else {
            isCallAvailable = true;

            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();

            Toast.makeText(appContext, "Unable to call " + viewModel.room.visitor.nickname + ", please try again", Toast.LENGTH_SHORT).show();

        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends text as the current user through the room, passing the room's statusText and the file
     * name. It is skipped silently when appState, the room or its chatId is missing.
     */
    public final void sendChatMessage(String message, String filename) throws XMPPException, IllegalStateException {

        try {
            // A NotConnectedException becomes a toast instead of propagating, so callers such as
            // lockChat still return true.
            if (viewModel.appState != null && viewModel.room != null && viewModel.room.chatId != null)
                viewModel.room.sendChatMessage(
                        message,
                        viewModel.room.chatId,
                        viewModel.appState.getUser().userName,
                        viewModel.room.statusText,
                        viewModel.appState.getUser().getUserId2(),
                        filename,
                        Boolean.parseBoolean(""),
                        true);

        } catch (SmackException.NotConnectedException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.youree_not_connected), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the plain menu. The section toggle (id 0) appears only for a non-AGENT room and
     * Search (id 1) only outside agent view; Media (id 4) and chat info (id 5) are always added.
     */
    public void addMenuItems(Menu menu) {
        if (viewModel.room != null) {
            if (viewModel.room.type2 != MenuSection.AGENT) {

                MenuSection sectionType = viewModel.room.type2;
                // The title names the current section, and any section other than TAKEOVER,
                // including null, shows TRAINING. handleMenuItem case 0 relies on this.
                MenuItem item1 = menu.add(0, 0, 0, sectionType == MenuSection.TAKEOVER ? sectionType.toString() : MenuSection.TRAINING.toString());
                item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                if (viewModel.room.type2 == MenuSection.TAKEOVER)
                    item1.setTitle(MenuSection.TAKEOVER.toString());
                else
                    item1.setTitle(MenuSection.TRAINING.toString());


                // The icon shows the section the toggle switches to: a TAKEOVER room shows
                // ic_training.
                item1.setIcon(viewModel.room.type2 == MenuSection.TAKEOVER ? getResources().getDrawable(R.drawable.ic_training) : getResources().getDrawable(R.drawable.ic_takeover));
            }
        }

        // Search is left out in agent view.
        if (!viewModel.isAgentView) {
            MenuItem item2 = menu.add(0, 1, 1, "Search");
            item2.setIcon(R.drawable.ic_search);
            item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        MenuItem item4 = menu.add(2, 4, 4, "Media");
        item4.setIcon(R.drawable.ic_media);
        item4.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem item5 = menu.add(3, 5, 5, R.string.chat_info);
        item5.setIcon(R.drawable.ic_baseline_info_24px);
        item5.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

    }

    /**
     * The "locked" tag records the state next to the icon. Any exception, such as one from a
     * lockButton that was never assigned, is only printed.
     */
    public final void updateLockIcon(boolean lock) {
        try {
            if (lock) {
                lockButton.setTag("locked");
                lockButton.setImageResource(R.drawable.ic_locked);
            } else {
                lockButton.setTag(null);
                lockButton.setImageResource(R.drawable.ic_unlocked);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adds the same items as addMenuItems, plus Video call (id 2, group 1) when WebRTC is on and
     * the room allows calls. Video call is added from the permission callback and enabled
     * according to isCallAvailable at that moment. Requires a non-null room.
     */
    public void addMenuItemsWithVideo(Menu menu) {
        boolean permissionGrantedCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == 0;
        boolean permissionGrantedAudio = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == 0;

        if (viewModel.room.type2 != MenuSection.AGENT) {

            MenuSection sectionType = viewModel.room.type2;
            MenuItem item1 = menu.add(0, 0, 0, sectionType == MenuSection.TAKEOVER ? sectionType.toString() : MenuSection.TRAINING.toString());
            item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

            if (viewModel.room.type2 == MenuSection.TAKEOVER)
                item1.setTitle(MenuSection.TAKEOVER.toString());
            else
                item1.setTitle(MenuSection.TRAINING.toString());


            item1.setIcon(viewModel.room.type2 == MenuSection.TAKEOVER ? getResources().getDrawable(R.drawable.ic_training) : getResources().getDrawable(R.drawable.ic_takeover));
        }


        if (!viewModel.isAgentView) {
            MenuItem item2 = menu.add(0, 1, 1, "Search");
            item2.setIcon(R.drawable.ic_search);
            item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        // The permission result arrives asynchronously, so Video call is added after Media and
        // chat info. Callers that adjust it right after building the menu may not find it yet.
        if (AppState.INSTANCE.isWebRtcEnabled() && !viewModel.room.isCallDisabled()) {

            // the video call item is only added once camera and microphone are granted
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            Permissions.check(appContext, permissions, null, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    PermissionState.cameraGranted = true;
                    MenuItem item3 = menu.add(1, 2, 2, "Video call");
                    item3.setIcon(R.drawable.video_call);
                    item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item3.setEnabled(isCallAvailable);
                }

            });
        }

        MenuItem item4 = menu.add(2, 4, 4, "Media");
        item4.setIcon(R.drawable.ic_media);
        item4.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem item5 = menu.add(3, 5, 5, R.string.chat_info);
        item5.setIcon(R.drawable.ic_baseline_info_24px);
        item5.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Loads a PagerFragment into the canned panel with this chat id and the website id parsed from
     * roomChat.chatId, then shows the toggle. Rooms that are missing, waiting or without a chatId
     * are skipped.
     */
    public final void showCannedFragment() {
        try {


            if (viewModel.room == null || viewModel.room.waiting || viewModel.room.chatId == null) {
                return;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // The website id must be numeric: "17" gives WebSiteId 17. A non-numeric id throws
            // NumberFormatException, which is caught and ignored, so the pager is not loaded and
            // the toggle keeps its visibility.
            int id = Integer.parseInt(viewModel.room.roomChat.chatId);
            String chatId = viewModel.room.chatId;
            Fragment fragment = new PagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("WebSiteId", id);
            bundle.putString("chat_id", chatId);
            fragment.setArguments(bundle);
            transaction.replace(R.id.canned_message_layout, fragment);
            transaction.commitAllowingStateLoss();
            cannedToggleButton.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Opening swaps in the close icon and sets the input type to the multi-line flag without the
     * text class. Closing restores the text class and the plus icon.
     */
    public final void setCannedMessageVisible(boolean isVisible) {
        cannedMessageLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            cannedToggleButton.setImageResource(R.drawable.ic_arrow_close);
            viewModel.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // While the panel is open, a tap on the message field closes it and hands the field's
            // click handling back to this fragment.
            messageEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cannedMessageLayout.setVisibility(View.GONE);
                    // Visibility was set to GONE on the line before, so this always picks ic_plus.
                    cannedToggleButton.setImageResource(cannedMessageLayout.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_close : R.drawable.ic_plus);
                    messageEditText.setOnClickListener(ChatDetailFragment.this);
                    // After 250 ms the text input type is restored and the keyboard is forced
                    // open.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
                            viewModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);


                        }
                    }, 250);


                }


            });
        } else {
            viewModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            cannedToggleButton.setImageResource(R.drawable.ic_plus);
        }

    }

    /**
     * Expansion events are ignored here. The canned button installs a temporary listener when it
     * needs one.
     */
    @Override
    public void onExpandChanged(boolean isExpanded) {
    }

    /**
     * For AGENT rooms, a lock disables sending and input and an unlock enables them. Other
     * sections only update the lock icon, and only while resumed.
     */
    public void setChatLocked(boolean lock) {
        if (viewModel.room.type2 == MenuSection.AGENT) {
            viewModel.sendEnabled = !lock;
            viewModel.notifyFieldChanged(5);

            viewModel.inputEnabled = viewModel.sendEnabled;
            viewModel.notifyFieldChanged(14);
            // Toasts appear only on a change recorded in lockState. A first lock shows the locked
            // toast; a repeated lock shows nothing; an unlock before any lock shows nothing and
            // leaves lockState null.
            if (lock) {
                if (lockState == null || lockState.equals("unlock")) {
                    lockState = "lock";

                    Toast.makeText(appContext, R.string.chat_room_locked, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (lockState != null && lockState.equals("lock")) {
                    lockState = "unlock";
                    Toast.makeText(appContext, R.string.chat_room_unlocked, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (isResumed)
                updateLockIcon(lock);
        }

    }


    /**
     * Shows the typing text with "..." appended, so "typing" becomes "typing...". Blank or
     * whitespace text hides the line. It returns at once before the typing views exist.
     */
    @Override
    public void onText(final String text) {
        if (typingContainer == null || typingText == null) {
            return;
        }
        // Posted to the main looper so it can be called from other threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (text.trim().length() > 0) {
                    typingContainer.setVisibility(View.VISIBLE);
                    typingText.setText(text + "...");
                } else {
                    typingContainer.setVisibility(View.GONE);
                    typingText.setText("");
                }

            }
        });

    }

    /**
     * Every incoming room sets the current visitor. Only a room whose chatId matches roomId,
     * ignoring case, goes further.
     */
    public void onRoomReceived(final ChatRoom2 chatRoom) {
        if (chatRoom == null)
            return;
        ChatRoomManager.INSTANCE.setCurrentVisitor(chatRoom.visitor);

        // Matching ignores case, so "AB12" and "ab12" count as the same room.
        if (chatRoom.chatId == null || viewModel.roomId == null || !chatRoom.chatId.equalsIgnoreCase(viewModel.roomId))
            return;
        // The unread count is zeroed while started, even when the fragment is not resumed.
        if (isStarted) {
            chatRoom.unreadCount = 0;
        }

        // While paused the matching room is not stored, so viewModel.room keeps its previous
        // object until onResume reloads it.
        if (!isResumed)
            return;
        viewModel.room = chatRoom;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // A waiting room disables sending and input, clears the draft and disables the
                // canned toggle. In grid view it also marks the view online and disables the grid
                // toggle and the list. An exception here stops the update before the list refresh.
                if (viewModel.room != null && viewModel.room.waiting && isResumed) {
                    try {
                        viewModel.sendEnabled = false;
                        viewModel.notifyFieldChanged(5);

                        viewModel.draftText.set("");

                        viewModel.notifyFieldChanged(15);

                        viewModel.inputEnabled = false;
                        viewModel.notifyFieldChanged(14);


                        // Only grid view assigns gridToggleButton, which is why it is touched only
                        // here.
                        if (AppState.INSTANCE.isGridViewEnabled()) {
                            viewModel.isOnline = true;
                            viewModel.notifyFieldChanged(20);
                            gridToggleButton.setEnabled(false);
                            messageList.setEnabled(false);
                        }
                        cannedToggleButton.setEnabled(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }

                // The list is refreshed for waiting rooms too, after the input has been disabled.
                refreshMessageList();
                // When the newest message comes from a visitor, the BotRepository answer for its
                // text becomes the suggested reply, and "N/A" means no suggestion. A newest
                // message from staff leaves the banner as it was, although pendingText has been
                // reset.
                if (isResumed && viewModel.room.getMessages().size() > 0) {

                    pendingText = "";

                    ChatMessage lastMsg = (ChatMessage) viewModel.room.getMessages().get(viewModel.room.getMessages().size() - 1);
                    if (lastMsg != null && ((lastMsg.sender.getRole().toString().equals(StaffUser.Role.VISITOR.toString())))) {
                        // offer a suggested answer for the visitor's last message
                        String msg = BotRepository.getInstance().getAnswer(lastMsg.text);
                        if (!msg.equals("N/A")) {
                            pendingText = msg;
                            visitorNameText.setText(msg);
                            visitorNameLayout.setVisibility(View.VISIBLE);
                        } else {
                            pendingText = "";
                            visitorNameText.setText("");
                            visitorNameLayout.setVisibility(View.GONE);
                        }


                    }
                }

                scrollToBottom();

                // The room is checked again because this task runs later and the field can change
                // in between.
                if (viewModel.room == null)
                    return;

                // Lock state is applied on the AGENT screen or for AGENT rooms. Other rooms
                // continue to the animation check only in TRAINING or TAKEOVER.
                boolean isLockDisplayed = false;
                MenuSection currentScreen = viewModel.appState.getCurrentScreen();
                if (currentScreen == MenuSection.AGENT || viewModel.room.type2 == MenuSection.AGENT) {
                    if (isResumed)
                        setChatLocked(viewModel.room.locked);
                    isLockDisplayed = true;
                }
                if (!isLockDisplayed) {
                    MenuSection section = viewModel.room.type2;
                    if (section != MenuSection.TRAINING && section != MenuSection.TAKEOVER)
                        return;
                }

                // The pulse listener is attached only when the room is marked GO_FOR_ANIMATION.
                if (chatRoom.animationState == BaseChat.AnimationState.GO_FOR_ANIMATION) {
                    startBackgroundAnimation(chatRoom);
                }
            }
        });
    }

    /**
     * Replaces viewModel.messages with the room's current messages, hides the typing line and
     * redraws. It does nothing without a room or a message list.
     */
    public final void refreshMessageList() {
        if (viewModel.room == null || viewModel.messages == null)
            return;

        if (typingContainer != null)
            typingContainer.setVisibility(View.GONE);

        // Clearing before addAll means messages already removed from the room disappear from the
        // list too.
        viewModel.messages.clear();

        viewModel.messages.addAll(viewModel.room.getMessages());
        messageAdapter.notifyDataSetChanged();


    }

    /**
     * Only when the last message's sender is a Visitor is the pulse listener added and the room's
     * idle timer started. Otherwise every listener in the room's list is removed. Exceptions, such
     * as one for a room without a last message, are printed.
     */
    public final void startBackgroundAnimation(ChatRoom2 room) {
        try {
            if (room.getLastMessage().sender instanceof Visitor) {
                // Registered under TAG so that stopBackgroundAnimation can remove exactly this
                // listener. onPulseStart starts the pulse and onStop stops it.
                room.addListener(TAG, new ChatViewListener() {

                    @Override
                    public void onUpdate() {

                    }

                    @Override
                    public void onNewMessage() {

                    }

                    @Override
                    public void onStop() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                stopBackgroundAnimation();
                            }
                        });
                    }

                    @Override
                    public void onPulseStart() {
                        // pulse the message list background while the visitor waits
                        if (messageList != null && backgroundAnimator == null) {
                            // ofInt alone would interpolate the two colors as plain integers;
                            // ArgbEvaluator blends each channel instead. REVERSE with INFINITE
                            // repeats runs it back and forth in 4000 ms legs until
                            // stopBackgroundAnimation ends it.
                            backgroundAnimator = ObjectAnimator.ofInt(messageList, "backgroundColor", 0xFFFAFAFA, 0xFFFF3434);
                            backgroundAnimator.setDuration(4000);
                            backgroundAnimator.setEvaluator(new ArgbEvaluator());
                            backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            backgroundAnimator.setRepeatMode(ValueAnimator.REVERSE);
                            backgroundAnimator.start();
                        }

                    }

                    @Override
                    public void onUnreadCountChanged(int percent) {

                    }
                });
                // Started right after the listener is added, so the listener's callbacks can
                // already arrive.
                room.setIdleTimer(true);
            } else
                room.listeners.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the TAG listener, stops the animator and resets the list background to
     * history_background. When no animator is running, only the listener removal takes effect.
     */
    public void stopBackgroundAnimation() {
        if (viewModel.room != null)
            viewModel.room.removeListener(TAG);


        if (backgroundAnimator != null) {

            // pause is called only above API 19. end and cancel follow in either case, and the
            // field is cleared so onPulseStart can start a new animator.
            if (Build.VERSION.SDK_INT > 19) {
                backgroundAnimator.pause();
            }
            backgroundAnimator.end();
            backgroundAnimator.cancel();
            backgroundAnimator = null;
            if (messageList != null)
                messageList.setBackgroundColor(ContextCompat.getColor(appContext, R.color.history_background));
        }

    }

    /**
     * The Refreshable callback only dismisses the suggested reply.
     */
    @Override
    public void refresh() {
        clearVisitorInfo();
    }
}

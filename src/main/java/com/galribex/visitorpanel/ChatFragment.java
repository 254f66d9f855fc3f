package com.galribex.visitorpanel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ViewUtils;

import com.solleto.wg_visitor_panel_core.VpChatService;
import com.galribex.visitorpanel.chatheadUi.ChatHead;
import com.galribex.visitorpanel.network.FileTransferAPIService;

import app.visitor.chat.ChatConnection;
import app.visitor.chat.ChatEvent;
import app.visitor.chat.ChatMessage;
import app.visitor.chat.ChatState;
import d.f.a.callback.ChatListener;
import chat.data.MessageRepository;
import chat.model.ChatRoom;
import app.chat.connection.AppState;
import app.chat.listeners.ChatFragmentClickListener;
import app.chat.listeners.ChatListAdapter;
import app.chat.listeners.ChatResponseCallback;
import app.chat.listeners.ChatTextWatcher;
import app.chat.listeners.InvalidateMenuRunnable;
import app.chat.listeners.ScrollToBottomRunnable;
import app.chat.listeners.SendOnEnterListener;
import app.chat.listeners.ChatFragmentTask;
import chathead.tasks.NoOpChatHeadListener;
import context.holder.ContextHolder;
import network.client.ApiClientProvider;

import com.nabinbhandari.android.permissions.Permissions;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ChatFragment is responsible for showing the chat messages.
 */
public class ChatFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared request code: it is passed with the chooser to startActivityForResult and also
     * matched in onRequestPermissionsResult; onActivityResult acts only on this code with
     * RESULT_OK.
     */
    private static final int UPLOAD_FILE_REQ_CODE = 1011;

    /**
     * Static, so every instance of this fragment shares it; it is written only by
     * setChatHeadVisibility, and only when the fragment was not opened from the chat head.
     */
    public static boolean chatHeadVisible;

    public static final String TAG = ChatFragment.class.getSimpleName();

    public static String languagePreferenceName = "language_preference";
    public static String languageKey = "language_key";
    /**
     * Cached value of the "AGREE_BTN_CLICKED" preference, compared case-insensitively to "true";
     * it reads as the empty default until the agree button has stored it, and is reloaded in
     * onCreate and on every onResume.
     */
    public String agreedValue = "";


    /**
     * Set in onAttach by casting the attaching context; it is the context used for dialogs,
     * preferences, the input manager and the chat head.
     */
    public FragmentActivity hostActivity;
    public FrameLayout videoContainer;

    public ImageView leftIcon;

    public TextView offlineTag;
    public TextView onlineTag;

    public RelativeLayout chatLayout;

    public FrameLayout offlineLayout;

    public LinearLayout galribexLayout;

    public RelativeLayout topBar;

    public RelativeLayout topPlaceholder;

    public LinearLayout bottomView;

    /**
     * Stays null until onCreateView, which is why setChatHeadVisibility checks it before
     * broadcasting; every local receiver in this class is registered and unregistered through it.
     */
    public LocalBroadcastManager broadcastManager;

    /**
     * Taken from ChatState.INSTANCE in onCreateView and taken again when the GREETING status
     * arrives, so the adapter and this field follow whichever room the state holds at that time.
     */
    public ChatRoom chatSession;

    public ListView chatList;

    public ChatListAdapter chatAdapter;

    public EditText messageInput;

    public ImageButton sendButton;
    public ImageButton attachButton;

    public TextView operatorName;

    public ImageView iconPlaceholder;

    /**
     * Cleared by disableCalling and set again on GREETING or when initChatView finds existing
     * messages; it is saved under "caling_enabled" and restored in onCreate, and each change is
     * followed by invalidating the options menu.
     */
    public boolean callingEnabled = true;

    /**
     * Bundle captured in onCreateView so that onResume and the agree button can later hand it to
     * initChatView; it is null on a first creation, which makes initChatView start a new chat.
     */
    public Bundle savedInstanceState;

    /**
     * Alias of ChatState.INSTANCE, assigned in onCreateView; the theme colour, navigation logo and
     * privacy link are read through it.
     */
    public ChatState config;

    public Button startChatButton;

    public View rootView;

    public Button agreeButton;

    public Button disagreeButton;

    public TextView privacyPolicyView;

    public TextView greetingText;

    public View chatPlaceholder;

    /**
     * Private preferences file named by R.string.myPreference; the agree flag is read from it and
     * the agree button writes to the same file.
     */
    public SharedPreferences preferences;

    /**
     * Finishes the host activity after timeoutSeconds; initChatView schedules it, and a "UpdateUI"
     * broadcast cancels it.
     */
    public Runnable finishRunnable;

    public ImageView endChatIcon;

    public ProgressDialog progressDialog;

    /**
     * enableVideoCallMenuItem returns without doing anything while this is null.
     */
    public Menu optionsMenu;

    /**
     * The host activity, cast in onAttach; chatReceiver passes it every status, and initChatView
     * passes it GREETING when messages already exist.
     */
    public ChatListener chatStateListener;

    /**
     * Non-null while the overlay-permission dialog exists, which stops a second dialog from being
     * built; both dialog buttons reset it to null.
     */
    public AlertDialog permissionDialog;

    /**
     * Kept so that a repeated initChatView call can remove the previous watcher before adding a
     * new one; without that, each call would stack another watcher on the same input.
     */
    private ChatTextWatcher chatTextWatcher;

    /**
     * initChatView multiplies this by 1000: 7200 × 1000 = 7,200,000 ms, which still fits in an
     * int.
     */
    public int timeoutSeconds = 60 * 60 * 2; // two hours, in seconds

    // default if FromFragment other than ChatHead
    public boolean fromChatHead = false;


    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment; finishRunnable is posted and removed through it.
     */
    public Handler handler = new Handler();


//  DISPLAY CHANGES BASED ON NETWORK
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered with the host activity for CONNECTIVITY_ACTION in onResume and
            // unregistered in onPause, so connectivity changes only update the tags while the
            // fragment is resumed.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A null active network means no connection at all; it is mapped to DISCONNECTED so
            // the default branch of updateConnectionState shows the offline tag.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            if (activeNetwork != null) {
                updateConnectionState(ChatFragment.this, activeNetwork.getState());
            } else {
                updateConnectionState(ChatFragment.this, NetworkInfo.State.DISCONNECTED);
            }
        }
    };

    // Broadcast to update UI when local Notifications received
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        // Registered for the "UpdateUI" local action in onResume and unregistered in onPause.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The work is posted to the main looper because it touches views and the adapter.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Incoming activity cancels the pending auto-finish that initChatView may
                        // have scheduled.
                        if (handler != null)
                            handler.removeCallbacks(finishRunnable);
                        if (context != null) {
                            // Input is re-enabled or disabled from the connection state, then the
                            // list is redrawn and scrolled after 500 ms.
                            refreshInputState(ChatFragment.this);
                            chatAdapter.notifyDataSetChanged();
                            scrollToBottomDelayed(ChatFragment.this, 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Input and send button are enabled only while ChatConnection's connection reports itself
     * authenticated.
     */
    public static void refreshInputState(ChatFragment chatFragment) {
        Boolean authenticated = ChatConnection.getInstance().connection.isAuthenticated();
        chatFragment.messageInput.setEnabled(authenticated);
        chatFragment.sendButton.setEnabled(authenticated);
    }

    /**
     * Nothing is posted for an empty adapter, so an empty list is never asked to scroll.
     */
    public static void scrollToBottomDelayed(ChatFragment chatFragment, long delayInMillis) {
        // make sure to scroll list, only when there are entries
        if (chatFragment.chatAdapter.getCount() != 0)
            chatFragment.chatList.postDelayed(
                    new ScrollToBottomRunnable(chatFragment),
                    delayInMillis);
    }

    /**
     * Static entry point that forwards to openFileChooser on the given fragment.
     */
    public static void requestFileChooser(ChatFragment chatFragment) {
        chatFragment.openFileChooser();
    }

    /**
     * Static entry point for showToast; the toast is still posted to the main looper.
     */
    public static void postToast(ChatFragment chatFragment, String message) {
        chatFragment.showToast(message);
    }

    /**
     * Invoked when the chat service reports a status change, mainly used to
     * commit messages on views and disable send button etc.
     */
    public BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        // Registered for the "VpChatService" local action in onStart and unregistered in onStop;
        // the ChatEvent is read from the serializable "status" extra.
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ChatEvent status = (ChatEvent) intent.getSerializableExtra("status");
                    // While the service initializes, calling is disabled and a non-cancelable
                    // progress dialog is shown until GREETING, OFFLINE or an error dismisses it.
                    if (status == ChatEvent.INITIALIZING) {
                        disableCalling();
                        showProgress(R.string.dialog_preparing_chat);
                    } else if (status == ChatEvent.GREETING) {

                        // The repository is initialized before the room is read, since the rest of
                        // this branch fills the UI from the room's messages.
                        MessageRepository.initialize(getActivity());

                        // Re-reads the room so that the field and the adapter both point at the
                        // room ChatState.INSTANCE now holds.
                        chatSession = ChatState.INSTANCE.getChatRoom();

                        chatAdapter.messages = chatSession.getMessages();

                        // The operator name is the uniqueId of the first message's sender and is
                        // set only when the room holds at least one message.
                        if (chatSession.getMessages().size() > 0){
                            operatorName.setText(((ChatMessage) chatSession.getMessages().
                                    get(0)).sender.uniqueId);
                            greetingText.setText(getString(R.string.chat_center_representative));
                        }

                        // Shows the input bar and chat list and hides the offline view, the
                        // placeholder and the start button.
                        bottomView.setVisibility(View.VISIBLE);
                        offlineLayout.setVisibility(View.GONE);
                        chatPlaceholder.setVisibility(View.GONE);
                        chatLayout.setVisibility(View.VISIBLE);

                        // Starts the floating chat head, or asks for the overlay permission when
                        // it is missing.
                        checkOverlayPermission();

                        startChatButton.setVisibility(View.GONE);
                        dismissProgress();
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                        callingEnabled = true;
                        if (getActivity() != null)
                            getActivity().invalidateOptionsMenu();

                        // The galribex banner is shown for 15000 ms (15 seconds) and then hidden;
                        // the runnable checks the view because it may run after teardown.
                        if (ChatState.INSTANCE.galriBexVisible) {
                            galribexLayout.setVisibility(View.VISIBLE);
                            galribexLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (galribexLayout != null)
                                        galribexLayout.setVisibility(View.GONE);
                                }
                            }, 15000);
                        }

                    } else if (status == ChatEvent.FIRST_MESSAGE) {
                        // The text to send is still in the input because sendMessage does not
                        // clear it when it asks the service for a first message; sendMessageText
                        // clears it here.
                        try {
                            sendMessageText(messageInput.getText().toString());
                            dismissProgress();
                            refreshInputState(ChatFragment.this);
                            chatAdapter.notifyDataSetChanged();

                            // post a runnable on list to scroll to latest message
                            scrollToBottomDelayed(ChatFragment.this, 500);
                        } catch (Exception e) {
                            // Any exception ends this branch without re-enabling input or
                            // refreshing the list.
                            e.getMessage();
                        }
                    } else if (status == ChatEvent.DND) {
                        // DND and IGNORE are handled the same way: the input bar is hidden, the
                        // start button is shown and calling is disabled.
                        bottomView.setVisibility(View.GONE);
                        startChatButton.setVisibility(View.VISIBLE);
                        disableCalling();
                    } else if (status == ChatEvent.IGNORE) {
                        bottomView.setVisibility(View.GONE);
                        startChatButton.setVisibility(View.VISIBLE);
                        disableCalling();
                    } else if (status == ChatEvent.AUTO_CLOSE) {
                        // AUTO_CLOSE also hides the chat list, leaving only the start button.
                        bottomView.setVisibility(View.GONE);
                        chatLayout.setVisibility(View.GONE);
                        startChatButton.setVisibility(View.VISIBLE);
                        disableCalling();
                    } else if (status == ChatEvent.OFFLINE) {
                        // OFFLINE swaps in the offline layout and stops the chat service.
                        disableCalling();
                        dismissProgress();
                        chatLayout.setVisibility(View.GONE);
                        offlineLayout.setVisibility(View.VISIBLE);
                        startChatButton.setVisibility(View.GONE);
                        chatPlaceholder.setVisibility(View.GONE);
                        getActivity().stopService(new Intent(getActivity(), VpChatService.class));

                    } else if (status == ChatEvent.VP_SERVICE_CLOSE_ON_ERROR) {
                        // After a service error the start button is shown again so the user can
                        // call startChat; unlike OFFLINE, the service is not stopped here.
                        disableCalling();
                        dismissProgress();
                        startChatButton.setVisibility(View.VISIBLE);
                        chatLayout.setVisibility(View.GONE);
                        offlineLayout.setVisibility(View.GONE);
                        chatPlaceholder.setVisibility(View.GONE);
                    }
                    // The listener receives every status, including ones that matched none of the
                    // branches above.
                    chatStateListener.onEvent(status);

                    // The menu invalidation is posted as a separate main-looper task, so it runs
                    // after this handler has finished updating the views.
                    new Handler(Looper.getMainLooper()).post(new InvalidateMenuRunnable(ChatFragment.this));
                }
            });
        }
    };

    /**
     * Synchronized on the fragment so that concurrent callers apply one state at a time; for
     * example CONNECTING shows onlineTag, CONNECTED hides both tags, and DISCONNECTED, SUSPENDED
     * or UNKNOWN fall through to the default branch and show offlineTag.
     */
    public static void updateConnectionState(ChatFragment chatFragment, NetworkInfo.State state) {
        synchronized (chatFragment) {
            switch (state) {
                case CONNECTED:
                    chatFragment.onlineTag.setVisibility(View.GONE);
                    chatFragment.offlineTag.setVisibility(View.GONE);
                    break;
                case CONNECTING:
                    chatFragment.onlineTag.setVisibility(View.VISIBLE);
                    chatFragment.offlineTag.setVisibility(View.GONE);
                    break;
                default:
                    chatFragment.onlineTag.setVisibility(View.GONE);
                    chatFragment.offlineTag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Overlay permission is a runtime permission only from API 23, so older versions are treated
     * as granted.
     */
    public void checkOverlayPermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            hasPermission = Settings.canDrawOverlays(hostActivity);
        }

        // If starting the chat head throws, visibility is not changed and no dialog is shown.
        if (hasPermission) {
            try {
                getChatHead().startChatHead();
                setChatHeadVisibility(true);
            } catch (Exception e) {

            }
        } else {
            showOverlayPermissionDialog();
        }
    }


    /**
     * Send message, only when there is a text message. After sending
     * message, it will clear our edit text
     */
    public void sendMessage() {
        // Returns when the fragment is not attached, because every branch below needs the host
        // activity.
        if (hostActivity == null)
            return;
        if (AppState.INSTANCE.IsInternetAvailable(hostActivity)) {
            // A null or blank workspace id means no conversation exists yet, so the trimmed text
            // goes to the service as "firstMessage" and is sent later by the FIRST_MESSAGE
            // handler.
            if (chatSession.getWorkspaceId() == null || chatSession.getWorkspaceId().trim().length() <= 0) {
                showProgress(R.string.dialog_starting_chat);
                Intent firstMessage = new Intent("SendMessage");
                firstMessage.putExtra("firstMessage", messageInput.getText().toString().trim());
                broadcastManager.sendBroadcast(firstMessage);

                // Hides the keyboard while the progress dialog covers the screen.
                InputMethodManager inputManager = (InputMethodManager)
                        hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
            } else {
                // With a workspace id the text is sent at once; the network check above applies to
                // both branches.
                sendMessageText(messageInput.getText().toString());
            }
        } else {
            Toast.makeText(hostActivity, R.string.network_not_found, Toast.LENGTH_LONG).show();
        }
    }

    public final void sendMessageText(String plainText) {
        // Whitespace-only text returns before the draft is cleared or the input is touched.
        if (plainText.trim().length() == 0)
            return; // do not send empty messages
        // The saved draft for this workspace is cleared before the send.
        MessageRepository.saveDraft(chatSession.getWorkspaceId(), "");

        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat(
                    hostActivity.getString(R.string.yyyy_mm_dd), Locale.US);

            // Any comma in the formatted timestamp is turned into 'T'; the pattern itself comes
            // from a string resource.
            String createdOn = isoFormat.format(new Date()).replaceAll(",", "T");
            // This local variable shadows the field, so the send uses the room currently held by
            // ChatState.INSTANCE.
            ChatRoom chatSession = ChatState.INSTANCE.getChatRoom();

            // The input is cleared before any of the branches below run, including the service
            // broadcast.
            messageInput.setText("");

            // When the state is ready, the room sends directly; otherwise the text goes to the
            // service in a "SendMessage" broadcast carrying a "message" extra.
            if (ChatState.INSTANCE.ready) {
                // With a workspace id, the attach button appears unless the fragment was opened
                // from the chat head; without one it is hidden and no send is made in this branch.
                if (chatSession.getWorkspaceId() != null) {
                    if (fromChatHead) {
                        attachButton.setVisibility(View.GONE);
                    } else {
                        attachButton.setVisibility(View.VISIBLE);
                    }
                    chatSession.sendMessage(
                            plainText,
                            chatSession.getWorkspaceId(),
                            chatSession.visitor.department,
                            "0",
                            "0",
                            createdOn,
                            Boolean.parseBoolean(""),
                            true
                    );
                } else {
                    attachButton.setVisibility(View.GONE);
                }
            } else {
                Intent intent = new Intent("SendMessage");
                intent.putExtra("message", plainText);
                broadcastManager.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Exceptions from formatting or sending are dropped, and the input has already been
            // cleared by then.
            e.getMessage();
        }
    }

    /**
     * To handle chat head visibility when we navigate between CHAT WINDOW -TO- CHATHEAD-->Hover-->POPUP-->CHAT WINDOW
     *
     * @param visible whether the chat head fragment is visible
     */
    public void setChatHeadVisibility(boolean visible) {
        // If Fragment is FromChatHead -> no need to do chatheadVisiblity here.
        if (broadcastManager != null && fromChatHead == false) {
            // The value goes out as "isChatHeadFragmentVisible" on the "broadcast_vp_visibility"
            // action; a fragment opened from the chat head changes neither the static flag nor
            // broadcasts.
            chatHeadVisible = visible;
            Intent intent = new Intent("broadcast_vp_visibility");
            intent.putExtra("isChatHeadFragmentVisible", chatHeadVisible);
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Accepts any MIME type through ACTION_GET_CONTENT wrapped in a chooser; the pick comes back
     * to onActivityResult under UPLOAD_FILE_REQ_CODE.
     */
    public final void openFileChooser() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), UPLOAD_FILE_REQ_CODE);
    }


    public void showOverlayPermissionDialog() {

        // Returns when the user has ticked the box to stop being asked, or when a dialog already
        // exists.
        if (!ChatState.INSTANCE.askOverlayPermission)
            return;
        if (permissionDialog != null) {
            return;
        }
        //Instantiate builder variable
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);

        // set title
        builder.setMessage(R.string.cheat_head_permission_message)
                .setTitle(R.string.app_name);

        // create dialog box
        View checkBoxView = View.inflate(hostActivity, R.layout.dialog_permission, null);
        // The box always starts unticked, so prompts continue unless it is ticked during this
        // showing.
        CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkBoxPermission);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A ticked box turns off future prompts by clearing the flag on
                // ChatState.INSTANCE.
                ChatState.INSTANCE.askOverlayPermission = !isChecked;
            }
        });
        builder.setView(checkBoxView);
        //Text for the negative button
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and forgets it, so a later checkOverlayPermission
                // can show it again.
                dialog.dismiss();
                permissionDialog = null;
            }
        });
        //Text for the positive button
        builder.setPositiveButton(R.string.go_to_settings, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Go for the permission settings
                dialog.dismiss();
                permissionDialog = null;
                // Opens this package's overlay-permission screen with request code 12345;
                // onActivityResult does not act on that code.
                final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + hostActivity.getPackageName()));
                startActivityForResult(intent, 12345);
            }
        });
        //Instantiate the alert-box
        permissionDialog = builder.create();
        //Set it uncancelable; the user has to choose one of the two options
        permissionDialog.setCancelable(false);
        //Show a dialog
        permissionDialog.show();
    }

    public void showProgress(int message) {
        // Returns when detached, because the dialog needs the activity as its context.
        if (hostActivity == null) return;

        try {
            // A new dialog is built only when none exists or the old one is no longer showing; if
            // one is showing, its text is kept, e.g. "preparing" stays even when sendMessage asks
            // for "starting".
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setMessage(hostActivity.getString(message));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setMessage(hostActivity.getString(message));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts to the main looper, so it may be called from any thread; the toast is skipped if the
     * fragment has detached by the time the task runs.
     */
    public final void showToast(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * initChatView() initializes all required ui components
     */
    public final void initChatView(Bundle savedState) {
        // When the room already has messages, the greeting state is rebuilt locally and GREETING
        // is reported to the listener without waiting for the service.
        if (chatSession.getMessages().size() > 0) {
            chatStateListener.onEvent(ChatEvent.GREETING);
            operatorName.setText(((ChatMessage) chatSession.getMessages().
                    get(0)).sender.uniqueId);
            greetingText.setText(getString(R.string.chat_center_representative));
            callingEnabled = true;
            if (getActivity() != null)
                getActivity().invalidateOptionsMenu();
        }
        chatList.setAdapter(chatAdapter);
        messageInput.setOnEditorActionListener(new SendOnEnterListener(this));
        messageInput.setOnClickListener(new ChatFragmentClickListener(this));
        // Removes the previous watcher first so that repeated calls (from onResume and the agree
        // button) leave exactly one watcher on the input.
        if (chatTextWatcher != null)
            messageInput.removeTextChangedListener(chatTextWatcher);
        chatTextWatcher = new ChatTextWatcher(this);
        messageInput.addTextChangedListener(chatTextWatcher);
        // The attach button is hidden for the chat-head variant; other code paths may hide it
        // again when there is no workspace id.
        if (fromChatHead) {
            attachButton.setVisibility(View.GONE);
        } else {
            attachButton.setVisibility(View.VISIBLE);
        }
        // A fresh start launches the chat; a restored start reapplies the saved widget states
        // instead.
        if (savedState == null) {
            startChat();
        } else {
            // A missing "chat_widget" key reads as false and leaves the input disabled.
            messageInput.setEnabled(savedState.getBoolean("chat_widget"));
            sendButton.setEnabled(savedState.getBoolean("chat_widget"));
            // A missing "offline_fragment" key reads as 0, which equals View.VISIBLE, so a bundle
            // without it switches to the offline layout; the same default applies to the
            // "galribex" key below.
            if (savedState.getInt("offline_fragment") == View.VISIBLE) {
                chatLayout.setVisibility(View.GONE);
                chatPlaceholder.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
            if (savedState.getInt("galribex") == View.GONE)
                galribexLayout.setVisibility(View.GONE);
            else if (savedState.getInt("galribex") == View.INVISIBLE)
                galribexLayout.setVisibility(View.INVISIBLE);
            else if (savedState.getInt("galribex") == View.VISIBLE)
                galribexLayout.setVisibility(View.VISIBLE);
            // A restored view reports the chat head as visible again.
            setChatHeadVisibility(true);
        }

        // With exactly one message in the adapter, an auto-finish is scheduled; the old runnable
        // is removed first so only one is ever pending.
        if (chatAdapter.getCount() == 1) {
            handler.removeCallbacks(finishRunnable);
            finishRunnable = new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            };

            // The delay is 7200 × 1000 = 7,200,000 ms, i.e. two hours after this call unless an
            // "UpdateUI" broadcast cancels it.
            handler.postDelayed(finishRunnable, timeoutSeconds * 1000);

        }

    }

    //Start Chat on Click of button
    public final void startChat() {
        // No connection only shows a toast; the start sequence below still runs.
        if (!AppState.INSTANCE.IsInternetAvailable(getActivity()))
            Toast.makeText(getActivity(), "Please connect internet", Toast.LENGTH_SHORT).show();

        // Runs only when ChatState.INSTANCE reports the chat closed, so repeated calls while it is
        // open do nothing.
        if (!ChatState.INSTANCE.open) {
            if (chatSession.getWorkspaceId() == null || chatSession.getWorkspaceId().trim().length() <= 0) {
                attachButton.setVisibility(View.GONE);
            }
            showProgress(R.string.dialog_preparing_chat);
            // The service is stopped and started again one second later; if the fragment has
            // detached by then, the progress dialog is dismissed instead.
            getActivity().stopService(new Intent(getActivity(), VpChatService.class));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().startService(new Intent(getActivity(), VpChatService.class));
                    } else {
                        dismissProgress();
                    }
                }
            }, 1000);
        }
    }

    // Upload File
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resolves the picked URI into a local file path, checks its type and size, and uploads
        // it.
        if (requestCode == UPLOAD_FILE_REQ_CODE && resultCode == Activity.RESULT_OK) {
            Uri selectedFileUri = data.getData();
            selectedFileUri.toString();
            FragmentActivity activity = getActivity();
            // Document URIs and DocumentsContract exist from API 19.
            boolean isKitKat = Build.VERSION.SDK_INT >= 19;
            Uri contentUri = null;
            String filePath = null;
            // resolve a local file path for the selected uri
            resolvePath:
            {
                // Document URIs are resolved by their provider authority; all other URIs go by
                // scheme.
                if (isKitKat && DocumentsContract.isDocumentUri(activity, selectedFileUri)) {
                    // Ids here look like "volume:path": "primary:DCIM/a.jpg" becomes the external
                    // storage directory plus "/DCIM/a.jpg", and "1234-5678:Docs/x.pdf" becomes
                    // "storage/1234-5678/Docs/x.pdf".
                    if ("com.android.externalstorage.documents".equals(selectedFileUri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(selectedFileUri);
                        String[] split = documentId.split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            if (split.length > 1) {
                                filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                            } else {
                                filePath = Environment.getExternalStorageDirectory() + "/";
                            }
                        } else {
                            filePath = "storage/" + documentId.replace(":", "/");
                        }
                    } else if ("com.android.providers.downloads.documents".equals(selectedFileUri.getAuthority())) {
                        // First tries the public Download folder by display name and leaves the
                        // block early if that file exists.
                        String fileName = ViewUtils.getFileName(activity, selectedFileUri);
                        if (fileName != null) {
                            filePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                            if (new File(filePath).exists()) {
                                break resolvePath;
                            }
                        }
                        // Otherwise falls back to the document id; prefix is the text before the
                        // first ':', or the whole id when it has no colon.
                        filePath = DocumentsContract.getDocumentId(selectedFileUri);
                        String prefix = filePath.split(":")[0];
                        // "raw:" ids carry a path; if that path does not exist, the remainder is
                        // looked up as a numeric download id.
                        if (filePath.startsWith("raw:")) {
                            filePath = filePath.replaceFirst("raw:", "");
                            if (!new File(filePath).exists()) {
                                filePath = ViewUtils.getDataColumn(activity,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(filePath)), null, null);
                            }
                        } else if (!filePath.startsWith(prefix + ":")) {
                            filePath = ViewUtils.getDataColumn(activity,
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(filePath)), null, null);
                        } else {
                            // Any other "prefix:" is stripped, and the remainder is looked up as a
                            // download id only when no file exists at that path.
                            filePath = filePath.replaceFirst(prefix + ":", "");
                            if (!new File(filePath).exists()) {
                                filePath = ViewUtils.getDataColumn(activity,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(filePath)), null, null);
                            }
                        }
                    } else if ("com.android.providers.media.documents".equals(selectedFileUri.getAuthority())) {
                        // Media ids look like "image:42"; the type selects the MediaStore table,
                        // and the number is matched against "_id".
                        String[] split = DocumentsContract.getDocumentId(selectedFileUri).split(":");
                        String type = split[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        // contentUri stays null for a type other than image, video or audio.
                        filePath = ViewUtils.getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(selectedFileUri.getScheme())) {
                    // For this photos provider, the last path segment is taken as the path; any
                    // other content URI is looked up through its data column.
                    if ("com.google.android.apps.photos.content".equals(selectedFileUri.getAuthority())) {
                        filePath = selectedFileUri.getLastPathSegment();
                    } else {
                        filePath = ViewUtils.getDataColumn(activity, selectedFileUri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(selectedFileUri.getScheme())) {
                    // file: URIs already carry the path.
                    filePath = selectedFileUri.getPath();
                }
            }
            // A path that could not be resolved ends here with a failure toast.
            if (filePath == null && getActivity() != null) {
                showToast(getResources().getString(R.string.failed));
                return;
            }
            File file = new File(filePath);
            // Type and size are both checked through ViewUtils, and each check has its own error
            // toast.
            if (ViewUtils.isSupportedFile(filePath)) {
                if (ViewUtils.isWithinSizeLimit(file)) {
                    MediaType mediaType = MediaType.parse("image/*");
                    RequestBody requestFile = RequestBody.create(mediaType, file);
                    // The multipart field name is "file", and the file's own name is sent as the
                    // filename.
                    MultipartBody.Part filePart =
                            MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                    RequestBody.create(MediaType.parse("text/plain"), file.getName());
                    try {
                        if (AppState.INSTANCE.IsInternetAvailable(getActivity())) {
                            showProgress(R.string.please_wait);
                            // The API client is built for the base URL in
                            // R.string.file_sharing_URL_LATEST, and the upload is queued
                            // asynchronously; its outcome goes to ChatResponseCallback.
                            ApiClientProvider.getApiClient(getString(R.string.file_sharing_URL_LATEST)).
                                    create(FileTransferAPIService.class).uploadWglcsFile(filePart).
                                    enqueue(new ChatResponseCallback(this));
                        } else {
                            Toast.makeText(hostActivity, getResources().
                                    getString(R.string.network_not_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // If building or queuing the call throws, the progress dialog shown above
                        // is dismissed.
                        dismissProgress();
                        e.toString();
                    }
                } else {
                    showToast(getResources().getString(R.string.max_file_size_error_msg));
                }
            } else {
                showToast(getResources().getString(R.string.invalid_file_msg));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ChatListener and be a FragmentActivity; otherwise
        // this throws, or the cast below throws ClassCastException.
        if (!(context instanceof ChatListener)) {
            throw new IllegalStateException("Activity must implement ChatFragment's OnChatStateChangeListener");
        }
        this.chatStateListener = (ChatListener) context;

        // The host is stored only after the listener check has passed.
        this.hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Only one branch can match a given view id; send is ignored when the trimmed input is
        // empty.
        if (v.getId() == R.id.sendIBD && !messageInput.getText().toString().trim().isEmpty()) {
            sendMessage();
        }
        if (v.getId() == R.id.attachFileIBD) {
            // Request Runtime Permission.
            try {
                // Storage read and write permissions are requested through the permissions
                // library, and ChatFragmentTask is its callback.
                String[] PERMISSIONS = {
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                };
                Permissions.check(hostActivity, PERMISSIONS, null, null, new ChatFragmentTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (v.getId() == R.id.iv_endChat) {
            // Ending the chat is delegated to whatever listener ChatState.INSTANCE holds, with the
            // end icon as the clicked view; nothing happens when none is set.
            View.OnClickListener stopListener = ChatState.INSTANCE.clickListener;
            if (stopListener != null) stopListener.onClick(endChatIcon);
        }

        if (v.getId() == R.id.vp_start_chat) {
            startChatButton.setVisibility(View.GONE);
            startChat();
        }

        // commit writes synchronously, so onResume and later launches see "true" right away; the
        // chat view is then built from the saved bundle.
        if (v.getId() == R.id.btn_agree) {
            SharedPreferences preferences_for_agreebutton = hostActivity.getSharedPreferences(getString(R.string.myPreference), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences_for_agreebutton.edit();
            editor.putString("AGREE_BTN_CLICKED", "true");
            editor.commit();
            initChatView(savedInstanceState);
        }
        if (v.getId() == R.id.btn_disagree) {
            this.getActivity().onBackPressed();
        }

        if (v.getId() == R.id.tv_privacyPolicy) {
            // Opens the privacy link only when it is non-null and not empty.
            if (config.getPrivacyLink() != null && !config.getPrivacyLink().equals("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getPrivacyLink()));
                startActivity(intent);
            }
        }
    }

    //Screen Orientation Landscape/Portrait
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the top bar to leave room for the chat; portrait shows it.
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topBar.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            topBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores an application-context holder in the shared state, so it does not hold a
        // reference to this activity.
        ChatState.INSTANCE.contextHolder = new ContextHolder(getActivity().getApplicationContext());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        String domainName = ChatState.INSTANCE.getDomainNameLink();
        // A null or blank domain link aborts creation with a NullPointerException that carries the
        // setup hint.
        if (domainName == null || domainName.trim().length() < 1) {
            throw new NullPointerException("Please set chat domain links, using VisitorPanel.INSTANCE.setDomainEnglish() andVisitorPanel.INSTANCE.setDomainArabic()");
        }

        preferences = getActivity().getSharedPreferences(getString(R.string.myPreference), Context.MODE_PRIVATE);
        agreedValue = preferences.getString("AGREE_BTN_CLICKED", "");

        setHasOptionsMenu(true);

        boolean chatOpen = ChatState.INSTANCE.open;

        // A fresh start with a closed chat and prior agreement resets the shared state and shows
        // the preparing dialog straight away; a restored fragment instead reads its calling flag,
        // defaulting to false.
        if (savedInstanceState == null && !chatOpen && agreedValue.equalsIgnoreCase("true")) {
            ChatState.INSTANCE.reset();
            showProgress(R.string.dialog_preparing_chat);
        } else if (savedInstanceState != null) {
            callingEnabled = savedInstanceState.getBoolean("caling_enabled", false);
        }
        // The "isFromChatHead" argument marks the chat-head variant, which hides the top bar and
        // attach button and never broadcasts chat-head visibility.
        if (getArguments() != null)
            fromChatHead = getArguments().getBoolean("isFromChatHead", false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the default behaviour; no items are added here.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onAttach having set hostActivity already.
        this.broadcastManager = LocalBroadcastManager.getInstance(hostActivity);
        rootView = inflater.inflate(R.layout.vp_fragment_chat, container, false);

        config = ChatState.INSTANCE;
        topBar = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        topPlaceholder = (RelativeLayout) rootView.findViewById(R.id.rl_topPlaceholder);
        // The theme colour goes through Color.parseColor, which throws IllegalArgumentException
        // for a string it cannot parse.
        topBar.setBackgroundColor(Color.parseColor(config.getThemeColor()));
        topPlaceholder.setBackgroundColor(Color.parseColor(config.getThemeColor()));
        if (fromChatHead) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
        }

        this.chatLayout = (RelativeLayout) rootView.findViewById(R.id.vp_ll_chat);
        this.videoContainer = (FrameLayout) rootView.findViewById(R.id.videoContainer);
        this.offlineLayout = (FrameLayout) rootView.findViewById(R.id.vp_fl_offline);
        this.chatPlaceholder = rootView.findViewById(R.id.chatPlaceholder);
        this.greetingText = (TextView) rootView.findViewById(R.id.tv_msg);
        FrameLayout container1 = (FrameLayout) rootView.findViewById(R.id.vp_container);

        messageInput = (EditText) rootView.findViewById(R.id.vp_et_send);
        privacyPolicyView = (TextView) rootView.findViewById(R.id.tv_privacyPolicy);
        TextView useInformationView = (TextView) rootView.findViewById(R.id.tv_useInformation);

        privacyPolicyView.setOnClickListener(this);

        agreeButton = (Button) rootView.findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);

        disagreeButton = (Button) rootView.findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener(this);

        endChatIcon = (ImageView) rootView.findViewById(R.id.iv_endChat);

        endChatIcon.setOnClickListener(this);

        sendButton = (ImageButton) rootView.findViewById(R.id.sendIBD);
        attachButton = (ImageButton) rootView.findViewById(R.id.attachFileIBD);
        bottomView = (LinearLayout) rootView.findViewById(R.id.bottom_view);
        chatList = (ListView) rootView.findViewById(R.id.vp_lv_chat);
        offlineTag = (TextView) rootView.findViewById(R.id.offlineTAG);

        onlineTag = (TextView) rootView.findViewById(R.id.onlineTAG);

        operatorName = (TextView) rootView.findViewById(R.id.tv_operatorName);
        leftIcon = (ImageView) rootView.findViewById(R.id.iv_iconElias);
        iconPlaceholder = (ImageView) rootView.findViewById(R.id.iv_iconEliasPlaceholder);
        galribexLayout = (LinearLayout) rootView.findViewById(R.id.vp_ll_galribex);

        startChatButton = (Button) rootView.findViewById(R.id.vp_start_chat);
        startChatButton.setBackgroundColor(Color.parseColor(config.getThemeColor()));
        sendButton.setOnClickListener(this);
        startChatButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        // The input bar shows at once only when the shared state says a chat is already open;
        // otherwise it waits for GREETING.
        if (ChatState.INSTANCE.open) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
        // The adapter is built with the host and item layout, and its message list is taken from
        // the current room.
        this.chatAdapter = new ChatListAdapter(hostActivity, R.layout.vp_chat_list_item_new);
        this.chatSession = ChatState.INSTANCE.getChatRoom();

        this.chatAdapter.messages = chatSession.getMessages();
        // Attachments need an existing conversation, so the button is hidden while the workspace
        // id is null or blank.
        if (chatSession.getWorkspaceId() == null || chatSession.getWorkspaceId().trim().length() <= 0) {
            attachButton.setVisibility(View.GONE);
        } else {
            attachButton.setVisibility(View.VISIBLE);
        }
        int chatSize = chatSession.getMessages().size();
        // The bundle is kept for onResume, which passes it to initChatView.
        this.savedInstanceState = savedInstanceState;
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the busy flag, hides the chat head and stops the service along with the fragment.
        ChatState.INSTANCE.busy = false;
        setChatHeadVisibility(false);
        dismissProgress();
        getActivity().stopService(new Intent(getActivity(), VpChatService.class));
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Reports the chat head as visible once the fragment has left its activity.
        super.onDetach();
        setChatHeadVisibility(true);
    }


    @Override
    public void onPause() {
        // Undoes both registrations made in onResume; the network receiver was registered on the
        // activity, so it is removed there.
        broadcastManager.unregisterReceiver(updateReceiver);
        if (networkReceiver != null && broadcastManager != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to UPLOAD_FILE_REQ_CODE and checks only the first result.
        if (requestCode == UPLOAD_FILE_REQ_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileChooser();
            } else {
                showToast("Permission not granted");
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // busy stays true only between onResume and onStop or onDestroy.
        ChatState.INSTANCE.busy = true;

        // Reloads the flag so an agreement stored since creation takes effect on this resume.
        preferences = getActivity().getSharedPreferences(getString(R.string.myPreference), Context.MODE_PRIVATE);
        agreedValue = preferences.getString("AGREE_BTN_CLICKED", "");

        // A logo resource id of 0 means none was configured, so both the icon and its placeholder
        // are hidden.
        if(config.getNavigationLogo()==0) {
            leftIcon.setVisibility(View.GONE);
            iconPlaceholder.setVisibility(View.GONE);
        }else{
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setBackgroundResource(config.getNavigationLogo());

            iconPlaceholder.setVisibility(View.VISIBLE);
            iconPlaceholder.setBackgroundResource(config.getNavigationLogo());
        }

        // Without agreement only the placeholder is shown, and the agree button later calls
        // initChatView.
        if (!agreedValue.equalsIgnoreCase("true")) {

            chatLayout.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.GONE);
            chatPlaceholder.setVisibility(View.VISIBLE);
        } else {
            // initChatView starts the chat only for a null bundle, so the restored path calls
            // startChat here; startChat itself does nothing while the chat is open.
            initChatView(savedInstanceState);
            if (savedInstanceState != null)
                startChat();
        }
        // Every message in the room gets its local flag cleared on each resume.
        if (chatSession != null) {
            if (chatSession.messages != null) {
                for (int i = 0; i < chatSession.messages.size(); i++) {
                    chatSession.messages.get(i).local = false;
                }
            }
        }
        // The null checks match the ones in onPause, so the receiver is unregistered only on the
        // same condition it was registered.
        if (networkReceiver != null && broadcastManager != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, filter);
        }
        // Re-hides the attach button that initChatView may have shown when there is no workspace
        // id.
        if (chatSession.getWorkspaceId() == null || chatSession.getWorkspaceId().trim().length() <= 0)
            attachButton.setVisibility(View.GONE);
        setChatHeadVisibility(true);
        // Paired with the unregister call at the start of onPause.
        broadcastManager.registerReceiver(updateReceiver, new IntentFilter("UpdateUI"));
        chatAdapter.notifyDataSetChanged();
        // Scrolls to the newest message 400 ms after resume, and only when the list is not empty.
        if (chatAdapter.getCount() != 0)
            chatList.postDelayed(new ScrollToBottomRunnable(this), 400);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read back by initChatView ("chat_widget", "offline_fragment", "galribex")
        // and onCreate ("caling_enabled"), so the spellings on both sides must match.
        outState.putBoolean("chat_widget", messageInput.isEnabled());
        outState.putInt("offline_fragment", offlineLayout.getVisibility());
        outState.putInt("galribex", galribexLayout.getVisibility());
        outState.putBoolean("caling_enabled", callingEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // Registers chatReceiver for the "VpChatService" action; onStop unregisters it, so
        // statuses arriving while the fragment is stopped are not seen.
        super.onStart();
        setChatHeadVisibility(true);
        broadcastManager.registerReceiver(chatReceiver, new IntentFilter("VpChatService"));
    }

    @Override
    public void onStop() {
        // Mirrors onStart: clears busy, hides the chat head and removes the status receiver.
        ChatState.INSTANCE.busy = false;
        setChatHeadVisibility(false);
        broadcastManager.unregisterReceiver(chatReceiver);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reports the chat head as visible as soon as the view exists; broadcastManager is already
        // set because onCreateView runs first.
        setChatHeadVisibility(true);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Keeps the dismissed dialog referenced; showProgress sees it is not showing and builds a new
     * one.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The menu is rebuilt only while attached, so any calling items can reflect the flag.
     */
    public void disableCalling() {
        callingEnabled = false;
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    /**
     * Creates the shared ChatHead once under a lock on ChatHead.class, so concurrent callers get
     * the same instance; later calls reuse it even from another host activity.
     */
    public ChatHead getChatHead() {
        FragmentActivity activity = this.hostActivity;
        ChatHead chatHead;
        // lazily creates the shared chat head instance
        synchronized (ChatHead.class) {
            if (ChatHead.instance == null) {
                ChatHead.instance = new ChatHead(activity, new NoOpChatHeadListener());
            }
            chatHead = ChatHead.instance;
        }
        return chatHead;
    }

    /**
     * Finds the first item whose title equals "Video call" exactly, enables it, makes its icon
     * fully opaque with alpha 255, and stops searching.
     */
    public void enableVideoCallMenuItem() {
        if (optionsMenu != null) {
            for (int i = 0; i < optionsMenu.size(); i++) {
                if (optionsMenu.getItem(i) != null && optionsMenu.getItem(i).getTitle() != null && optionsMenu.getItem(i).getTitle().equals("Video call")) {
                    MenuItem videoCall = optionsMenu.getItem(i);
                    videoCall.setEnabled(true);
                    videoCall.getIcon().setAlpha(255);
                    return;
                }
            }
        }
    }

}

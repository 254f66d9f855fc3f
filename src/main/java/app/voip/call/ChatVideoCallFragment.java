/*
 * Adds video and audio calling to a chat screen. Menu items launch CallActivity to start or
 * continue a call, and incoming call packets, received by taking over VideoChatHandler's single
 * listener slot, open CallActivity as the receiving side. An ongoing call is shown either as a
 * floating VideoChatHeadService overlay, when overlay drawing is allowed, or as a CallFragment
 * embedded in videoContainer. Shared state is chatState, whose chatId holds the current peer id,
 * null or empty when there is none; the local broadcasts "updatePeerID" and "call_ended" change
 * it. onCreateView must run before the receivers, menu and onResume, because they all read
 * broadcastManager and chatState.
 */
package app.voip.call;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.util.ViewUtils;
import app.videochat.model.CallParticipant;
import app.videochat.model.VideoChatPacket;
import app.videochat.webrtc.VideoChatHandler;
import app.visitor.chat.ChatState;
import d.f.a.callback.ChatListener;
import chat.data.MessageRepository;
import chat.model.ChatRoom;
import chathead.callbacks.ChatHeadAdapter;
import app.chat.SignalRChatClient;

import com.galribex.visitorpanel.ChatFragment;
import com.galribex.visitorpanel.chatheadUi.ChatHead;
import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.VoipChatHead;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;
import com.galribex.wg_voip_library.rtccall.CallActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatVideoCallFragment extends ChatFragment implements app.callbacks2.ChatEventListener {
    /**
     * Set in onAttach to the host activity and never cleared; it is used for toasts, intents and
     * starting activities.
     */
    public Context context;
    /**
     * The shared room taken from ChatState.INSTANCE in onCreateView; its chatId decides whether a
     * call is in progress throughout this fragment.
     */
    public ChatRoom chatState;
    /** The call packet listener this fragment replaced, given back in onDestroy. */
    public app.callbacks2.ChatEventListener replacedListener;

    /**
     * Handles "updatePeerID" broadcasts for this room. For example, peerId "NA" sets chatId to
     * null; "abc" stores it, reattaches the embedded fragment and starts the overlay; "" is stored
     * as it is and hides the container.
     */
    public BroadcastReceiver updatePeerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("updatePeerID")) {
                String chatId = intent.getStringExtra("chatId");
                // Broadcasts are ignored until the room has a workspace id, and from then on only
                // those whose chatId extra matches it are acted on.
                if (chatState.getWorkspaceId() == null) {
                    return;
                }
                if (chatState.getWorkspaceId().equals(chatId)) {
                    String peerId = intent.getStringExtra("peerId");
                    String TAG = ChatFragment.TAG;
                    if (!"NA".equals(peerId)) {
                        // The value is stored before the emptiness check, so a null or empty peer
                        // id is kept as chatId and only the container is hidden.
                        chatState.chatId = peerId;
                        if (peerId != null && peerId.length() != 0) {
                            // Reattaching only affects an already visible embedded fragment;
                            // startChatHeadOverlay then either starts the service or shows the
                            // fragment, which returns early if it is already showing.
                            reattachCallFragment();
                            startChatHeadOverlay();
                        } else {
                            videoContainer.setVisibility(View.GONE);
                        }
                    } else {
                        chatState.chatId = null;
                    }
                }
            }
        }
    };

    /**
     * Handles "call_ended" broadcasts: for the matching room it clears the peer id and removes the
     * embedded call fragment.
     */
    public BroadcastReceiver callEndedReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("call_ended")) {
                String chatId = intent.getStringExtra("chatId");
                boolean enable_menu_button = intent.getBooleanExtra("enable_video_call_menu_button", false);
                // The menu item is re-enabled before the workspace check, so this happens even for
                // another room's broadcast or when the room has no workspace id yet.
                if (enable_menu_button) {
                    enableVideoCallMenuItem();
                }
                String TAG = ChatFragment.TAG;
                if (chatState.getWorkspaceId() == null) {
                    return;
                }

                if (chatState.getWorkspaceId().equals(chatId)) {
                    String peerId = intent.getStringExtra("peerId");
                    chatState.chatId = null;
                    removeCallFragment();

                }
            }

        }
    };


    @Override
    public void checkOverlayPermission() {
        int permission;
        // Below API 23 there is no runtime overlay permission, so drawing over other apps counts
        // as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            permission = Settings.canDrawOverlays(context) ? 1 : 0;
        } else {
            permission = 1;
        }
        if (permission != 0) {
            try {
                // ChatHead.getInstance throws when no chat head exists, and the catch uses that as
                // its signal to create one.
                ChatHead.getInstance();
            } catch (Exception e) {
                // no chat head yet: start and show one
                getChatHead().startChatHead();
                setChatHeadVisibility(true);
            }


            // Only the read permission is checked; when it is missing, read and write are
            // requested together under request code 100.
            int write = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            ArrayList<String> neededPermissions = new ArrayList<>();
            if (write != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }

            if (neededPermissions.size() > 0) {
                String[] permissions = neededPermissions.toArray(new String[neededPermissions.size()]);
                // Before API M these permissions are granted at install time, so no request is
                // made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 100);
                }
            }
        } else {
            showOverlayPermissionDialog();
        }
    }

    /**
     * The toast names the room's visitor by uniqueId, so visitor must be non-null.
     */
    public final void showCallFailedToast() {
        Toast.makeText(context, new StringBuilder("Unable to call ").append(chatState.visitor.uniqueId).append(", please try again").toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Continues a call that is already in progress; onOptionsItemSelected calls this only when
     * chatState.chatId is set. It needs a non-empty workspace id and a connected socket session
     * stored under key 1, and otherwise shows a toast and returns. It then opens CallActivity with
     * shouldContinue and the stored peer id.
     */
    public final void startVideoCall() {
        if (chatState.getWorkspaceId() == null || chatState.getWorkspaceId().length() == 0) {
            Toast.makeText(getActivity(), "Please start the chat first", Toast.LENGTH_SHORT).show();
            return;
        }

        SignalRChatClient chatSocketClient = VideoChatHandler.getInstance().sessions.get(1);
        if (chatSocketClient == null || !chatSocketClient.isConnected()) {
            showCallFailedToast();
            return;
        }

        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("Chat_Id", chatState.getWorkspaceId());
        intent.putExtra("shouldContinue", true);
        intent.putExtra("peer_id", chatState.chatId);
        intent.putExtra("userType", 1);
        startActivity(intent);

        // Rebuilding the menu lets onCreateOptionsMenu re-evaluate the video item's enabled state.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Starts a new outgoing call as the caller (isReceiver false). The checks match
     * startVideoCall, but a disconnected socket also triggers a reconnect so that a later attempt
     * can succeed.
     */
    public final void startOutgoingCall(boolean isAudioCall) {
        if (chatState.getWorkspaceId() == null || chatState.getWorkspaceId().length() == 0) {
            Toast.makeText(getActivity(), "Please start the chat first", Toast.LENGTH_SHORT).show();
            return;
        }

        SignalRChatClient chatSocketClient = VideoChatHandler.getInstance().sessions.get(1);
        if (chatSocketClient == null || !chatSocketClient.isConnected()) {
            showCallFailedToast();
            MessageRepository.reconnect(getActivity());
            return;
        }

        List<CallParticipant> callees = new ArrayList<>();
        if (isAudioCall)
            callees.add(new CallParticipant(1, "573", "Test Caller", true, true));
        else
            callees.add(new CallParticipant(1, chatState.visitor.department, chatState.visitor.uniqueId, true, true));

        String id = ChatState.INSTANCE.getSession().department;
        String name = ChatState.INSTANCE.getSession().uniqueId;

        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("Chat_Id", chatState.getWorkspaceId());
        intent.putExtra("isReceiver", false);
        intent.putExtra("conversationType", "2");
        intent.putExtra("userType", 2);
        // myJson carries the payload from buildVisitorJson, and WebsiteId comes from the room's
        // website.
        intent.putExtra("myJson", buildVisitorJson().toString());
        intent.putExtra("WebsiteId", chatState.website.workspaceId);
        startActivity(intent);

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Disables and dims (alpha 130 of 255) only the first item whose title is exactly "Video
     * call", then stops. It does nothing before onCreateOptionsMenu has stored the menu.
     */
    public final void disableVideoCallMenuItem() {
        if (optionsMenu != null) {
            for (int j = 0; j < optionsMenu.size(); j++) {
                if (optionsMenu.getItem(j) != null && optionsMenu.getItem(j).getTitle() != null) {
                    if (optionsMenu.getItem(j).getTitle().equals("Video call")) {
                        MenuItem item = optionsMenu.getItem(j);
                        item.setEnabled(false);
                        item.getIcon().setAlpha(130);

                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the payload describing this side of an outgoing or resumed call. Session fields fill
     * the visitor keys and the room visitor's fields fill the user keys; userType 2 and
     * calleeUserType 1 are fixed here.
     */
    public JsonObject buildVisitorJson() {
        String myId = chatState.getWorkspaceId();
        JsonObject jsonIceData = new JsonObject();
        jsonIceData.addProperty("visitorId", ChatState.INSTANCE.getSession().department);
        jsonIceData.addProperty("visitorName", ChatState.INSTANCE.getSession().uniqueId);
        jsonIceData.addProperty("userName", chatState.visitor.uniqueId);
        jsonIceData.addProperty("user_id", chatState.visitor.department);
        jsonIceData.addProperty("Chat_Id", myId);
        jsonIceData.addProperty("userType", 2);
        jsonIceData.addProperty("calleeUserType", 1);
        return jsonIceData;
    }

    /**
     * Builds the payload for an incoming call packet. Chat_Id is liveChatId as a string, the
     * visitor keys come from the sender, and userType comes from the first recipient, so packet.to
     * must have at least one entry. The whole packet is serialized again under "peerModel", the
     * same key CallStartHandler reads.
     */
    public JsonObject buildPeerJson(VideoChatPacket videoChatPacket) {
        String peerId = videoChatPacket.liveChatId + "";
        JsonObject jsonIceData = new JsonObject();
        jsonIceData.addProperty("user_id", ChatState.INSTANCE.getSession().department);
        jsonIceData.addProperty("userName", ChatState.INSTANCE.getSession().uniqueId);
        jsonIceData.addProperty("visitorName", videoChatPacket.from.userName);
        jsonIceData.addProperty("Chat_Id", peerId);
        jsonIceData.addProperty("visitorId", videoChatPacket.from.userId);
        jsonIceData.addProperty("userType", videoChatPacket.to.get(0).userType);
        jsonIceData.addProperty("calleeUserType", 1);
        jsonIceData.addProperty("peerModel", new Gson().toJson(videoChatPacket));
        return jsonIceData;
    }

    /**
     * Does nothing unless the container is visible, so repeated calls are harmless.
     */
    public void removeCallFragment() {
        if (videoContainer.getVisibility() == View.VISIBLE) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(getChildFragmentManager().findFragmentById(videoContainer.getId()));
            // commitAllowingStateLoss keeps removal from throwing when a broadcast or result
            // arrives after the state has been saved.
            transaction.commitAllowingStateLoss();
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The child in videoContainer is cast to CallFragment, so only a CallFragment may be placed
     * there.
     */
    public void reattachCallFragment() {
        if (videoContainer.getVisibility() == View.VISIBLE) {
            CallFragment videoChatFragment = (CallFragment) getChildFragmentManager().findFragmentById(videoContainer.getId());
            videoChatFragment.reattachListener();
        }
    }


    /**
     * The visibility check makes this idempotent, so a second call never stacks another
     * CallFragment. The arguments match the overlay's, except userType is 1 here and 2 in the
     * service bundle.
     */
    public void showCallFragment() {
        if (videoContainer.getVisibility() == View.VISIBLE)
            return;
        videoContainer.setVisibility(View.VISIBLE);
        String myId = chatState.getWorkspaceId();
        Fragment fragment;
        fragment = new CallFragment();
        Bundle args = new Bundle();
        args.putBoolean("isReceiver", false);
        args.putString("peer_id", chatState.chatId);
        args.putString("Chat_Id", myId);
        args.putString("myJson", buildVisitorJson().toString());
        args.putBoolean("shouldContinue", true);
        args.putBoolean("isoverlay", true);
        args.putInt("userType", 1);
        fragment.setArguments(args);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(videoContainer.getId(), fragment);
        ft.commitAllowingStateLoss();
    }

    public void startChatHeadOverlay() {
        String myId = chatState.getWorkspaceId();
        boolean isOverlayShowing = false;
        FragmentActivity activity = getActivity();
        // Below API 23 overlays need no runtime grant, so the service path is always taken there.
        if (Build.VERSION.SDK_INT >= 23) {
            isOverlayShowing = Settings.canDrawOverlays(activity);
        } else {
            isOverlayShowing = true;
        }
        if (isOverlayShowing) {
            // The menu item stays disabled while the overlay service runs; onCreateOptionsMenu
            // re-checks this using ViewUtils.isServiceRunning.
            disableVideoCallMenuItem();
            Intent intent = new Intent(getActivity(), VideoChatHeadService.class);
            Bundle args = new Bundle();
            args.putBoolean("isReceiver", false);
            args.putString("peer_id", chatState.chatId);
            args.putString("Chat_Id", myId);
            args.putString("myJson", buildVisitorJson().toString());
            args.putBoolean("shouldContinue", true);
            args.putBoolean("isoverlay", true);
            args.putInt("userType", 2);
            // The service receives the CallFragment arguments nested under "fragmentBundle".
            intent.putExtra("fragmentBundle", args);
            getActivity().startService(intent);
        } else {
            SharedPreferences.Editor editor;
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myOverlayPref", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            // The overlay settings page is opened only once. After onActivityResult records a
            // refusal, later calls fall back to the embedded fragment.
            if (!sharedPreferences.getBoolean("isOverlayPermissionAskedBefore", false)) {
                // This branch is reached only on API 23 and above, where
                // ACTION_MANAGE_OVERLAY_PERMISSION exists.
                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(overlayIntent, 35);
            } else {
                showCallFragment();
            }
        }
    }

    /**
     * Receives an incoming call packet and opens CallActivity as the receiver, with the peer id
     * taken from videoChatId and the chat id from liveChatId.
     */
    @Override
    public void onSent(JsonObject packetObj) {
        VideoChatPacket videoChatPacket = new Gson().fromJson(
                packetObj,
                VideoChatPacket.class
        );
        // Posting to the main looper makes the activity launch run on the main thread, whichever
        // thread delivered the packet.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Both branches put the same extras, including myJson from buildPeerJson; they
                // differ only in how that string is produced.
                if (videoChatPacket.from.userType == 1) {
                    Intent intent = new Intent(context, CallActivity.class);
                    intent.putExtra("peer_id", "" + videoChatPacket.videoChatId);
                    intent.putExtra("isReceiver", true);
                    intent.putExtra("Chat_Id", "" + videoChatPacket.liveChatId);
                    intent.putExtra("userType", videoChatPacket.from.userType);
                    intent.putExtra("rejoin", false);
                    JsonElement visitorJson = buildPeerJson(videoChatPacket);
                    intent.putExtra("myJson", visitorJson.toString());
                    visitorJson.toString();
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CallActivity.class);
                    intent.putExtra("peer_id", "" + videoChatPacket.videoChatId);
                    intent.putExtra("isReceiver", true);
                    intent.putExtra("Chat_Id", "" + videoChatPacket.liveChatId);
                    intent.putExtra("userType", videoChatPacket.from.userType);
                    intent.putExtra("rejoin", false);
                    intent.putExtra("myJson", (buildPeerJson(videoChatPacket)).toString());
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public void onDelivered(JsonObject packetObj) {

        try {
            // A packet that Gson cannot map throws here, and the catch prints it.
            VideoChatPacket videoChatPacket = new Gson().fromJson(packetObj, VideoChatPacket.class);
            int id = videoChatPacket.liveChatId;
            int userType = videoChatPacket.from.userType;

        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 35 matches the overlay settings request made in startChatHeadOverlay.
        if (requestCode == 35) {
            // If the overlay is still refused, the embedded fragment is shown and the ask is
            // recorded, so startChatHeadOverlay will not open settings again.
            if (!Settings.canDrawOverlays(getActivity())) {
                showCallFragment();
                SharedPreferences.Editor editor;
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myOverlayPref", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putBoolean("isOverlayPermissionAskedBefore", true);
                // commit writes synchronously, so the flag is stored before the next
                // startChatHeadOverlay reads it.
                editor.commit();
            } else {
                // Once the overlay is granted, the embedded fragment is removed first; the retried
                // overlay then takes the service path, so the call is shown in one place only.
                removeCallFragment();
                startChatHeadOverlay();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ChatListener, or attaching fails with IllegalStateException; the
        // cast below also requires a FragmentActivity host.
        if (context instanceof ChatListener) {
            chatStateListener = (ChatListener) context;
        } else {
            throw new IllegalStateException("Activity must implement ChatFragment's OnChatStateChangeListener");
        }

        this.context = (FragmentActivity) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept so that disableVideoCallMenuItem can reach it later.
        optionsMenu = menu;
        int camera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        int recordPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        callingEnabled = true;
        // The call menu is inflated only when the vp_enable_rtc resource is true and both camera
        // and microphone are already granted; callingEnabled is always true at this point.
        if (getActivity().getResources().getBoolean(com.galribex.visitorpanel.R.bool.vp_enable_rtc) && camera == PackageManager.PERMISSION_GRANTED && recordPermission == PackageManager.PERMISSION_GRANTED && callingEnabled) {
            inflater.inflate(com.galribex.visitorpanel.R.menu.rtc_menu, menu);
        }
        // A running VideoChatHeadService means a call is already shown in the overlay, so the
        // video item is disabled.
        if (ViewUtils.isServiceRunning(VideoChatHeadService.class, getActivity())) {
            disableVideoCallMenuItem();
        } else {
            enableVideoCallMenuItem();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // This registration lasts for the fragment's whole life and is undone in onDestroy.
        broadcastManager.registerReceiver(callEndedReceiver, new IntentFilter("call_ended"));

        chatState = ChatState.INSTANCE.getChatRoom();

        if (getResources().getBoolean(R.bool.vp_enable_rtc)) {
            // The previous listener is remembered only if it is not this fragment, so onDestroy
            // never restores a listener that is about to be destroyed.
            if (VideoChatHandler.getInstance().listener != this) {
                replacedListener = VideoChatHandler.getInstance().listener;
            }
            VideoChatHandler.getInstance().listener = this;
        }
        String mypeerId = chatState.chatId;
        // A stored peer id means a call is in progress and should be shown again. When coming from
        // the chat head, the overlay is started only if CallActivity is not already in the
        // foreground.
        if (mypeerId != null && mypeerId.length() != 0) {
            if (fromChatHead) {
                if (!CallActivity.isInForeground)
                    startChatHeadOverlay();
            } else {
                startChatHeadOverlay();
            }
        } else {
            videoContainer.setVisibility(View.GONE);
        }

        // Whichever of camera and microphone are missing are requested together under request code
        // 100.
        int write = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int readPhoneState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        ArrayList<String> neededPermissions = new ArrayList<>();
        if (write != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.CAMERA);

        }
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.RECORD_AUDIO);
        }


        if (neededPermissions.size() > 0) {
            String[] permissions = neededPermissions.toArray(new String[neededPermissions.size()]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 100);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (callEndedReceiver != null) {
            broadcastManager.unregisterReceiver(callEndedReceiver);
        }
        // The previous listener is restored only while the slot still holds this fragment, so a
        // newer fragment's registration is not overwritten.
        if (VideoChatHandler.getInstance().listener == this) {
            VideoChatHandler.getInstance().listener = replacedListener;
        }
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Disabling right away blocks repeated taps. Only the new video call path re-enables the
        // item here; otherwise a menu rebuild or a "call_ended" broadcast does it.
        item.setEnabled(false);
        int id = item.getItemId();

        if (id == R.id.action_call_video) {

            // A stored peer id means a call already exists, so the user rejoins it instead of
            // starting a new one.
            if (chatState.chatId != null) {
                startVideoCall();
            } else {
                startOutgoingCall(false);
                item.setEnabled(true);
            }

            return true;
        }
        if (id == R.id.action_call_audio) {

            if (chatState.chatId != null) {
                startVideoCall();
            } else {
                startOutgoingCall(true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps the receiver from being registered twice;
        // LocalBroadcastManager ignores a receiver that is not registered.
        broadcastManager.unregisterReceiver(updatePeerReceiver);
        broadcastManager.registerReceiver(updatePeerReceiver, new IntentFilter("updatePeerID"));

        // The embedded fragment is brought in line with chatId: it keeps its listener while a peer
        // exists and is removed otherwise.
        String mypeerId = chatState.chatId;
        if (mypeerId != null && mypeerId.length() != 0) {
            reattachCallFragment();

        } else {
            removeCallFragment();
        }
    }


    @Override
    public void onStop() {
        // Peer updates sent while the fragment is stopped are missed; onResume re-syncs from
        // chatState.chatId.
        if (updatePeerReceiver != null) {
            broadcastManager.unregisterReceiver(updatePeerReceiver);
        }
        super.onStop();

    }

    @Override
    public void onStatus(JsonObject packetObj, String sentTo, boolean isForVideo) {
        try {
            VideoChatPacket videoChatPacket = new Gson().fromJson(
                    packetObj,
                    VideoChatPacket.class
            );
            if (isForVideo) {
                int id = videoChatPacket.liveChatId;
                int userType = videoChatPacket.from.userType;
            }
            int id = videoChatPacket.liveChatId;
            // A status packet whose sender has userType 1 clears the shared room's peer id, ending
            // the call as far as this screen is concerned.
            if (videoChatPacket.from.userType == 1) {
                ChatState.INSTANCE.getChatRoom().chatId = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Locking on VoipChatHead.class makes concurrent callers get the same instance, which is built
     * with the context stored in onAttach.
     */
    @Override
    public ChatHead getChatHead() {
        Context context = this.context;
        ChatHead chatHead;
        // the shared chat head is created once, on first use
        synchronized (VoipChatHead.class) {
            if (ChatHead.instance == null) {
                ChatHead.instance = new VoipChatHead(context, new ChatHeadAdapter());
            }
            chatHead = ChatHead.instance;
        }
        return chatHead;
    }
}

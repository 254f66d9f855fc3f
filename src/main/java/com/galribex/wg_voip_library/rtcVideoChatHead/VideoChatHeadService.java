/*
 * Runs a floating call window over other apps for one video call, backed by a call session kept in
 * VideoCallManager. Each start command copies the peer id, chat id and user JSON from the
 * "fragmentBundle" extra. Only the first start inflates the window, wires its buttons and adds it
 * to the WindowManager, then either joins a session looked up by peer id or fetches a video id in
 * the background. The session calls back through the CallEventListener and ResponseCallback
 * methods, which post their view changes to the main looper. Broadcasts and hangups end in
 * stopSelf, and onDestroy removes the window and picks how to release the session from
 * isCallConnected, isCallEnded and chatId.
 */
package com.galribex.wg_voip_library.rtcVideoChatHead;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.twilio.video.VideoView;
import com.galribex.wg_voip_library.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.call.overlay.BackKeyListener;
import app.call.overlay.CaptionShowRunnable;
import app.call.overlay.CloseClickListener;
import app.call.overlay.ConnectCallable;
import app.call.overlay.DelayedActionRunnable;
import app.call.overlay.GestureTouchListener;
import app.call.overlay.HangupClickListener;
import app.call.overlay.HeadGestureListener;
import app.call.overlay.MaximizeClickListener;
import app.call.overlay.MicOnClickListener;
import app.voip.call.overlay.RecordClickListener;
import app.call.overlay.SlideOutClickListener;
import app.call.overlay.SpeakerClickListener;
import app.call.overlay.StopClickListener;
import app.call.overlay.VideoIdCallback;

import app.voip.call.CallFragment;

import app.videocall.CallConfig;
import app.videocall.VideoCallManager;

import app.videochat.listener.CallEventListener;
import app.videochat.model.ActiveParticipant;

import app.callbacks2.ResponseCallback;

import app.visitor.chat.ChatState;

import app.data.json.JsonPayload;

/**
 * Serves as the session's client and as its listener under the key "non_auto_attend", so the
 * manager's events for this call arrive in the callback methods below.
 */
public class VideoChatHeadService extends Service implements CallEventListener, ResponseCallback {
    public static final String TAG = CallFragment.class.getCanonicalName();
    public LinearLayout rootLayout;
    public ImageView leftArrowImage;
    public TextView callerNameText, callTimerText, statusLabel;
    public Chronometer callChronometer;
    public FloatingActionButton acceptButton, endCallButton, louderButton, cameraButton, micButton, recordButton, switchCamButton;
    /**
     * Set on the first start to round(ratio × screen height), with a ratio of 0.20 in landscape
     * and 0.12 in portrait. For a 1920 px portrait height that is round(230.4) = 230, and the
     * value is then used as a dp height for contentLayout.
     */
    public int dragLimit;
    public Context context;
    public RelativeLayout contentLayout;
    public WindowManager windowManager;
    /**
     * Refreshed from the default display on the first start and on each configuration change.
     * animateToEdge and the snapping rules read it.
     */
    public Point screenSize = new Point();
    public ImageView maxMinButton;
    public Bundle fragmentBundle;
    public VideoCallManager callSession;
    /**
     * Set to true just before each stopSelf in leaveCall and finishService, and reset in onCreate.
     */
    public boolean isStopping = false;
    public boolean isMuted = false;
    /**
     * Starts equal to shouldContinue on the first start and turns true once the matching
     * participant's remote stream is ready. onDestroy releases the session differently when this
     * is still false.
     */
    public boolean isCallConnected = false;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Read from the bundle, and false when the key is missing. True joins a session that already
     * exists in VideoCallManager. False starts a new call and forces the speakerphone on.
     */
    public boolean shouldContinue = true;
    public boolean isOnHold = false;
    /**
     * Set only by finishService. onDestroy uses it to tell a call finished here from one that
     * stopped another way.
     */
    public boolean isCallEnded = false;
    public AudioManager audioManager;
    /**
     * Taken from the bundle's "Chat_Id". In onDestroy, a connected call with a null chatId has its
     * session torn down, while a non-null one only gets a call_ended broadcast.
     */
    public String chatId = null;
    public int userType;
    public String peerId;
    public VideoView fullscreenVideoView, smallScreenVideoView;
    public RelativeLayout outgoingLayout;
    public ImageView logoImage;
    public TextView tabHereLabel, toastLabel;

    public String userName, userId, visitorId, visitorName;
    public JsonObject userJson;
    public AlertDialog alertDialog;
    public boolean isVideoFlagged = false;
    public boolean isFirstRun = true;
    public RelativeLayout toastLayout;
    public LinearLayout callOptionsLayout;
    /**
     * The value getPeerId returns and the base of getSessionKey. It comes from the bundle's
     * "peer_id", becomes "NA" once onDestroy removes the session, and becomes null when the
     * participant is missing on join.
     */
    public String currentPeerId;
    public int initialX;
    public int initialY;
    public int initialTouchX;
    public int initialTouchY;

    /**
     * Registered for "call_ended" on the first start, and it ends the call through leaveCall.
     * onDestroy unregisters it before sending its own call_ended broadcast, so the service does
     * not react to that broadcast.
     */
    public BroadcastReceiver callEndedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals("call_ended")) {
                onEndCallBroadcast(VideoChatHeadService.this);
            }

        }
    };

    /**
     * Static entry point that lets the receivers route into leaveCall.
     */
    public static void onEndCallBroadcast(VideoChatHeadService videoChatHeadService) {

        videoChatHeadService.leaveCall();
    }


    /**
     * Registered in onCreate for "poor_internet". It ends the call the same way as the other
     * receivers.
     */
    public BroadcastReceiver poorInternetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            leaveCall();
        }
    };

    /**
     * Registered in onCreate for "internet_disconnect" and routed through onEndCallBroadcast.
     */
    public BroadcastReceiver internetDisconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onEndCallBroadcast(VideoChatHeadService.this);
        }
    };

    /**
     * Hides the options row and the switch-camera button only when the matching participant exists
     * and is not on hold. A held call keeps them shown, as onFlag set them, and INVISIBLE keeps
     * their layout space.
     */
    public static void hideOptionsIfActive(VideoChatHeadService videoChatHeadService) {
        if (videoChatHeadService.callSession != null && videoChatHeadService.callSession.getParticipant(videoChatHeadService.getSessionKey()) != null) {
            if (!videoChatHeadService.callSession.getParticipant(videoChatHeadService.getSessionKey()).held) {
                videoChatHeadService.callOptionsLayout.setVisibility(View.INVISIBLE);
                videoChatHeadService.switchCamButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Static accessor used by showConnectError's posted runnable.
     */
    public static String getServicePeerId(VideoChatHeadService videoChatHeadService) {

        return videoChatHeadService.getPeerId();
    }


    /**
     * Rendering flags. isSmallScreenRendering turns true when the local track is attached, and
     * finishService clears both after releasing the views.
     */
    public boolean isRemoteAttached = false;
    public boolean isFullscreenRendering = false;
    public boolean isSmallScreenRendering = false;


    /**
     * Posts a CaptionShowRunnable to the main looper, so callers on any thread can update the
     * caption.
     */
    public static void postStatus(VideoChatHeadService videoChatHeadService, String status) {
        new Handler(Looper.getMainLooper()).post(new CaptionShowRunnable(videoChatHeadService, status));

    }


    /**
     * Acts only when the participant's session key equals getSessionKey, ignoring case. Without a
     * session that key is null and nothing matches. The connected flag is set on the calling
     * thread, while dismissing the dialog and attaching the local video track to the small view
     * run on the main thread. onStartCommand also calls this directly with the participant passed
     * as the stream.
     */
    public void onRemoteStreamReady(Object stream, ActiveParticipant participant) {
        if (participant.sessionKey.equalsIgnoreCase(getSessionKey())) {
            isCallConnected = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {

                    if (alertDialog != null) alertDialog.dismiss();

                    isSmallScreenRendering = true;
                    smallScreenVideoView.setEnableHardwareScaler(true);
                    callSession.localVideoTrack.addRenderer(smallScreenVideoView);
                }
            });
        }
    }


    /**
     * Only user type 1 resets the shared chat room's chatId. Other types leave it as is.
     */
    public void clearCallState(String chatId, int userType) {
        if (userType == 1) {
            ChatState.INSTANCE.getChatRoom().chatId = null;
        }
    }


    public void onJsonReady(JsonPayload payload) {

    }


    @Override
    public void onUpdate() {

    }

    public void onCallFinished(String chatId, String peerId, int userType) {

    }

    /**
     * Animates only when width exceeds half the screen width. Both callers pass screenSize.x,
     * which for a positive width is always more than half of itself, e.g. 1080 > 540.
     */
    public final void snapHorizontal(int width) {
        if (width > this.screenSize.x / 2) {
            animateToEdge();
        }
    }

    /**
     * Reverses hideOptionsIfActive by making the options row and the switch-camera button visible.
     */
    public final void showCallOptions() {
        this.callOptionsLayout.setVisibility(View.VISIBLE);
        this.switchCamButton.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing without a session. Once callSession is set, getSessionKey is never null,
     * because string concatenation yields "null" text for a missing part, so only the session
     * check gates this. onFlag calls it when a hold is lifted.
     */
    public void enableMic() {

        if (callSession != null) {
            String ID = getSessionKey();
            if (ID != null) {
                micButton.setImageResource(R.drawable.ic_mic_on_white_36dp);
                callSession.disableLocalAudio();
            }
        }


    }

    /**
     * Gated the same way as enableMic. It switches the camera icon to on and calls the session's
     * enableLocalVideo.
     */
    public void enableCamera() {
        if (callSession != null) {
            String ID = getSessionKey();
            if (ID != null) {
                cameraButton.setImageResource(R.drawable.ic_videocam_on_white_36dp);
                callSession.enableLocalVideo();
            }
        }


    }

    /**
     * Returning null makes this a started-only service that nothing can bind to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Whatever success is, the posted runnable finishes the service. The "call ended" toast
     * appears only when the response carries a non-empty "videoChatId".
     */
    @Override
    public void onResult(final boolean success, final JsonObject jsonObject) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {

                if (!TextUtils.isEmpty(jsonObject.get("videoChatId").getAsString())) {
                    Toast.makeText(context, "call ended", Toast.LENGTH_SHORT).show();
                }
                finishService();
            }
        });

    }


    /**
     * Reads "from.video" on the calling thread before posting. False shows the "Video Muted"
     * placeholder and disables the mic and camera buttons, and true hides it and re-enables them.
     */
    @Override
    public void onData(JsonObject jsonObject) {
        final boolean videoEnabled = jsonObject.getAsJsonObject("from").get("video").getAsBoolean();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {

                if (!videoEnabled) {
                    outgoingLayout.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                    statusLabel.setText("Video Muted");
                    statusLabel.setVisibility(View.VISIBLE);
                    micButton.setEnabled(false);
                    cameraButton.setEnabled(false);

                } else {
                    statusLabel.setVisibility(View.GONE);
                    outgoingLayout.setVisibility(View.GONE);
                    micButton.setEnabled(true);
                    cameraButton.setEnabled(true);
                }

            }
        });


    }

    /**
     * A non-empty reason means the peer is busy. Marking the session connected makes onDestroy's
     * not-connected path skip terminateCall, and the participant is removed from the session by
     * its key, with any failure ignored. The service finishes whether or not a reason was given.
     */
    @Override
    public void onText(String reason) {
        final String jsonObject = reason;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {

                if (!TextUtils.isEmpty(jsonObject)) {
                    Toast.makeText(VideoChatHeadService.this, "User is busy at the moment please try again later", Toast.LENGTH_SHORT).show();
                    if (callSession != null) {
                        callSession.connected = true;
                    }
                    if (callSession != null && callSession.getParticipant(getSessionKey()) != null) {
                        try {
                            callSession.participants.remove(callSession.getParticipant(getSessionKey()).sessionKey);

                        } catch (Exception ee) {
                        }
                    }

                }
                if (VideoChatHeadService.this != null) VideoChatHeadService.this.finishService();
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            }
        });


    }

    /**
     * Fetches the AudioManager on first use. Returns -1 when it can't be obtained, and 0 after the
     * speakerphone state is set.
     */
    public final int setSpeakerphone(boolean on) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager == null) {
            return -1;
        }

        if (Build.BRAND.equals("Samsung") || Build.BRAND.equals("samsung")) {
        }
        audioManager.setSpeakerphoneOn(on);

        return 0;
    }

    /**
     * Hold state from the session. It is stored on the participant, where hideOptionsIfActive and
     * the join path read it. True calls muteCamera and muteMic, shows the "Call is on hold"
     * banner, disables both buttons and keeps the options row visible. False calls enableCamera
     * and enableMic and hides all of that again. Without a session only the view is left
     * unchanged.
     */
    @Override
    public void onFlag(final boolean flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (callSession != null && callSession.getParticipant(getSessionKey()) != null) {
                    callSession.getParticipant(getSessionKey()).held = flag;
                }
                if (callSession != null) {
                    if (flag) {
                        muteCamera();
                        muteMic();
                        statusLabel.setText("Call is on hold");
                        statusLabel.setVisibility(View.VISIBLE);
                        outgoingLayout.setVisibility(View.VISIBLE);
                        logoImage.setVisibility(View.GONE);
                        micButton.setEnabled(false);
                        cameraButton.setEnabled(false);
                        callOptionsLayout.setVisibility(View.VISIBLE);

                    } else {
                        enableCamera();
                        enableMic();
                        statusLabel.setVisibility(View.GONE);
                        outgoingLayout.setVisibility(View.GONE);
                        micButton.setEnabled(true);
                        cameraButton.setEnabled(true);
                        callOptionsLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Shows the given text as a short toast on the main thread.
     */
    @Override
    public void onName(String s) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(VideoChatHeadService.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For user type 1 only, writes the peer id into the shared chat room's chatId field.
     */
    public void setStoredPeer(String chatId, String peerId, int userType) {
        if (userType == 1) {
            ChatState.INSTANCE.getChatRoom().chatId = peerId;

        }

    }

    /**
     * Sends "updatePeerID" with the chat id and the current session key. In onDestroy it runs
     * after currentPeerId becomes "NA", so the peerId extra is "NA" plus the session's last user
     * type, e.g. "NA2", or "NA1" for type "4".
     */
    public void broadcastPeerUpdate() {
        getSessionKey();
        Intent intent = new Intent("updatePeerID");
        intent.putExtra("chatId", this.chatId);
        intent.putExtra("peerId", getSessionKey());
        localBroadcastManager.sendBroadcast(intent);

    }

    @Override
    public void onNotice(final String status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                statusLabel.setVisibility(View.VISIBLE);
                statusLabel.setText(status.toString());
            }
        });
    }

    /**
     * Returns early until the first start has set windowManager, since the window does not exist
     * before that.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        if (windowManager == null) {
            return;
        }

        windowManager.getDefaultDisplay().getSize(screenSize);

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.rootLayout.getLayoutParams();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //If user is in landscape
            //make sure layout is not overlapping status bar
            int headY = layoutParams.y;
            // Keeps the window's bottom edge plus a 25 dp margin on screen. For example, with a
            // 1080 px height, a 400 px window and a 50 px margin at density 2, y = 700 gives 1150
            // > 1080, so y becomes 1080 − 450 = 630.
            if (headY + rootLayout.getHeight() + dpToPx() > screenSize.y) {
                layoutParams.y = screenSize.y - (rootLayout.getHeight() + dpToPx());
                windowManager.updateViewLayout(rootLayout, layoutParams);
            }

            //If it's moved off center, snap it to the edge
            if (layoutParams.x != 0
                    && layoutParams.x < screenSize.x) {
                snapHorizontal(screenSize.x);
            }
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int headX = layoutParams.x;
            String MyScreenSize = screenSize + "";
            // In portrait the window snaps only when its offset lies beyond the new screen width.
            if (layoutParams.x > screenSize.x) {
                snapHorizontal(screenSize.x);
            }
        }
    }


    /**
     * The two network receivers are registered here, before any start command, and stay active
     * until onDestroy.
     */
    @Override
    public void onCreate() {
        isStopping = false;
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(poorInternetReceiver, new IntentFilter("poor_internet"));
        localBroadcastManager.registerReceiver(internetDisconnectReceiver, new IntentFilter("internet_disconnect"));

    }


    @Override
    public void onDestroy() {
        // rootLayout exists only after the first start added it as an overlay, so the window is
        // removed only in that case.
        if (rootLayout != null) {
            windowManager.removeView(rootLayout);
        }
        if (callEndedReceiver != null) {
            localBroadcastManager.unregisterReceiver(callEndedReceiver);
        }
        if (poorInternetReceiver != null) {
            localBroadcastManager.unregisterReceiver(poorInternetReceiver);
        }
        if (internetDisconnectReceiver != null) {
            localBroadcastManager.unregisterReceiver(internetDisconnectReceiver);
        }
        if (callChronometer != null) {
            callChronometer.stop();
        }
        // Drops the listener entry added on join or in startVideoCall, so the session stops
        // calling back into this service.
        if (callSession != null) {
            callSession.listeners.remove("non_auto_attend");
        }
        getSessionKey();
        // A null key means no session was ever attached, so only the chat state is cleared.
        if (getSessionKey() == null) {
            clearCallState(chatId, userType);
            super.onDestroy();
        } else {
            // The remote side never connected. The call is terminated only if the session is not
            // marked connected, which onText sets to skip this. The instance is then removed from
            // the manager and peers are told the id is now "NA".
            if (!isCallConnected) {
                if (callSession != null) {
                    if (!callSession.connected) {
                        callSession.terminateCall(getPeerId());
                    }
                    VideoCallManager.removeInstance(getPeerId());
                    currentPeerId = "NA";
                    clearCallState(chatId, userType);
                    broadcastPeerUpdate();
                }
                super.onDestroy();
                return;
            }
            // Connected, but not ended through finishService, as on leaveCall's path with
            // participants. Without a chat id the session is torn down here. With one, only
            // call_ended is broadcast and the instance stays in the manager.
            if (!isCallEnded) {
                if (chatId == null) {
                    if (callSession != null) {
                        if (!callSession.connected) {
                            callSession.terminateCall(getPeerId());
                        }
                        VideoCallManager.removeInstance(getPeerId());
                        onCallFinished(chatId, getPeerId(), userType);
                        currentPeerId = "NA";
                        clearCallState(chatId, userType);
                        broadcastPeerUpdate();
                    }
                } else {
                    broadcastCallEnded();
                }
            } else {
                // Ended through finishService, so the instance is removed and call_ended goes out
                // with peerId "NA".
                VideoCallManager.removeInstance(getPeerId());
                onCallFinished(chatId, getPeerId(), userType);
                currentPeerId = "NA";
                clearCallState(chatId, userType);
                broadcastCallEnded();
            }
            super.onDestroy();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // The intent can be null, for example on a restart, and then the fields keep their earlier
        // values.
        if (intent != null) {
            fragmentBundle = intent.getBundleExtra("fragmentBundle");
            if (fragmentBundle != null) {
                shouldContinue = fragmentBundle.getBoolean("shouldContinue");
                peerId = fragmentBundle.getString("peer_id", null);
                chatId = fragmentBundle.getString("Chat_Id", null);


                // peerId and currentPeerId both come from "peer_id". getPeerId and the session key
                // read currentPeerId.
                currentPeerId = fragmentBundle.getString("peer_id", null);
                String z = fragmentBundle.getString("myJson", null);
                if (z != null) {
                    userJson = new JsonParser().parse(z).getAsJsonObject();
                }

                String MyuserJson = userJson + "";
            }

            // Each field is copied only when its key is present, so a missing key leaves the
            // earlier value in place.
            if (userJson.has("user_id")) {
                userId = userJson.get("user_id").getAsString();
            }
            if (userJson.has("userName")) {
                userName = userJson.get("userName").getAsString();
            }
            if (userJson.has("visitorId")) {
                visitorId = userJson.get("visitorId").getAsString();
            }
            if (userJson.has("visitorName")) {
                visitorName = userJson.get("visitorName").getAsString();
            }
        }

        // startId is 1 only on the first start since the service was created. Later starts refresh
        // the fields and return START_NOT_STICKY without rebuilding the window.
        if (startId == 1) {

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.video_chat_head_service_layout, null);
            context = VideoChatHeadService.this;
            leftArrowImage = (ImageView) rootLayout.findViewById(R.id.leftarrowIVD);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            fullscreenVideoView = ((VideoView) rootLayout.findViewById(R.id.fullscreen_video_view));
            smallScreenVideoView = ((VideoView) rootLayout.findViewById(R.id.smallScreen_video_view));
            // The small view shows the local track unmirrored, and its surface is layered above
            // the other video surface in the window.
            smallScreenVideoView.setMirror(false);
            smallScreenVideoView.setZOrderMediaOverlay(true);
            outgoingLayout = (RelativeLayout) rootLayout.findViewById(R.id.rv_outgoing);
            callerNameText = (TextView) rootLayout.findViewById(R.id.icall_name);
            callTimerText = (TextView) rootLayout.findViewById(R.id.icall_timer);
            statusLabel = (TextView) rootLayout.findViewById(R.id.status_lable);
            statusLabel.setText("Calling ...");
            callChronometer = (Chronometer) rootLayout.findViewById(R.id.icall_chrono);
            contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.relativeLayoutD);
            cameraButton = (FloatingActionButton) rootLayout.findViewById(R.id.fab_camera);
            recordButton = (FloatingActionButton) rootLayout.findViewById(R.id.fab_record);
            micButton = (FloatingActionButton) rootLayout.findViewById(R.id.fab_mic);
            louderButton = (FloatingActionButton) rootLayout.findViewById(R.id.fab_louder);
            endCallButton = (FloatingActionButton) rootLayout.findViewById(R.id.fab_end_call);
            acceptButton = (FloatingActionButton) rootLayout.findViewById(R.id.fab_accept);
            switchCamButton = (FloatingActionButton) rootLayout.findViewById(R.id.switchCam);
            maxMinButton = (ImageView) rootLayout.findViewById(R.id.maxandminIVD);
            logoImage = (ImageView) rootLayout.findViewById(R.id.imageView_logo);
            tabHereLabel = (TextView) rootLayout.findViewById(R.id.tab_here_label_tvD);


            // 200 dp converted to pixels, e.g. 400 px at density 2. This is a temporary height
            // that the dragLimit-based height replaces further down.
            float renderingHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            contentLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            contentLayout.getLayoutParams().height = (int) renderingHeight;
            contentLayout.requestLayout();
            switchCamButton.setOnClickListener(new StopClickListener(this));

            this.callOptionsLayout = (LinearLayout) rootLayout.findViewById(R.id.call_options);
            this.toastLayout = (RelativeLayout) rootLayout.findViewById(R.id.toastLayoutD);
            this.toastLabel = (TextView) rootLayout.findViewById(R.id.toastLabelTVD);

            // The call_ended receiver is registered only here, on the first start, while onCreate
            // registers the other two.
            this.localBroadcastManager.registerReceiver(callEndedReceiver, new IntentFilter("call_ended"));

            callerNameText.setText(visitorName);
            acceptButton.setVisibility(View.GONE);

            // Joining a session that is already running counts as connected from the start.
            isCallConnected = shouldContinue;


            if (isCallConnected) {
                getPeerId();
                // The session is looked up by peer id. If none exists, showConnectError toasts and
                // finishes the service.
                callSession = VideoCallManager.getById(getPeerId());
                if (callSession == null) {
                    showConnectError();
                } else {
                    // Registers as client and as the "non_auto_attend" listener, the same key that
                    // onDestroy removes.
                    callSession.client = this;
                    callSession.listeners.put("non_auto_attend", this);//passed reference to manager

                    // The user type comes from the bundle and is 0 when the key is missing.
                    // clearCallState and setStoredPeer act only for type 1.
                    userType = fragmentBundle.getInt("userType");
                    ActiveParticipant participant = this.callSession.getParticipant(getSessionKey());
                    String participantKey = participant != null ? participant.sessionKey : null;

                    if (participant != null && participant.ready) {
                        this.outgoingLayout.setVisibility(View.GONE);
                    }
                    this.outgoingLayout.setVisibility(View.GONE);
                    callTimerText.setVisibility(View.GONE);
                    this.statusLabel.setVisibility(View.GONE);
                    // The icons mirror the session's current audio and video state instead of
                    // assuming both are on.
                    this.micButton.setImageResource(this.callSession.checkAudioEnabled() ? R.drawable.ic_mic_on_white_36dp : R.drawable.ic_mic_off_white_36dp);
                    this.cameraButton.setImageResource(this.callSession.checkVideoEnabled() ? R.drawable.ic_videocam_on_white_36dp : R.drawable.ic_videocam_off_white_36dp);
                    // Replays the stream-ready step for a participant that is already present, so
                    // the local track gets attached on join.
                    if (participant != null) this.onRemoteStreamReady((participant), participant);
                    this.onJsonReady(null);


                    // With no matching participant, the peer id is cleared and the service
                    // finishes. Otherwise the hold state is shown the same way onFlag would show
                    // it.
                    if (callSession.getParticipant(getSessionKey()) == null) {

                        currentPeerId = null;
                        finishService();

                    } else if (this.callSession.getParticipant(getSessionKey()).held) {

                        this.outgoingLayout.setVisibility(View.VISIBLE);
                        this.logoImage.setVisibility(View.GONE);
                        this.statusLabel.setText("Call is on hold");
                        this.statusLabel.setVisibility(View.VISIBLE);
                        this.micButton.setEnabled(false);
                        this.cameraButton.setEnabled(false);
                    } else {
                        this.statusLabel.setVisibility(View.GONE);
                        this.outgoingLayout.setVisibility(View.GONE);
                        this.micButton.setEnabled(true);
                        this.cameraButton.setEnabled(true);
                    }
                }

            } else {
                // Path for a new outgoing call, with no session yet.
                this.chatId = fragmentBundle.getString("Chat_Id");
                final String _websiteId = fragmentBundle.getString("WebsiteId");
                final String toId = fragmentBundle.getString("conversationType");
                userType = fragmentBundle.getInt("userType");
                // The video id is fetched only when both bundle values exist and no peer id is
                // known. Otherwise this start creates no session.
                if (toId != null && _websiteId != null && getPeerId() == null) {
                    // fetch the video id in the background, then continue on the main thread
                    Single.fromCallable(new ConnectCallable(this, _websiteId, toId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new VideoIdCallback(this));

                }
            }


            this.cameraButton.setImageResource(R.drawable.ic_videocam_on_white_36dp);
            this.cameraButton.setOnClickListener(new HangupClickListener(this));
            this.recordButton.setOnClickListener(new RecordClickListener(this));
            this.maxMinButton.setOnClickListener(new MaximizeClickListener(this));


            // A new call forces the speaker on. A joined call keeps the current speaker state and
            // only updates the icon to match it.
            if (!shouldContinue) {
                louderButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                setSpeakerphone(true);
            } else {
                if (audioManager.isSpeakerphoneOn()) {
                    louderButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                } else {
                    louderButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
                }
            }
            micButton.setOnClickListener(new MicOnClickListener(this));
            louderButton.setOnClickListener(new SpeakerClickListener(this));
            endCallButton.setOnClickListener(new CloseClickListener(this));

            this.leftArrowImage.setVisibility(View.GONE);

            this.windowManager.getDefaultDisplay().getSize(this.screenSize);

            int centerX = screenSize.x;


            int LAYOUT_FLAG;
            // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays, and older
            // versions use TYPE_PHONE. Either way the window needs the draw-over-other-apps
            // permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // floating overlay that never takes input focus
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);


            // The window starts centered horizontally (x = 0 from center) and 100 px below the
            // top. onConfigurationChanged relies on x = 0 meaning centered.
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.x = 0;
            layoutParams.y = 100;

            this.windowManager.addView(rootLayout, layoutParams);

            this.leftArrowImage.setOnClickListener(new SlideOutClickListener(this));
            // Touches on the root go to GestureTouchListener, which feeds them to a detector built
            // around HeadGestureListener.
            GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(this, new HeadGestureListener(this));
            new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
            GestureTouchListener touchListener = new GestureTouchListener(this, gestureDetectorCompat);

            rootLayout.setOnTouchListener(touchListener);
            rootLayout.performClick();


            double screenRatio;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenRatio = 0.20;
            } else {
                screenRatio = .12;
            }

            // For example, a 1080 px landscape height gives round(0.20 × 1080) = 216.
            double tempDrag = screenRatio * screenSize.y;
            dragLimit = Integer.valueOf(Long.valueOf(Math.round(tempDrag)).intValue());

            // dragLimit is applied as dp, so 230 at density 2 yields a 460 px content height.
            renderingHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dragLimit, getResources().getDisplayMetrics());
            contentLayout.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            contentLayout.getLayoutParams().height = (int) renderingHeight;
            contentLayout.requestLayout();

            // Runs DelayedActionRunnable once, 3 seconds after the window appears.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionRunnable(this), 3000);
            this.rootLayout.setOnKeyListener(new BackKeyListener(this));
            return super.onStartCommand(intent, flags, startId);
        }

        return START_NOT_STICKY;

    }

    /**
     * Tells listeners the call is over, with peerId "NA" and a flag to re-enable the video call
     * menu button. It is sent only from onDestroy.
     */
    public void broadcastCallEnded() {
        Intent callEndedIntent = new Intent("call_ended");
        callEndedIntent.putExtra("chatId", this.chatId);
        callEndedIntent.putExtra("peerId", "NA");
        callEndedIntent.putExtra("enable_video_call_menu_button", true);
        localBroadcastManager.sendBroadcast(callEndedIntent);

    }

    /**
     * Removes the manager instance only when a non-blank peer id exists, then toasts and finishes,
     * all on the main thread.
     */
    public void showConnectError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (getServicePeerId(VideoChatHeadService.this) != null) {
                    if (getPeerId().trim().length() > 0) {
                        VideoCallManager.removeInstance(getPeerId());
                    }
                }


                Toast.makeText(VideoChatHeadService.this, "Sorry cant connect, Please try again", Toast.LENGTH_SHORT).show();
                finishService();
            }
        });

    }

    /**
     * With a peer id and a session that has participants, the service stops itself and terminates
     * the call without calling finishService. isCallEnded therefore stays false, and onDestroy
     * takes its not-ended branch. Every other case goes through finishService.
     */
    public final void leaveCall() {

        if (getPeerId() != null) {
            if (callSession != null) {
                boolean hasCallParticipants = callSession.participants.size() > 0;
                if (hasCallParticipants) {
                    isStopping = true;
                    stopSelf();
                    callSession.terminateCall(getPeerId());

                } else finishService();

            } else {
                finishService();
            }

        } else {
            finishService();
        }
    }

    /**
     * Releases both video views and clears their rendering flags. Setting isCallEnded before
     * stopSelf sends onDestroy down its ended branch.
     */
    public void finishService() {

        isCallEnded = true;
        if (fullscreenVideoView != null) {
            fullscreenVideoView.release();
            isFullscreenRendering = false;
        }

        if (smallScreenVideoView != null) {
            smallScreenVideoView.release();
            isSmallScreenRendering = false;
        }

        if (isVideoFlagged) {

        }

        isStopping = true;
        stopSelf();

    }

    /**
     * The key is the peer id plus the session's last user type, and type "4" uses the suffix of
     * type "1". For example, peer "abc" with type "2" gives "abc2", and with type "4" gives
     * "abc1". It is null without a session. Before the call's first packet the type is null, and
     * the key, ending in "null", matches no participant.
     */
    public String getSessionKey() {
        String key = null;
        if (this.callSession != null) {
            // user type "4" shares the key suffix of type "1"
            if("4".equals(this.callSession.lastUserType)){
                key = getPeerId() + "1";
            }else {
                key = getPeerId() + this.callSession.lastUserType;
            }
        }
        return key;
    }

    /**
     * Returns currentPeerId unchanged in every branch, so callers receive null or the "NA" marker
     * as they are.
     */
    public final String getPeerId() {
        if (this.currentPeerId != null) {

            if (this.currentPeerId.equalsIgnoreCase("NA")) {
                return this.currentPeerId;
            } else {
                return this.currentPeerId;
            }
        } else {
            return this.currentPeerId;
        }
    }

    /**
     * 25 dp in pixels, rounded up, e.g. ceil(2.75 × 25) = ceil(68.75) = 69. onConfigurationChanged
     * uses it as the bottom margin.
     */
    public final int dpToPx() {
        int extraDP = 25;
        return (int) Math.ceil(getApplicationContext().getResources().getDisplayMetrics().density * ((float) extraDP));
    }


    /**
     * The video id is added to userJson under "videoId" before the session is created with the
     * current screen size and user type. The new session is then registered as "non_auto_attend"
     * so onDestroy can remove it.
     */
    public void startVideoCall(String vj) {
        Point screenSize = new Point();
        this.windowManager.getDefaultDisplay().getSize(screenSize);
        CallConfig config = new CallConfig(true, false, screenSize.x, screenSize.y, 30, 1, "VP9", true, 1, "opus", true);

        userJson.addProperty("videoId", vj);
        callSession = VideoCallManager.create(this, this, config, true, true, userJson, userType);

        callSession.listeners.put("non_auto_attend", this);//passed reference to manager


    }

    /**
     * Slides the window toward 68.5% of the screen width in landscape or 80% in portrait over a
     * 500 ms timer with 5 ms ticks, and shows the left arrow when the timer finishes. Any failure
     * stops the animation silently.
     */
    public final void animateToEdge() {

        int stepTimems = 5;
        double destWidthPadding;
        try {
            final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) rootLayout.getLayoutParams();
            double screenWidth = screenSize.x;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //If user is in landscape
                destWidthPadding = screenWidth * 0.685;
            } else {
                destWidthPadding = screenWidth * 0.80;
            }

            int duration = 500;
            double totalMarginToAnimate;
            if (destWidthPadding > layoutParams.x) {
                totalMarginToAnimate = destWidthPadding - layoutParams.x;
            } else {
                totalMarginToAnimate = layoutParams.x - destWidthPadding;
            }

            int pace222 = Integer.valueOf(Long.valueOf(Math.round(9.5)).intValue()).intValue();

            final double finalDestWidthPadding = destWidthPadding;

            // The step is one thirtieth of the distance. For example, from x = 0 to 864 on a 1080
            // px portrait screen the step is round(28.8) = 29.
            final int step = Integer.valueOf(Long.valueOf(Math.round(totalMarginToAnimate / 30.0)).intValue());
            CountDownTimer counter = new CountDownTimer(duration, stepTimems) {
                public void onTick(long millisUntilFinished) {
                    try {
                        long tickCount_ = (duration - millisUntilFinished) / stepTimems;
                        // The step is added on every tick and the result is clamped at the target.
                        // Going 0 → 864 reaches 870 after 30 ticks, which is clamped to 864, and
                        // later ticks clamp again. Starting past the target, as at x = 1000, the
                        // first tick gives 1005, which is clamped straight to 864.
                        layoutParams.x += step;

                        if (layoutParams.x < finalDestWidthPadding) {
                            windowManager.updateViewLayout(rootLayout, layoutParams);
                        } else {
                            int curr = layoutParams.x;
                            layoutParams.x = (int) (finalDestWidthPadding);
                            windowManager.updateViewLayout(rootLayout, layoutParams);

                        }

                    } catch (Exception e) {
                        e.toString();
                    }


                }

                public void onFinish() {

                    leftArrowImage.setVisibility(View.VISIBLE);

                }
            };


            counter.start();

        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Used by onFlag when a hold starts. It switches the camera icon to off and calls the
     * session's enableLocalVideoQuietly.
     */
    public void muteCamera() {

        if (callSession != null) {
            String ID = getSessionKey();
            if (ID != null) {
                cameraButton.setImageResource(R.drawable.ic_videocam_off_white_36dp);
                callSession.enableLocalVideoQuietly();
            }
        }


    }

    /**
     * Used by onFlag when a hold starts. It switches the mic icon to off and calls the session's
     * enableLocalAudio, with the same gate as enableMic.
     */
    public void muteMic() {
        if (callSession != null) {
            String ID = getSessionKey();
            if (ID != null) {
                micButton.setImageResource(R.drawable.ic_mic_off_white_36dp);
                callSession.enableLocalAudio();
            }
        }


    }

}

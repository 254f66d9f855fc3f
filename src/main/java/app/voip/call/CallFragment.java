/*
 * Runs one video call screen for either the caller or the receiver. onCreate copies the launch
 * arguments and JSON payload into a VideoCallViewModel that survives view rebuilds. onViewCreated
 * then picks one path: resume a VideoCallManager found by peer id, fetch a new video id for a
 * caller, or build a session for a receiver. connectRoom joins the Twilio room named by the peer
 * id once an access token exists. Manager callbacks post to the main looper before touching the
 * view model, and endCall, finishCall and onDestroy use the finished, callResumed and ended flags
 * to either tear the call down or leave it running.
 */
package app.voip.call;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.arch.lifecycle.ViewModelProviders;

import com.github.clans.fab.FloatingActionButton;
import com.twilio.video.ConnectOptions;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;
import com.twilio.video.Video;
import com.twilio.video.VideoView;
import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtccall.CallActivity;
import com.galribex.wg_voip_library.rtccall.TwillioApiService;
import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

import app.callbacks2.ResponseCallback;
import app.videochat.listener.CallEventListener;
import app.videochat.model.ActiveParticipant;
import app.videocall.CallConfig;
import app.videocall.VideoCallManager;
import app.visitor.chat.ChatState;
import network.client.ApiClientProvider;
import video.call.databinding.VideoCallBinding;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nabinbhandari.android.permissions.Permissions;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class CallFragment
  extends Fragment
  implements CallEventListener, ResponseCallback
{
  public static final String TAG;
  
  static
  {
    Class localClass = CallFragment.class;
    TAG = localClass.getCanonicalName();
  }
  
  /**
   * The call's manager. startSession sets it, or onViewCreated looks it up by peer id when
   * resuming. For a caller it stays null until ChatVideoIdCallback receives a video id.
   */
  public VideoCallManager session;
  public AlertDialog alertDialog;
  public AlertDialog.Builder alertBuilder;
  public AudioManager audioManager;
  public LocalBroadcastManager broadcastManager;
  public MediaPlayer beepPlayer;
  public FloatingActionButton endCallButton;
  public FloatingActionButton louderButton;
  public FloatingActionButton recordButton;
  public FloatingActionButton switchCamButton;
  public TextView toastLabel;
  public RelativeLayout toastLayout;
  public Dialog endCallDialog;
  public Room room;
  public FloatingActionButton acceptButton;
  public LinearLayout callOptionsLayout;
  public LinearLayout incomingCallLayout;
  public MediaPlayer ringtonePlayer;
  /**
   * Copied from the "userType" argument, which also becomes viewModel.statusCode; it is passed to
   * VideoCallManager.create in startSession.
   */
  public int userType;
  public VideoCallViewModel viewModel;
  public VideoView smallScreenVideo;
  public VideoView fullscreenVideo;
  public Context context;
  /**
   * Read by onDestroy and ChatVideoIdCallback. Once true, a video id that arrives late is ignored
   * and the call is not left running.
   */
  public boolean ended = false;
  public VideoCallBinding binding;
  /**
   * Set by connectRoom and cleared by finishCall when it releases the small preview view.
   */
  public boolean connected = false;
  /**
   * The video room's access token, from the token service (PeerModelCallback).
   */
  public String accessToken;
  
  /**
   * Returns the peer id, which is viewModel.sessionToken in every case except one. A receiver with
   * an empty token gets null, so for example "" becomes null for a receiver but stays "" for a
   * caller. After teardown the token is "NA", which is still returned as is.
   */
  public final String getPeerId()
  {
    String str = viewModel.sessionToken;
    if (str != null)
    {
      if (viewModel.isReceiver)
      {
        if ((str != null) && (str.length() > 0))
        {
          return viewModel.sessionToken;
        }
        return null;
      }
      if (str.equalsIgnoreCase("NA")) {
        return viewModel.sessionToken;
      }
    }
    return viewModel.sessionToken;
  }
  
  /**
   * Posts to the main looper so the label can be shown from any thread. A null fragment raises
   * NullPointerException at once.
   */
  public static void showToast(final CallFragment callFragment, String labelText)
  {
    if (callFragment == null) {
      throw null;
    }
    new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(callFragment, labelText));
  }
  
  /**
   * Announces the end through a local broadcast that carries the chat id and a peer id of "NA".
   */
  public void broadcastCallEnded()
  {
    Intent localIntent = new Intent("call_ended");
    localIntent.putExtra("chatId", viewModel.pendingAction);
    localIntent.putExtra("peerId", "NA");
    broadcastManager.sendBroadcast(localIntent);
  }
  
  /**
   * Sends the current peer id. After a teardown in onDestroy the token has already been set to
   * "NA", so listeners see "NA" for that chat id.
   */
  public void broadcastPeerUpdate()
  {
    getPeerId();
    Intent localIntent = new Intent("updatePeerID");
    localIntent.putExtra("chatId", viewModel.pendingAction);
    localIntent.putExtra("peerId", getPeerId());
    broadcastManager.sendBroadcast(localIntent);
  }
  
  /**
   * Only statusCode 1 touches the shared chat room, clearing the chatId that setPeerState stored.
   */
  public void clearCallState(String paramString, int paramInt)
  {
    if (paramInt == 1) {
      ChatState.INSTANCE.getChatRoom().chatId = null;
    }
  }
  
  /**
   * Local tracks are created on first use, and the preview always starts. Joining the room also
   * needs accessToken, so a caller calls this again after the token arrives.
   */
  public void connectRoom()
  {
    if (VideoCallManager.getInstance().localVideoTrack == null) {
      VideoCallManager.getInstance().createLocalTracks(getActivity().getApplicationContext());
    }
    connected = true;
    smallScreenVideo.setEnableHardwareScaler(true);
    VideoCallManager.getInstance().localVideoTrack.addRenderer(smallScreenVideo);
    // A caller has no token until its peer answers (onUpdate, PeerModelCallback): until then only
    // the local preview runs.
    if (accessToken == null) {
      return;
    }
    // The room is named after the peer id and publishes exactly one local audio track and one
    // local video track.
    ConnectOptions options = new ConnectOptions.Builder(accessToken).roomName(getPeerId())
      .audioTracks(Collections.singletonList(VideoCallManager.getInstance().localAudioTrack))
      .videoTracks(Collections.singletonList(VideoCallManager.getInstance().localVideoTrack)).build();
    room = Video.connect(context, options, new Room.Listener()
    {
      @Override
      public void onConnected(Room connectedRoom)
      {
        viewModel.callConnected = true;
        // A remote participant may already be in the room. The first one is routed through the
        // same handler, so remoteJoined and the "Connected" status are set even when the peer
        // joined first.
        if (!connectedRoom.getRemoteParticipants().isEmpty()) {
          onParticipantConnected(connectedRoom, connectedRoom.getRemoteParticipants().get(0));
        }
      }

      @Override
      public void onConnectFailure(Room failedRoom, TwilioException exception)
      {
        showConnectError();
      }

      @Override
      public void onDisconnected(Room leftRoom, TwilioException exception)
      {
        viewModel.callConnected = false;
      }

      @Override
      public void onParticipantConnected(Room connectedRoom, RemoteParticipant participant)
      {
        viewModel.remoteJoined = true;
        viewModel.setPeerStatus("Connected");
      }

      @Override
      public void onParticipantDisconnected(Room connectedRoom, RemoteParticipant participant)
      {
        viewModel.remoteJoined = false;
      }
    });
    session.room = room;
  }
  
  /**
   * Stops the ringtone, leaves the room and shows an end-call dialog that onStop dismisses. Then
   * either asks the session to terminate the peer call, when it still has participants, or
   * finishes the screen directly.
   */
  public void endCall()
  {
    try
    {
      if (ringtonePlayer != null) {
        ringtonePlayer.stop();
      }
    }
    catch (Exception localException)
    {
      localException.toString();
    }
    Room localRoom = room;
    if (localRoom != null) {
      localRoom.disconnect();
    }
    try
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
      localBuilder.setView(R.layout.end_call_dialog);
      endCallDialog = localBuilder.create();
      endCallDialog.show();
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
    }
    // Clearing the host's flag makes onDestroy treat this call as ended rather than handed on to
    // the overlay.
    FragmentActivity localActivity = getActivity();
    if (localActivity instanceof CallActivity) {
      ((CallActivity) localActivity).broadcastOnDestroy = false;
    }
    // With no peer id, or a session without participants, there is nothing to terminate remotely,
    // so the screen finishes at once if it is still attached.
    if (getPeerId() != null)
    {
      if (session.participants.size() > 0) {
        session.terminateCall(getPeerId());
      } else if (getActivity() != null) {
        finishCall();
      }
    }
    else if (getActivity() != null)
    {
      finishCall();
    }
  }
  
  /**
   * Marks the call finished so that onDestroy takes its final teardown branch. It releases both
   * video views and broadcasts the end. An overlay call keeps its host activity open, while any
   * other call closes it.
   */
  public void finishCall()
  {
    viewModel.finished = true;
    VideoView localObject = fullscreenVideo;
    if (localObject != null) {
      localObject.release();
    }
    localObject = smallScreenVideo;
    if (localObject != null)
    {
      localObject.release();
      connected = false;
    }
    if (viewModel.isOverlay)
    {
      broadcastCallEnded();
    }
    else
    {
      broadcastCallEnded();
      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }
  
  /**
   * Key for the session's participant map: the peer id followed by the session's lastUserType. For
   * example, peer "123" with lastUserType 2 gives "1232".
   */
  public String getCallKey()
  {
    return getPeerId() + session.lastUserType;
  }
  
  /**
   * Runs before the view exists and fills the view model from the arguments. The JSON payload must
   * hold user_id and visitorId, plus userName for a receiver or visitorName for a caller;
   * otherwise the get calls fail.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    viewModel = ((VideoCallViewModel)ViewModelProviders.of(this).get(VideoCallViewModel.class));
    if (getArguments() != null)
    {
      viewModel.statusCode = getArguments().getInt("userType");
      userType = getArguments().getInt("userType");
      viewModel.pendingAction = getArguments().getString("Chat_Id");
      viewModel.isReceiver = getArguments().getBoolean("isReceiver", false);
      // "shouldContinue" marks a call being reopened, so the peer id always comes from the
      // arguments. Otherwise only a receiver gets a peer id and a rejoin flag; a new caller starts
      // with no peer id.
      if (getArguments().containsKey("shouldContinue"))
      {
        if (getArguments().containsKey("isoverlay")) {
          viewModel.isOverlay = getArguments().getBoolean("isoverlay");
        }
        viewModel.shouldContinue = getArguments().getBoolean("shouldContinue");
        String peerId = getArguments().getString("peer_id", null);
        viewModel.sessionToken = peerId;
      }
      else
      {
        viewModel.shouldContinue = false;
        if (viewModel.isReceiver)
        {
          viewModel.rejoin = getArguments().getBoolean("rejoin");
          String peerId = getArguments().getString("peer_id", null);
          viewModel.sessionToken = peerId;
        }
        else
        {
          viewModel.rejoin = false;
        }
      }
      // If "myJson" is absent, whatever payload the view model already holds is used.
      String json = getArguments().getString("myJson", null);
      if (json != null) {
        viewModel.payloadParser = new JsonParser().parse(json).getAsJsonObject();
      }
      String payloadText = "" + viewModel.payloadParser;
      viewModel.conversationId = viewModel.payloadParser.get("user_id").getAsString();
      if (viewModel.isReceiver)
      {
        viewModel.chatName = viewModel.payloadParser.get("userName").getAsString();
        viewModel.notifyChange(12);
      }
      else
      {
        viewModel.chatName = viewModel.payloadParser.get("visitorName").getAsString();
        viewModel.notifyChange(12);
      }
      // The payload's visitorId becomes userName, which FetchVideoIdTask sends to the web service.
      viewModel.userName = viewModel.payloadParser.get("visitorId").getAsString();
    }
  }
  
  /**
   * Inflates the bound layout and wires every control. The ringtone and the caller or receiver
   * layout are chosen here, but the session itself is set up later, in onViewCreated.
   */
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    broadcastManager = LocalBroadcastManager.getInstance(getActivity());
    context = getActivity();
    VideoCallBinding localBinding = VideoCallBinding.inflate(paramLayoutInflater, paramViewGroup, false);
    binding = localBinding;
    if (localBinding == null) {
      throw null;
    }
    localBinding.setViewModel(viewModel);
    View localView = binding.getRoot();
    fullscreenVideo = ((VideoView)localView.findViewById(R.id.fullscreen_video_view));
    smallScreenVideo = ((VideoView)localView.findViewById(R.id.smallScreen_video_view));
    // "audio" is the AUDIO_SERVICE name, so this is the platform AudioManager.
    audioManager = (AudioManager)context.getSystemService("audio");
    smallScreenVideo.setMirror(false);
    smallScreenVideo.setZOrderMediaOverlay(true);
    viewModel.setPeerStatus("calling ...");
    recordButton = ((FloatingActionButton)localView.findViewById(R.id.fab_record));
    louderButton = ((FloatingActionButton)localView.findViewById(R.id.fab_louder));
    endCallButton = ((FloatingActionButton)localView.findViewById(R.id.fab_end_call));
    acceptButton = ((FloatingActionButton)localView.findViewById(R.id.fab_accept));
    incomingCallLayout = ((LinearLayout)localView.findViewById(R.id.incoming_call_layout));
    callOptionsLayout = ((LinearLayout)localView.findViewById(R.id.call_options));
    LinearLayout headerLayout = (LinearLayout)localView.findViewById(R.id.header_linear_layout);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.fullscreen_video_image_view);
    switchCamButton = ((FloatingActionButton)localView.findViewById(R.id.switchCam));
    switchCamButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        VideoCallManager localSession = session;
        if (localSession != null) {
          localSession.switchCamera();
        }
      }
    });
    toastLayout = ((RelativeLayout)localView.findViewById(R.id.toastLayoutD));
    toastLabel = ((TextView)localView.findViewById(R.id.toastLabelTVD));
    // A receiver hears the incoming tone and must press accept, which first checks camera and
    // microphone permissions. A caller hears the outgoing tone and gets the in-call controls at
    // once.
    if (viewModel.isReceiver)
    {
      playRingtone(R.raw.incoming_call);
      acceptButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          CallFragment localCallFragment = CallFragment.this;
          String[] permissions = { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };
          Permissions.check(localCallFragment.context, permissions, null, null, new CallStartHandler(localCallFragment));
        }
      });
    }
    else
    {
      playRingtone(R.raw.outgoing_call);
      incomingCallLayout.setVisibility(View.GONE);
      callOptionsLayout.setVisibility(View.VISIBLE);
      switchCamButton.setVisibility(View.VISIBLE);
      endCallButton.setVisibility(View.VISIBLE);
    }
    // Toggles only the button's selected state and icon.
    recordButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramAnonymousView.setSelected(paramAnonymousView.isSelected() ^ true);
        if (paramAnonymousView.isSelected()) {
          recordButton.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        } else {
          recordButton.setImageResource(R.drawable.ic_stop_white_36dp);
        }
      }
    });
    // A new call always turns the speakerphone on. A resumed call shows the current speaker state
    // instead.
    if (!viewModel.shouldContinue)
    {
      louderButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
      setSpeakerphone(true);
    }
    else if (audioManager.isSpeakerphoneOn())
    {
      louderButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
    }
    else
    {
      louderButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
    }
    louderButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        CallFragment localCallFragment = CallFragment.this;
        if (localCallFragment.context != null) {
          if (localCallFragment.audioManager.isSpeakerphoneOn())
          {
            showToast(localCallFragment, localCallFragment.getResources().getString(R.string.speakerOFF));
            louderButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
            setSpeakerphone(false);
          }
          else
          {
            showToast(localCallFragment, localCallFragment.getResources().getString(R.string.speakerON));
            louderButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
            setSpeakerphone(true);
          }
        }
      }
    });
    endCallButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        endCall();
      }
    });
    return binding.getRoot();
  }
  
  /**
   * Reads "from.video" from the peer's data. When video is off, the status becomes "Video Muted"
   * and both view-model flags are set true; when it is on, both are set false.
   */
  @Override
  public void onData(JsonObject paramJsonObject)
  {
    boolean bool;
    if (!paramJsonObject.getAsJsonObject("from").get("video").getAsBoolean()) {
      bool = false;
    } else {
      bool = true;
    }
    if (!bool)
    {
      viewModel.setPeerStatus("Video Muted");
      viewModel.setSpeakerEnabled(Boolean.valueOf(true));
      viewModel.setVideoEnabled(Boolean.valueOf(true));
    }
    else
    {
      viewModel.setSpeakerEnabled(Boolean.valueOf(false));
      viewModel.setVideoEnabled(Boolean.valueOf(false));
    }
  }
  
  /**
   * Stops and releases the ringtone and detaches this fragment from the session. It then decides
   * whether the call ends here or keeps running without this screen.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    MediaPlayer localMediaPlayer = ringtonePlayer;
    if (localMediaPlayer != null) {
      localMediaPlayer.stop();
      localMediaPlayer.release();
    }
    if (session != null)
    {
      session.listeners.remove("non_auto_attend");
      session.client = null;
      // An accepted call that the host hands on to the floating overlay as it goes (its
      // broadcastOnDestroy, cleared when the call is ended here) is left running, unless the user
      // confirmed its end.
      boolean handedOn = !ended && getActivity() instanceof CallActivity && ((CallActivity) getActivity()).broadcastOnDestroy;
      // With no peer id there is no call to end, so only the chat state is cleared.
      if (getPeerId() == null)
      {
        clearCallState(viewModel.pendingAction, viewModel.statusCode);
      }
      else if (!viewModel.callResumed && !handedOn)
      {
        if (session != null)
        {
          // onText sets connected for a busy peer, so a call refused as busy is not terminated
          // again here.
          boolean bool = session.connected;
          if (!bool) {
            session.terminateCall(getPeerId());
          }
          VideoCallManager.removeInstance(getPeerId());
          viewModel.sessionToken = "NA";
          clearCallState(viewModel.pendingAction, viewModel.statusCode);
          broadcastPeerUpdate();
        }
      }
      else if (!viewModel.finished)
      {
        if (viewModel.pendingAction == null)
        {
          if (session != null)
          {
            boolean bool = session.connected;
            if (!bool) {
              session.terminateCall(getPeerId());
            }
            VideoCallManager.removeInstance(getPeerId());
            reportCallEnd(viewModel.pendingAction, getPeerId(), viewModel.statusCode);
            viewModel.sessionToken = "NA";
            clearCallState(viewModel.pendingAction, viewModel.statusCode);
            broadcastPeerUpdate();
          }
        }
        else {
          broadcastPeerUpdate();
        }
      }
      else
      {
        VideoCallManager.removeInstance(getPeerId());
        reportCallEnd(viewModel.pendingAction, getPeerId(), viewModel.statusCode);
        viewModel.sessionToken = "NA";
        clearCallState(viewModel.pendingAction, viewModel.statusCode);
        broadcastPeerUpdate();
      }
    }
  }
  
  /**
   * The hold flag is stored on the participant so that a later resume (onViewCreated) can restore
   * the "Call is on hold" status.
   */
  @Override
  public void onFlag(final boolean paramBoolean)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        if ((session != null) && (session.getParticipant(getCallKey()) != null)) {
          session.getParticipant(getCallKey()).held = paramBoolean;
        }
        if (session != null)
        {
          if (paramBoolean)
          {
            viewModel.setPeerStatus("Call is on hold");
            viewModel.setSpeakerEnabled(Boolean.valueOf(true));
            viewModel.setVideoEnabled(Boolean.valueOf(true));
          }
          else
          {
            viewModel.setSpeakerEnabled(Boolean.valueOf(false));
            viewModel.setVideoEnabled(Boolean.valueOf(false));
          }
        }
      }
    });
  }
  
  /**
   * Shows the given text as a short toast on the main thread.
   */
  @Override
  public void onName(final String paramString)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        Toast.makeText(getActivity(), paramString, 0).show();
      }
    });
  }
  
  /**
   * Shows the given text as the peer status and sets the speaker flag true.
   */
  @Override
  public void onNotice(final String paramString)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        viewModel.setSpeakerEnabled(Boolean.valueOf(true));
        viewModel.setPeerStatus(paramString.toString());
      }
    });
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  /**
   * The call ended remotely, so the host's broadcastOnDestroy flag is cleared and onDestroy does
   * not hand the call on. The JSON must contain "videoChatId".
   */
  @Override
  public void onResult(boolean paramBoolean, final JsonObject paramJsonObject)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        if (getActivity() instanceof CallActivity) {
          ((CallActivity) getActivity()).broadcastOnDestroy = false;
        }
        // The hangup sound and toast play only when the manager asks for end notices and the
        // result names a video chat.
        if ((VideoCallManager.getInstance() != null) && (VideoCallManager.getInstance().notifyOnEnd) && (!TextUtils.isEmpty(paramJsonObject.get("videoChatId").getAsString())))
        {
          playSound(R.raw.hangup);
          Toast.makeText(context, "call ended", 0).show();
        }
        if (getActivity() != null) {
          finishCall();
        }
      }
    });
  }
  
  /**
   * The focus request lets this view receive the back key, which the key listener intercepts.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    View localView = getView();
    localView.setFocusableInTouchMode(true);
    localView.requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener()
    {
      @Override
      public boolean onKey(View paramAnonymousView, int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent)
      {
        // back key released
        if ((paramAnonymousKeyEvent.getAction() == 1) && (paramAnonymousInt == 4))
        {
          // Back on a resumed call that has a peer id just leaves the screen, and onDestroy keeps
          // the call. Any other call asks for confirmation first.
          if ((viewModel.callResumed) && (getPeerId() != null))
          {
            getActivity().onBackPressed();
          }
          else
          {
            CallFragment localCallFragment = CallFragment.this;
            localCallFragment.alertBuilder = new AlertDialog.Builder(localCallFragment.getActivity());
            localCallFragment.alertBuilder.setMessage("Are you sure want to end this call?");
            // The buttons are wired by label: "Yes" sits in the negative slot and goes to
            // ConfirmClickListener.
            localCallFragment.alertBuilder.setNegativeButton("Yes", new ConfirmClickListener(localCallFragment));
            localCallFragment.alertBuilder.setPositiveButton("No", new CancelClickListener(localCallFragment));
            localCallFragment.alertDialog = localCallFragment.alertBuilder.create();
            localCallFragment.alertDialog.show();
          }
          return true;
        }
        return false;
      }
    });
  }
  
  /**
   * Dismisses the end-call dialog that endCall shows, before the fragment stops.
   */
  @Override
  public void onStop()
  {
    Dialog localDialog = endCallDialog;
    if ((localDialog != null) && (localDialog.isShowing())) {
      endCallDialog.dismiss();
    }
    super.onStop();
  }
  
  /**
   * A non-empty text means the peer is busy. The busy sound and toast play, this participant is
   * dropped from the session, and the screen finishes either way.
   */
  @Override
  public void onText(final String paramString)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        if (!TextUtils.isEmpty(paramString))
        {
          playSound(R.raw.busy);
          Toast.makeText(getActivity(), "User is busy at the moment please try again later", 0).show();
          VideoCallManager localSession = session;
          if (localSession != null) {
            // Marking the session connected stops onDestroy from calling terminateCall for this
            // call.
            localSession.connected = Boolean.TRUE;
          }
          if (session.getParticipant(getCallKey()) != null)
          {
            VideoCallManager localVideoCallManager = session;
            ActiveParticipant localActiveParticipant = localVideoCallManager.getParticipant(getCallKey());
            try
            {
              // Removal is keyed by the participant's sessionKey, and any failure is swallowed.
              localVideoCallManager.participants.remove(localActiveParticipant.sessionKey);
            }
            catch (Exception localException) {}
          }
          else
          {
            String tag = TAG;
          }
        }
        if (getActivity() != null) {
          finishCall();
        }
      }
    });
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        getActivity();
      }
    });
  }
  
  /**
   * Requests a video access token for the chat id with no phone number. PeerModelCallback receives
   * the reply, and the request is queued off the main thread.
   */
  @Override
  public void onUpdate()
  {
    String str = viewModel.pendingAction;
    TokenRequest localTokenRequest = new TokenRequest(str, null);
    ApiClientProvider.getApiClient("https://api.voip.example/").create(TwillioApiService.class).generateToken(localTokenRequest).enqueue(new PeerModelCallback(this, str));
  }
  
  /**
   * Chooses one of three start paths, only once per view model. A rebuilt view, such as after
   * rotation, finds callResumed already set and does nothing.
   */
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    VideoCallViewModel localVideoCallViewModel = viewModel;
    if (!localVideoCallViewModel.callResumed)
    {
      // callResumed takes shouldContinue, so only a call reopened with "shouldContinue" takes the
      // resume path.
      localVideoCallViewModel.callResumed = localVideoCallViewModel.shouldContinue;
      if (localVideoCallViewModel.callResumed)
      {
        getPeerId();
        boolean bool = viewModel.shouldContinue;
        VideoCallManager localSession = VideoCallManager.getById(getPeerId());
        session = localSession;
        viewModel.callSession = localSession;
        // A resumed call whose manager is gone from the registry cannot continue, so the connect
        // error closes the screen.
        if (localSession == null)
        {
          showConnectError();
        }
        else
        {
          localSession.listeners.put("non_auto_attend", this);
          VideoCallViewModel localVideoCallViewModel1 = viewModel;
          localVideoCallViewModel1.callSession.websiteId = localVideoCallViewModel1.payloadParser.get("websiteId").getAsString();
          // The video and speaker flags are reset, and the mic and camera state is restored from
          // the session.
          if (viewModel.callSession.getParticipant(getCallKey()) != null)
          {
            viewModel.setVideoEnabled(Boolean.valueOf(false));
            viewModel.setSpeakerEnabled(Boolean.valueOf(false));
            VideoCallViewModel micViewModel = viewModel;
            micViewModel.setMicEnabled(session.checkAudioEnabled());
            VideoCallViewModel cameraViewModel = viewModel;
            cameraViewModel.setCameraEnabled(session.checkVideoEnabled());
          }
          // If the participant is missing, the call ended in the meantime, so the peer id is
          // cleared and the screen finishes.
          if (session.getParticipant(getCallKey()) == null)
          {
            viewModel.sessionToken = null;
            finishCall();
          }
          else if (session.getParticipant(getCallKey()).held)
          {
            viewModel.setPeerStatus("Call is on hold");
            viewModel.setSpeakerEnabled(Boolean.valueOf(true));
            viewModel.setVideoEnabled(Boolean.valueOf(true));
          }
          else
          {
            viewModel.setSpeakerEnabled(Boolean.valueOf(false));
          }
        }
      }
      else if (!localVideoCallViewModel.isReceiver)
      {
        // A new caller with both arguments and no peer id fetches a video id on the io scheduler.
        // ChatVideoIdCallback handles the result on the main thread.
        String str1 = getArguments().getString("conversationType");
        String str2 = getArguments().getString("WebsiteId");
        if ((str1 != null) && (str2 != null) && (getPeerId() == null))
        {
          Single.fromCallable(new FetchVideoIdTask(this, str2, str1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatVideoIdCallback(this));
        }
      }
      else
      {
        // A receiver sees only the incoming-call controls until it accepts.
        incomingCallLayout.setVisibility(View.VISIBLE);
        callOptionsLayout.setVisibility(View.GONE);
        switchCamButton.setVisibility(View.GONE);
        endCallButton.setVisibility(View.GONE);
        if (getPeerId() != null) {
          startSession(getPeerId());
        }
        String peerId = getPeerId();
        VideoCallManager localSession = session;
        // The session is registered under the peer id even when none was created, in which case
        // the stored value is null.
        VideoCallManager.instances.put(peerId, localSession);
        // A rejoin presses accept by itself, which still goes through the permission check.
        if (viewModel.rejoin) {
          acceptButton.callOnClick();
        }
      }
    }
  }
  
  /**
   * Stores the player in ringtonePlayer so that onDestroy can stop it. Exceptions from creating or
   * starting it are swallowed, so the call continues silently.
   */
  public void playRingtone(final int paramInt)
  {
    try
    {
      ringtonePlayer = MediaPlayer.create(getActivity(), paramInt);
      ringtonePlayer.start();
      // replay the ringtone each time it completes while attached
      ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
        @Override
        public void onCompletion(MediaPlayer paramAnonymousMediaPlayer)
        {
          paramAnonymousMediaPlayer.release();
          if (getActivity() != null)
          {
            ringtonePlayer = MediaPlayer.create(getActivity(), paramInt);
            ringtonePlayer.setOnCompletionListener(this);
            ringtonePlayer.start();
          }
        }
      });
      ringtonePlayer.start();
    }
    catch (Exception localException)
    {
      localException.toString();
    }
  }
  
  /**
   * One-shot sound whose player releases itself when playback completes. Failures are swallowed.
   */
  public void playSound(int paramInt)
  {
    try
    {
      beepPlayer = MediaPlayer.create(getActivity(), paramInt);
      beepPlayer.start();
      beepPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
        @Override
        public void onCompletion(MediaPlayer paramAnonymousMediaPlayer)
        {
          paramAnonymousMediaPlayer.release();
        }
      });
    }
    catch (Exception localException)
    {
      localException.toString();
    }
  }
  
  /**
   * Puts this fragment back under the "non_auto_attend" key, which is the same key onDestroy
   * removes, so one listener at a time is registered under it.
   */
  public void reattachListener()
  {
    VideoCallManager localVideoCallManager = session;
    if (localVideoCallManager != null) {
      localVideoCallManager.listeners.put("non_auto_attend", this);
    }
  }
  
  public void reportCallEnd(String paramString1, String paramString2, int paramInt) {}
  
  /**
   * Returns -1 when no AudioManager can be obtained, otherwise 0 after switching the speakerphone.
   */
  public final int setSpeakerphone(boolean paramBoolean)
  {
    if (audioManager == null)
    {
      audioManager = (AudioManager)getActivity().getSystemService("audio");
    }
    if (audioManager == null) {
      return -1;
    }
    Build.BRAND.equalsIgnoreCase("samsung");
    audioManager.setSpeakerphoneOn(paramBoolean);
    return 0;
  }
  
  /**
   * For statusCode 1, records the video id as the shared chat room's chatId; clearCallState later
   * clears it.
   */
  public void setPeerState(String paramString1, String paramString2, int paramInt)
  {
    if (paramInt == 1) {
      ChatState.INSTANCE.getChatRoom().chatId = paramString2;
    }
  }
  
  /**
   * Posted to the main looper. It drops the registry entry for a non-blank peer id, shows a toast
   * and finishes the call.
   */
  public void showConnectError()
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        if ((getPeerId() != null) && (getPeerId().trim().length() > 0)) {
          VideoCallManager.removeInstance(getPeerId());
        }
        Toast.makeText(getActivity(), "Sorry cant connect, Please try again", 0).show();
        finishCall();
      }
    });
  }
  
  /**
   * Creates the call manager for the given video id, registers this fragment as its listener and
   * shares the manager through the view model.
   */
  public void startSession(String paramString)
  {
    // The Point is never measured, so both dimensions passed to CallConfig are 0.
    Point localPoint = new Point();
    CallConfig localConfig = new CallConfig(true, false, localPoint.x, localPoint.y, 30, 1, "VP9", true, 1, "opus", true);
    JsonObject localJsonObject = viewModel.payloadParser;
    // The payload is changed in place, so the view model's copy also carries the videoId.
    localJsonObject.addProperty("videoId", paramString);
    session = VideoCallManager.create(null, this, localConfig, true, true, viewModel.payloadParser, userType);
    session.listeners.put("non_auto_attend", this);
    viewModel.callSession = session;
  }
}

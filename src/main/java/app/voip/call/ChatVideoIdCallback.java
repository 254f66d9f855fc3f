/*
 * Handles the web service reply to a caller's video id request. A usable id starts the session,
 * joins the room, registers the call under that id, records it in the chat state and sends
 * "initPacket" to the other party. Any unusable reply, or a failure, ends the screen through
 * showConnectError.
 */
package app.voip.call;

import android.app.Dialog;
import android.text.TextUtils;

import app.videocall.VideoCallManager;
import app.videochat.webrtc.VideoChatHandler;

import chat.data.TypedResponse;

import com.google.gson.JsonObject;

public class ChatVideoIdCallback
  extends TypedResponse
{
  public final CallFragment callFragment;

  public ChatVideoIdCallback(CallFragment paramCallFragment)
  {
    callFragment = paramCallFragment;
  }
  
  @Override
  public void onError(Throwable paramThrowable)
  {
    paramThrowable.getMessage();
    callFragment.showConnectError();
  }
  
  @Override
  public void onSuccess(Object paramObject)
  {
    String paramString = (String) paramObject;
    // Needs more than four characters so that at least one character remains after trimming. For
    // example, a 9-character reply yields the 5 characters at positions 2 to 6.
    if ((paramString != null) && (paramString.length() > 4))
    {
      // drop the two wrapping characters on each side of the id
      String videoId = paramString.substring(2, paramString.length() - 2);
      CallFragment localCallFragment = callFragment;
      // An ended call ignores the reply and does not show an error either.
      if (!localCallFragment.ended)
      {
        Dialog localDialog = localCallFragment.alertDialog;
        if (localDialog != null) {
          localDialog.dismiss();
        }
        // Only an all-digit id is accepted; anything else ends the call.
        if (TextUtils.isDigitsOnly(videoId))
        {
          CallFragment sessionFragment = callFragment;
          sessionFragment.viewModel.sessionToken = videoId;
          sessionFragment.startSession(videoId);
          JsonObject localPayload = callFragment.viewModel.payloadParser;
          localPayload.addProperty("videoId", videoId);
          VideoCallManager.getInstance().createLocalTracks(callFragment.getActivity().getApplicationContext());
          callFragment.connectRoom();
          // The call is registered under its video id, the chat notes it, and the other party is
          // rung.
          VideoCallManager.instances.put(videoId, sessionFragment.session);
          sessionFragment.setPeerState(sessionFragment.viewModel.pendingAction, videoId, sessionFragment.viewModel.statusCode);
          VideoChatHandler.getInstance().sendMessage("initPacket", sessionFragment.session.buildCallInfo(), null);
          return;
        }
        callFragment.showConnectError();
      }
    }
    else
    {
      callFragment.showConnectError();
    }
  }
}

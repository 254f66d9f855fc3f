package app.call.overlay;

import android.text.TextUtils;

import app.videochat.webrtc.VideoChatHandler;
import chat.data.TypedResponse;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/**
 * Handles the video id response: starts the video call and sends the
 * init packet for it.
 */
public class VideoIdCallback extends TypedResponse<Object> {

  public final VideoChatHeadService service;

  public VideoIdCallback(VideoChatHeadService service) {
    this.service = service;
  }

  /** Handles success callback */
  @Override public void onSuccess(Object t) {
    // The value is cast to String, so a non-String result throws ClassCastException.
    if (t != null && ((String) t).length() > 4) {
      // Removes two characters from each end. A 6-char value keeps indices 2 and 3; values of 4
      // chars or fewer hold no id and show the connect error below.
      String cleanId = ((String) t).substring(2, ((String) t).length() - 2);
      // Responses are ignored once a remote is attached.
      if (!service.isRemoteAttached) {
        if (service.alertDialog != null) service.alertDialog.dismiss();
        // Only an all-digit id starts a call. Anything else shows the connect error.
        if (TextUtils.isDigitsOnly(cleanId)) {
          service.currentPeerId = cleanId;
          service.startVideoCall(cleanId);
          com.google.gson.JsonObject userJson = service.userJson;
          userJson.addProperty("videoId", cleanId);
          // Sent after startVideoCall, using service.callSession. The callback gets the same
          // cleaned id.
          VideoChatHandler.getInstance().sendMessage("initPacket",
            service.callSession.buildCallInfo(),
            new InitPacketCallback(this, cleanId));
        } else {
          service.showConnectError();
        }
      }
    } else {
      service.showConnectError();
    }
  }

  /** Handles error callback */
  @Override public void onError(Throwable ex) {
    ex.getMessage();
    // Any error shows the connect error.
    service.showConnectError();
  }
}

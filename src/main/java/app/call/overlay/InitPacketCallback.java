/*
 * Handles the initPacket response sent by VideoIdCallback. On success it records the cleaned id as
 * currentPeerId, registers the call session in VideoCallManager.instances under the service's peer
 * id, and then stores the peer on the main thread. A null id or a failure shows the connect error.
 */
package app.call.overlay;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import app.callbacks2.EventHandler;
import app.videocall.VideoCallManager;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

/** initPacket response — sets currentPeerId and binds the peer id to the callSession. */
public class InitPacketCallback implements EventHandler {

  public final VideoIdCallback videoIdCallback;
  public final String cleanedId;

  public InitPacketCallback(VideoIdCallback videoIdCallback, String cleanedId) {
    this.videoIdCallback = videoIdCallback;
    this.cleanedId = cleanedId;
  }

  @Override public void onEvent(JsonElement response, String invocationId, final int statusCode) {
    // A null id leaves nothing to store, so the error is shown and the response is ignored.
    if (cleanedId == null) {
      videoIdCallback.service.showConnectError();
      return;
    }
    videoIdCallback.service.currentPeerId = cleanedId;
    String index = videoIdCallback.service.getPeerId();
    VideoCallManager.instances.put(index, videoIdCallback.service.callSession);
    // setStoredPeer is posted to the main looper, so it runs after onEvent returns and uses the
    // status code captured from this response.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        VideoChatHeadService service = videoIdCallback.service;
        service.setStoredPeer(service.chatId, service.getPeerId(), statusCode);
      }
    });
  }

  /**
   * Failures show the connect error, and nothing is stored.
   */
  @Override public void onFailure(Object error, String path, int statusCode) {
    videoIdCallback.service.showConnectError();
  }
}

/*
 * When called, sends one video info record and returns whatever WebServiceClient.insertVideoInfo
 * returns. The service supplies its userId, visitorId and chatId, and the constructor supplies the
 * second userId and the extra value.
 */
package app.call.overlay;

import chat.api.WebServiceClient;
import com.galribex.wg_voip_library.rtcVideoChatHead.VideoChatHeadService;

import java.util.concurrent.Callable;

/**
 * Callable that passes the service's ids to WebServiceClient.insertVideoInfo.
 */
public class ConnectCallable implements Callable<Object> {

  public final VideoChatHeadService service;
  public final String userId;
  public final String extra;

  public ConnectCallable(VideoChatHeadService service, String userId,
                         String extra) {
    this.service = service;
    this.userId = userId;
    this.extra = extra;
  }

  /**
   * Any exception thrown by insertVideoInfo propagates to the code that runs this callable.
   */
  @Override public Object call() throws Exception {
    return WebServiceClient.insertVideoInfo(service.userId, userId,
      service.visitorId, service.chatId, extra);
  }
}

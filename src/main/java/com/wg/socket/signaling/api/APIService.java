package com.wg.socket.signaling.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video chat service (base https://videocall.example/VideoChatServiceSSL/), a WCF service like
 * the one whose InsertVideoInfo starts a call record: GET with "par" query parameters.
 */
public interface APIService {

    /**
     * Tells the service that the call with this video chat id has ended (VideoCallManager
     * terminateCall). The reply body is not read.
     */
    @GET("ChatService.svc/ET")
    Call<Void> sendVideoChatId(@Query("parChatId") String videoChatId);
}

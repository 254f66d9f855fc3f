package app.voip.call;

import app.videochat.webrtc.VideoChatHandler;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the peer-model request; onResponse handles a response, onFailure handles a failure.
 */
public class PeerModelCallback implements Callback<ResponseBody> {
    public final CallFragment fragment;
    public final String peerId;

    public PeerModelCallback(CallFragment fragment, String peerId) {
        this.fragment = fragment;
        this.peerId = peerId;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            if (body == null) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            BufferedSource source = body.source();
            String text;
            try {
                MediaType contentType = body.contentType();
                // UTF-8 is used when the response declares no charset or one the platform does not
                // know.
                Charset charset = Util.UTF_8;
                if (contentType != null) {
                    try {
                        if (contentType.charset() != null) {
                            charset = contentType.charset();
                        }
                    } catch (IllegalArgumentException e) {
                        // unknown charset: keep UTF-8
                    }
                }
                text = source.readString(Util.bomAwareCharset(source, charset));
            } finally {
                // The source is closed in every case, even when decoding throws.
                Util.closeQuietly(source);
            }
            fragment.accessToken = text.replaceAll("^\"|\"$", "");
            // connectRoom runs only when the body was read without an IOException.
            fragment.connectRoom();
        } catch (IOException e) {
            // A failed read fails the call like a failed request; the room is not connected.
            onFailure(call, e);
            return;
        }
        // The other party is told that this side joins the room: the receiver offers, the caller
        // answers the offer.
        VideoChatHandler.getInstance().sendMessage(fragment.viewModel.isReceiver ? "offer" : "answer", fragment.session.buildCallInfo(), null);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // The call cannot reach its room: the user is told and the call ends.
        fragment.showConnectError();
    }
}

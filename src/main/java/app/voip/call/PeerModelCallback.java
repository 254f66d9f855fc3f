package app.voip.call;

import h.MediaType;
import h.ResponseBody;
import h.k0.Util;

import i.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;

import k.Call;
import k.Callback;
import k.Response;

/**
 * Callback for the peer-model request; a handles a response, b handles a failure.
 */
public class PeerModelCallback implements Callback<ResponseBody> {
    public final CallFragment fragment;
    public final String peerId;

    public PeerModelCallback(CallFragment fragment, String peerId) {
        this.fragment = fragment;
        this.peerId = peerId;
    }

    @Override
    public void a(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseBody body = response.b;
            BufferedSource source = body.F();
            String text;
            try {
                MediaType contentType = body.z();
                // UTF-8 is used when the response declares no charset or one the platform does not
                // know.
                Charset charset = Util.UTF_8;
                if (contentType != null) {
                    try {
                        if (contentType.c != null) {
                            charset = Charset.forName(contentType.c);
                        }
                    } catch (IllegalArgumentException e) {
                        // unknown charset: keep UTF-8
                    }
                }
                text = source.E(Util.b(source, charset));
            } finally {
                // The source is closed in every case, even when decoding throws.
                Util.f(source);
            }
            text.replaceAll("^\"|\"$", "");
            // connectRoom runs only when the body was read without an IOException.
            fragment.connectRoom();
        } catch (IOException e) {
            // A failed read is logged and the room is not connected.
            e.printStackTrace();
            return;
        }
        // reached after every successful read
        throw null;
    }

    @Override
    public void b(Call<ResponseBody> call, Throwable throwable) {
        throwable.toString();
    }
}

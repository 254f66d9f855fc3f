/*
 * Stand-in for Twilio Video's LocalVideoTrack (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK). It does no media: no camera frames are captured or sent.
 * It keeps its enabled state.
 */
package com.twilio.video;

import android.content.Context;

public class LocalVideoTrack {

    private boolean enabled;

    private LocalVideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer videoCapturer,
                                         VideoConstraints videoConstraints) {
        return new LocalVideoTrack(enabled);
    }

    public synchronized void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** There are no frames to hand to the renderer, so it is not kept. */
    public synchronized void addRenderer(VideoRenderer videoRenderer) {
    }

    /** Nothing is held to free; a released track is no longer enabled. */
    public synchronized void release() {
        enabled = false;
    }
}

/*
 * Stand-in for Twilio Video's LocalAudioTrack (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK). It does no media: the microphone is not opened. It keeps
 * its enabled state.
 */
package com.twilio.video;

import android.content.Context;

public class LocalAudioTrack {

    private boolean enabled;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public synchronized void enable(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /** Nothing is held to free; a released track is no longer enabled. */
    public synchronized void release() {
        enabled = false;
    }
}

/*
 * Stand-in for Twilio Video's VideoRenderer (Twilio Video for Android is not served: it is a hosted
 * video service with a device SDK). It does no media, so it has no frame callback: it is only the
 * type that LocalVideoTrack.addRenderer takes and VideoView implements.
 */
package com.twilio.video;

public interface VideoRenderer {
}

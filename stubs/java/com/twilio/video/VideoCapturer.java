/*
 * Stand-in for Twilio Video's VideoCapturer (Twilio Video for Android is not served: it is a hosted
 * video service with a device SDK). It does no media, so it has no capture methods: it is only the
 * type that LocalVideoTrack.create takes and CameraCapturer implements.
 */
package com.twilio.video;

public interface VideoCapturer {
}

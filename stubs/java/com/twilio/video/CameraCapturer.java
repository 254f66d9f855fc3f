/*
 * Stand-in for Twilio Video's CameraCapturer (Twilio Video for Android is not served: it is a hosted
 * video service with a device SDK). It does no media and opens no camera: it only keeps which
 * camera source is selected.
 */
package com.twilio.video;

import android.content.Context;

public class CameraCapturer implements VideoCapturer {

    public enum CameraSource {
        FRONT_CAMERA,
        BACK_CAMERA
    }

    private CameraSource cameraSource;

    public CameraCapturer(Context context, CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    /** Selects the other camera source (front to back, back to front). */
    public synchronized void switchCamera() {
        cameraSource = cameraSource == CameraSource.FRONT_CAMERA
                ? CameraSource.BACK_CAMERA
                : CameraSource.FRONT_CAMERA;
    }
}

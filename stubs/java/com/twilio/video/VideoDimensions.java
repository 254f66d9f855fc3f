/*
 * Stand-in for Twilio Video's VideoDimensions (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK). It does no media: it only holds a width and a height.
 */
package com.twilio.video;

public class VideoDimensions {

    /** CIF, 352 x 288. */
    public static final VideoDimensions CIF_VIDEO_DIMENSIONS = new VideoDimensions(352, 288);
    /** VGA, 640 x 480. */
    public static final VideoDimensions VGA_VIDEO_DIMENSIONS = new VideoDimensions(640, 480);

    public final int width;
    public final int height;

    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

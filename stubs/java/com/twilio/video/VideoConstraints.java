/*
 * Stand-in for Twilio Video's VideoConstraints (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK). It does no media: it only holds the size and frame-rate
 * bounds it is built with.
 */
package com.twilio.video;

public class VideoConstraints {

    private final VideoDimensions minVideoDimensions;
    private final VideoDimensions maxVideoDimensions;
    private final int minFps;
    private final int maxFps;

    private VideoConstraints(Builder builder) {
        this.minVideoDimensions = builder.minVideoDimensions;
        this.maxVideoDimensions = builder.maxVideoDimensions;
        this.minFps = builder.minFps;
        this.maxFps = builder.maxFps;
    }

    public static class Builder {
        private VideoDimensions minVideoDimensions;
        private VideoDimensions maxVideoDimensions;
        private int minFps;
        private int maxFps;

        public Builder() {
        }

        public Builder minVideoDimensions(VideoDimensions minVideoDimensions) {
            this.minVideoDimensions = minVideoDimensions;
            return this;
        }

        public Builder maxVideoDimensions(VideoDimensions maxVideoDimensions) {
            this.maxVideoDimensions = maxVideoDimensions;
            return this;
        }

        public Builder minFps(int minFps) {
            this.minFps = minFps;
            return this;
        }

        public Builder maxFps(int maxFps) {
            this.maxFps = maxFps;
            return this;
        }

        public VideoConstraints build() {
            return new VideoConstraints(this);
        }
    }
}

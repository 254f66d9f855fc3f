/*
 * Holds the observable state of one video call for data binding, plus the VideoCallManager that
 * some setters drive. The mic and camera setters pass the change to the call session and notify
 * their property id only when a session exists; the speaker, video and peer-status setters always
 * notify. Fields changed without a setter notify no one, so bound views see them only after some
 * later notification.
 */
package com.galribex.wg_voip_library.rtccall;

import com.galribex.visitorpanel.common.VpBaseViewModel;

import com.google.gson.JsonObject;

import app.videocall.VideoCallManager;

public class VideoCallViewModel extends VpBaseViewModel {
    public int statusCode;
    public boolean callStarted = false;
    public boolean callConnected = false;
    public boolean callEnded = false;
    public String sessionToken;
    public JsonObject payloadParser;
    public String chatName = "NA";
    public String peerStatus = "NA";
    public String userName, conversationId, audioOutputLabel = "Speaker On";
    public Boolean speakerEnabled = true;
    public Boolean videoEnabled = true;
    public Boolean recordingEnabled = false;
    public boolean cameraEnabled = true;
    public boolean micEnabled = true;
    public String pendingAction = null;
    public boolean remoteJoined = false;
    public boolean remoteVideoOn = false;
    public boolean reconnecting = false;
    public VideoCallManager callSession;
    public boolean isReceiver, isOverlay, shouldContinue, rejoin, finished, callResumed;

    /**
     * The flag is stored even with no session, but notifyChange(4) runs only when callSession is
     * set, so bound views keep the old value until then.
     */
    public void setMicEnabled(boolean enabled){
        this.micEnabled = enabled;
        if (micEnabled) {
            if (callSession != null) {
                callSession.disableLocalAudio();
                notifyChange(4);
            }
        } else {
            if (callSession != null) {
                callSession.enableLocalAudio();
                notifyChange(4);
            }
        }
    }

    /**
     * this.peerStatus must be non-null when this is called, because equals is invoked on it;
     * notifyChange(16) fires even when the value does not change.
     */
    public void setPeerStatus(String peerStatus) {

        if (this.peerStatus.equals(peerStatus)) {
            this.peerStatus = "NA";
        }
        this.peerStatus = peerStatus;

        notifyChange(16);

    }

    /**
     * Always notifies id 17, even with no session and no change in value.
     */
    public void setSpeakerEnabled(Boolean speakerEnabled) {
        this.speakerEnabled = speakerEnabled;
        notifyChange(17);
    }

    public void setVideoEnabled(Boolean videoEnabled) {

        this.videoEnabled = videoEnabled;
        notifyChange(22);
    }

    /**
     * As with the mic, the flag is stored first and id 23 is notified only when a session exists;
     * a false value goes to enableLocalVideoQuietly.
     */
    public void setCameraEnabled(boolean enabled){
        this.cameraEnabled = enabled;
        if (cameraEnabled) {
            if (callSession != null) {
                callSession.enableLocalVideo();
                notifyChange(23);
            }
        } else {
            if (callSession != null) {
                callSession.enableLocalVideoQuietly();
                notifyChange(23);
            }
        }
    }
}

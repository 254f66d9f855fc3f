/*
 * Stand-in for Twilio Video's RemoteParticipant (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK). It does no media: it only names another party of the
 * room by the identity of its access token.
 */
package com.twilio.video;

public class RemoteParticipant {

    private final String identity;

    RemoteParticipant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}

/*
 * Stand-in for Twilio Video's Room (Twilio Video for Android is not served: it is a hosted video
 * service with a device SDK). It does no media and reaches no server. The project's code only
 * leaves a room (its code that joins one is lost), so only disconnect() is here.
 */
package com.twilio.video;

public class Room {

    Room() {
    }

    /** There is no server connection to close. */
    public synchronized void disconnect() {
    }
}

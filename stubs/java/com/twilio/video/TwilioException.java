/*
 * Stand-in for Twilio Video's TwilioException (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK): why a room could not be joined.
 */
package com.twilio.video;

public class TwilioException extends Exception {

    public TwilioException(String message) {
        super(message);
    }
}

package fr.welralin.webrtcclient.phone_call_util;

/**
 * Phone-call state of the webrtcclient module, under the name its callers use. e is true while a
 * GSM call is going on; VideoChatHandler then answers an incoming video call with "busy", and the
 * agent chat screens do not start a call. Nothing in this repo sets it, so it stays false.
 */
public class PhoneCallManager {
    public static boolean e;
}

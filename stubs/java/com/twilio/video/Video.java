/*
 * Stand-in for Twilio Video's Video entry point (Twilio Video for Android is not served: it is a
 * hosted video service with a device SDK). No media is captured, sent or received, and no server is
 * reached: connect reads the access token (a JWT whose payload carries grants.identity, an optional
 * grants.video.room and exp), refuses one that is malformed, has no video grant or has expired,
 * and joins the room of that name kept in this process (Room), where the other parties that
 * connect see it.
 */
package com.twilio.video;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Video {

    private Video() {
    }

    public static Room connect(Context context, ConnectOptions connectOptions, Room.Listener roomListener) {
        String name = connectOptions.roomName;
        String identity = null;
        String failure = null;
        try {
            String[] parts = connectOptions.accessToken.split("\\.");
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            JSONObject grants = payload.getJSONObject("grants");
            identity = grants.optString("identity");
            if (!grants.has("video")) {
                failure = "The access token has no video grant";
            } else if (payload.getLong("exp") * 1000 < System.currentTimeMillis()) {
                failure = "The access token has expired";
            } else if (name == null) {
                name = grants.getJSONObject("video").optString("room", null);
            }
        } catch (Exception e) {
            failure = "Invalid access token";
        }
        if (failure == null && name == null) {
            failure = "No room name";
        }
        Room room = new Room(name, identity, roomListener);
        if (failure != null) {
            room.fail(failure);
        } else {
            room.connect();
        }
        return room;
    }
}

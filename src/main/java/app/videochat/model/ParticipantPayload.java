/*
 * Participant that can also write itself out as a Gson JsonObject holding the five participant
 * fields, with the id under user_id as in the SerializedName mapping.
 */
package app.videochat.model;

import com.google.gson.JsonObject;

public class ParticipantPayload extends CallParticipant {

    public JsonObject toJsonObject(){
        JsonObject payload = new JsonObject();

        payload.addProperty("user_id", userId);
        payload.addProperty("userName", userName);
        payload.addProperty("userType", userType);
        payload.addProperty("audio", audio);
        payload.addProperty("video", video);

        return payload;
    }
}

package app.videochat.model;

import d.d.c.r;

public class ParticipantPayload extends CallParticipant {

    /**
     * Uses key user_id, the name the handler reads from incoming from objects.
     */
    public r toJsonObject(){
        r payload = new r();

        payload.a.put("user_id", payload.h(userId));
        payload.a.put("userName", payload.h(userName));
        payload.a.put("userType", payload.h(userType));
        payload.a.put("audio", payload.h(audio));
        payload.a.put("video", payload.h(video));

        return payload;
    }
}

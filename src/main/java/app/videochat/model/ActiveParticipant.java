/*
 * Entry for a call's participant map; Gson skips the transient sessionKey.
 */
package app.videochat.model;

public class ActiveParticipant extends ParticipantPayload {
    public transient String sessionKey;
    public boolean ready = false;
    public Boolean held = false;
}

/*
 * Stand-in for Twilio Video's Room (Twilio Video for Android is not served: it is a hosted video
 * service with a device SDK). It does no media and reaches no server: the rooms are kept in this
 * process, by name, so the parties that connect to the same name through Video.connect see each
 * other join and leave. No audio or video is captured, sent or received.
 */
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {

    public enum State {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant);
    }

    /** The connected rooms of this process by room name: one entry per party. */
    private static final Map<String, List<Room>> ROOMS = new HashMap<>();

    private final String name;
    private final String identity;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RemoteParticipant> remoteParticipants = new ArrayList<>();
    private State state = State.CONNECTING;

    Room(String name, String identity, Listener listener) {
        this.name = name;
        this.identity = identity;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public synchronized State getState() {
        return state;
    }

    public synchronized List<RemoteParticipant> getRemoteParticipants() {
        return new ArrayList<>(remoteParticipants);
    }

    /** Joins the room of this name; the parties already there are told, and this one learns of them. */
    void connect() {
        synchronized (ROOMS) {
            List<Room> parties = ROOMS.computeIfAbsent(name, k -> new ArrayList<>());
            for (Room other : parties) {
                synchronized (this) {
                    remoteParticipants.add(new RemoteParticipant(other.identity));
                }
                other.joined(new RemoteParticipant(identity));
            }
            parties.add(this);
            synchronized (this) {
                state = State.CONNECTED;
            }
        }
        handler.post(() -> listener.onConnected(this));
    }

    void fail(String message) {
        synchronized (this) {
            state = State.DISCONNECTED;
        }
        handler.post(() -> listener.onConnectFailure(this, new TwilioException(message)));
    }

    private synchronized void joined(RemoteParticipant participant) {
        remoteParticipants.add(participant);
        handler.post(() -> listener.onParticipantConnected(this, participant));
    }

    private synchronized void left(String otherIdentity) {
        for (RemoteParticipant participant : new ArrayList<>(remoteParticipants)) {
            if (participant.getIdentity().equals(otherIdentity)) {
                remoteParticipants.remove(participant);
                handler.post(() -> listener.onParticipantDisconnected(this, participant));
            }
        }
    }

    /** Leaves the room; the other parties see this one leave. */
    public void disconnect() {
        synchronized (ROOMS) {
            if (getState() == State.DISCONNECTED) {
                return;
            }
            List<Room> parties = ROOMS.get(name);
            if (parties != null && parties.remove(this)) {
                for (Room other : parties) {
                    other.left(identity);
                }
                if (parties.isEmpty()) {
                    ROOMS.remove(name);
                }
            }
            synchronized (this) {
                state = State.DISCONNECTED;
                remoteParticipants.clear();
            }
        }
        handler.post(() -> listener.onDisconnected(this, null));
    }
}

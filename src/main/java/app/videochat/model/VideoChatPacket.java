package app.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.c.c0.b_2;
import d.d.c.r;

import java.util.ArrayList;

/**
 * Parcels only the fields declared here. The inherited participant fields are not written, so they
 * come back as defaults.
 */
public class VideoChatPacket extends ParticipantPayload implements Parcelable{
    @b_2("liveChatId")
    public int liveChatId;

    @b_2("websiteId")
    public int websiteId;

    @b_2("videoChatId")
    public String videoChatId;

    transient public String sessionKey;

    @b_2("from") public ParticipantPayload from;

    @b_2("to")
    public ArrayList<CallParticipant> to;

    @b_2("payload")
    public IceCandidatePacket payload;

    public Boolean enabled = false;

    public VideoChatPacket() { }


    /**
     * Uses key userId, where ParticipantPayload uses user_id.
     */
    @Override
    public r toJsonObject(){
        r payload = new r();

        payload.a.put("userId", payload.h(userId));
        payload.a.put("userName", payload.h(userName));
        payload.a.put("userType", payload.h(userType));
        payload.a.put("audio", payload.h(audio));
        payload.a.put("video", payload.h(video));

        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the Parcel constructor exactly.
        out.writeInt(liveChatId);
        out.writeInt(websiteId);
        out.writeString(videoChatId);
        out.writeString(sessionKey);
        out.writeParcelable(from, flags);
        out.writeList(to);
        out.writeParcelable(payload, flags);
        out.writeByte((byte) ((enabled) ? 1 : 0));
    }

    public static final Parcelable.Creator<VideoChatPacket> CREATOR = new Parcelable.Creator() {
        public VideoChatPacket createFromParcel(Parcel in) {
            return new VideoChatPacket(in);
        }

        public VideoChatPacket[] newArray(int size) {
            return new VideoChatPacket[size];
        }
    };




    public VideoChatPacket(Parcel in) {
        liveChatId = in.readInt();
        websiteId = in.readInt();
        videoChatId = in.readString();
        sessionKey = in.readString();
        from = in.readParcelable(ParticipantPayload.class.getClassLoader());
        // A null list written with writeList reads back as an empty list, so to is never null
        // after unparceling.
        to = new ArrayList<CallParticipant>();
        in.readList(to, CallParticipant.class.getClassLoader());
        payload = in.readParcelable(IceCandidatePacket.class.getClassLoader());
        enabled = in.readByte() != 0;
    }
}

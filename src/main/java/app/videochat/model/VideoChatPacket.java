/*
 * Models one full signalling packet on top of the participant fields it inherits: chat ids, the
 * sender (from), the recipients (to), an ICE payload and an enabled flag. Gson fills it from JSON
 * by the SerializedName keys. Because sessionKey is transient, Gson skips it, but it does travel
 * in the parcel. writeToParcel and the Parcel constructor share one fixed order, with from and
 * payload written as nested Parcelables and to written as a list.
 */
package app.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class VideoChatPacket extends ParticipantPayload implements Parcelable{
    @SerializedName("liveChatId")
    public int liveChatId;

    @SerializedName("websiteId")
    public int websiteId;

    @SerializedName("videoChatId")
    public String videoChatId;

    transient public String sessionKey;

    @SerializedName("from") public ParticipantPayload from;

    @SerializedName("to")
    public ArrayList<CallParticipant> to;

    @SerializedName("payload")
    public IceCandidatePacket payload;

    public Boolean enabled = false;

    public VideoChatPacket() { }


    /**
     * Writes the same five fields as the inherited version, but the id goes under the key userId
     * instead of user_id.
     */
    @Override
    public JsonObject toJsonObject(){
        JsonObject payload = new JsonObject();

        payload.addProperty("userId", userId);
        payload.addProperty("userName", userName);
        payload.addProperty("userType", userType);
        payload.addProperty("audio", audio);
        payload.addProperty("video", video);

        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the fields declared in this class are written, so after a parcel round trip the
        // inherited participant fields hold their defaults.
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
        // readList appends into an existing list, so an empty one is created first.
        to = new ArrayList<CallParticipant>();
        in.readList(to, CallParticipant.class.getClassLoader());
        payload = in.readParcelable(IceCandidatePacket.class.getClassLoader());
        enabled = in.readByte() != 0;
    }
}

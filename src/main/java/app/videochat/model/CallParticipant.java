/*
 * Holds one call participant: a numeric user type, an id, a display name and audio and video
 * flags. Gson fills it from JSON through the SerializedName keys, where the id arrives as user_id.
 * Android rebuilds it from a Parcel through CREATOR, which hands each parcel to the Parcel
 * constructor. That constructor and writeToParcel mirror each other, so a field added to one needs
 * the same position in the other.
 */
package app.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Participant fields under their SerializedName names. writeToParcel and the Parcel constructor
 * must keep the same order: userType, userId, userName, audio, video.
 */
public class CallParticipant implements Parcelable {

    @SerializedName("userType") public int userType;
    @SerializedName("user_id") public String userId;
    @SerializedName("userName") public String userName;
    @SerializedName("audio") public boolean audio;
    @SerializedName("video") public boolean video;

    /**
     * Gson builds instances through this no-argument constructor before it sets the fields.
     */
    public CallParticipant() { }

    public CallParticipant(int userType, String userId, String userName, boolean audio, boolean video) {
        this.userType = userType;
        this.userId = userId;
        this.userName = userName;
        this.audio = audio;
        this.video = video;
    }

    public static final Parcelable.Creator<CallParticipant> CREATOR
            = new Parcelable.Creator() {
        public CallParticipant createFromParcel(Parcel in) {
            return new CallParticipant(in);
        }

        public CallParticipant[] newArray(int size) {
            return new CallParticipant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(userType);
        out.writeString(userId);
        out.writeString(userName);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reading side treats
        // any nonzero byte as true.
        out.writeByte((byte)(audio ? 1 : 0));
        out.writeByte((byte)(video ? 1 : 0));
    }

    public CallParticipant(Parcel in) {
        userType = in.readInt();
        userId = in.readString();
        userName = in.readString();
        audio = in.readByte() != 0;
        video = in.readByte() != 0;
    }
}

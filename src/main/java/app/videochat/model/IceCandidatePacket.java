/*
 * Carries the ICE or SDP body of a signalling packet as five strings, named the same in JSON and
 * in Java. VideoChatHandler builds one from a packet's payload object with Gson. Across Parcels
 * the fields go in the fixed order sdp, type, sdpMLineIndex, sdpMid, candidate, and the Parcel
 * constructor must read them back in that order, because parcelled strings carry no names.
 */
package app.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IceCandidatePacket implements Parcelable {
    @SerializedName("sdp")
    public String sdp;

    @SerializedName("type")
    public String type;

    /**
     * Kept as text rather than a number, so it is parcelled with writeString like the other four
     * fields.
     */
    @SerializedName("sdpMLineIndex")
    public String sdpMLineIndex;

    @SerializedName("sdpMid")
    public String sdpMid;

    @SerializedName("candidate")
    public String candidate;

    public IceCandidatePacket() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sdp);
        out.writeString(type);
        out.writeString(sdpMLineIndex);
        out.writeString(sdpMid);
        out.writeString(candidate);
    }

    public static final Parcelable.Creator<IceCandidatePacket> CREATOR
            = new Parcelable.Creator() {
        public IceCandidatePacket createFromParcel(Parcel in) {
            return new IceCandidatePacket(in);
        }

        public IceCandidatePacket[] newArray(int size) {
            return new IceCandidatePacket[size];
        }
    };


    public IceCandidatePacket(Parcel in) {
        sdp = in.readString();
        type = in.readString();
        sdpMLineIndex = in.readString();
        sdpMid = in.readString();
        candidate = in.readString();
    }

}

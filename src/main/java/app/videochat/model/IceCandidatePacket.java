package app.videochat.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.d.c.c0.b_2;

/**
 * ICE candidate fields; sdpMLineIndex is kept as a string, not a number.
 */
public class IceCandidatePacket implements Parcelable {
    @b_2("sdp")
    public String sdp;

    @b_2("type")
    public String type;

    @b_2("sdpMLineIndex")
    public String sdpMLineIndex;

    @b_2("sdpMid")
    public String sdpMid;

    @b_2("candidate")
    public String candidate;

    public IceCandidatePacket() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the read order in the Parcel constructor.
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

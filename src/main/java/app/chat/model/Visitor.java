package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Visitor extends ChatParticipant implements Parcelable {
    public String name = "";
    public String email = "";


    public Visitor() {
    }


    public static final Parcelable.Creator<Visitor> CREATOR = new Parcelable.Creator<Visitor>() {
        public Visitor createFromParcel(Parcel pc) {
            return new Visitor(pc);
        }


        public Visitor[] newArray(int size) {
            return new Visitor[size];
        }
    };

    /**
     * Only name and email travel through a Parcel; state held by ChatParticipant is neither
     * written nor restored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
    }

    public Visitor(String userId,String name) {
        super(userId,name, StaffUser.Role.VISITOR);
    }

    /**
     * The name the visitor goes by in the room, the nickname.
     */
    public String getVisitorLabel() {
        return nickname;
    }

    /**
     * Reads in the order writeToParcel writes: name, then email.
     */
    public Visitor(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}

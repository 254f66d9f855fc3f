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
     * Writes name and email, then the ChatParticipant state: nickname, userId and role.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.nickname);
        dest.writeString(this.userId);
        dest.writeSerializable(this.role);
    }

    public Visitor(String userId,String name) {
        super(userId,name, StaffUser.Role.VISITOR);
        this.name = nickname;
    }

    /**
     * The name the visitor goes by in the room, the nickname.
     */
    public String getVisitorLabel() {
        return nickname;
    }

    /**
     * Reads in the order writeToParcel writes: name, email, nickname, userId, role.
     */
    public Visitor(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
        this.nickname = in.readString();
        this.userId = in.readString();
        this.role = (StaffUser.Role) in.readSerializable();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Parcelable holder for an attachment's id and text, so it can be written into an Android Parcel
 * and rebuilt from it by CREATOR through the Parcel constructor.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {
    public String text;
    public Long id;

    public Attachment(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);

    }

    /**
     * Reads back only the string writeToParcel wrote, so id is left null in the rebuilt object.
     */
    public Attachment(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {return new Attachment(source);}

        @Override
        public Attachment[] newArray(int size) {return new Attachment[size];}
    };
}

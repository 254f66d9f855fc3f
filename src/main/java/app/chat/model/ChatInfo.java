/*
 * Holds one chat text entry with sender details, and starts a link preview lookup for its text the
 * first time load is called. Parcel support writes the fields in a fixed order that the Parcel
 * constructor reads back in the same order.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.database.LiveChatRepository;
import app.ui.media.LinkPreviewTask;

public class ChatInfo implements Parcelable {
    public String nickname;
    public String websiteId;
    public String avatarUrl;
    public String subject;
    public int sequence;
    public int userType;
    public boolean loaded;

    public LinkPreviewTask.OnPreviewLoadedListener listener;

    public ChatInfo(int type, String message) {
        this.nickname = message;
        this.userType = type;
    }

    /**
     * The loaded flag lets the preview task start at most once per instance, but the listener
     * field is replaced on every call. After a parcel round trip, loaded keeps its value, so a
     * restored entry that was already loaded never starts a task.
     */
    public void load(LinkPreviewTask.OnPreviewLoadedListener listener) {
        this.listener = listener;
        if(!loaded) {
            loaded = true;

            // Only start a preview task when no media is stored for this text
            if (LiveChatRepository.instance.listMediaByUrl(nickname).isEmpty()) {
                // A task starts only when the repository returns an empty media list for the
                // nickname text.
                LinkPreviewTask task = new LinkPreviewTask();
                // The sequence number is passed as text, so sequence 5 becomes "5".
                task.execute(nickname, sequence + "");
                if (this.listener != null) {
                    task.listener = this.listener;
                }
            }
        }
    }

    public static final Creator<ChatInfo> CREATOR = new Creator<ChatInfo>() {
        @Override
        public ChatInfo createFromParcel(Parcel parcel) {
            return new ChatInfo(parcel);
        }

        @Override
        public ChatInfo[] newArray(int i) {
            return new ChatInfo[i];
        }
    };

    /**
     * The order here must match the Parcel constructor exactly. The loaded flag is stored as a
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(websiteId);
        dest.writeString(avatarUrl);
        dest.writeString(subject);
        dest.writeInt(sequence);
        dest.writeInt(userType);
        dest.writeByte((byte) (loaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A new field must be added in both
     * places at the same position.
     */
    public ChatInfo(Parcel parcel) {
        this.nickname = parcel.readString();
        this.websiteId = parcel.readString();
        this.avatarUrl = parcel.readString();
        this.subject = parcel.readString();
        this.sequence = parcel.readInt();
        this.userType = parcel.readInt();
        this.loaded = parcel.readByte() != 0;
    }
}

/*
 * Concrete chat whose identity is its chatId alone: equals and hashCode use only that field, and
 * the animation and unread callbacks do nothing. It adds state, count and label fields, which are
 * not parceled.
 */
package app.chat.model;

import android.os.Parcel;

public class RoomChat extends BaseChat {
    public int state;
    public int count;
    public String label;
    public boolean isReady(){
        // True only when state is exactly 2.
        return this.state == 2;
    }

    @Override
    public void onAnimationStopped() {

    }
    @Override
    public void onUnreadChanged(int newCount) {
    }

    /**
     * The third argument is passed to BaseChat as description, so the type field stays null.
     */
    public RoomChat(String chatId, String title, String type, String address) {
        super(chatId, title, type, address);
    }

    /**
     * Unparcels through BaseChat(Parcel); state, count and label are not parceled.
     */
    public static final Creator<BaseChat> CREATOR = new Creator() {
        @Override
        public BaseChat createFromParcel(Parcel source) {
            return new RoomChat(source);
        }

        @Override
        public BaseChat[] newArray(int size) {
            return new RoomChat[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof RoomChat)) {
            return false;
        }
        RoomChat other = (RoomChat) obj;
        // Two chats with null chatIds are equal, and title, address and the other fields are never
        // compared.
        if (chatId == null) {
            if (other.chatId != null) {
                return false;
            }
        } else if (!chatId.equals(other.chatId)) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Consistent with equals: a null chatId hashes to 31, any other to 31 plus the id's hash.
        result = prime * result + ((chatId == null) ? 0 : chatId.hashCode());
        return result;
    }

    public RoomChat() {

    }

    public RoomChat(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return chatId + "--" + title + "--" + description + "--" + address;
    }
}

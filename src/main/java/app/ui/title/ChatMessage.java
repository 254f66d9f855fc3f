/*
 * Represents one chat message with four numeric ids and three text fields, mapped by Gson from
 * JSON keys such as ChatMessageID and MessageText. It can be flattened into an Android Parcel and
 * rebuilt from one.
 */
package app.ui.title;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatMessage implements Parcelable {
	@SerializedName("ChatMessageID")
	public long chatMessageId;
	@SerializedName("ChatID")
	public long chatId;
	@SerializedName("UserID")
	public long userId;
	@SerializedName("ManagerID")
	public long managerId;
	@SerializedName("MessageText")
	public String messageText;
	@SerializedName("UserName")
	public String userName;
	@SerializedName("TimeStamp")
	public String timeStamp;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The four longs are written before the three strings, and the Parcel constructor must
		// read them in exactly this order.
		dest.writeLong(chatMessageId);
		dest.writeLong(chatId);
		dest.writeLong(userId);
		dest.writeLong(managerId);
		dest.writeString(messageText);
		dest.writeString(userName);
		dest.writeString(timeStamp);

	}

	/**
	 * Serves Gson and plain construction; the ids stay 0 and the strings stay null until they are
	 * set.
	 */
	public ChatMessage() {

	}

	public ChatMessage(Parcel source) {
		chatMessageId = source.readLong();
		chatId = source.readLong();
		userId = source.readLong();
		managerId = source.readLong();
		messageText = source.readString();
		userName = source.readString();
		timeStamp = source.readString();
	}

	public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
		@Override
		public ChatMessage createFromParcel(Parcel pc) {
			return new ChatMessage(pc);
		}

		@Override
		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}
	};
}

/*
 * Carries an agent's name, id and current-chat count as strings, filled by Gson from the JSON keys
 * UserName, UserId and CurrentChats, and written to or rebuilt from an Android Parcel.
 */
package app.ui.title;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AgentSummary implements Parcelable {
	@SerializedName("UserName")
	public String userName = "";
	@SerializedName("UserId")
	public String userId = "";
	@SerializedName("CurrentChats")
	public String currentChats = "";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(userName);
		dest.writeString(userId);
		dest.writeString(currentChats);

	}

	public AgentSummary() {

	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; changing one order without the
	 * other swaps the values.
	 */
	public AgentSummary(Parcel source) {

		userName = source.readString();
		userId = source.readString();
		currentChats = source.readString();
	}

	public static final Parcelable.Creator<AgentSummary> CREATOR = new Parcelable.Creator<AgentSummary>() {
		@Override
		public AgentSummary createFromParcel(Parcel pc) {
			return new AgentSummary(pc);
		}

		@Override
		public AgentSummary[] newArray(int size) {
			return new AgentSummary[size];
		}
	};

}

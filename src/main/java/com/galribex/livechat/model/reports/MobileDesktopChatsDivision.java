/*
 * Holds one row of a chats-by-device-type report for a website and day. ORMLite stores it under
 * its request, and it can pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the id and the five string fields in the same order, so the two must
 * change together. The request link is not part of the parcel, so a rebuilt object has
 * webServiceRequestData set to null.
 */
package com.galribex.livechat.model.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MobileDesktopChatsDivision implements Parcelable{
    @DatabaseField(columnName = "Id", generatedId = true)
    public int id;

    /**
     * The row is deleted along with its request row when SQLite enforces foreign keys.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    @DatabaseField(columnName = "DDay")
    public String dDay;

    @DatabaseField(columnName = "WebsiteId")
    public String websiteId;

    @DatabaseField(columnName = "DomainName")
    public String domainName;

    @DatabaseField(columnName = "DeviceType")
    public String deviceType;

    /**
     * Chats is stored as text, like every column here except id.
     */
    @DatabaseField(columnName = "Chats")
    public String chats;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is id, dDay, websiteId, domainName, deviceType, chats, and the Parcel
        // constructor reads in that same order.
        out.writeInt(this.id);
        out.writeString(this.dDay);
        out.writeString(this.websiteId);
        out.writeString(this.domainName);
        out.writeString(this.deviceType);
        out.writeString(this.chats);
    }

    /**
     * Android calls CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MobileDesktopChatsDivision> CREATOR = new Parcelable.Creator<MobileDesktopChatsDivision>() {
        @Override
        public MobileDesktopChatsDivision createFromParcel(Parcel in) {
            return new MobileDesktopChatsDivision(in);
        }

        @Override
        public MobileDesktopChatsDivision[] newArray(int size) {
            return new MobileDesktopChatsDivision[size];
        }
    };

    public MobileDesktopChatsDivision(Parcel in) {
        this.id = in.readInt();
        this.dDay = in.readString();
        this.websiteId = in.readString();
        this.domainName = in.readString();
        this.deviceType = in.readString();
        this.chats = in.readString();
    }

    /**
     * ORMLite needs this no-arg constructor, because declaring the Parcel constructor removes the
     * default one.
     */
    public MobileDesktopChatsDivision(){

    }
}

/*
 * Stores one website's settings as an ORMLite table row and lets the same object pass between
 * Android components as a Parcelable. ORMLite fills the public fields through the no-arg
 * constructor. writeToParcel and the Parcel constructor flatten and rebuild every field in one
 * fixed order. The two Parcel methods must stay in step: adding, removing or reordering a field in
 * one without the other shifts every later read.
 */
package com.galribex.livechat.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Website model
 */
@DatabaseTable
public class Website implements Parcelable {
    /**
     * websiteId is the primary key and is supplied by the caller, not generated, so saving two
     * objects with the same value targets the same row.
     */
    @DatabaseField(columnName = "WebsiteId", id = true)
    public long websiteId;

    @DatabaseField(columnName = "CompanyId")
    public long companyId;

    @DatabaseField(columnName = "WebsiteTitle")
    public String websiteTitle;

    @DatabaseField(columnName = "AutoGreetTime")
    public int AutoGreetTime;

    @DatabaseField(columnName = "DomainName")
    public String DomainName;

    @DatabaseField(columnName = "PriorityLanguage")
    public int PriorityLanguage;	

    @DatabaseField(columnName = "Greeting")
    public String Greeting;

    @DatabaseField(columnName = "Closing")
    public String Closing;

    @DatabaseField(columnName = "Status")
    public boolean Status;	

    @DatabaseField(columnName = "TimeZone")    
    public String TimeZone;
	
    @DatabaseField(columnName = "AdStatus")
    public int AdStatus;

    @DatabaseField(columnName = "Industry")
    public String Industry;

    @DatabaseField(columnName = "Country")    
    public String Country;
    
    @DatabaseField(columnName = "City")
    public String City;

    @DatabaseField(columnName = "SalesPerson")
    public int SalesPerson;
    
    @DatabaseField(columnName = "ClientCoordinator")    
    public int ClientCoordinator;

    @DatabaseField(columnName = "isChecked")    
    public boolean isChecked;
    
    /**
     * ORMLite needs this no-arg constructor to build objects from table rows.
     */
    public Website() { }

    /**
     * Only DomainName is set; every other field keeps its Java default of 0, false or null.
     */
    public Website(String domainName) {
        this.DomainName = domainName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.websiteId);
        out.writeLong(this.companyId);
        out.writeString(this.websiteTitle);
        out.writeInt(this.AutoGreetTime);
        out.writeString(this.DomainName);
        out.writeInt(this.PriorityLanguage);
        out.writeString(this.Greeting);
        out.writeString(this.Closing);
        // The boolean goes out as a byte, 1 for true and 0 for false.
        out.writeByte(this.Status ? (byte) 1 : (byte) 0);
        out.writeString(this.TimeZone);
        out.writeInt(this.AdStatus);
        out.writeString(this.Industry);
        out.writeString(this.Country);
        out.writeString(this.City);
        out.writeInt(this.SalesPerson);
        out.writeInt(this.ClientCoordinator);
        out.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses CREATOR to rebuild single Website objects and arrays from a Parcel; single
     * objects come from the Parcel constructor below.
     */
    public static final Creator<Website> CREATOR = new Creator<Website>() {
        @Override
        public Website createFromParcel(Parcel in) {
            return new Website(in);
        }

        @Override
        public Website[] newArray(int size) {
            return new Website[size];
        }
    };

    public Website(Parcel in) {
        // Reads must follow writeToParcel's order exactly: two longs, a string, an int, and so on
        // down to the isChecked byte.
        this.websiteId = in.readLong();
        this.companyId = in.readLong();
        this.websiteTitle = in.readString();
        this.AutoGreetTime = in.readInt();
        this.DomainName = in.readString();
        this.PriorityLanguage = in.readInt();
        this.Greeting = in.readString();
        this.Closing = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written by writeToParcel.
        this.Status = in.readByte() != 0;
        this.TimeZone = in.readString();
        this.AdStatus = in.readInt();
        this.Industry = in.readString();
        this.Country = in.readString();
        this.City = in.readString();
        this.SalesPerson = in.readInt();
        this.ClientCoordinator = in.readInt();
        this.isChecked = in.readByte() != 0;
    }
}

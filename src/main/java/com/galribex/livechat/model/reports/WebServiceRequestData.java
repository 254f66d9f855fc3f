/*
 * Parent record for the report tables: it stores the date range and screen name a report was
 * requested for, plus a creation time. The other report rows reference its id through a foreign
 * key declared with cascade delete.
 */
package com.galribex.livechat.model.reports;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class WebServiceRequestData
{
    @DatabaseField(generatedId = true)
    public int id;

    @SerializedName("ToDate")
    @DatabaseField(columnName = "ToDate")
    public String toDate;

    @SerializedName("FromDate")
    @DatabaseField(columnName = "FromDate")
    public String fromDate;

    @SerializedName("screenName")
    @DatabaseField(columnName = "screenName")
    public String screenName;

    @DatabaseField(columnName = "time_stamp")
    public long timeStampType;

    public WebServiceRequestData()
    {
    }

    public WebServiceRequestData(String fromDate, String toDate, String screenName, Date timeStamp)
    {
        this.screenName = screenName;
        this.fromDate = fromDate;
        this.toDate = toDate;
        // The time is stored as epoch milliseconds. A null timeStamp throws NullPointerException
        // here.
        timeStampType = timeStamp.getTime();
    }
}

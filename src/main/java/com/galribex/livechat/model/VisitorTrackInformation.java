/*
 * Maps the tracked details of one website visitor to an ORMLite table keyed by VisitorId, with
 * every value stored as a string.
 */
package com.galribex.livechat.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VisitorTrackInformation {

    /**
     * The primary key is supplied by the caller; saving another record with the same VisitorId
     * addresses the same row.
     */
    @DatabaseField(columnName = "VisitorId", id = true)
    public String id;

    @DatabaseField(columnName = "VisitorEmail")
    public String Email;

    @DatabaseField(columnName = "VisitorName")
    public String Name;

    @DatabaseField(columnName = "VisitorReferrer")
    public String Referrer;

    @DatabaseField(columnName = "VisitorIp")
    public String ip;

    @DatabaseField(columnName = "VisitorBrowser")
    public String Browser;

    @DatabaseField(columnName = "VisitorOS")
    public String OS;

    @DatabaseField(columnName = "VisitorPhone")
    public String Phone;

    /**
     * Kept as a string, so no boolean conversion happens when it is read.
     */
    @DatabaseField(columnName = "IsMobileDevice")
    public String isMobileDevice;

    @DatabaseField(columnName = "WebsiteUrl")
    public String websiteUrl;

    @DatabaseField(columnName = "WebsiteTitle")
    public String websiteTitle;
}

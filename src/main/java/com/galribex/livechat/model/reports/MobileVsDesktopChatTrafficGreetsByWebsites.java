/*
 * Stores one monthly row of greets, visitors, chats and billable chats per device for a report,
 * linked to the request that produced it.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MobileVsDesktopChatTrafficGreetsByWebsites {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * ON DELETE CASCADE removes these rows together with their request row when SQLite foreign
     * keys are enforced.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    /**
     * The month number and the year are stored as text here.
     */
    @DatabaseField(columnName = "Mno")
    public String mno;

    @DatabaseField(columnName = "Yyear")
    public String yYear;

    @DatabaseField(columnName = "MName")
    public String mName;

    @DatabaseField(columnName = "DeviceName")
    public String deviceName;

    @DatabaseField(columnName = "Greets")
    public String greets;

    /**
     * Visitors is the only count kept as an int; greets, chats and billable chats are stored as
     * text.
     */
    @DatabaseField(columnName = "Visitors")
    public int visitors;

    @DatabaseField(columnName = "Chats")
    public String chats;

    @DatabaseField(columnName = "BillableChats")
    public String billableChats;
}

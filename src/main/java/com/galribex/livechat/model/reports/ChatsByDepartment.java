/*
 * Holds one daily row of a department chat report. Gson fills dayDate and the counts from the JSON
 * keys named by SerializedName, and ORMLite stores the row under the request that produced it.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

@DatabaseTable
public class ChatsByDepartment {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * The column definition adds ON DELETE CASCADE, so when SQLite foreign-key enforcement is on,
     * deleting the webservicerequestdata row deletes these rows too.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    @SerializedName("DayDate")
    @DatabaseField(columnName = "DayDate")
    public String dayDate;

    @SerializedName("Chats")
    @DatabaseField(columnName = "Chats")    
    public int chats;

    @SerializedName("Visitors")
    @DatabaseField(columnName = "Visitors")    
    public int visitors;

    @SerializedName("BillableChats")
    @DatabaseField(columnName = "BillableChats")    
    public int billableChats;
}

package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import d.d.c.c0.b_2;

@DatabaseTable
public class ChatsByDepartment {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * columnDefinition adds a real SQL foreign key with ON DELETE CASCADE. Deleting the
     * request-data row removes these rows, if SQLite foreign keys are enabled.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    @b_2("DayDate")
    @DatabaseField(columnName = "DayDate")
    public String dayDate;

    @b_2("Chats")
    @DatabaseField(columnName = "Chats")    
    public int chats;

    @b_2("Visitors")
    @DatabaseField(columnName = "Visitors")    
    public int visitors;

    @b_2("BillableChats")
    @DatabaseField(columnName = "BillableChats")    
    public int billableChats;
}

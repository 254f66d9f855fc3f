/*
 * ORMLite entity holding one row of response-time figures for a report. Each row points back to
 * the WebServiceRequestData request it was fetched under, through a foreign key whose column
 * definition declares ON DELETE CASCADE.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ResponseTimeByWebsites {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;


    @DatabaseField(columnName = "ART")
    public int averageResponseTime;

    @DatabaseField(columnName = "FRT")
    public int firstResponseTime;

    @DatabaseField(columnName = "AvgChatDuration")
    public int averageChatCount;

    @DatabaseField(canBeNull = false, columnName = "webServiceRequestData_id", columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE", foreign = true)
    public WebServiceRequestData webServiceRequestData;

}

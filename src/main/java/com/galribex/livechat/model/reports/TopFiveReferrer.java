/*
 * ORMLite entity for one referrer entry of a report, pairing a referrer with its visitor figure,
 * which is kept as text rather than a number. Each row belongs to one WebServiceRequestData.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TopFiveReferrer {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    
    @DatabaseField(columnName = "Visitors")
    public String visitors;

    @DatabaseField(columnName = "Referrer")
    public String referrer;

    @DatabaseField(canBeNull = false, columnName = "webServiceRequestData_id", columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE", foreign = true)
    public WebServiceRequestData webServiceRequestData;

}

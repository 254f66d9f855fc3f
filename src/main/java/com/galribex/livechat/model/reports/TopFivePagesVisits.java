/*
 * ORMLite entity for one entry of a top-pages visits report, storing two text values, one of them
 * a website URL. It is tied to its owning WebServiceRequestData row by a foreign key.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TopFivePagesVisits {
    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
   
    @DatabaseField(columnName = "Column1")
    public String column1;

    @DatabaseField(columnName = "WebsiteURL")
    public String websiteUrl;

    @DatabaseField(canBeNull = false, columnName = "webServiceRequestData_id", columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE", foreign = true)
    public WebServiceRequestData webServiceRequestData;

}

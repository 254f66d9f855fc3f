/*
 * ORMLite entity that is also a Gson target: each field's JSON key matches its column name, so a
 * parsed response object maps directly onto a table row. Day, chat count and ids are all kept as
 * strings.
 */
package com.galribex.livechat.model.reports;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VisitorToChatEmployeeCompany
{
    @DatabaseField(generatedId = true, columnName = "Id")
    public int id;

    @SerializedName("DDay")
    @DatabaseField(columnName = "DDay")
    public String dday;

    @SerializedName("Chats")
    @DatabaseField(columnName = "Chats")
    public String chats;

    @SerializedName("DepartmentId")
    @DatabaseField(columnName = "DepartmentId")
    public String departmentId;

    @SerializedName("DepartmentName")
    @DatabaseField(columnName = "DepartmentName")
    public String departmentName;

    @SerializedName("WebsiteId")
    @DatabaseField(columnName = "WebsiteId")
    public String websiteId;

    @DatabaseField(canBeNull = false, columnName = "webServiceRequestData_id", columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE", foreign = true)
    public WebServiceRequestData webServiceRequestData;
}

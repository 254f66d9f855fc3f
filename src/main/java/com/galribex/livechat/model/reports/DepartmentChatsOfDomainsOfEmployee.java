/*
 * Stores one row of a per-department chat count report for a website, linked to the request whose
 * response produced it.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DepartmentChatsOfDomainsOfEmployee {
    @DatabaseField(columnName = "Id", generatedId = true)
    public int id;

    /**
     * ON DELETE CASCADE removes these rows together with their request row when SQLite enforces
     * foreign keys.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    @DatabaseField(columnName = "WebsiteId")
    public String webisteId;

    @DatabaseField(columnName = "DepartmentId")
    public String departmentId;

    @DatabaseField(columnName = "DepartmentName")
    public String departmentName;

    /**
     * The chat count is stored as text, not as a number.
     */
    @DatabaseField(columnName = "Chats")
    public String chats;
}

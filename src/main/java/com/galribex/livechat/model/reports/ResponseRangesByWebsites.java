/*
 * Stores one row of chat counts per response range for a report, linked to the request row that
 * produced it.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ResponseRangesByWebsites {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * The row is deleted along with its request row when SQLite enforces foreign keys.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    /**
     * The field names differ from the Brackets and RowNumbers columns, so queries must use the
     * column names.
     */
    @DatabaseField(columnName = "Brackets")
    public String rangeToDisplay;

    @DatabaseField(columnName = "RowNumbers")
    public int rowNumber;

    @DatabaseField(columnName = "Chats")
    public int chats;
}

/*
 * Stores one pair of PPC and organic chat counts for a report request.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PPCvsOrganicChats {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * No columnDefinition is given, so this column has no ON DELETE CASCADE clause and these rows
     * are not deleted with their request row.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false)
    public WebServiceRequestData webServiceRequestData;

    @DatabaseField(columnName = "PPC_Chats")
    public int ppcChats;

    @DatabaseField(columnName = "Organic_Chats")
    public int organicChats;
}

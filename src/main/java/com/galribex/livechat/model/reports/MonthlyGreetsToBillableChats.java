/*
 * Stores one month of greet, visitor, chat and billable chat totals for a report, linked to its
 * request row.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MonthlyGreetsToBillableChats {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * The row is deleted along with its request row when SQLite enforces foreign keys.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    /**
     * The field names differ from the column names, so queries must use Mno, Yyear, MName and the
     * other column names; every count here is an int.
     */
    @DatabaseField(columnName = "Mno")
    public int month;

    @DatabaseField(columnName = "Yyear")
    public int year;

    @DatabaseField(columnName = "MName")
    public String monthName;

    @DatabaseField(columnName = "Greets")
    public int greetsCount;

    @DatabaseField(columnName = "Visitors")
    public int visitorCout;

    @DatabaseField(columnName = "Chats")
    public int chatsCounts;

    @DatabaseField(columnName = "BillableChats")
    public int billableChatsCount;
}

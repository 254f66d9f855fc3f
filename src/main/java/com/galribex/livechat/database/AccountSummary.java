/*
 * ORMLite row holding visitor, chat and billable chat counts; its id is not generated and starts
 * at 0, so every instance keeps primary key 0 unless it is set.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AccountSummary {
    @DatabaseField(id = true)
    public int id = 0;

    @DatabaseField(columnName = "Visitors")
    public int visitors;
    @DatabaseField(columnName = "Chats")
    public int chats;
    @DatabaseField(columnName = "BillableChats")
    public int billableChats;
}

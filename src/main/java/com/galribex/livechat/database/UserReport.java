/*
 * Holds one user per row, keyed by UserId, with first, last and full name, user name, company ID
 * and an isChecked flag stored with the row.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserReport {
    /**
     * Marked as the id, so the app supplies it and no value is generated.
     */
    @DatabaseField(id = true,columnName = "UserId")
    public int userId;

    @DatabaseField(columnName = "CompanyId")
    public String CompanyId;

    @DatabaseField(columnName = "EmployeeFname")
    public String firstName;

    @DatabaseField(columnName = "EmployeeLname")
    public String lastName;

    @DatabaseField(columnName = "fullName")
    public String fullName;

    @DatabaseField(columnName = "UserName")
    public String userName;

    @DatabaseField(columnName = "isChecked")
    public boolean isChecked;



}

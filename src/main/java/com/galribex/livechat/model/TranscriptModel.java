/*
 * Maps one chat transcript summary to an ORMLite table with one row per ChatId, keeping every
 * column as text, including ids and times.
 */
package com.galribex.livechat.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TranscriptModel {
    /**
     * ChatId is the primary key supplied by the caller, so a second save with the same value
     * addresses the existing row.
     */
    @DatabaseField(columnName = "ChatId", id = true)
    public String chatId;

    @DatabaseField(columnName = "VisitorId")
    public String visitorId;

    @DatabaseField(columnName = "VisitorName")
    public String visitorName;

    @DatabaseField(columnName = "WebsiteId")
    public String websiteId;

    @DatabaseField(columnName = "DomainName")
    public String domainName;

    @DatabaseField(columnName = "UserId")
    public String userId;

    @DatabaseField(columnName = "UserName")
    public String userName;

    /**
     * The column is CSAAgent while the field is csaAgents, so queries must use the column name.
     */
    @DatabaseField(columnName = "CSAAgent")
    public String csaAgents;

    @DatabaseField(columnName = "QCAgents")
    public String qcAgents;

    @DatabaseField(columnName = "DepartmentName")
    public String departmentName;

    @DatabaseField(columnName = "EmailStatus")
    public String emailStatus;

    /**
     * Start, end and email times are raw strings; no parsing or time zone handling happens in this
     * class.
     */
    @DatabaseField(columnName = "ChatStartTime")
    public String chatStartTime;

    @DatabaseField(columnName = "ChatEndTime")
    public String chatEndTime;

    @DatabaseField(columnName = "EmailDate")
    public String emailDate;
}

/*
 * ORMLite entity for one billable chat in a per-department website report. It records who took the
 * chat, which visitor and department, the site and domain, start and end times, chat id and device
 * type, all as text. Each row is owned by one WebServiceRequestData.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class WebsiteBillableChatsDepartmentwise {
    @DatabaseField(generatedId = true, columnName = "Id")
    public int id;

    @DatabaseField(columnName = "UserId")
    public String userId;

    @DatabaseField(columnName = "VisitorName")
    public String visitorName;

    @DatabaseField(columnName = "UserName")
    public String userName;

    @DatabaseField(columnName = "DepartmentId")
    public String departmentId;

    @DatabaseField(columnName = "DepartmentName")
    public String departmentName;

    @DatabaseField(columnName = "chatstarttime")
    public String chatStartTime;

    @DatabaseField(columnName = "chatendtime")
    public String chatEndTime;

    @DatabaseField(columnName = "websiteId")
    public String websiteId;

    @DatabaseField(columnName = "visitorId")
    public String visitorId;

    @DatabaseField(columnName = "DomainName")
    public String domainName;

    @DatabaseField(columnName = "ChatID")
    public String chatId;

    @DatabaseField(columnName = "DeviceType")
    public String deviceType;

    /**
     * Only the parent's id is stored in this column, and the field is declared non-null, so set it
     * before saving.
     */
    @DatabaseField(canBeNull = false, columnName = "webServiceRequestData_id", columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE", foreign = true)
    public WebServiceRequestData webServiceRequestData;
}

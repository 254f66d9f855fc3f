/*
 * Maps one of a company's websites to an ORMLite table keyed by WebsiteId, with each row tied to
 * its owning Company through a required foreign link.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CompanyWebsites {
    /**
     * The primary key is supplied by the caller, so there is one row per website id.
     */
    @DatabaseField(columnName = "WebsiteId", id = true)
    public int websiteId;

    /**
     * A plain column kept alongside the company link; nothing here keeps the two values equal.
     */
    @DatabaseField(columnName = "CompanyId")
    public int companyId;

    @DatabaseField(columnName = "WebsiteTitle")
    public String websiteTitle;

    @DatabaseField(columnName = "AutoGreetTime")
    public int autoGreetTime;

    @DatabaseField(columnName = "DomainName")
    public String domainName;

    @DatabaseField(columnName = "PriorityLanguage")
    public int priorityLanguage;

    @DatabaseField(columnName = "Greeting")
    public String greeting;

    @DatabaseField(columnName = "Closing")
    public String closing;

    @DatabaseField(columnName = "Status")
    public boolean status;

    @DatabaseField(columnName = "TimeZone")
    public String timeZone;

    @DatabaseField(columnName = "AdStatus")
    public boolean adStatus;

    @DatabaseField(columnName = "Industry")
    public boolean industry;

    @DatabaseField(columnName = "Country")
    public boolean country;

    @DatabaseField(columnName = "City")
    public boolean city;

    @DatabaseField(columnName = "SalesPerson")
    public boolean salesPerson;

    @DatabaseField(columnName = "ClientCoordinator")
    public boolean clientCoordinator;

    /**
     * Because canBeNull is false, a row cannot be saved without a company. Only the company's id
     * is stored, and ORMLite fills the other Company fields only on refresh or with auto-refresh.
     */
    @DatabaseField(foreign = true, canBeNull = false)
    public Company company;
}

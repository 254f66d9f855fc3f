/*
 * Maps a company to an ORMLite table keyed by CompanyId and exposes its websites through a foreign
 * collection.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable
public class Company {
    /**
     * The primary key is supplied by the caller, not generated.
     */
    @DatabaseField(columnName = "CompanyId", id = true)
    public long companyId;

    @DatabaseField(columnName = "CompanyName")
    public String companyName;

    @DatabaseField(columnName = "Address")
    public String companyAddress;

    @DatabaseField(columnName = "CompanyPhone")
    public String companyPhone;

    @DatabaseField(columnName = "CompanyFax")
    public String companyFax;

    @DatabaseField(columnName = "CompanyEmail")
    public String companyEmail;

    @DatabaseField(columnName = "CompanyColor")
    public String CompanyColor;

    @DatabaseField(columnName = "SmtpId")
    public int smtpId;

    /**
     * ORMLite fills this from the CompanyWebsites rows whose company field refers to this company.
     */
    @ForeignCollectionField
    public Collection<CompanyWebsites> websites;
}

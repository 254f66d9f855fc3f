/*
 * Holds one daily row that compares an industry ratio with the company's own ratio. Gson maps the
 * JSON keys through SerializedName, and ORMLite stores the row under its request.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

@DatabaseTable
public class IndustryComparison {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * Deleting the linked request row cascades to these rows when SQLite foreign keys are
     * enforced.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    @SerializedName("DayDate")
    @DatabaseField(columnName = "DayDate")
    public String dayDate;

    @SerializedName("Industry")
    @DatabaseField(columnName = "Industry")
    public String industry;

    /**
     * Both ratios are floats, so they are kept at single precision.
     */
    @SerializedName("IndustryRatio")
    @DatabaseField(columnName = "IndustryRatio")
    public float industryRatio;

    @SerializedName("CompanyRatio")
    @DatabaseField(columnName = "CompanyRatio")
    public float companyRatio;
}

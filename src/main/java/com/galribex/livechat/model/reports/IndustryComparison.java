package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import d.d.c.c0.b_2;

@DatabaseTable
public class IndustryComparison {
    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    /**
     * Rows are removed by ON DELETE CASCADE when their request-data row is deleted.
     */
    @DatabaseField(columnName = "webServiceRequestData_id", foreign = true, canBeNull = false, columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE")
    public WebServiceRequestData webServiceRequestData;

    @b_2("DayDate")
    @DatabaseField(columnName = "DayDate")
    public String dayDate;

    @b_2("Industry")
    @DatabaseField(columnName = "Industry")
    public String industry;

    /**
     * Both ratios are stored as float columns.
     */
    @b_2("IndustryRatio")
    @DatabaseField(columnName = "IndustryRatio")
    public float industryRatio;

    @b_2("CompanyRatio")
    @DatabaseField(columnName = "CompanyRatio")
    public float companyRatio;
}

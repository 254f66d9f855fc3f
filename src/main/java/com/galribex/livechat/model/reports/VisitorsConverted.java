/*
 * ORMLite entity, also parsed by Gson, holding one name with a value and a comparison value, all
 * as text. Unlike the other report tables, it has no link to a request record.
 */
package com.galribex.livechat.model.reports;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VisitorsConverted {

    @SerializedName("Name")
    @DatabaseField(columnName = "Name")
    public String name;

    @SerializedName("Value")
    @DatabaseField(columnName = "Value")
    public String value;

    @SerializedName("ComparisonValue")
    @DatabaseField(columnName = "ComparisonValue")
    public String comparisonValue;

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    public VisitorsConverted() {}
}

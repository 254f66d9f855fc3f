/*
 * ORMLite-persisted bot answer text; each row must point to a BotContext, which is created on
 * insert if it has no id yet and loaded when the answer is read.
 */
package com.galribex.livechat.bot_handler.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

@DatabaseTable
public class BotAnswer {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    public BotContext botContext;

    @SerializedName("answer")
    @DatabaseField(columnName = "answer")
    public String answer;
}

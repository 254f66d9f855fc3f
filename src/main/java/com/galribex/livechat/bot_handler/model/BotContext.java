/*
 * ORMLite table of bot contexts, each grouping the questions and answers whose foreign botContext
 * column points at it. The two collections are filled by ORMLite on query rather than stored as
 * columns. contextKey maps to both the description column and the description JSON key.
 */
package com.galribex.livechat.bot_handler.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

@DatabaseTable
public class BotContext {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    @SerializedName("description")
    @DatabaseField(columnName = "description")
    public String contextKey;

    @ForeignCollectionField(columnName = "questions")
    public Collection<BotQuestion> botQuestionsList;

    @ForeignCollectionField(columnName = "answers")
    public Collection<BotAnswer> botAnswersList;
}

/*
 * Stores a push content entry, a page title and URL tied to a website ID and push ID, as a row
 * that may reference a parent row of the same table. Its children are loaded as a foreign
 * collection.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import app.database.CannedItem;

import java.util.Collection;

@DatabaseTable
public class PushContent extends CannedItem {

    @DatabaseField(columnName = "isSync")
    public boolean isSync;

    @DatabaseField(columnName = "local_id", generatedId = true, allowGeneratedIdInsert = true)
    public long localId;

    @DatabaseField(columnName = "ParentId")
    public long parentId;

    @DatabaseField(columnName = "PageTitle")
    public String pageTitle;

    @DatabaseField(columnName = "URL")
    public String url;

    @DatabaseField(columnName = "WebsiteID")
    public long websiteId;

    @DatabaseField(columnName = "PushID")
    public long pushId;

    // Child items of this entry
    @ForeignCollectionField
    public Collection<PushContent> children;

    /**
     * The parent column is a nullable foreign key into this same table, separate from the plain
     * parentId number.
     */
    @DatabaseField(canBeNull = true, foreign = true)
    public PushContent parent;

}

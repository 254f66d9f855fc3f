/*
 * Records a deleted push entry by push ID and website ID, with one row per push ID since PushID is
 * unique; the second constructor copies both from a PushContent.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DeletedPushContent {

    @DatabaseField(columnName = "PushID", unique = true)
    public long pushId;

    @DatabaseField(columnName = "WebsiteID")
    public long webSiteId;

    public DeletedPushContent() {
    }

    public DeletedPushContent(PushContent pushContent) {
        pushId = pushContent.pushId;
        webSiteId = pushContent.websiteId;
    }
}

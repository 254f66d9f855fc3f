/*
 * Records a deleted canned message by message ID and website ID, with one row per message since
 * MessageID is unique; the second constructor copies both from a WebsiteCanned.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DeletedCanned {

    @DatabaseField(columnName = "MessageID", unique = true)
    public long messageId;

    @DatabaseField(columnName = "WebSiteId")
    public long webSiteId;

    public DeletedCanned() {
    }

    public DeletedCanned(WebsiteCanned websiteCanned) {
        messageId = websiteCanned.messageId;
        webSiteId = websiteCanned.webSiteId;
    }
}

/*
 * ORMLite entity for one entry of a top-pages report: the page URL where chats began and the
 * number of chats there. It is linked by foreign key to the request record it belongs to.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TopFivePagesChatStarted {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    
    @DatabaseField(columnName = "URLChatStart")
    public String urlChatStart;

    @DatabaseField(columnName = "Chats")
    public int chatsCount;

    @DatabaseField(canBeNull = false, columnName = "webServiceRequestData_id", columnDefinition = "INTEGER CONSTRAINT FK_NAME REFERENCES webservicerequestdata(id) ON DELETE CASCADE", foreign = true)
    public WebServiceRequestData webServiceRequestData;

}

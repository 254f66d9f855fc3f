/*
 * Stores a media item's link, image link, title and description in its own ORMLite table, with no
 * link to any request row.
 */
package com.galribex.livechat.model.reports;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MediaModel {

    /**
     * Both constructors leave id at 0, so the database assigns it; a nonzero value set by a caller
     * is inserted as given.
     */
    @DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
    public int id;

    @DatabaseField(columnName = "url")
    public String url;

    @DatabaseField(columnName = "imageUrl")
    public String imageUrl;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "description")
    public String description;

    /**
     * ORMLite needs this constructor to build objects from rows.
     */
    public MediaModel(){}

    public MediaModel(String url, String imageUrl, String title, String description){
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }
}

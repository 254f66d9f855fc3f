/*
 * Maps a canned message to an ORMLite table whose rows form a tree. Each row may point to a parent
 * row, and ORMLite gathers the rows pointing back at a row into its children collection. getColor
 * turns the stored color name into an ExtendedColorPalette value.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import app.database.CannedItem;
import app.chat.model.ExtendedColorPalette;

import java.util.Collection;

/**
 * Canned item database model
 */
@DatabaseTable
public class WebsiteCanned extends CannedItem {
    /**
     * The database assigns localId on insert, but allowGeneratedIdInsert lets a nonzero value set
     * by the caller be inserted as given.
     */
    @DatabaseField(columnName = "localId", allowGeneratedIdInsert = true, generatedId = true)
    public long localId;
    @DatabaseField(columnName = "MessageID")
    public long messageId;

    @DatabaseField(columnName = "MessageText")
    public String messageText;
    @DatabaseField(columnName = "LanguageId")    
    public int languageId;    

    @DatabaseField(columnName = "ParentId")    
    public long parentId;
    @DatabaseField(columnName = "Color")
    public String color;

    @DatabaseField(columnName = "WebSiteId")
    public long webSiteId;
    @DatabaseField(columnName = "isSync")
    public boolean isSync;
    @DatabaseField(columnName = "SortBy")
    public int sortBy;

    /**
     * Null for top-level items; ORMLite builds children from this foreign field, not from
     * parentId.
     */
    @DatabaseField(foreign = true, canBeNull = true)
    public WebsiteCanned parent;

    @ForeignCollectionField
    public Collection<WebsiteCanned> children;

    /**
     * valueOf throws for a null name or for one that matches no constant, and either case returns
     * White, so a row whose color is null yields White.
     */
    public ExtendedColorPalette getColor() {
        try {
            return ExtendedColorPalette.valueOf(color);
        } catch (Exception ex) {
            return ExtendedColorPalette.White;
        }
    }
}

/*
 * Stores a personal canned item as a row that may point to a parent row of the same table, with
 * its children loaded as a foreign collection, giving a tree of entries. The generated local_id
 * keys the row, while ID and SerialID carry further identifiers.
 */
package com.galribex.livechat.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import app.database.CannedItem;
import app.chat.model.ColorPalette;

import java.util.Collection;

@DatabaseTable
public class PersonalCanned extends CannedItem {

    @DatabaseField(columnName = "isSync")
    public boolean isSync;

    /**
     * With allowGeneratedIdInsert, the database assigns local_id when localId is zero, and a
     * nonzero localId is kept as given.
     */
    @DatabaseField(columnName = "local_id", generatedId = true, allowGeneratedIdInsert = true)
    public long localId;

    @DatabaseField(columnName = "ID")
    public long id;

    @DatabaseField(columnName = "Descr")
    public String description;

    @DatabaseField(columnName = "SortBy")
    public short sortBy;

    @DatabaseField(columnName = "ParentId")
    public long parentId;

    @DatabaseField(columnName = "Color")
    public String color;

    @DatabaseField(columnName = "SerialID")
    public String serialId;

    // Child items of this entry
    @ForeignCollectionField
    public Collection<PersonalCanned> children;

    @DatabaseField(canBeNull = true, foreign = true)
    public PersonalCanned parent;

    /**
     * Copies only description, color and sort order; ids, sync flag and parent links stay
     * unchanged.
     */
    public void copyStyleFrom(PersonalCanned personalCanned) {
        description = personalCanned.description;
        color = personalCanned.color;
        sortBy = personalCanned.sortBy;
    }

    public ColorPalette getColorEnum() {
        ColorPalette colorPalette;
        try {
            // A null color, or a name not in ColorPalette, makes valueOf throw, so the result
            // falls back to White.
            colorPalette = ColorPalette.valueOf(color);
        } catch (Exception ex) {
            colorPalette = ColorPalette.White;
        }
        return colorPalette;
    }
}

/*
 * Maps LabelData objects to rows of the LABEL_DATA table for greenDAO's AbstractDao, keyed by the
 * Long db_id stored in column _id. createTable and dropTable build the table's SQL. The two
 * bindValues methods write an entity's fields into a statement by column position, and readKey and
 * readEntity read them back from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert stores the row id SQLite gave the row in the entity, so the column order in
 * createTable, the Property ordinals, the bind indexes and the cursor offsets must all stay in
 * step.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.LabelData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_DATA".
 */
public class LabelDataDao extends AbstractDao<LabelData, Long> {

    public static final String TABLENAME = "LABEL_DATA";

    /**
     * Properties of entity LabelData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the true argument); its field is db_id but its
         * column is _id, so the Java name and the column name differ.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        /**
         * Declared int.class, not Integer, matching the NOT NULL TYPE column, so the value can be
         * null neither in the entity nor in the table.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property TagType = new Property(4, String.class, "tagType", false, "TAG_TYPE");
        public final static Property Link = new Property(5, String.class, "link", false, "LINK");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
    }

    public LabelDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "LABEL_DATA" (...),
        // so running it on a database that has the table already does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id lets SQLite choose the key when an insert leaves it NULL; TYPE is
        // the only NOT NULL column, matching the primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ID\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"TAG_TYPE\" TEXT," +
                "\"LINK\" TEXT," +
                "\"TITLE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelData entity) {
        // Clearing first makes every field skipped below for being null go in as SQL NULL, rather
        // than a value bound earlier on the same statement.
        stmt.clearBindings();
        // Bind indexes count from 1, one above the Property ordinals: ordinal 0 (_id) is index 1,
        // and ordinal 3 (TYPE) is index 4.
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(3, labelValue);
        }
        // Bound without a null check because getType returns a primitive; a LabelData made with
        // the no-arg constructor stores 0 here.
        stmt.bindLong(4, entity.getType());
        String tagTypeValue = entity.getTagType();
        if (tagTypeValue != null) {
            stmt.bindString(5, tagTypeValue);
        }
        String linkValue = entity.getLink();
        if (linkValue != null) {
            stmt.bindString(6, linkValue);
        }
        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(7, titleValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelData entity) {
        // Same bindings as the DatabaseStatement version, for Android's own SQLiteStatement; a
        // change to one must be made to the other.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(3, labelValue);
        }
        stmt.bindLong(4, entity.getType());
        String tagTypeValue = entity.getTagType();
        if (tagTypeValue != null) {
            stmt.bindString(5, tagTypeValue);
        }
        String linkValue = entity.getLink();
        if (linkValue != null) {
            stmt.bindString(6, linkValue);
        }
        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(7, titleValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelData readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in createTable order: with offset 0, TYPE is cursor
        // column 3, and with offset 7 it is column 10. The isNull guards keep a NULL key from
        // turning into 0.
        return new LabelData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, LabelData entity, int offset) {
        // Fills an existing entity instead of making a new one, overwriting every field from the
        // same column positions the constructor call above uses.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // TYPE is NOT NULL, so it is read with getInt and no isNull guard.
        entity.setType(cursor.getInt(offset + 3));
        entity.setTagType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelData entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it gives the entity its key, so getKey
        // and hasKey see it from then on.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelData entity) {
        // Gives null both for a null entity and for one whose db_id was never set.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(LabelData entity) {
        // A null db_id means the entity has no key yet.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write keys back into entities, as updateKeyAfterInsert does.
        return true;
    }
}

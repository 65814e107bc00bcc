/*
 * Maps LabelLinkData objects to LABEL_LINK_DATA rows through greenDAO's AbstractDao, keyed by the
 * Long db_id stored in column _id. Beside two text columns it keeps TYPE, two boolean flags and
 * CREATED_TIME, all NOT NULL. The booleans are stored as the integers 1 and 0, and any nonzero
 * value is read back as true. bindValues writes an entity by column position, readEntity reads it
 * back from a cursor offset, and updateKeyAfterInsert stores the new row id in the entity, so the
 * column order, Property ordinals, bind indexes and cursor offsets must stay in step.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.LabelLinkData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_LINK_DATA".
 */
public class LabelLinkDataDao extends AbstractDao<LabelLinkData, Long> {

    public static final String TABLENAME = "LABEL_LINK_DATA";

    /**
     * Properties of entity LabelLinkData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        /**
         * A primitive boolean property over an INTEGER column, so the flag can never be null.
         */
        public final static Property IsEffective = new Property(4, boolean.class, "isEffective", false, "IS_EFFECTIVE");
        public final static Property IsSync = new Property(5, boolean.class, "isSync", false, "IS_SYNC");
        /**
         * A primitive long, matching the NOT NULL CREATED_TIME column; an entity that never had it
         * set stores 0.
         */
        public final static Property CreatedTime = new Property(6, long.class, "createdTime", false, "CREATED_TIME");
    }

    public LabelLinkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four NOT NULL columns are the ones backed by primitive fields; only _id, ID and
        // LABEL can hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_LINK_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ID\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"LABEL\" TEXT," +
                "\"IS_EFFECTIVE\" INTEGER NOT NULL," +
                "\"IS_SYNC\" INTEGER NOT NULL," +
                "\"CREATED_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_LINK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelLinkData entity) {
        // Clearing first makes a null key, id or label go in as SQL NULL instead of a value left
        // from an earlier binding.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        stmt.bindLong(3, entity.getType());
        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(4, labelValue);
        }
        // true is bound as 1 and false as 0, since the column is INTEGER.
        stmt.bindLong(5, entity.getIsEffective() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsSync() ? 1L : 0L);
        // Index 7 is ordinal 6; bind indexes count from 1 while ordinals and cursor offsets count
        // from 0.
        stmt.bindLong(7, entity.getCreatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelLinkData entity) {
        // Must bind exactly as the DatabaseStatement version does.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        stmt.bindLong(3, entity.getType());
        String labelValue = entity.getLabel();
        if (labelValue != null) {
            stmt.bindString(4, labelValue);
        }
        stmt.bindLong(5, entity.getIsEffective() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(7, entity.getCreatedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelLinkData readEntity(Cursor cursor, int offset) {
        // The booleans are read as getShort(...) != 0, so 1 gives true, 0 gives false, and any
        // other nonzero integer also gives true. The four NOT NULL columns are read without isNull
        // guards.
        return new LabelLinkData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getShort(offset + 4) != 0,
            cursor.getShort(offset + 5) != 0,
            cursor.getLong(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, LabelLinkData entity, int offset) {
        // Overwrites every field of the given entity from the same offsets the constructor call
        // above uses.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsEffective(cursor.getShort(offset + 4) != 0);
        entity.setIsSync(cursor.getShort(offset + 5) != 0);
        entity.setCreatedTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelLinkData entity, long rowId) {
        // Stores the id SQLite assigned to the new row, so the entity now has a key.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelLinkData entity) {
        // Null for a null entity or for one whose db_id was never set.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(LabelLinkData entity) {
        // A null db_id means no key yet.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write the row id back through updateKeyAfterInsert.
        return true;
    }
}

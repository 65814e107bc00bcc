/*
 * Maps JsonCacheData entities to rows of JSON_CACHE_DATA for greenDAO's AbstractDao: a Db_ID key
 * in _id, a nullable integer TYPE and a JSON_DATA text column. bindValues, readEntity and readKey
 * all rely on that three-column order, so changing it means editing the Properties ordinals,
 * createTable, both bindValues and both readEntity methods together.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.JsonCacheData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JSON_CACHE_DATA".
 */
public class JsonCacheDataDao extends AbstractDao<JsonCacheData, Long> {

    public static final String TABLENAME = "JSON_CACHE_DATA";

    /**
     * Properties of entity JsonCacheData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        public final static Property Db_ID = new Property(0, Long.class, "Db_ID", true, "_id");
        /**
         * Declared as Integer rather than int because TYPE has no NOT NULL constraint and may read
         * back as null.
         */
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Json_data = new Property(2, String.class, "json_data", false, "JSON_DATA");
    }

    public JsonCacheDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table fails in
        // SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"JSON_CACHE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TYPE\" INTEGER," +
                "\"JSON_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JSON_CACHE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JsonCacheData entity) {
        // Cleared first so each field skipped below for being null binds as SQL NULL, not a value
        // from an earlier entity.
        stmt.clearBindings();
        Long DbIDValue = entity.getDb_ID();
        if (DbIDValue != null) {
            stmt.bindLong(1, DbIDValue);
        }
        // TYPE is bound only when set, so a null type is stored as NULL rather than 0; a type of 2
        // binds as the long 2.
        Integer typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindLong(2, typeValue);
        }
        String jsondataValue = entity.getJson_data();
        if (jsondataValue != null) {
            stmt.bindString(3, jsondataValue);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must match.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JsonCacheData entity) {
        stmt.clearBindings();
        Long DbIDValue = entity.getDb_ID();
        if (DbIDValue != null) {
            stmt.bindLong(1, DbIDValue);
        }
        Integer typeValue = entity.getType();
        if (typeValue != null) {
            stmt.bindLong(2, typeValue);
        }
        String jsondataValue = entity.getJson_data();
        if (jsondataValue != null) {
            stmt.bindString(3, jsondataValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JsonCacheData readEntity(Cursor cursor, int offset) {
        // All three columns can be NULL, so each is checked with isNull; a NULL TYPE becomes a
        // null Integer rather than a number.
        return new JsonCacheData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, JsonCacheData entity, int offset) {
        // Overwrites an existing entity in place from the same three offsets.
        entity.setDb_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJson_data(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(JsonCacheData entity, long rowId) {
        // The generated rowid becomes Db_ID, so a just-inserted entity can be updated or deleted
        // by key.
        entity.setDb_ID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JsonCacheData entity) {
        return entity != null ? entity.getDb_ID() : null;
    }

    @Override
    public boolean hasKey(JsonCacheData entity) {
        return entity.getDb_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps JsonCacheData entities to the JSON_CACHE_DATA table through greenDAO. The static
 * createTable and dropTable methods manage the schema. The two bindValues methods write an
 * entity's three fields into an insert or update statement, and the readEntity and readKey methods
 * rebuild entities from cursor rows. Every one of them uses the same column order (id, type, then
 * JSON text), which matches the Properties ordinals 0 to 2, so statement parameter n holds
 * property n-1. The row id assigned on insert is written back into the entity, so a new entity can
 * start with a null id.
 */
package com.prisavia.haoduo.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.auto.DaoSession;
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
     * Properties of entity JsonCacheData.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id, and the ordinal, the CREATE TABLE order, the
         * bind index minus one and the cursor offset must all line up.
         */
        public final static Property Id = new Property(0, Long.class, "Db_ID", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property JsonData = new Property(2, String.class, "json_data", false, "JSON_DATA");
    }


    public JsonCacheDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, and an insert with a
        // NULL id gets the next unused one.
        db.execSQL("CREATE TABLE " + constraint + "\"JSON_CACHE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"TYPE\" INTEGER," + // 1: type
                "\"JSON_DATA\" TEXT);"); // 2: json_data
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JSON_CACHE_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JsonCacheData entity) {
        // Null fields are skipped below, so clearing first leaves them as SQL NULL instead of
        // keeping the previous entity's values bound to this reused statement.
        stmt.clearBindings();

        Long Id = entity.getDb_ID();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        String jsonData = entity.getJson_data();
        if (jsonData != null) {
            stmt.bindString(3, jsonData);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JsonCacheData entity) {
        stmt.clearBindings();

        Long Id = entity.getDb_ID();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        String jsonData = entity.getJson_data();
        if (jsonData != null) {
            stmt.bindString(3, jsonData);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, 0 for a plain query; with
        // offset 3 the key is column 3 and TYPE is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public JsonCacheData readEntity(Cursor cursor, int offset) {
        JsonCacheData entity = new JsonCacheData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Db_ID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json_data
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JsonCacheData entity, long rowId) {
        // Inserting an entity whose Db_ID was null into an empty table gives rowId 1, and the
        // entity then carries 1, so later updates and deletes can find its row.
        entity.setDb_ID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JsonCacheData entity) {
        if(entity != null) {
            return entity.getDb_ID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JsonCacheData entity, int offset) {
        // Fills an existing entity in place, reading the same columns with the same null handling
        // as the constructor-based readEntity.
        entity.setDb_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJson_data(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JsonCacheData entity) {
        return entity.getDb_ID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps SearchHistoryData entities, each holding a text content and a long time value, to the
 * SEARCH_HISTORY_DATA table through greenDAO. createTable and dropTable manage the schema. The two
 * bindValues methods write the id, content and time into statement parameters 1 to 3, and the
 * readEntity and readKey methods read them back from cursor columns offset to offset+2. An insert
 * with a null DB_ID lets SQLite pick the row id, which updateKeyAfterInsert then stores on the
 * entity.
 */
package com.prisavia.haoduo.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.auto.DaoSession;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_DATA".
 */
public class SearchHistoryDataDao extends AbstractDao<SearchHistoryData, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_DATA";

    /**
     * Properties of entity SearchHistoryData.
     */
    public static class Properties {
        /**
         * Ordinal 0 is _id, and the ordinals must match the CREATE TABLE column order and the bind
         * and cursor positions used below.
         */
        public final static Property Id = new Property(0, Long.class, "DB_ID", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }


    public SearchHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike JSON_CACHE_DATA, _id here is a plain INTEGER PRIMARY KEY without AUTOINCREMENT,
        // so SQLite may hand out the id of a deleted highest row again.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIME\" INTEGER);"); // 2: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement gains IF EXISTS, so dropping a table that is not there
        // does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryData entity) {
        // Clearing is required because null fields are not bound; without it a null content or
        // time would keep whatever value was bound for the previous entity.
        stmt.clearBindings();

        Long Id = entity.getDB_ID();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            // Time is stored as a raw INTEGER, so the long the entity holds is written unchanged.
            stmt.bindLong(3, time);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryData entity) {
        stmt.clearBindings();
 
        Long Id = entity.getDB_ID();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset, and a NULL there yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public SearchHistoryData readEntity(Cursor cursor, int offset) {
        SearchHistoryData entity = new SearchHistoryData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DB_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryData entity, long rowId) {
        // Copies the SQLite row id into the entity; for example, rowId 42 sets DB_ID to 42 and
        // returns 42 as the key.
        entity.setDB_ID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchHistoryData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistoryData entity, int offset) {
        entity.setDB_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchHistoryData entity) {
        // An entity without a DB_ID counts as not yet stored.
        return entity.getDB_ID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

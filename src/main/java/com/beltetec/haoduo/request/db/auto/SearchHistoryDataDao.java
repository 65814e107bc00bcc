/*
 * Maps SearchHistoryData objects to SEARCH_HISTORY_DATA rows through greenDAO's AbstractDao, keyed
 * by the Long field DB_ID stored in column _id. Every column accepts NULL. A null CONTENT or TIME
 * is left unbound by bindValues and so written as NULL, and readEntity reads it back as null,
 * since TIME is a Long rather than a long. updateKeyAfterInsert puts the row id SQLite assigns
 * into DB_ID after an insert.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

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
     * Properties of entity SearchHistoryData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        /**
         * The property takes the entity field's name DB_ID, while its column is _id.
         */
        public final static Property DB_ID = new Property(0, Long.class, "DB_ID", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Long.class, not long, so a missing time round-trips as NULL instead of 0.
         */
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public SearchHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so an entity with only a key, or none, still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CONTENT\" TEXT," +
                "\"TIME\" INTEGER );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryData entity) {
        // Clearing first makes every null field go in as SQL NULL.
        stmt.clearBindings();
        Long DBIDValue = entity.getDB_ID();
        if (DBIDValue != null) {
            stmt.bindLong(1, DBIDValue);
        }
        String contentValue = entity.getContent();
        if (contentValue != null) {
            stmt.bindString(2, contentValue);
        }
        // A record with content set and time null binds index 2 and leaves index 3 NULL.
        Long timeValue = entity.getTime();
        if (timeValue != null) {
            stmt.bindLong(3, timeValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryData entity) {
        // Must bind exactly as the DatabaseStatement version does.
        stmt.clearBindings();
        Long DBIDValue = entity.getDB_ID();
        if (DBIDValue != null) {
            stmt.bindLong(1, DBIDValue);
        }
        String contentValue = entity.getContent();
        if (contentValue != null) {
            stmt.bindString(2, contentValue);
        }
        Long timeValue = entity.getTime();
        if (timeValue != null) {
            stmt.bindLong(3, timeValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryData readEntity(Cursor cursor, int offset) {
        // TIME is guarded with isNull, so NULL stays null instead of becoming 0.
        return new SearchHistoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryData entity, int offset) {
        // Overwrites all three fields of the given entity from the same offsets.
        entity.setDB_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryData entity, long rowId) {
        // Puts the id SQLite assigned into DB_ID.
        entity.setDB_ID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryData entity) {
        // Null for a null entity or one without DB_ID.
        return entity != null ? entity.getDB_ID() : null;
    }

    @Override
    public boolean hasKey(SearchHistoryData entity) {
        // A null DB_ID means no key yet.
        return entity.getDB_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write the row id back through updateKeyAfterInsert.
        return true;
    }
}

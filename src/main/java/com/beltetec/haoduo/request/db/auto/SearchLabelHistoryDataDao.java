/*
 * Maps SearchLabelHistoryData objects to rows of one SQLite table keyed by _id. Inserts and
 * updates call bindValues to fill a prepared statement, queries call readEntity or readKey for
 * each cursor row, and after an insert updateKeyAfterInsert copies SQLite's row id back into the
 * object. Column positions must line up in three places: the Properties ordinals, the 1-based bind
 * indexes and the 0-based cursor offsets.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEARCH_LABEL_HISTORY_DATA".
*/
public class SearchLabelHistoryDataDao extends AbstractDao<SearchLabelHistoryData, Long> {

    public static final String TABLENAME = "SEARCH_LABEL_HISTORY_DATA";

    /**
     * Properties of entity SearchLabelHistoryData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is the cursor offset that readEntity uses.
         */
        public final static Property DB_ID = new Property(0, Long.class, "DB_ID", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }


    public SearchLabelHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE alone is NOT NULL, matching the primitive int in the entity. _id as INTEGER PRIMARY
        // KEY is SQLite's rowid, so a NULL key gets a fresh number on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_LABEL_HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: DB_ID
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIME\" INTEGER," + // 2: time
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_LABEL_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    /** Binds the entity's column values to the statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchLabelHistoryData entity) {
        // Statements are reused across rows, so old bindings are cleared first; otherwise a null
        // field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long DB_ID = entity.getDB_ID();
        if (DB_ID != null) {
            // An unbound _id stays NULL, so SQLite assigns the key. Bind indexes run ordinal plus
            // one; for example, DB_ID at ordinal 0 binds at 1.
            stmt.bindLong(1, DB_ID);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
        stmt.bindLong(4, entity.getType());
    }

    /** Binds the entity's column values to the statement. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchLabelHistoryData entity) {
        // This does the same binding as the SQLiteStatement overload above, so keep the two in
        // step when a column changes.
        stmt.clearBindings();
 
        Long DB_ID = entity.getDB_ID();
        if (DB_ID != null) {
            stmt.bindLong(1, DB_ID);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
        stmt.bindLong(4, entity.getType());
    }

    /** Reads the primary key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Reads a new entity from the cursor. */
    @Override
    public SearchLabelHistoryData readEntity(Cursor cursor, int offset) {
        // offset lets the columns start mid-row; for example, with offset 4 the key, content, time
        // and type come from columns 4 to 7.
        SearchLabelHistoryData entity = new SearchLabelHistoryData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DB_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Long updateKeyAfterInsert(SearchLabelHistoryData entity, long rowId) {
        // For example, inserting an entity whose DB_ID is null, when SQLite returns row id 12,
        // sets DB_ID to 12 and returns 12 as the key.
        entity.setDB_ID(rowId);
        return rowId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public Long getKey(SearchLabelHistoryData entity) {
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }
    
    @Override
    public void readEntity(Cursor cursor, SearchLabelHistoryData entity, int offset) {
        // Fills an existing object in place instead of creating one, using the same offset rules
        // as readEntity.
        entity.setDB_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
    }

    @Override
    public boolean hasKey(SearchLabelHistoryData entity) {
        // A null DB_ID marks an entity that has not been stored yet, so there is no key to update
        // or delete it by.
        return entity.getDB_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps SearchHistoryData objects to rows of the four-column SEARCH_HISTORY_DATA table and back.
 * bindValues fills statement parameters 1 to 4, and readEntity reads columns offset+0 to offset+3,
 * both in the column order set by createTable and Properties, so any change must keep all of these
 * and both bindValues overloads in step. The untyped overrides cast their argument and forward to
 * the typed methods. After an insert, updateKeyAfterInsert writes the new row id into the entity,
 * and getKey returns it from then on.
 */
package com.prisavia.oacg.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.czklibrary.data.uidata.SearchHistoryData;

import org.a.a.a.c_2;
import org.a.a.g;

/**
 * DAO for table "SEARCH_HISTORY_DATA".
*/
public class SearchHistoryDataDao extends org.a.a.a_2 {

    /**
     * Keep equal to the quoted table name that createTable and dropTable write out themselves,
     * since neither of them reads this constant.
     */
    public static final String TABLENAME = "SEARCH_HISTORY_DATA";

    /**
     * Properties of entity SearchHistoryData.
    */
    public static class Properties {
        /**
         * The first argument runs 0 to 3 in column order, equal to the readEntity offset and one
         * less than the bind index; only DbId passes true, and it alone names the column _id.
         */
        public final static g DbId = new g(0, Long.class, "DB_ID", true, "_id");
        public final static g Content = new g(1, String.class, "content", false, "CONTENT");
        public final static g Create_time = new g(2, Long.class, "create_time", false, "CREATE_TIME");
        public final static g Search_times = new g(3, Integer.class, "search_times", false, "SEARCH_TIMES");
    }


    public SearchHistoryDataDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points called by the base class; they forward to the typed methods below.
    @Override
    public Object a(Object o) {
        // A null argument passes the cast and yields a null key, while an object of any other type
        // throws ClassCastException.
        return getKey((SearchHistoryData) o);
    }

    @Override
    protected Object a(Object o, long l) {
        return updateKeyAfterInsert((SearchHistoryData) o, l);
    }

    @Override
    protected void a(SQLiteStatement statement, Object o) {
        bindValues(statement, (SearchHistoryData) o);
    }

    @Override
    protected void a(c_2 statement, Object o) {
        bindValues(statement, (SearchHistoryData) o);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid alias, so when parameter
        // 1 is left unbound the database picks the id itself.
        db.a("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATE_TIME\" INTEGER," + // 2: create_time
                "\"SEARCH_TIMES\" INTEGER);"); // 3: search_times
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_DATA\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, SearchHistoryData entity) {
        // Clearing first makes a field that is null now go in as NULL, instead of keeping a value
        // bound for a previous entity on the same statement.
        stmt.clearBindings();
 
        Long dbId = entity.getDB_ID();
        if (dbId != null) {
            // Bind indexes are 1-based, so column 0 (_id) is parameter 1 and search_times is
            // parameter 4.
            stmt.bindLong(1, dbId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(3, create_time);
        }
 
        Integer search_times = entity.getSearch_times();
        if (search_times != null) {
            stmt.bindLong(4, search_times);
        }
    }

    /**
     * Same mapping for the c_2 statement type; its parameter numbers must match the
     * SQLiteStatement overload.
     */
    protected final void bindValues(c_2 stmt, SearchHistoryData entity) {
        stmt.c();
 
        Long dbId = entity.getDB_ID();
        if (dbId != null) {
            stmt.a(1, dbId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.a(2, content);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.a(3, create_time);
        }
 
        Integer search_times = entity.getSearch_times();
        if (search_times != null) {
            stmt.a(4, search_times);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 0 the key is column
        // 0, and with offset 5 it is column 5. A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public SearchHistoryData readEntity(Cursor cursor, int offset) {
        // The arguments follow the table's column order, and each NULL column becomes null, so a
        // field that bindValues left unbound reads back as null.
        SearchHistoryData entity = new SearchHistoryData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // create_time
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // search_times
        );
        return entity;
    }
    
    protected final Long updateKeyAfterInsert(SearchHistoryData entity, long rowId) {
        // Storing the id on the entity is what lets getKey return it after the insert.
        entity.setDB_ID(rowId);
        return rowId;
    }
    
    public Long getKey(SearchHistoryData entity) {
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }
    
}

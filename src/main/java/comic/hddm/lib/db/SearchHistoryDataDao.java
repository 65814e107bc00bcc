package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.db.data.SearchHistoryData;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO mapping SearchHistoryData to SEARCH_HISTORY_DATA, keyed by DB_ID in _id.
 */
public class SearchHistoryDataDao extends k.a.a.a<SearchHistoryData, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_DATA";

    public static class Properties {
        public final static k.a.a.g_2 DB_ID = new k.a.a.g_2(0, Long.class, "DB_ID", true, "_id");
        public final static k.a.a.g_2 Content = new k.a.a.g_2(1, String.class, "content", false, "CONTENT");
        public final static k.a.a.g_2 Time = new k.a.a.g_2(2, Long.class, "time", false, "TIME");
    };


    public SearchHistoryDataDao(k.a.a.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createSearchHistoryDataTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the other tables, _id here has no AUTOINCREMENT. A null key still gets a row id,
        // but SQLite may reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dB_ID
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropSearchHistoryDataTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void d(SQLiteStatement stmt, SearchHistoryData entity) {
        // Clearing keeps an unbound null field from inheriting an earlier value.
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
    }

    @Override
    protected final void e(DatabaseStatement stmt, SearchHistoryData entity) {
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
    }

    @Override
    public Long l(SearchHistoryData entity) {
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }

    @Override
    public SearchHistoryData z(Cursor cursor, int offset) {
        SearchHistoryData entity = new SearchHistoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dB_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public Long A(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    protected final Long E(SearchHistoryData entity, long rowId) {
        entity.setDB_ID(rowId);
        return rowId;
    }
    
}

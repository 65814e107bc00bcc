/*
 * Maps SearchHistoryData objects, each holding a content string and a Long time, to rows of
 * SEARCH_HISTORY_DATA for greenDAO's AbstractDao. bindValues writes the three fields to parameters
 * 1 to 3, and the readEntity methods read columns offset + 0 to offset + 2. A null DB_ID lets
 * SQLite assign the key, which updateKeyAfterInsert writes back. Every field, the key included,
 * may be null on the entity side.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.db.data.SearchHistoryData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchHistoryDataDao extends AbstractDao<SearchHistoryData, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_DATA";

    public static class Properties {
        /**
         * Key property: the field name DB_ID is used as it stands, while the column is _id.
         */
        public final static Property DB_ID = new Property(0, Long.class, "DB_ID", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    };


    public SearchHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createSearchHistoryDataTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the comic and page tables, _id is INTEGER PRIMARY KEY without AUTOINCREMENT.
        // SQLite may therefore hand out the id of the highest row again after that row is deleted.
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
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryData entity) {
        // Clearing first means a null content or time binds as NULL instead of the previous
        // entry's value.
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

    /**
     * Same three-parameter layout as the SQLiteStatement overload above; the two must change
     * together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryData entity) {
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
    public Long getKey(SearchHistoryData entity) {
        if(entity != null) {
            return entity.getDB_ID();
        } else {
            return null;
        }
    }

    @Override
    public SearchHistoryData readEntity(Cursor cursor, int offset) {
        // Every column is checked for NULL, so a row with missing content or time reads back with
        // null fields and a NULL time stays distinct from 0.
        SearchHistoryData entity = new SearchHistoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dB_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryData entity, long rowId) {
        // Writes the SQLite-assigned row id into DB_ID, which makes hasKey true for this entry.
        entity.setDB_ID(rowId);
        return rowId;
    }
    

    @Override
    public void readEntity(Cursor cursor, SearchHistoryData entity, int offset) {
        // Refreshes an existing entry in place with the same offsets as the constructor path,
        // resetting fields to null where columns are NULL.
        entity.setDB_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public boolean hasKey(SearchHistoryData entity) {
        // The entity must not be null; the result is true once DB_ID holds a row id.
        return entity.getDB_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps ComicHistoryData objects to rows of COMIC_HISTORY_DATA for greenDAO, working the same way
 * as the download DAO. The three Properties are in column order, and createTable, bindValues and
 * both readEntity methods must all follow that order. The _id row id is the key and is copied back
 * into the entity after each insert.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.data.uidata.ComicHistoryData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping ComicHistoryData to COMIC_HISTORY_DATA: when each comic was last read.
 */
public class ComicHistoryDataDao extends AbstractDao<ComicHistoryData, Long> {

    public static final String TABLENAME = "COMIC_HISTORY_DATA";

    public static class Properties {
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Comic_id = new Property(1, String.class, "comic_id", false, "COMIC_ID");
        public final static Property Last_read_time = new Property(2, Long.class, "last_read_time", false, "LAST_READ_TIME");
    };


    public ComicHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COMIC_ID has no unique constraint, so inserting twice for one comic gives two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_HISTORY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"COMIC_ID\" TEXT," + // 1: comic_id
                "\"LAST_READ_TIME\" INTEGER);"); // 2: last_read_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicHistoryData entity) {
        // After clearBindings, null fields stay unbound and are stored as NULL. With a null db_id,
        // SQLite picks the row id.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String comicidValue = entity.getComic_id();
        if (comicidValue != null) {
            stmt.bindString(2, comicidValue);
        }
        // last_read_time is a boxed Long: null is stored as NULL and read back as null, not 0.
        Long lastreadtimeValue = entity.getLast_read_time();
        if (lastreadtimeValue != null) {
            stmt.bindLong(3, lastreadtimeValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicHistoryData entity) {
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String comicidValue = entity.getComic_id();
        if (comicidValue != null) {
            stmt.bindString(2, comicidValue);
        }
        Long lastreadtimeValue = entity.getLast_read_time();
        if (lastreadtimeValue != null) {
            stmt.bindLong(3, lastreadtimeValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ComicHistoryData readEntity(Cursor cursor, int offset) {
        // The column order db_id, comic_id, last_read_time matches the constructor's parameters.
        // Moving a column without changing this reads values into the wrong fields.
        ComicHistoryData entity = new ComicHistoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comic_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // last_read_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ComicHistoryData entity, int offset) {
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComic_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_read_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ComicHistoryData entity, long rowId) {
        // Keeps the inserted row's id in the entity, so a later update or delete of the same
        // object finds its row.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ComicHistoryData entity) {
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicHistoryData entity) {
        // A null db_id marks an object that has no row yet, as far as greenDAO can tell.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

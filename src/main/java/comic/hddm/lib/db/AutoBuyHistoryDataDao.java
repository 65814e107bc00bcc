/*
 * greenDAO data access object that maps AutoBuyHistoryData to the AUTO_BUY_HISTORY_DATA table.
 * createTable and dropTable manage the table, the two bindValues methods write an entity into an
 * insert or update statement, readKey and the two readEntity methods rebuild it from a cursor, and
 * updateKeyAfterInsert, getKey and hasKey keep the entity's db_id equal to its row id. Property
 * index n is SQL column n, bind index n+1 and cursor offset+n, so these places must change
 * together.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.db.data.AutoBuyHistoryData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping AutoBuyHistoryData to AUTO_BUY_HISTORY_DATA: whether a user buys a comic's chapters automatically.
 */
public class AutoBuyHistoryDataDao extends AbstractDao<AutoBuyHistoryData, Long> {

    public static final String TABLENAME = "AUTO_BUY_HISTORY_DATA";

    public static class Properties {
        /**
         * The primary key lives in the _id column; AUTOINCREMENT in createTable keeps ids of
         * deleted rows from being reused.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Sid = new Property(2, String.class, "sid", false, "SID");
        public final static Property IsAuto = new Property(3, boolean.class, "isAuto", false, "IS_AUTO");
    };


    public AutoBuyHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BUY_HISTORY_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"UID\" TEXT," + // 1: uid
                "\"SID\" TEXT," + // 2: sid
                "\"IS_AUTO\" INTEGER NOT NULL);"); // 3: isAuto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BUY_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBuyHistoryData entity) {
        // Bindings are cleared because the statement is reused; a null field then stays unbound
        // and is written as SQL NULL, and a null db_id lets SQLite choose the id.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String uidValue = entity.getUid();
        if (uidValue != null) {
            stmt.bindString(2, uidValue);
        }
        String sidValue = entity.getSid();
        if (sidValue != null) {
            stmt.bindString(3, sidValue);
        }
        // IS_AUTO is NOT NULL, so the boolean is always bound, as 1 or 0.
        stmt.bindLong(4, entity.getIsAuto() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBuyHistoryData entity) {
        // Binds exactly as the DatabaseStatement version above; a change to one needs the same
        // change to the other.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String uidValue = entity.getUid();
        if (uidValue != null) {
            stmt.bindString(2, uidValue);
        }
        String sidValue = entity.getSid();
        if (sidValue != null) {
            stmt.bindString(3, sidValue);
        }
        stmt.bindLong(4, entity.getIsAuto() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AutoBuyHistoryData readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull first; IS_AUTO is read as a short and any
        // nonzero value is true.
        AutoBuyHistoryData entity = new AutoBuyHistoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sid
            cursor.getShort(offset + 3) != 0 // isAuto
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AutoBuyHistoryData entity, int offset) {
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsAuto(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AutoBuyHistoryData entity, long rowId) {
        // Copies the row id SQLite assigned into db_id, so a later update or delete of the same
        // object finds its row.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AutoBuyHistoryData entity) {
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoBuyHistoryData entity) {
        // A null db_id means the entity was never inserted or read from the table; the entity
        // itself must not be null here, unlike in getKey.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

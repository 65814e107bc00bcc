/*
 * greenDAO data access object that stores ChapterDownLoadData in CHAPTER_DOWN_LOAD_DATA, one row
 * holding a comic id, chapter id, serial number and status. The static methods create or drop the
 * table, bindValues fills insert and update statements, readKey and readEntity read rows back from
 * a cursor, and updateKeyAfterInsert copies the new row id into db_id. Properties, the CREATE
 * statement, the bind indexes (one above the property index) and the cursor offsets share one
 * column order.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping ChapterDownLoadData to CHAPTER_DOWN_LOAD_DATA: the download state of each chapter.
 */
public class ChapterDownLoadDataDao extends AbstractDao<ChapterDownLoadData, Long> {

    public static final String TABLENAME = "CHAPTER_DOWN_LOAD_DATA";

    public static class Properties {
        /**
         * Only db_id is the primary key; nothing in the table stops two rows from naming the same
         * comic and chapter.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Comic_id = new Property(1, String.class, "comic_id", false, "COMIC_ID");
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Serial_num = new Property(3, int.class, "serial_num", false, "SERIAL_NUM");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    };


    public ChapterDownLoadDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SERIAL_NUM and STATUS are NOT NULL because their Java fields are int, which cannot be
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_DOWN_LOAD_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"COMIC_ID\" TEXT," + // 1: comic_id
                "\"CHAPTER_ID\" TEXT," + // 2: chapter_id
                "\"SERIAL_NUM\" INTEGER NOT NULL," + // 3: serial_num
                "\"STATUS\" INTEGER NOT NULL);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_DOWN_LOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterDownLoadData entity) {
        // Clears the previous entity's values because the statement is reused; string columns
        // whose value is null stay unbound and become NULL.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String comicidValue = entity.getComic_id();
        if (comicidValue != null) {
            stmt.bindString(2, comicidValue);
        }
        String chapteridValue = entity.getChapter_id();
        if (chapteridValue != null) {
            stmt.bindString(3, chapteridValue);
        }
        // Primitive ints are bound without a null test; bind index 4 is property 3, serial_num.
        stmt.bindLong(4, entity.getSerial_num());
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterDownLoadData entity) {
        // Keep identical to the DatabaseStatement version above, which binds the same values at
        // the same indexes.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String comicidValue = entity.getComic_id();
        if (comicidValue != null) {
            stmt.bindString(2, comicidValue);
        }
        String chapteridValue = entity.getChapter_id();
        if (chapteridValue != null) {
            stmt.bindString(3, chapteridValue);
        }
        stmt.bindLong(4, entity.getSerial_num());
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterDownLoadData readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-field constructor in column order; the ints are read
        // without a null test because their columns are NOT NULL.
        ChapterDownLoadData entity = new ChapterDownLoadData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comic_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
            cursor.getInt(offset + 3), // serial_num
            cursor.getInt(offset + 4) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterDownLoadData entity, int offset) {
        // Overwrites every field of an existing entity, db_id included, from the current cursor
        // row.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComic_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSerial_num(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterDownLoadData entity, long rowId) {
        // Stores the row id SQLite assigned, e.g. 42, in db_id and returns it as the key.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterDownLoadData entity) {
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterDownLoadData entity) {
        // A null db_id means the entity was never inserted or read from the table.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

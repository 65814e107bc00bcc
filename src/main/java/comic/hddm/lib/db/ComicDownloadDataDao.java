/*
 * Maps ComicDownloadData objects to rows of the COMIC_DOWNLOAD_DATA table for greenDAO. Each
 * Properties entry's ordinal is its column position: createTable lays the columns out in that
 * order, bindValues fills statement parameters at ordinal plus one, and readEntity reads cursor
 * columns at offset plus ordinal. The _id row id is the key. It is null on a new object until the
 * insert, when updateKeyAfterInsert copies SQLite's row id back into the entity. Adding or moving
 * a column means changing all of these places together.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.lib.uimoudel.comic.download.ComicDownloadData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping ComicDownloadData to COMIC_DOWNLOAD_DATA: the page list of each downloaded chapter.
 */
public class ComicDownloadDataDao extends AbstractDao<ComicDownloadData, Long> {

    public static final String TABLENAME = "COMIC_DOWNLOAD_DATA";

    /**
     * Column descriptors for building query conditions; the first number is the column index, and
     * true marks db_id (column _id) as the primary key.
     */
    public static class Properties {
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property ComicId = new Property(1, String.class, "comicId", false, "COMIC_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    };


    public ComicDownloadDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable and has no uniqueness constraint, so several rows
        // may share one comic and chapter id. The quotes also let the reserved SQL word ORDER name
        // a column.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_DOWNLOAD_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"COMIC_ID\" TEXT," + // 1: comicId
                "\"CHAPTER_ID\" TEXT," + // 2: chapterId
                "\"ORDER\" INTEGER," + // 3: order
                "\"CONTENT\" TEXT);"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_DOWNLOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicDownloadData entity) {
        // The statement is reused between rows, so clearing comes first. A null field is skipped
        // rather than bound, and it must read as NULL, not as the previous row's value. A null
        // db_id leaves _id unbound, so SQLite assigns the next row id.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String comicIdValue = entity.getComicId();
        if (comicIdValue != null) {
            stmt.bindString(2, comicIdValue);
        }
        String chapterIdValue = entity.getChapterId();
        if (chapterIdValue != null) {
            stmt.bindString(3, chapterIdValue);
        }
        Integer orderValue = entity.getOrder();
        if (orderValue != null) {
            stmt.bindLong(4, orderValue);
        }
        String contentValue = entity.getContent();
        if (contentValue != null) {
            stmt.bindString(5, contentValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicDownloadData entity) {
        // Binds the same columns as the DatabaseStatement version, here on the platform
        // SQLiteStatement. Parameter indexes are 1-based, so column 0 (_id) is parameter 1.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String comicIdValue = entity.getComicId();
        if (comicIdValue != null) {
            stmt.bindString(2, comicIdValue);
        }
        String chapterIdValue = entity.getChapterId();
        if (chapterIdValue != null) {
            stmt.bindString(3, chapterIdValue);
        }
        Integer orderValue = entity.getOrder();
        if (orderValue != null) {
            stmt.bindLong(4, orderValue);
        }
        String contentValue = entity.getContent();
        if (contentValue != null) {
            stmt.bindString(5, contentValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is non-zero when these
        // columns follow another table's columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ComicDownloadData readEntity(Cursor cursor, int offset) {
        // Arguments go in column order to the five-argument constructor. Each isNull check turns a
        // SQL NULL into a null field instead of the 0 that getLong or getInt would return.
        ComicDownloadData entity = new ComicDownloadData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // db_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // order
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ComicDownloadData entity, int offset) {
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ComicDownloadData entity, long rowId) {
        // Runs after an insert so the object in memory carries the row id SQLite chose. For
        // example, if a new row gets id 7, getDb_id() returns 7 and later updates target that row.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ComicDownloadData entity) {
        if(entity != null) {
            return entity.getDb_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicDownloadData entity) {
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

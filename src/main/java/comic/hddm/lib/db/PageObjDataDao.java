/*
 * Maps PageObjData objects to rows of PAGE_OBJ_DATA for greenDAO's AbstractDao, with the same
 * layout as ComicObjDataDao. bindValues writes the fields to parameters 1 to 9, and readEntity
 * reads columns offset + 0 to offset + 8. SQLite assigns the _id key, which updateKeyAfterInsert
 * writes back. Height, order and width are ints in NOT NULL columns, so they are always bound and
 * read without null checks; every other column may be NULL.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.data.cbdata.PageObjData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PageObjDataDao extends AbstractDao<PageObjData, Long> {

    public static final String TABLENAME = "PAGE_OBJ_DATA";

    public static class Properties {
        /**
         * Ordinal 0 is the key. Every other ordinal equals its cursor offset and is one less than
         * its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Resource = new Property(1, String.class, "resource", false, "RESOURCE");
        public final static Property ByteSize = new Property(2, Long.class, "byteSize", false, "BYTE_SIZE");
        public final static Property Height = new Property(3, int.class, "height", false, "HEIGHT");
        /**
         * ORDER is a reserved word in SQL. It works as a column name only because the schema
         * quotes every column name.
         */
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
        public final static Property Width = new Property(5, int.class, "width", false, "WIDTH");
        /**
         * Comicid writes to a column named COMIC_ID, the same column name that ComicObjDataDao's
         * Id property uses.
         */
        public final static Property Comicid = new Property(6, String.class, "comicid", false, "COMIC_ID");
        public final static Property ChapterId = new Property(7, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property PageId = new Property(8, String.class, "pageId", false, "PAGE_ID");
    };


    public PageObjDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createPageObjDataTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting is required for "ORDER"; without the quotes this CREATE TABLE statement is not
        // valid SQL. Height, order and width are NOT NULL, and the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PAGE_OBJ_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RESOURCE\" TEXT," + // 1: resource
                "\"BYTE_SIZE\" INTEGER," + // 2: byteSize
                "\"HEIGHT\" INTEGER NOT NULL ," + // 3: height
                "\"ORDER\" INTEGER NOT NULL ," + // 4: order
                "\"WIDTH\" INTEGER NOT NULL ," + // 5: width
                "\"COMIC_ID\" TEXT," + // 6: comicid
                "\"CHAPTER_ID\" TEXT," + // 7: chapterId
                "\"PAGE_ID\" TEXT);"); // 8: pageId
    }

    /** Drops the underlying database table. */
    public static void dropPageObjDataTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGE_OBJ_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PageObjData entity) {
        // Clears values left from the previous entity so that null fields below stay NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(2, resource);
        }
 
        Long byteSize = entity.getByteSize();
        if (byteSize != null) {
            stmt.bindLong(3, byteSize);
        }
        // No null branch: these three come from int properties and fill NOT NULL columns.
        stmt.bindLong(4, entity.getHeight());
        stmt.bindLong(5, entity.getOrder());
        stmt.bindLong(6, entity.getWidth());
 
        String comicid = entity.getComicid();
        if (comicid != null) {
            stmt.bindString(7, comicid);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(8, chapterId);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(9, pageId);
        }
    }

    /**
     * Same parameter layout as the SQLiteStatement overload above; the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PageObjData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(2, resource);
        }
 
        Long byteSize = entity.getByteSize();
        if (byteSize != null) {
            stmt.bindLong(3, byteSize);
        }
        stmt.bindLong(4, entity.getHeight());
        stmt.bindLong(5, entity.getOrder());
        stmt.bindLong(6, entity.getWidth());
 
        String comicid = entity.getComicid();
        if (comicid != null) {
            stmt.bindString(7, comicid);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(8, chapterId);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(9, pageId);
        }
    }

    @Override
    public Long getKey(PageObjData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public PageObjData readEntity(Cursor cursor, int offset) {
        // Builds a new page from columns offset + 0 to offset + 8. The three int columns are read
        // directly, and the others become null when their column is NULL.
        PageObjData entity = new PageObjData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resource
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // byteSize
            cursor.getInt(offset + 3), // height
            cursor.getInt(offset + 4), // order
            cursor.getInt(offset + 5), // width
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // comicid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // pageId
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    protected final Long updateKeyAfterInsert(PageObjData entity, long rowId) {
        // Stores the SQLite row id in id, so hasKey becomes true and later updates use this row's
        // key.
        entity.setId(rowId);
        return rowId;
    }
    

    /**
     * Overwrites every field in place, resetting nullable fields to null when their column is
     * NULL, using the same offsets as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, PageObjData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResource(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setByteSize(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHeight(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
        entity.setWidth(cursor.getInt(offset + 5));
        entity.setComicid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPageId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public boolean hasKey(PageObjData entity) {
        // The entity must not be null. A non-null id means the page is already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps ComicObjData objects to rows of the COMIC_OBJ_DATA table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads and refreshes entities. The static create
 * and drop methods build or remove the schema. The two bindValues methods copy an entity's fields
 * into statement parameters 1 to 23, in the order CREATE TABLE lists the columns. The readEntity
 * methods do the reverse from a cursor, starting at a given column offset. A null idx lets SQLite
 * choose the row id, which updateKeyAfterInsert writes back, so column order, bind index, cursor
 * offset and Property ordinal must stay aligned across every method.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.data.uidata.ComicObjData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Long is the key type because the _id column is an INTEGER PRIMARY KEY that is read with getLong
 * and returned by getKey.
 */
public class ComicObjDataDao extends AbstractDao<ComicObjData, Long> {

    /**
     * The same table name is repeated literally in createComicObjDataTable and
     * dropComicObjDataTable; renaming it in one place only makes those statements address a
     * different table than this constant.
     */
    public static final String TABLENAME = "COMIC_OBJ_DATA";

    /**
     * Query descriptors: each Property gives an ordinal, the Java type, the entity field name,
     * whether it is the primary key, and the column name used in SQL.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; every other ordinal equals its cursor offset in readEntity and is
         * one less than its bind index in both bindValues methods.
         */
        public final static Property Idx = new Property(0, Long.class, "idx", true, "_id");
        /**
         * The field name id maps to the COMIC_ID column, not to _id, so a condition on
         * Properties.Id filters COMIC_ID; the row key is Idx.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "COMIC_ID");
        public final static Property NumberOfChapter = new Property(2, Integer.class, "numberOfChapter", false, "NUMBER_OF_CHAPTER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Resource = new Property(4, String.class, "resource", false, "RESOURCE");
        public final static Property InfoResource = new Property(5, String.class, "infoResource", false, "INFO_RESOURCE");
        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");
        /**
         * Published, Finished and IsCharge are Boolean properties held in INTEGER columns, which
         * store 1, 0 or NULL for true, false or an unset field.
         */
        public final static Property Published = new Property(7, Boolean.class, "published", false, "PUBLISHED");
        public final static Property Finished = new Property(8, Boolean.class, "finished", false, "FINISHED");
        public final static Property Created = new Property(9, Long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(10, Long.class, "updated", false, "UPDATED");
        public final static Property Types = new Property(11, String.class, "types", false, "TYPES");
        public final static Property Comments = new Property(12, Integer.class, "comments", false, "COMMENTS");
        public final static Property Thumbs = new Property(13, Integer.class, "thumbs", false, "THUMBS");
        public final static Property Watchs = new Property(14, Long.class, "watchs", false, "WATCHS");
        public final static Property Bookshelfs = new Property(15, Long.class, "bookshelfs", false, "BOOKSHELFS");
        public final static Property Lables = new Property(16, String.class, "lables", false, "LABLES");
        public final static Property Author = new Property(17, String.class, "author", false, "AUTHOR");
        public final static Property IsCharge = new Property(18, Boolean.class, "isCharge", false, "IS_CHARGE");
        public final static Property Price = new Property(19, Integer.class, "price", false, "PRICE");
        public final static Property HasUpdate = new Property(20, Integer.class, "hasUpdate", false, "HAS_UPDATE");
        public final static Property LastReadChapterId = new Property(21, String.class, "lastReadChapterId", false, "LAST_READ_CHAPTER_ID");
        /**
         * LastReadChapterSeq uses int.class rather than Integer, matching its NOT NULL column:
         * bindValues always binds it and readEntity reads it without a null check.
         */
        public final static Property LastReadChapterSeq = new Property(22, int.class, "lastReadChapterSeq", false, "LAST_READ_CHAPTER_SEQ");
    };


    /**
     * Both arguments go straight to AbstractDao; this class keeps no instance state of its own.
     */
    public ComicObjDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createComicObjDataTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table alone. With false,
        // creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor offsets that readEntity uses: _id is column 0 and
        // LAST_READ_CHAPTER_SEQ is column 22. AUTOINCREMENT keeps SQLite from giving a deleted
        // row's id to a new row. COMIC_ID is NOT NULL, so an entity's id must be set before it is
        // written.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_OBJ_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idx
                "\"COMIC_ID\" TEXT NOT NULL ," + // 1: id
                "\"NUMBER_OF_CHAPTER\" INTEGER," + // 2: numberOfChapter
                "\"NAME\" TEXT," + // 3: name
                "\"RESOURCE\" TEXT," + // 4: resource
                "\"INFO_RESOURCE\" TEXT," + // 5: infoResource
                "\"INTRO\" TEXT," + // 6: intro
                "\"PUBLISHED\" INTEGER," + // 7: published
                "\"FINISHED\" INTEGER," + // 8: finished
                "\"CREATED\" INTEGER," + // 9: created
                "\"UPDATED\" INTEGER," + // 10: updated
                "\"TYPES\" TEXT," + // 11: types
                "\"COMMENTS\" INTEGER," + // 12: comments
                "\"THUMBS\" INTEGER," + // 13: thumbs
                "\"WATCHS\" INTEGER," + // 14: watchs
                "\"BOOKSHELFS\" INTEGER," + // 15: bookshelfs
                "\"LABLES\" TEXT," + // 16: lables
                "\"AUTHOR\" TEXT," + // 17: author
                "\"IS_CHARGE\" INTEGER," + // 18: isCharge
                "\"PRICE\" INTEGER," + // 19: price
                "\"HAS_UPDATE\" INTEGER," + // 20: hasUpdate
                "\"LAST_READ_CHAPTER_ID\" TEXT," + // 21: lastReadChapterId
                "\"LAST_READ_CHAPTER_SEQ\" INTEGER NOT NULL );"); // 22: lastReadChapterSeq
    }

    /** Drops the underlying database table. */
    public static void dropComicObjDataTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; with true, the call
        // does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_OBJ_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills the Android SQLiteStatement used for inserts and updates. A nullable field is bound
     * only when it is set, and an unset field stays NULL after clearBindings. Example: an entity
     * with idx null, name "A" and published true binds parameters 2, 4, 8 (value 1) and 23.
     * Parameter 1 stays NULL, so SQLite assigns the row id.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ComicObjData entity) {
        // Bound values persist on a statement until they are cleared, and the statement may be
        // reused for the next entity. Without this step, a field that is null here would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long idx = entity.getIdx();
        if (idx != null) {
            stmt.bindLong(1, idx);
        }
        // Bound without a null check because the column is NOT NULL. Android's bindString throws
        // on a null value, so getId must return a string here.
        stmt.bindString(2, entity.getId());
 
        Integer numberOfChapter = entity.getNumberOfChapter();
        if (numberOfChapter != null) {
            stmt.bindLong(3, numberOfChapter);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(5, resource);
        }
 
        String infoResource = entity.getInfoResource();
        if (infoResource != null) {
            stmt.bindString(6, infoResource);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }
 
        Boolean published = entity.getPublished();
        if (published != null) {
            // Booleans are stored as 1 or 0, and readEntity reads any nonzero value back as true.
            stmt.bindLong(8, published ? 1L: 0L);
        }
 
        Boolean finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(9, finished ? 1L: 0L);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(10, created);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(11, updated);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(12, types);
        }
 
        Integer comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(13, comments);
        }
 
        Integer thumbs = entity.getThumbs();
        if (thumbs != null) {
            stmt.bindLong(14, thumbs);
        }
 
        Long watchs = entity.getWatchs();
        if (watchs != null) {
            stmt.bindLong(15, watchs);
        }
 
        Long bookshelfs = entity.getBookshelfs();
        if (bookshelfs != null) {
            stmt.bindLong(16, bookshelfs);
        }
 
        String lables = entity.getLables();
        if (lables != null) {
            stmt.bindString(17, lables);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(18, author);
        }
 
        Boolean isCharge = entity.getIsCharge();
        if (isCharge != null) {
            stmt.bindLong(19, isCharge ? 1L: 0L);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(20, price);
        }
 
        Integer hasUpdate = entity.getHasUpdate();
        if (hasUpdate != null) {
            stmt.bindLong(21, hasUpdate);
        }
 
        String lastReadChapterId = entity.getLastReadChapterId();
        if (lastReadChapterId != null) {
            stmt.bindString(22, lastReadChapterId);
        }
        // Always bound, with no null branch, which keeps the NOT NULL column LAST_READ_CHAPTER_SEQ
        // filled.
        stmt.bindLong(23, entity.getLastReadChapterSeq());
    }

    /**
     * Same parameter layout as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement wrapper. A change to one must be made to the other, or the two paths will
     * write different columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ComicObjData entity) {
        stmt.clearBindings();
 
        Long idx = entity.getIdx();
        if (idx != null) {
            stmt.bindLong(1, idx);
        }
        stmt.bindString(2, entity.getId());
 
        Integer numberOfChapter = entity.getNumberOfChapter();
        if (numberOfChapter != null) {
            stmt.bindLong(3, numberOfChapter);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(5, resource);
        }
 
        String infoResource = entity.getInfoResource();
        if (infoResource != null) {
            stmt.bindString(6, infoResource);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }
 
        Boolean published = entity.getPublished();
        if (published != null) {
            stmt.bindLong(8, published ? 1L: 0L);
        }
 
        Boolean finished = entity.getFinished();
        if (finished != null) {
            stmt.bindLong(9, finished ? 1L: 0L);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(10, created);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(11, updated);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            stmt.bindString(12, types);
        }
 
        Integer comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(13, comments);
        }
 
        Integer thumbs = entity.getThumbs();
        if (thumbs != null) {
            stmt.bindLong(14, thumbs);
        }
 
        Long watchs = entity.getWatchs();
        if (watchs != null) {
            stmt.bindLong(15, watchs);
        }
 
        Long bookshelfs = entity.getBookshelfs();
        if (bookshelfs != null) {
            stmt.bindLong(16, bookshelfs);
        }
 
        String lables = entity.getLables();
        if (lables != null) {
            stmt.bindString(17, lables);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(18, author);
        }
 
        Boolean isCharge = entity.getIsCharge();
        if (isCharge != null) {
            stmt.bindLong(19, isCharge ? 1L: 0L);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(20, price);
        }
 
        Integer hasUpdate = entity.getHasUpdate();
        if (hasUpdate != null) {
            stmt.bindLong(21, hasUpdate);
        }
 
        String lastReadChapterId = entity.getLastReadChapterId();
        if (lastReadChapterId != null) {
            stmt.bindString(22, lastReadChapterId);
        }
        stmt.bindLong(23, entity.getLastReadChapterSeq());
    }

    /**
     * Returns the idx key. The result is null for a null entity or for one that has not been
     * inserted yet.
     */
    @Override
    public Long getKey(ComicObjData entity) {
        if(entity != null) {
            return entity.getIdx();
        } else {
            return null;
        }
    }

    /**
     * Builds a new entity from the row at the cursor's current position, reading column offset + n
     * for ordinal n. The offset is nonzero when these columns follow others in the same row: with
     * offset 5, idx comes from column 5 and lastReadChapterSeq from column 27. NULL columns become
     * null, and a Boolean is true for any nonzero stored value.
     */
    @Override
    public ComicObjData readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the ordinal order exactly. Neighbouring parameters
        // share types (several Strings, Integers and Longs), so a swap would still compile but
        // would load values into the wrong fields.
        ComicObjData entity = new ComicObjData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idx
            cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // numberOfChapter
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resource
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // infoResource
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // intro
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // published
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // finished
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // created
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // updated
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // types
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // comments
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // thumbs
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // watchs
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // bookshelfs
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lables
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // author
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isCharge
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // price
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // hasUpdate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lastReadChapterId
            cursor.getInt(offset + 22) // lastReadChapterSeq
        );
        return entity;
    }

    /**
     * Reads only column offset + 0, giving the base class the row key without building an entity;
     * a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Receives the row id that SQLite assigned on insert. Storing it in idx makes hasKey true and
     * gives later updates and deletes the key of this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ComicObjData entity, long rowId) {
        entity.setIdx(rowId);
        return rowId;
    }
    

    /**
     * Overwrites every field of an existing entity from the row, setting fields back to null where
     * columns are NULL, so a refreshed object keeps no stale values. It uses the same offsets as
     * the constructor-based readEntity, and the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, ComicObjData entity, int offset) {
        entity.setIdx(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check, because COMIC_ID is declared NOT NULL in the schema.
        entity.setId(cursor.getString(offset + 1));
        entity.setNumberOfChapter(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInfoResource(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublished(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setFinished(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCreated(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdated(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setTypes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setComments(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setThumbs(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setWatchs(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setBookshelfs(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setLables(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAuthor(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsCharge(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPrice(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setHasUpdate(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setLastReadChapterId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Read as a plain int with no null branch, matching the int property and the NOT NULL
        // column.
        entity.setLastReadChapterSeq(cursor.getInt(offset + 22));
    }

    /**
     * The entity must not be null. A non-null idx, as set by updateKeyAfterInsert, marks the
     * entity as already stored.
     */
    @Override
    public boolean hasKey(ComicObjData entity) {
        return entity.getIdx() != null;
    }

    /**
     * Returning true tells the base class that existing entity objects may be changed, as
     * updateKeyAfterInsert and the three-argument readEntity do through setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * greenDAO data access object that maps ChapterObjData to the CHAPTER_OBJ_DATA table, sixteen
 * columns from the autoincrement _id through TYPE. createTable and dropTable manage the table, the
 * two bindValues methods write an entity into a statement, readKey and the readEntity methods read
 * it from a cursor, and updateKeyAfterInsert, getKey and hasKey tie the entity's idx field to the
 * row id. Property index n is SQL column n, bind index n+1 and cursor offset+n, so all four places
 * change together.
 */
package comic.hddm.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import comic.hddm.request.data.uidata.ChapterObjData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping ChapterObjData to CHAPTER_OBJ_DATA: the chapters of a comic, cached for reading offline.
 */
public class ChapterObjDataDao extends AbstractDao<ChapterObjData, Long> {

    public static final String TABLENAME = "CHAPTER_OBJ_DATA";

    public static class Properties {
        /**
         * The key is idx, stored in _id; the entity's id field is a separate string kept in
         * CHAPTER_ID.
         */
        public final static Property Idx = new Property(0, Long.class, "idx", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "CHAPTER_ID");
        public final static Property Comicid = new Property(2, String.class, "comicid", false, "COMICID");
        /**
         * ORDER is an SQL keyword, so any statement naming this column needs it quoted, as
         * createTable does.
         */
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Resource = new Property(6, String.class, "resource", false, "RESOURCE");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public final static Property Size = new Property(8, long.class, "size", false, "SIZE");
        public final static Property NumberOfPage = new Property(9, int.class, "numberOfPage", false, "NUMBER_OF_PAGE");
        /**
         * isCharge and hasBuy are Boolean objects, so their columns allow NULL for an unknown
         * value, while published is a primitive boolean and NOT NULL.
         */
        public final static Property IsCharge = new Property(10, Boolean.class, "isCharge", false, "IS_CHARGE");
        public final static Property HasBuy = new Property(11, Boolean.class, "hasBuy", false, "HAS_BUY");
        public final static Property Created = new Property(12, long.class, "created", false, "CREATED");
        public final static Property Published = new Property(13, boolean.class, "published", false, "PUBLISHED");
        public final static Property Thumbs = new Property(14, int.class, "thumbs", false, "THUMBS");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
    };


    public ChapterObjDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the text columns and the two Boolean columns are nullable; every primitive field's
        // column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_OBJ_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idx
                "\"CHAPTER_ID\" TEXT," + // 1: id
                "\"COMICID\" TEXT," + // 2: comicid
                "\"ORDER\" INTEGER NOT NULL," + // 3: order
                "\"NAME\" TEXT," + // 4: name
                "\"TITLE\" TEXT," + // 5: title
                "\"RESOURCE\" TEXT," + // 6: resource
                "\"SOURCE\" TEXT," + // 7: source
                "\"SIZE\" INTEGER NOT NULL," + // 8: size
                "\"NUMBER_OF_PAGE\" INTEGER NOT NULL," + // 9: numberOfPage
                "\"IS_CHARGE\" INTEGER," + // 10: isCharge
                "\"HAS_BUY\" INTEGER," + // 11: hasBuy
                "\"CREATED\" INTEGER NOT NULL," + // 12: created
                "\"PUBLISHED\" INTEGER NOT NULL," + // 13: published
                "\"THUMBS\" INTEGER NOT NULL," + // 14: thumbs
                "\"TYPE\" INTEGER NOT NULL);"); // 15: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_OBJ_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterObjData entity) {
        // Clears values left from the previous entity, since the statement is reused across rows
        // and any skipped parameter must become NULL.
        stmt.clearBindings();
        Long idxValue = entity.getIdx();
        if (idxValue != null) {
            // A null idx leaves _id unbound, so on insert SQLite assigns the next id.
            stmt.bindLong(1, idxValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        String comicidValue = entity.getComicid();
        if (comicidValue != null) {
            stmt.bindString(3, comicidValue);
        }
        stmt.bindLong(4, entity.getOrder());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(5, nameValue);
        }
        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(6, titleValue);
        }
        String resourceValue = entity.getResource();
        if (resourceValue != null) {
            stmt.bindString(7, resourceValue);
        }
        String sourceValue = entity.getSource();
        if (sourceValue != null) {
            stmt.bindString(8, sourceValue);
        }
        stmt.bindLong(9, entity.getSize());
        stmt.bindLong(10, entity.getNumberOfPage());
        // A null isCharge is skipped and stored as NULL; otherwise true is 1 and false is 0.
        Boolean isChargeValue = entity.getIsCharge();
        if (isChargeValue != null) {
            stmt.bindLong(11, isChargeValue ? 1L: 0L);
        }
        Boolean hasBuyValue = entity.getHasBuy();
        if (hasBuyValue != null) {
            stmt.bindLong(12, hasBuyValue ? 1L: 0L);
        }
        stmt.bindLong(13, entity.getCreated());
        // published is primitive, so it is always written, as 1 or 0.
        stmt.bindLong(14, entity.getPublished() ? 1L: 0L);
        stmt.bindLong(15, entity.getThumbs());
        stmt.bindLong(16, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterObjData entity) {
        // Must bind exactly as the DatabaseStatement version above; a change to one needs the same
        // change to the other.
        stmt.clearBindings();
        Long idxValue = entity.getIdx();
        if (idxValue != null) {
            stmt.bindLong(1, idxValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        String comicidValue = entity.getComicid();
        if (comicidValue != null) {
            stmt.bindString(3, comicidValue);
        }
        stmt.bindLong(4, entity.getOrder());
        String nameValue = entity.getName();
        if (nameValue != null) {
            stmt.bindString(5, nameValue);
        }
        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(6, titleValue);
        }
        String resourceValue = entity.getResource();
        if (resourceValue != null) {
            stmt.bindString(7, resourceValue);
        }
        String sourceValue = entity.getSource();
        if (sourceValue != null) {
            stmt.bindString(8, sourceValue);
        }
        stmt.bindLong(9, entity.getSize());
        stmt.bindLong(10, entity.getNumberOfPage());
        Boolean isChargeValue = entity.getIsCharge();
        if (isChargeValue != null) {
            stmt.bindLong(11, isChargeValue ? 1L: 0L);
        }
        Boolean hasBuyValue = entity.getHasBuy();
        if (hasBuyValue != null) {
            stmt.bindLong(12, hasBuyValue ? 1L: 0L);
        }
        stmt.bindLong(13, entity.getCreated());
        stmt.bindLong(14, entity.getPublished() ? 1L: 0L);
        stmt.bindLong(15, entity.getThumbs());
        stmt.bindLong(16, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from offset + 0, the _id column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChapterObjData readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so the column
        // reading is written once for both entry points.
        ChapterObjData entity = new ChapterObjData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterObjData entity, int offset) {
        // Nullable columns are tested with isNull so NULL stays null rather than, for the numeric
        // ones, turning into 0.
        entity.setIdx(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComicid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Columns declared NOT NULL are read directly, with no null test.
        entity.setOrder(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setResource(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.getLong(offset + 8));
        entity.setNumberOfPage(cursor.getInt(offset + 9));
        // A NULL IS_CHARGE gives a null Boolean; any nonzero short, e.g. 1, gives true.
        entity.setIsCharge(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHasBuy(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCreated(cursor.getLong(offset + 12));
        entity.setPublished(cursor.getShort(offset + 13) != 0);
        entity.setThumbs(cursor.getInt(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterObjData entity, long rowId) {
        // Copies the new row id into idx so the same object can later be updated or deleted by
        // key.
        entity.setIdx(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterObjData entity) {
        if(entity != null) {
            // The key is idx, not the string id.
            return entity.getIdx();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterObjData entity) {
        // Requires a non-null entity, unlike getKey; a null idx means the entity has no row yet.
        return entity.getIdx() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

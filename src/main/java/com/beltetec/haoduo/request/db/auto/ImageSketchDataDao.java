/*
 * Maps ImageSketchData entities to rows of IMAGE_SKETCH_DATA for greenDAO's AbstractDao. The id
 * field is the _id key, and width and height are stored as NOT NULL integers next to CREATED,
 * PATH, PIC_ID and the sync flag. bindValues, readEntity and readKey all share the column order
 * _id, CREATED, PATH, PIC_ID, WIDTH, HEIGHT, SYNC, so any schema change has to reach the
 * Properties ordinals, createTable, both bindValues and both readEntity methods together.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.ImageSketchData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMAGE_SKETCH_DATA".
 */
public class ImageSketchDataDao extends AbstractDao<ImageSketchData, Long> {

    public static final String TABLENAME = "IMAGE_SKETCH_DATA";

    /**
     * Properties of entity ImageSketchData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Pic_id = new Property(3, String.class, "pic_id", false, "PIC_ID");
        public final static Property Width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
        public final static Property Sync = new Property(6, boolean.class, "sync", false, "SYNC");
    }

    public ImageSketchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, creating a table that already exists makes SQLite throw
        // instead of doing nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_SKETCH_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CREATED\" INTEGER NOT NULL," +
                "\"PATH\" TEXT," +
                "\"PIC_ID\" TEXT," +
                "\"WIDTH\" INTEGER NOT NULL," +
                "\"HEIGHT\" INTEGER NOT NULL," +
                "\"SYNC\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_SKETCH_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageSketchData entity) {
        // Bindings are cleared first so a null path or PIC_ID, which is not bound below, ends up
        // as SQL NULL rather than a previous entity's value.
        stmt.clearBindings();
        Long idValue = entity.getId();
        // A null id leaves parameter 1 NULL, letting AUTOINCREMENT choose the rowid on insert.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getCreated());
        String pathValue = entity.getPath();
        if (pathValue != null) {
            stmt.bindString(3, pathValue);
        }
        String picidValue = entity.getPic_id();
        if (picidValue != null) {
            stmt.bindString(4, picidValue);
        }
        // Width and height are ints widened to long; both columns are NOT NULL, so they are bound
        // without a null test.
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        // SYNC holds 1 for true and 0 for false, as SQLite has no boolean type.
        stmt.bindLong(7, entity.getSync() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageSketchData entity) {
        // Same seven bindings as the DatabaseStatement overload above, for Android's own
        // SQLiteStatement; changes must go to both.
        stmt.clearBindings();
        Long idValue = entity.getId();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        stmt.bindLong(2, entity.getCreated());
        String pathValue = entity.getPath();
        if (pathValue != null) {
            stmt.bindString(3, pathValue);
        }
        String picidValue = entity.getPic_id();
        if (picidValue != null) {
            stmt.bindString(4, picidValue);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getSync() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageSketchData readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in table order; for example a row with width 1080 and height
        // 1920 at offset 0 gives getInt(4) = 1080 and getInt(5) = 1920.
        return new ImageSketchData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getShort(offset + 6) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, ImageSketchData entity, int offset) {
        // Updates an existing entity in place, reading the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWidth(cursor.getInt(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
        entity.setSync(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageSketchData entity, long rowId) {
        // Writes the generated rowid back to the entity's id so later updates and deletes can find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageSketchData entity) {
        // Returns null for a null entity as well as for one whose id is unset.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImageSketchData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

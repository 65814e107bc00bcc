/*
 * Maps ImageDownloadData entities to rows of IMAGE_DOWNLOAD_DATA for greenDAO's AbstractDao. Here
 * the key is db_id in the _id column, while the string id field is an ordinary nullable ID column.
 * bindValues, readEntity and readKey all use the column order _id, ID, PATH, QUALITY, HAS_SYNC,
 * CREATED, so a schema change must be made in the Properties ordinals, createTable, both
 * bindValues and both readEntity methods at once.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.ImageDownloadData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMAGE_DOWNLOAD_DATA".
 */
public class ImageDownloadDataDao extends AbstractDao<ImageDownloadData, Long> {

    public static final String TABLENAME = "IMAGE_DOWNLOAD_DATA";

    /**
     * Properties of entity ImageDownloadData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        /**
         * Primary key; not the same field as Id below, which is plain text data.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Quality = new Property(3, int.class, "quality", false, "QUALITY");
        public final static Property HasSync = new Property(4, boolean.class, "hasSync", false, "HAS_SYNC");
        public final static Property Created = new Property(5, long.class, "created", false, "CREATED");
    }

    public ImageDownloadDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds the clause that turns CREATE into a no-op for an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_DOWNLOAD_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ID\" TEXT," +
                "\"PATH\" TEXT," +
                "\"QUALITY\" INTEGER NOT NULL," +
                "\"HAS_SYNC\" INTEGER NOT NULL," +
                "\"CREATED\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_DOWNLOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageDownloadData entity) {
        // Cleared so that fields skipped for being null bind as SQL NULL, not as leftovers from
        // the previous entity.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        // With no db_id, parameter 1 stays NULL and the AUTOINCREMENT key supplies one on insert.
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        String pathValue = entity.getPath();
        if (pathValue != null) {
            stmt.bindString(3, pathValue);
        }
        // The int quality widens to long for binding with no loss; QUALITY is NOT NULL, so it is
        // bound unconditionally.
        stmt.bindLong(4, entity.getQuality());
        // Booleans are stored as 1 or 0; readEntity reads any non-zero short as true.
        stmt.bindLong(5, entity.getHasSync() ? 1L : 0L);
        stmt.bindLong(6, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageDownloadData entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
        Long dbidValue = entity.getDb_id();
        if (dbidValue != null) {
            stmt.bindLong(1, dbidValue);
        }
        String idValue = entity.getId();
        if (idValue != null) {
            stmt.bindString(2, idValue);
        }
        String pathValue = entity.getPath();
        if (pathValue != null) {
            stmt.bindString(3, pathValue);
        }
        stmt.bindLong(4, entity.getQuality());
        stmt.bindLong(5, entity.getHasSync() ? 1L : 0L);
        stmt.bindLong(6, entity.getCreated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageDownloadData readEntity(Cursor cursor, int offset) {
        // Argument order is db_id, id, path, quality, hasSync, created, matching both the
        // constructor and the table; the three NOT NULL columns are read without isNull.
        return new ImageDownloadData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getShort(offset + 4) != 0,
            cursor.getLong(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, ImageDownloadData entity, int offset) {
        // Fills an existing entity in place from the same offsets as the constructor form.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuality(cursor.getInt(offset + 3));
        entity.setHasSync(cursor.getShort(offset + 4) != 0);
        entity.setCreated(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageDownloadData entity, long rowId) {
        // The new rowid goes into db_id, never into the string id; e.g. rowId 7 makes getDb_id()
        // return 7.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageDownloadData entity) {
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(ImageDownloadData entity) {
        // Expects a non-null entity; false means db_id is still unset.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Maps ImageAvatarData entities to rows of IMAGE_AVATAR_DATA for greenDAO's AbstractDao, which
 * calls the methods below. bindValues turns an entity into positional statement parameters for
 * insert and update, readEntity and readKey read a cursor row back, and updateKeyAfterInsert
 * stores the new rowid on the entity. All of them rely on one column order, _id, CREATED, PATH,
 * PIC_ID, URL, SYNC, so a column change must touch the Properties ordinals, createTable, both
 * bindValues and both readEntity methods together.
 */
package com.beltetec.haoduo.request.db.auto;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.beltetec.haoduo.request.db.data.ImageAvatarData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMAGE_AVATAR_DATA".
 */
public class ImageAvatarDataDao extends AbstractDao<ImageAvatarData, Long> {

    public static final String TABLENAME = "IMAGE_AVATAR_DATA";

    /**
     * Properties of entity ImageAvatarData; ordinals follow the column order of createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Created = new Property(1, long.class, "created", false, "CREATED");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Pic_id = new Property(3, String.class, "pic_id", false, "PIC_ID");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Sync = new Property(5, boolean.class, "sync", false, "SYNC");
    }

    public ImageAvatarDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, CREATE does nothing when the table already exists; with false,
        // SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_AVATAR_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CREATED\" INTEGER NOT NULL," +
                "\"PATH\" TEXT," +
                "\"PIC_ID\" TEXT," +
                "\"URL\" TEXT," +
                "\"SYNC\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_AVATAR_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageAvatarData entity) {
        // Clearing first means a null field, which is skipped below, binds as SQL NULL rather than
        // a value left from an earlier entity on a reused statement.
        stmt.clearBindings();
        Long idValue = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT key picks a fresh
        // rowid.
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
        String urlValue = entity.getUrl();
        if (urlValue != null) {
            stmt.bindString(5, urlValue);
        }
        // SQLite has no boolean type, so SYNC holds 1 or 0; readEntity maps any non-zero value
        // back to true.
        stmt.bindLong(6, entity.getSync() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageAvatarData entity) {
        // Binds the same six parameters as the DatabaseStatement overload, for the plain Android
        // statement; the two must change together.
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
        String urlValue = entity.getUrl();
        if (urlValue != null) {
            stmt.bindString(5, urlValue);
        }
        stmt.bindLong(6, entity.getSync() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageAvatarData readEntity(Cursor cursor, int offset) {
        // Arguments follow the ImageAvatarData constructor order; CREATED and SYNC are NOT NULL,
        // so they skip the isNull check that the nullable columns need.
        return new ImageAvatarData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.getShort(offset + 5) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, ImageAvatarData entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSync(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageAvatarData entity, long rowId) {
        // Copies the generated rowid onto the entity, e.g. the first insert into an empty table
        // returns rowId 1 and getId() then gives 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageAvatarData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImageAvatarData entity) {
        // Expects a non-null entity, unlike getKey; false means no _id has been set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

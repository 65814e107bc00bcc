/*
 * Sets up a greenDAO schema of version 9 over the same nine DAOs. createAllTables runs each
 * table's CREATE statement, and OpenHelper calls it when Android first creates the database. The
 * DaoMaster constructor registers every DAO class so that its config lands in daoConfigMap.
 * newSession hands that map to a DaoSession, which is where DAOs are obtained, so the order is:
 * open the database, build one DaoMaster, then create sessions from it.
 */
package com.beltetec.haoduo.request.db.auto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each CREATE gains IF NOT EXISTS, so a repeat call leaves existing
        // tables alone; with false an existing table makes execSQL throw.
        ImageAvatarDataDao.createTable(db, ifNotExists);
        ImageDownloadDataDao.createTable(db, ifNotExists);
        ImageSketchDataDao.createTable(db, ifNotExists);
        ImageWallpaperDataDao.createTable(db, ifNotExists);
        JsonCacheDataDao.createTable(db, ifNotExists);
        LabelDataDao.createTable(db, ifNotExists);
        LabelLinkDataDao.createTable(db, ifNotExists);
        SearchHistoryDataDao.createTable(db, ifNotExists);
        SearchLabelHistoryDataDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // This 9, the one in the log text below and the one in DaoMaster's constructor name
            // one schema version, so change them together.
            super(context, name, 9);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 9");
            // Passing false is safe here because onCreate runs only for a database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, 9);
        registerDaoClass(ImageAvatarDataDao.class);
        registerDaoClass(ImageDownloadDataDao.class);
        registerDaoClass(ImageSketchDataDao.class);
        registerDaoClass(ImageWallpaperDataDao.class);
        registerDaoClass(JsonCacheDataDao.class);
        registerDaoClass(LabelDataDao.class);
        registerDaoClass(LabelLinkDataDao.class);
        registerDaoClass(SearchHistoryDataDao.class);
        registerDaoClass(SearchLabelHistoryDataDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Extends the greenDAO development helper with a staged upgrade. On a version bump, onUpgrade
 * rebuilds only the tables tied to each version threshold the old database falls below. Tables
 * recreated this way lose their stored rows.
 */
package com.beltetec.b.a.c.database;

import android.content.Context;

import com.beltetec.haoduo.request.db.auto.DaoMaster;
import com.beltetec.haoduo.request.db.auto.ImageAvatarDataDao;
import com.beltetec.haoduo.request.db.auto.ImageDownloadDataDao;
import com.beltetec.haoduo.request.db.auto.ImageSketchDataDao;
import com.beltetec.haoduo.request.db.auto.ImageWallpaperDataDao;
import com.beltetec.haoduo.request.db.auto.LabelDataDao;
import com.beltetec.haoduo.request.db.auto.LabelLinkDataDao;
import com.beltetec.haoduo.request.db.auto.SearchHistoryDataDao;
import com.beltetec.haoduo.request.db.auto.SearchLabelHistoryDataDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.DevOpenHelper {

  public DbOpenHelper(Context context, String name) {
    super( context, name );
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    // recreate every table whose schema changed after oldVersion
    if (oldVersion < 4) {
        // Dropping with true is skipped quietly if the table is absent, which leaves the following
        // createTable call free of a name clash.
        SearchHistoryDataDao.dropTable(db, true);
        // Creating with false issues a plain create, which relies on the drop above having removed
        // any old table.
        SearchHistoryDataDao.createTable(db, false);
    }
    if (oldVersion < 5) {
        // Label and label-link tables are rebuilt together at the same threshold.
        LabelDataDao.dropTable( db,true );
        LabelDataDao.createTable( db,false );

        LabelLinkDataDao.dropTable( db,true );
        LabelLinkDataDao.createTable( db,false );
    }
    if (oldVersion < 6) {
        ImageDownloadDataDao.dropTable( db,true );
        ImageDownloadDataDao.createTable( db,false );
    }
    if (oldVersion < 7) {
        SearchLabelHistoryDataDao.dropTable( db,true );
        SearchLabelHistoryDataDao.createTable( db,false );
    }
    if (oldVersion < 8) {
        // Avatar and wallpaper tables share one threshold; the sketch table is handled in the next
        // block.
        ImageAvatarDataDao.dropTable( db,true );
        ImageAvatarDataDao.createTable( db,false );

        ImageWallpaperDataDao.dropTable( db,true );
        ImageWallpaperDataDao.createTable( db,false );
    }
    if (oldVersion < 9) {
        // newVersion is never read, so the thresholds in this method decide what gets rebuilt.
        ImageSketchDataDao.dropTable( db,true );
        ImageSketchDataDao.createTable( db,false );
    }
  }
}

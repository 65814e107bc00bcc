package app.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import comic.hddm.lib.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Database open helper. Upgrades are left entirely to DaoMaster.DevOpenHelper.
 */
public class AppDbHelper extends DaoMaster.DevOpenHelper {

  public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    // Upgrading goes entirely through the parent class. Any data-keeping migration would have to
    // be added here.
    super.onUpgrade(db, oldVersion, newVersion);
  }
}

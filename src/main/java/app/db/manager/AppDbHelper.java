package app.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import comic.hddm.lib.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Database open helper. An upgrade keeps the saved rows and only creates the tables still missing.
 */
public class AppDbHelper extends DaoMaster.DevOpenHelper {

  public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
    super(context, name, factory);
  }

  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    // The parent class would drop every table; a data-keeping migration of changed tables goes here.
    DaoMaster.createAllTables(db, true);
  }
}

/*
 * Opens the HaoDuo.db database through DbOpenHelper and hands out greenDAO sessions. Each session
 * call wraps the helper's readable or writable database in a new DaoMaster and session. Sessions
 * are never shared between calls, so each call gets its own entity cache.
 */
package com.beltetec.b.a.c.database;

import android.content.Context;

import com.beltetec.haoduo.request.db.auto.DaoMaster;
import com.beltetec.haoduo.request.db.auto.DaoSession;
import com.beltetec.lib.lifecycle.InstanceCache;

public class DbManager extends InstanceCache<Object> {

  private DaoMaster.DevOpenHelper helper;
  public DbManager(Context context) {
    helper = new DbOpenHelper( context,"HaoDuo.db");
  }

  public DaoMaster.DevOpenHelper getHelper() {
    // This guard fires if helper was never assigned.
    if(helper==null){
      throw new RuntimeException( "DB is not init" );
    }
    return helper;
  }

  public DaoSession getReadableSession(){
    // A new DaoMaster and session are built on every call, so repositories get fresh sessions for
    // each operation.
    return new DaoMaster( getHelper().getReadableDatabase() ).newSession();
  }

  public DaoSession getWritableSession(){
    return new DaoMaster( getHelper().getWritableDatabase() ).newSession();
  }
}

/*
 * Base for the repositories; getDbManager gives each subclass the DbManager held by AppContext,
 * from which it opens its readable and writable sessions.
 */
package com.beltetec.b.a.c.dao;

import com.beltetec.app.store.AppContext;
import com.beltetec.b.a.c.database.DbManager;

public abstract class BaseDao<T extends org.greenrobot.greendao.AbstractDao> {

  public static SearchHistoryRepository newInstance(){
    return new SearchHistoryRepository();
  }


  protected DbManager getDbManager(){
    return AppContext.getInstance().getDbManager();
  }

}

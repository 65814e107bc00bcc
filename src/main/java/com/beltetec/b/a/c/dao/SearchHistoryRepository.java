/*
 * Records search keywords, one row per distinct keyword. Saving a keyword again refreshes its time
 * instead of adding a duplicate. findRecent returns entries newest first. Query failures are
 * caught: lookups return null or an empty list, and clear does nothing.
 */
package com.beltetec.b.a.c.dao;

import android.text.TextUtils;

import com.beltetec.haoduo.request.db.auto.SearchHistoryDataDao;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchHistoryRepository extends BaseDao<SearchHistoryDataDao>{

  public void save(String keyword){
    // An empty or null keyword is never recorded.
    if(TextUtils.isEmpty( keyword ))return;
    SearchHistoryData old = findByContent( keyword );
    if(old==null){
      old=new SearchHistoryData();
      old.setContent( keyword );
      old.setTime( System.currentTimeMillis() );
      getWriteDao().insert(old);
    }else{
      // Updating the time of the existing row moves a repeated search to the top of findRecent.
      old.setTime( System.currentTimeMillis() );
      getWriteDao().update( old );
    }
  }

  public void clear(){
    try{
      QueryBuilder<SearchHistoryData> queryBuilder = getWriteDao().queryBuilder();
      // Deletes every history row, since the builder has no where clause; any exception is
      // swallowed.
      queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    } catch (Exception e) {
    }
  }

  protected SearchHistoryDataDao getReadDao(){
    return getDbManager().getReadableSession().getSearchHistoryDataDao();
  }

  protected SearchHistoryDataDao getWriteDao(){
    return getDbManager().getWritableSession().getSearchHistoryDataDao();
  }

  protected SearchHistoryData findByContent(String content){
    try{
      QueryBuilder<SearchHistoryData> queryBuilder = getReadDao().queryBuilder();
      queryBuilder.where(SearchHistoryDataDao.Properties.Content.eq( content ));
      // uniqueOrThrow throws when nothing matches, and the catch turns that, like any other
      // failure, into null, which makes save insert.
      return queryBuilder.build().uniqueOrThrow();
    }catch (Exception e){
      return null;
    }

  }

  public List<SearchHistoryData> findRecent(int size){
    try{
      // A size below 1 means no limit. For example, 0 returns every row, and 5 returns at most
      // five.
      if(size<1){
        QueryBuilder<SearchHistoryData> queryBuilder = getReadDao().queryBuilder();
        queryBuilder.orderDesc( SearchHistoryDataDao.Properties.Time );
        return queryBuilder.list();
      }else{
        QueryBuilder<SearchHistoryData> queryBuilder = getReadDao().queryBuilder();
        queryBuilder.orderDesc( SearchHistoryDataDao.Properties.Time );
        queryBuilder.limit( size );
        return queryBuilder.list();
      }
    }catch (Exception e){
      // Any failure yields an empty list, so callers never get null.
      return new ArrayList<>(  );
    }
  }



}

/*
 * Records label searches per type, one row per type and content pair. save inserts a new pair or
 * refreshes the time of the existing one. findRecent lists one type's entries newest first, with
 * an optional limit. Lookup failures become null or an empty list.
 */
package com.beltetec.b.a.c.dao;

import android.text.TextUtils;

import com.beltetec.haoduo.request.db.auto.SearchLabelHistoryDataDao;
import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchLabelHistoryRepository extends BaseDao<SearchLabelHistoryDataDao>{

  public void save(int type,String label){
    // An empty or null label is ignored.
    if(TextUtils.isEmpty( label ))return;
    // The same label under a different type is looked up, and stored, as a separate entry.
    SearchLabelHistoryData old = findByTypeAndContent(type, label);
    if(old==null){
      old=new SearchLabelHistoryData();
      old.setType( type );
      old.setContent( label );
      old.setTime( System.currentTimeMillis() );
      getWriteDao().insert(old);
    }else{
      // Only the timestamp changes, so a repeated search rises to the top of its type's list.
      old.setTime( System.currentTimeMillis() );
      getWriteDao().update( old );
    }
  }


  protected SearchLabelHistoryDataDao getReadDao(){
    return getDbManager().getReadableSession().getSearchLabelHistoryDataDao();
  }

  protected SearchLabelHistoryDataDao getWriteDao(){
    return getDbManager().getWritableSession().getSearchLabelHistoryDataDao();
  }

  protected SearchLabelHistoryData findByTypeAndContent(int type,String content){
    try{
      QueryBuilder<SearchLabelHistoryData> queryBuilder = getReadDao().queryBuilder();
      // Passing both conditions to where joins them with AND, so the content must match within the
      // given type.
      queryBuilder.where(SearchLabelHistoryDataDao.Properties.Type.eq( type ),SearchLabelHistoryDataDao.Properties.Content.eq( content ));
      // No match makes uniqueOrThrow throw, which the catch turns into null; that null sends save
      // down the insert path.
      return queryBuilder.build().uniqueOrThrow();
    }catch (Exception e){
      return null;
    }

  }

  public List<SearchLabelHistoryData> findRecent(int type,int size){
    try{
      // A size below 1 returns every entry of the type; otherwise at most size entries are
      // returned.
      if(size<1){
        QueryBuilder<SearchLabelHistoryData> queryBuilder = getReadDao().queryBuilder();
        queryBuilder.where(SearchLabelHistoryDataDao.Properties.Type.eq( type ));
        queryBuilder.orderDesc( SearchLabelHistoryDataDao.Properties.Time );
        return queryBuilder.list();
      }else{
        QueryBuilder<SearchLabelHistoryData> queryBuilder = getReadDao().queryBuilder();
        queryBuilder.where(SearchLabelHistoryDataDao.Properties.Type.eq( type ));
        queryBuilder.orderDesc( SearchLabelHistoryDataDao.Properties.Time );
        queryBuilder.limit( size );
        return queryBuilder.list();
      }
    }catch (Exception e){
      // Errors give an empty list rather than null.
      return new ArrayList<>(  );
    }
  }



}

package com.beltetec.b.a.c.dao;

import android.text.TextUtils;

import com.beltetec.haoduo.request.db.auto.SearchHistoryDataDao;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;

import java.util.ArrayList;
import java.util.List;

import k.a.a.j.h_2;

public class SearchHistoryRepository extends BaseDao<SearchHistoryDataDao>{

  /**
   * Empty keywords are not stored; a repeated keyword only gets its time updated, so each content
   * has one row.
   */
  public void save(String keyword){
    if(TextUtils.isEmpty( keyword ))return;
    SearchHistoryData old = findByContent( keyword );
    if(old==null){
      old=new SearchHistoryData();
      old.setContent( keyword );
      old.setTime( System.currentTimeMillis() );
      getWriteDao().p(old);
    }else{
      old.setTime( System.currentTimeMillis() );
      getWriteDao().B( old );
    }
  }

  /**
   * Deletes every history row; any exception is swallowed, so a failed clear leaves no trace.
   */
  public void clear(){
    try{
      h_2<SearchHistoryData> queryBuilder = getWriteDao().y();
      queryBuilder.e().d();
    } catch (Exception e) {
    }
  }

  protected SearchHistoryDataDao getReadDao(){
    return getDbManager().getReadableSession().getSearchHistoryDataDao();
  }

  protected SearchHistoryDataDao getWriteDao(){
    return getDbManager().getWritableSession().getSearchHistoryDataDao();
  }

  /**
   * Errors, including more than one matching row if the unique lookup rejects it, are turned into
   * null, which makes save insert another row.
   */
  protected SearchHistoryData findByContent(String content){
    try{
      h_2<SearchHistoryData> queryBuilder = getReadDao().y();
      queryBuilder.t(SearchHistoryDataDao.Properties.Content.b( content ));
      SearchHistoryData rs = queryBuilder.c().f();
      return rs;
    }catch (Exception e){
      return null;
    }

  }

  /**
   * A size below 1 means no limit; any failure gives an empty list rather than null.
   */
  public List<SearchHistoryData> findRecent(int size){
    try{
      if(size<1){
        h_2<SearchHistoryData> queryBuilder = getReadDao().y();
        queryBuilder.r( SearchHistoryDataDao.Properties.Time );
        List<SearchHistoryData> rs = queryBuilder.n();
        return rs;
      }else{
        h_2<SearchHistoryData> queryBuilder = getReadDao().y();
        queryBuilder.r( SearchHistoryDataDao.Properties.Time );
        queryBuilder.m( size );
        List<SearchHistoryData> rs = queryBuilder.n();
        return rs;
      }
    }catch (Exception e){
      return new ArrayList<>(  );
    }
  }



}

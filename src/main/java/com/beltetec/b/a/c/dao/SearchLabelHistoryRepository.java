package com.beltetec.b.a.c.dao;

import android.text.TextUtils;

import com.beltetec.haoduo.request.db.auto.SearchLabelHistoryDataDao;
import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;

import java.util.ArrayList;
import java.util.List;

import k.a.a.j.h_2;

public class SearchLabelHistoryRepository extends BaseDao<SearchLabelHistoryDataDao>{

  /**
   * History is unique per type and label pair; saving again only refreshes the time.
   */
  public void save(int type,String label){
    if(TextUtils.isEmpty( label ))return;
    SearchLabelHistoryData old = findByTypeAndContent(type, label);
    if(old==null){
      old=new SearchLabelHistoryData();
      old.setType( type );
      old.setContent( label );
      old.setTime( System.currentTimeMillis() );
      getWriteDao().p(old);
    }else{
      old.setTime( System.currentTimeMillis() );
      getWriteDao().B( old );
    }
  }


  protected SearchLabelHistoryDataDao getReadDao(){
    return getDbManager().getReadableSession().getSearchLabelHistoryDataDao();
  }

  protected SearchLabelHistoryDataDao getWriteDao(){
    return getDbManager().getWritableSession().getSearchLabelHistoryDataDao();
  }

  /**
   * Matches both type and content; any error is reported as not found.
   */
  protected SearchLabelHistoryData findByTypeAndContent(int type,String content){
    try{
      h_2<SearchLabelHistoryData> queryBuilder = getReadDao().y();
      queryBuilder.t(SearchLabelHistoryDataDao.Properties.Type.b( type ),SearchLabelHistoryDataDao.Properties.Content.b( content ));
      SearchLabelHistoryData rs = queryBuilder.c().f();
      return rs;
    }catch (Exception e){
      return null;
    }

  }

  /**
   * Only rows of the given type are returned; a size below 1 returns them all, and an error gives
   * an empty list.
   */
  public List<SearchLabelHistoryData> findRecent(int type,int size){
    try{
      if(size<1){
        h_2<SearchLabelHistoryData> queryBuilder = getReadDao().y();
        queryBuilder.t(SearchLabelHistoryDataDao.Properties.Type.b( type ));
        queryBuilder.r( SearchLabelHistoryDataDao.Properties.Time );
        List<SearchLabelHistoryData> rs = queryBuilder.n();
        return rs;
      }else{
        h_2<SearchLabelHistoryData> queryBuilder = getReadDao().y();
        queryBuilder.t(SearchLabelHistoryDataDao.Properties.Type.b( type ));
        queryBuilder.r( SearchLabelHistoryDataDao.Properties.Time );
        queryBuilder.m( size );
        List<SearchLabelHistoryData> rs = queryBuilder.n();
        return rs;
      }
    }catch (Exception e){
      return new ArrayList<>(  );
    }
  }



}

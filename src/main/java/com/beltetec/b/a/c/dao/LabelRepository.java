/*
 * Stores and searches labels. save upserts by label text. searchByLabel finds labels by substring,
 * and findThemeLabels and findIpLabels filter on tag type. Every query sorts results by Type in
 * descending order.
 */
package com.beltetec.b.a.c.dao;

import com.beltetec.haoduo.request.db.auto.LabelDataDao;
import com.beltetec.haoduo.request.db.data.LabelData;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LabelRepository extends BaseDao<LabelDataDao>{

  public void save(LabelData data){
    if(data == null)return;
    // The label text is the lookup key, so saving an existing label overwrites that row rather
    // than adding a second one.
    LabelData old=findByLabel( data.getLabel() );
    if(old==null){
      // The row id returned by insert becomes the object's db_id.
      data.setDb_id( getWriteDao().insert(data));
    }else{
      // Reusing the stored db_id makes update replace the matching row.
      data.setDb_id( old.getDb_id() );
      getWriteDao().update( data );
    }
  }

  public String toLikePattern(String s){
    // Wrapping in % turns LIKE into a substring match; any % or _ inside s also acts as a
    // wildcard.
    return "%"+s+"%";
  }




  protected LabelDataDao getReadDao(){
    return getDbManager().getReadableSession().getLabelDataDao();
  }

  protected LabelDataDao getWriteDao(){
    return getDbManager().getWritableSession().getLabelDataDao();
  }


  public boolean isSingleLetter( String keyword){
    // Only one ASCII letter counts, so "a" passes and "ab", "1" or "é" do not; a null keyword
    // throws here.
    if(keyword.length()==1){
      char[] array = keyword.toCharArray();
      char s=array[0];
      return ((s >= 'a' && s <= 'z') || (s >= 'A' && s <= 'Z'));
    }
    return false;
  }

  public LabelData findByLabel( String label){
    QueryBuilder<LabelData> queryBuilder = getReadDao().queryBuilder();
    queryBuilder.where(LabelDataDao.Properties.Label.eq( label ));
    List<LabelData> rs = queryBuilder.list();
    // If several rows share the label, the first returned is used.
    if(rs.size()>0){
      return rs.get( 0 );
    }
    return null;
  }

  public List<LabelData> searchByLabel(String keyword){
    if(isSingleLetter( keyword )){
      QueryBuilder<LabelData> queryBuilder = getReadDao().queryBuilder();
      // For a single letter, a row matches if its Label contains the letter or its Title contains
      // the uppercase form. For example, "k" checks Label against %k% and Title against %K%.
      queryBuilder.whereOr( LabelDataDao.Properties.Label.like(toLikePattern( keyword ))
          ,LabelDataDao.Properties.Title.like(toLikePattern( keyword.toUpperCase() )));
      queryBuilder.orderDesc(LabelDataDao.Properties.Type);
      return queryBuilder.list();
    }else{
      QueryBuilder<LabelData> queryBuilder = getReadDao().queryBuilder();
      // Longer keywords match on Label only.
      queryBuilder.where( LabelDataDao.Properties.Label.like(toLikePattern( keyword )));
      queryBuilder.orderDesc(LabelDataDao.Properties.Type);
      return queryBuilder.list();
    }
  }

  public List<LabelData> findThemeLabels(){
    QueryBuilder<LabelData> queryBuilder = getReadDao().queryBuilder();
    org.greenrobot.greendao.Property tagType = LabelDataDao.Properties.TagType;
    // Two theme tag types are accepted; the IP query below uses a single one.
    queryBuilder.whereOr(tagType.eq( "BOOK_THEME" ),tagType.eq( "COMIC_THEME" ) );
    queryBuilder.orderDesc(LabelDataDao.Properties.Type);
    return queryBuilder.list();
  }

  public List<LabelData> findIpLabels(){
    QueryBuilder<LabelData> queryBuilder = getReadDao().queryBuilder();
    org.greenrobot.greendao.Property tagType = LabelDataDao.Properties.TagType;
    queryBuilder.where( tagType.eq( "IP" ) );
    queryBuilder.orderDesc(LabelDataDao.Properties.Type);
    return queryBuilder.list();
  }



}

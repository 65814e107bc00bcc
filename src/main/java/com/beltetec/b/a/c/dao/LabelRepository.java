package com.beltetec.b.a.c.dao;

import com.beltetec.haoduo.request.db.auto.LabelDataDao;
import com.beltetec.haoduo.request.db.data.LabelData;

import java.util.List;

import k.a.a.j.h_2;

public class LabelRepository extends BaseDao<LabelDataDao>{

  /**
   * Upsert keyed on the label text; an existing row keeps its database id so the update hits the
   * same row.
   */
  public void save(LabelData data){
    if(data == null)return;
    LabelData old=findByLabel( data.getLabel() );
    if(old==null){
      data.setDb_id( getWriteDao().p(data));
    }else{
      data.setDb_id( old.getDb_id() );
      getWriteDao().B( data );
    }
  }

  public String toLikePattern(String s){
    return "%"+s+"%";
  }




  protected LabelDataDao getReadDao(){
    return getDbManager().getReadableSession().getLabelDataDao();
  }

  protected LabelDataDao getWriteDao(){
    return getDbManager().getWritableSession().getLabelDataDao();
  }


  /**
   * True only for one ASCII letter; a null keyword throws here.
   */
  public boolean isSingleLetter( String keyword){
    if(keyword.length()==1){
      char[] array = keyword.toCharArray();
      char s=array[0];
      return ((s >= 'a' && s <= 'z') || (s >= 'A' && s <= 'Z'));
    }
    return false;
  }

  public LabelData findByLabel( String label){
    h_2<LabelData> queryBuilder = getReadDao().y();
    queryBuilder.t(LabelDataDao.Properties.Label.b( label ));
    List<LabelData> rs = queryBuilder.n();
    if(rs.size()>0){
      return rs.get( 0 );
    }
    return null;
  }

  public List<LabelData> searchByLabel(String keyword){
    // For one letter the title is also matched against the upper-case form, in addition to the
    // label.
    if(isSingleLetter( keyword )){
      h_2<LabelData> queryBuilder = getReadDao().y();
      queryBuilder.u( LabelDataDao.Properties.Label.c(toLikePattern( keyword ))
          ,LabelDataDao.Properties.Title.c(toLikePattern( keyword.toUpperCase() )));
      queryBuilder.r(LabelDataDao.Properties.Type);
      List<LabelData> rs = queryBuilder.n();
      return rs;
    }else{
      h_2<LabelData> queryBuilder = getReadDao().y();
      queryBuilder.t( LabelDataDao.Properties.Label.c(toLikePattern( keyword )));
      queryBuilder.r(LabelDataDao.Properties.Type);
      List<LabelData> rs = queryBuilder.n();
      return rs;
    }
  }

  /**
   * Theme labels are those with tag type BOOK_THEME or COMIC_THEME, ordered by type.
   */
  public List<LabelData> findThemeLabels(){
    h_2<LabelData> queryBuilder = getReadDao().y();
    k.a.a.g_2 tagType = LabelDataDao.Properties.TagType;
    queryBuilder.u(tagType.b( "BOOK_THEME" ),tagType.b( "COMIC_THEME" ) );
    queryBuilder.r(LabelDataDao.Properties.Type);
    List<LabelData> rs = queryBuilder.n();
    return rs;
  }

  public List<LabelData> findIpLabels(){
    h_2<LabelData> queryBuilder = getReadDao().y();
    k.a.a.g_2 tagType = LabelDataDao.Properties.TagType;
    queryBuilder.t( tagType.b( "IP" ) );
    queryBuilder.r(LabelDataDao.Properties.Type);
    List<LabelData> rs = queryBuilder.n();
    return rs;
  }



}

package com.beltetec.b.a.c.dao;

import android.text.TextUtils;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.auto.ImageDownloadDataDao;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import k.a.a.j.h_2;

public class ImageDownloadRepository extends BaseDao<ImageDownloadDataDao>{

  public static ImageDownloadRepository getInstance() {
    return AppContext.getInstance().getImageCache().getOrCreate(ImageDownloadRepository.class);
  }

  protected ImageDownloadDataDao getReadDao(){
    return getDbManager().getReadableSession().getImageDownloadDataDao();
  }

  protected ImageDownloadDataDao getWriteDao(){
    return getDbManager().getWritableSession().getImageDownloadDataDao();
  }

  /**
   * Ids here are strings supplied by the caller, so an empty id is rejected rather than generated.
   */
  public synchronized ImageDownloadData save(ImageDownloadData data){
    if(data == null)return null;

    if(TextUtils.isEmpty(data.getId()))return null;
    if(!new File(data.getPath()).exists()){
      return null;
    }
    // An existing id means an update, not a second insert; the created time is refreshed in both
    // branches.
    ImageDownloadData oldData=findById( data.getId() );
    if( oldData==null ){
      data.setCreated(System.currentTimeMillis());
      getWriteDao().p(data);
    }else{
      data.setHasSync( data.getHasSync() );
      data.setCreated(System.currentTimeMillis());
      getWriteDao().B( data );
    }
    return data;
  }




  /**
   * Empty ids are ignored so no delete runs without a real id to match.
   */
  public void deleteById(String id){
    if(TextUtils.isEmpty(id))return;
    h_2<ImageDownloadData> queryBuilder = getWriteDao().y();
    queryBuilder.t(ImageDownloadDataDao.Properties.Id.b(id));
    queryBuilder.e().d();
  }

  public ImageDownloadData findById(String id){
    h_2<ImageDownloadData> queryBuilder = getReadDao().y();
    queryBuilder.t(ImageDownloadDataDao.Properties.Id.b(id));
    return queryBuilder.s();
  }

  public List<ImageDownloadData> loadAll(){
    h_2<ImageDownloadData> queryBuilder = getReadDao().y();
    queryBuilder.r(ImageDownloadDataDao.Properties.Created);
    List<ImageDownloadData> rs = queryBuilder.n();
    return rs;
  }


  /**
   * Same in-place pruning as the other repositories, keyed by the string id.
   */
  public static List<ImageDownloadData> removeMissingFiles(List<ImageDownloadData> rs){
    if(rs != null){
      ImageDownloadRepository dao = getInstance();
      Iterator<ImageDownloadData> it = rs.iterator();
      while (it.hasNext()){
        ImageDownloadData next = it.next();
        //文件丢失，删除记录
        if(next.getId()==null)continue;
        File file=new File(next.getPath());
        if(!file.exists()){
          dao.deleteById( next.getId() );
          it.remove();
        }
      }
    }
    return rs;
  }

}

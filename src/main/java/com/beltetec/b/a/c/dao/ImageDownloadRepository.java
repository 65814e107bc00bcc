/*
 * Keeps one record per downloaded image, keyed by a string id, and only while its file exists.
 * save inserts a new id or overwrites the existing row for that id. loadAll returns rows newest
 * first. removeMissingFiles deletes rows whose file has disappeared and drops them from the given
 * list.
 */
package com.beltetec.b.a.c.dao;

import android.text.TextUtils;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.auto.ImageDownloadDataDao;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ImageDownloadRepository extends BaseDao<ImageDownloadDataDao>{

  public static ImageDownloadRepository getInstance() {
    return AppContext.getInstance().getDbManager().getOrCreate(ImageDownloadRepository.class);
  }

  protected ImageDownloadDataDao getReadDao(){
    return getDbManager().getReadableSession().getImageDownloadDataDao();
  }

  protected ImageDownloadDataDao getWriteDao(){
    return getDbManager().getWritableSession().getImageDownloadDataDao();
  }

  public synchronized ImageDownloadData save(ImageDownloadData data){
    if(data == null)return null;

    // An empty id cannot be looked up or deleted later, so such records are refused.
    if(TextUtils.isEmpty(data.getId()))return null;
    if(!new File(data.getPath()).exists()){
      return null;
    }
    // The lookup picks insert or update. For example, saving id "x" a second time finds the first
    // row and reuses its db_id.
    ImageDownloadData oldData=findById( data.getId() );
    if( oldData==null ){
      data.setCreated(System.currentTimeMillis());
      getWriteDao().insert(data);
    }else{
      // Copying the stored primary key makes update hit the existing row. Carrying over hasSync
      // keeps the stored sync flag instead of whatever the new object holds.
      data.setDb_id( oldData.getDb_id() );
      data.setHasSync( oldData.getHasSync() );
      // The creation time is refreshed on every save, so a re-download moves to the top of
      // loadAll.
      data.setCreated(System.currentTimeMillis());
      getWriteDao().update( data );
    }
    return data;
  }




  public void deleteById(String id){
    // An empty id is ignored and no delete is issued.
    if(TextUtils.isEmpty(id))return;
    QueryBuilder<ImageDownloadData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageDownloadDataDao.Properties.Id.eq(id));
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public ImageDownloadData findById(String id){
    QueryBuilder<ImageDownloadData> queryBuilder = getReadDao().queryBuilder();
    queryBuilder.where(ImageDownloadDataDao.Properties.Id.eq(id));
    // unique returns null when no row matches and throws if the id appears more than once.
    return queryBuilder.unique();
  }

  public List<ImageDownloadData> loadAll(){
    QueryBuilder<ImageDownloadData> queryBuilder = getReadDao().queryBuilder();
    queryBuilder.orderDesc(ImageDownloadDataDao.Properties.Created);
    return queryBuilder.list();
  }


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
          // The row is deleted by its string id, and the iterator removes the same entry from the
          // caller's list.
          dao.deleteById( next.getId() );
          it.remove();
        }
      }
    }
    return rs;
  }

}

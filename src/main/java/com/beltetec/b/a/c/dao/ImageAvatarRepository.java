/*
 * Stores records of avatar image files. save inserts only records whose file exists and stamps
 * their creation time. loadAll returns them newest first. removeMissingFiles purges rows whose
 * file has since vanished, both from the table and from the caller's list. Writes and reads each
 * go through a fresh session from DbManager.
 */
package com.beltetec.b.a.c.dao;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.auto.ImageAvatarDataDao;
import com.beltetec.haoduo.request.db.data.ImageAvatarData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ImageAvatarRepository extends BaseDao<ImageAvatarDataDao>{

  public static ImageAvatarRepository getInstance() {
    // The shared instance comes from DbManager.getOrCreate rather than a constructor call.
    return AppContext.getInstance().getDbManager().getOrCreate(ImageAvatarRepository.class);
  }

  protected ImageAvatarDataDao getReadDao(){
    return getDbManager().getReadableSession().getImageAvatarDataDao();
  }

  protected ImageAvatarDataDao getWriteDao(){
    return getDbManager().getWritableSession().getImageAvatarDataDao();
  }

  public synchronized ImageAvatarData save(ImageAvatarData data){
    if(data == null)return null;
    // A record pointing at a missing file is rejected and nothing is written; a null path throws
    // from the File constructor.
    if(!new File(data.getPath()).exists()){
      return null;
    }
    data.setCreated(System.currentTimeMillis());
    // greenDAO insert returns the new row id, which is copied back so later deleteById calls can
    // target this row.
    data.setId(getWriteDao().insert(data));
    return data;
  }




  public void deleteById(long id){
    QueryBuilder<ImageAvatarData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageAvatarDataDao.Properties.Id.eq(id));
    // Deletes in SQL without detaching entities from the session's identity scope.
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public void deleteByPath(String path){
    QueryBuilder<ImageAvatarData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageAvatarDataDao.Properties.Path.eq(path));
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public List<ImageAvatarData> loadAll(){
    QueryBuilder<ImageAvatarData> queryBuilder = getReadDao().queryBuilder();
    queryBuilder.orderDesc(ImageAvatarDataDao.Properties.Created);
    return queryBuilder.list();
  }


  public static List<ImageAvatarData> removeMissingFiles(List<ImageAvatarData> rs){
    if(rs != null){
      ImageAvatarRepository dao = getInstance();
      Iterator<ImageAvatarData> it = rs.iterator();
      while (it.hasNext()){
        ImageAvatarData next = it.next();
        //文件丢失，删除记录
        if(next.getId()==null)continue;
        File file=new File(next.getPath());
        if(!file.exists()){
          dao.deleteById( next.getId() );
          // Removing through the iterator edits the caller's list in place, so that list must be
          // mutable; the same list is returned.
          it.remove();
        }
      }
    }
    return rs;
  }

}

/*
 * Persists records of sketch image files. save accepts a record only if its file exists on disk,
 * stamps the creation time and stores the generated row id. Rows can be deleted by id or by path.
 * loadAll lists them newest first. removeMissingFiles reconciles a loaded list against the file
 * system by deleting stale rows.
 */
package com.beltetec.b.a.c.dao;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.auto.ImageSketchDataDao;
import com.beltetec.haoduo.request.db.data.ImageSketchData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ImageSketchRepository extends BaseDao<ImageSketchDataDao>{

  public static ImageSketchRepository getInstance() {
    return AppContext.getInstance().getDbManager().getOrCreate(ImageSketchRepository.class);
  }

  protected ImageSketchDataDao getReadDao(){
    return getDbManager().getReadableSession().getImageSketchDataDao();
  }

  protected ImageSketchDataDao getWriteDao(){
    return getDbManager().getWritableSession().getImageSketchDataDao();
  }

  public synchronized ImageSketchData save(ImageSketchData data){
    if(data == null)return null;
    // The file must exist at save time; otherwise null is returned and the table is untouched.
    if(!new File(data.getPath()).exists()){
      return null;
    }
    data.setCreated(System.currentTimeMillis());
    // The id returned by insert is written onto the object so the caller can later delete it by
    // id.
    data.setId(getWriteDao().insert(data));
    return data;
  }




  public void deleteById(long id){
    QueryBuilder<ImageSketchData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageSketchDataDao.Properties.Id.eq(id));
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public void deleteByPath(String path){
    QueryBuilder<ImageSketchData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageSketchDataDao.Properties.Path.eq(path));
    // Every row with this exact path is deleted, not just the first.
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public List<ImageSketchData> loadAll(){
    QueryBuilder<ImageSketchData> queryBuilder = getReadDao().queryBuilder();
    queryBuilder.orderDesc(ImageSketchDataDao.Properties.Created);
    return queryBuilder.list();
  }


  public static List<ImageSketchData> removeMissingFiles(List<ImageSketchData> rs){
    if(rs != null){
      ImageSketchRepository dao = getInstance();
      Iterator<ImageSketchData> it = rs.iterator();
      while (it.hasNext()){
        ImageSketchData next = it.next();
        //文件丢失，删除记录
        if(next.getId()==null)continue;
        File file=new File(next.getPath());
        if(!file.exists()){
          // The Long id is unboxed for deleteById(long); this is safe because null ids were
          // skipped above.
          dao.deleteById( next.getId() );
          it.remove();
        }
      }
    }
    return rs;
  }

}

/*
 * Stores records of wallpaper image files. save inserts records whose file exists and timestamps
 * them. count and getByIndex allow cycling through the stored wallpapers by position. loadAll
 * sorts them newest first. removeMissingFiles deletes rows whose files are gone and removes them
 * from the given list.
 */
package com.beltetec.b.a.c.dao;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.auto.ImageWallpaperDataDao;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ImageWallpaperRepository extends BaseDao<ImageWallpaperDataDao>{

  public static ImageWallpaperRepository getInstance() {
    return AppContext.getInstance().getDbManager().getOrCreate(ImageWallpaperRepository.class);
  }

  protected ImageWallpaperDataDao getReadDao(){
    return getDbManager().getReadableSession().getImageWallpaperDataDao();
  }

  protected ImageWallpaperDataDao getWriteDao(){
    return getDbManager().getWritableSession().getImageWallpaperDataDao();
  }

  public synchronized ImageWallpaperData save(ImageWallpaperData data){
    if(data == null)return null;
    // Missing files are refused, so every newly saved row refers to a file that existed at insert
    // time.
    if(!new File(data.getPath()).exists()){
      return null;
    }
    data.setCreated(System.currentTimeMillis());
    // The generated row id is stored back on the object.
    data.setId(getWriteDao().insert(data));
    return data;
  }


  public long count(){
    QueryBuilder<ImageWallpaperData> queryBuilder = getReadDao().queryBuilder();
    // Counts every row, with no filter.
    return queryBuilder.count();
  }

  public void deleteById(long id){
    QueryBuilder<ImageWallpaperData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageWallpaperDataDao.Properties.Id.eq(id));
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public void deleteByPath(String path){
    QueryBuilder<ImageWallpaperData> queryBuilder = getWriteDao().queryBuilder();
    queryBuilder.where(ImageWallpaperDataDao.Properties.Path.eq(path));
    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public List<ImageWallpaperData> loadAll(){
    QueryBuilder<ImageWallpaperData> queryBuilder = getReadDao().queryBuilder();
    queryBuilder.orderDesc(ImageWallpaperDataDao.Properties.Created);
    return queryBuilder.list();
  }

  // the index wraps around the number of stored rows
  public ImageWallpaperData getByIndex(int index){
    // Example: with 3 rows, index 7 gives offset 1, the second row. A negative index or an empty
    // table yields null. No ordering is set, so positions follow the database's default result
    // order.
    ImageWallpaperDataDao readDao = getReadDao();
    long count = readDao.queryBuilder().count();
    if(count>0 && index>-1){
      QueryBuilder<ImageWallpaperData> queryBuilder = readDao.queryBuilder();
      // index % count is smaller than count and no larger than index, so the cast to int cannot
      // overflow.
      queryBuilder.offset( (int) (index % count) );
      queryBuilder.limit( 1 );
      List<ImageWallpaperData> rs = queryBuilder.list();
      // The count and the page query are separate reads; if rows vanish in between, the page can
      // come back empty.
      if(!rs.isEmpty()){
        return rs.get( 0 );
      }
    }
    return null;
  }


  public static List<ImageWallpaperData> removeMissingFiles(List<ImageWallpaperData> rs){
    if(rs != null){
      ImageWallpaperRepository dao = getInstance();
      Iterator<ImageWallpaperData> it = rs.iterator();
      while (it.hasNext()){
        ImageWallpaperData next = it.next();
        //文件丢失，删除记录
        if(next.getId()==null)continue;
        // The file is checked now, not at save time, so files deleted since then are caught here.
        File file=new File(next.getPath());
        if(!file.exists()){
          dao.deleteById( next.getId() );
          // The entry is removed from the caller's list after its row is deleted, so the list and
          // the table stay in step.
          it.remove();
        }
      }
    }
    return rs;
  }

}

package com.beltetec.b.a.c.dao;

import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.auto.ImageWallpaperDataDao;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import k.a.a.j.h_2;

public class ImageWallpaperRepository extends BaseDao<ImageWallpaperDataDao>{

  public static ImageWallpaperRepository getInstance() {
    return AppContext.getInstance().getImageCache().getOrCreate(ImageWallpaperRepository.class);
  }

  protected ImageWallpaperDataDao getReadDao(){
    return getDbManager().getReadableSession().getImageWallpaperDataDao();
  }

  protected ImageWallpaperDataDao getWriteDao(){
    return getDbManager().getWritableSession().getImageWallpaperDataDao();
  }

  public synchronized ImageWallpaperData save(ImageWallpaperData data){
    if(data == null)return null;
    if(!new File(data.getPath()).exists()){
      return null;
    }
    data.setCreated(System.currentTimeMillis());
    data.setId(getWriteDao().p(data));
    return data;
  }


  /**
   * Counts all rows in the table with no condition applied.
   */
  public long count(){
    h_2<ImageWallpaperData> queryBuilder = getReadDao().y();
    return queryBuilder.j();
  }

  public void deleteById(long id){
    h_2<ImageWallpaperData> queryBuilder = getWriteDao().y();
    queryBuilder.t(ImageWallpaperDataDao.Properties.Id.b(id));
    queryBuilder.e().d();
  }

  public void deleteByPath(String path){
    h_2<ImageWallpaperData> queryBuilder = getWriteDao().y();
    queryBuilder.t(ImageWallpaperDataDao.Properties.Path.b(path));
    queryBuilder.e().d();
  }

  public List<ImageWallpaperData> loadAll(){
    h_2<ImageWallpaperData> queryBuilder = getReadDao().y();
    queryBuilder.r(ImageWallpaperDataDao.Properties.Created);
    List<ImageWallpaperData> rs = queryBuilder.n();
    return rs;
  }

  // the index wraps around the number of stored rows
  public ImageWallpaperData getByIndex(int index){
    ImageWallpaperDataDao readDao = getReadDao();
    long count = readDao.y().j();
    if(count>0 && index>-1){
      h_2<ImageWallpaperData> queryBuilder = readDao.y();
      // The modulo keeps the offset below the count, so the cast to int cannot overflow.
      queryBuilder.o( (int) (index % count) );
      queryBuilder.m( 1 );
      List<ImageWallpaperData> rs = queryBuilder.n();
      if(!rs.isEmpty()){
        return rs.get( 0 );
      }
    }
    return null;
  }


  /**
   * Rows with a null id are skipped; the others are deleted when their file no longer exists.
   */
  public static List<ImageWallpaperData> removeMissingFiles(List<ImageWallpaperData> rs){
    if(rs != null){
      ImageWallpaperRepository dao = getInstance();
      Iterator<ImageWallpaperData> it = rs.iterator();
      while (it.hasNext()){
        ImageWallpaperData next = it.next();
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

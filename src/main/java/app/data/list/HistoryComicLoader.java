/*
 * Reads reading history from the local comic history repository and turns each record into the
 * cached ComicObjData for that comic, stamped with its last read time. There are synchronous and
 * Observable variants. The asynchronous ones run the query on a new thread, and the mapping runs
 * on that same thread.
 */
package app.data.list;

import app.cache.CacheManager;
import app.db.repo.RepoBase;
import app.rx.task.ParamRxTask;

import com.beltetec.app.paging.BaseModel;

import comic.hddm.request.data.uidata.ComicHistoryData;
import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HistoryComicLoader extends BaseModel {

  /**
   * 转换
   */
  public List<ComicObjData> toComicObjs(List<ComicHistoryData> data) {
    // Null input gives null. Records whose comic CacheManager cannot load are skipped, so 10
    // records with 2 unknown ids give 8 comics in the same order.
    if (data == null) {
      return null;
    } else {
      List<ComicObjData> objDatas = new ArrayList<>();
      for (ComicHistoryData historyData : data) {
        String comicId = historyData.getComic_id();
        ComicObjData comic = CacheManager.getInstance()
            .loadComic(comicId);

        if (comic != null) {
          comic.setLast_read_time(historyData.getLast_read_time());
          objDatas.add(comic);
        }
      }
      return objDatas;
    }
  }


  public Observable<List<ComicObjData>> loadHistoryAsync(final long readTime, int pageSize) {
    return queryHistoryAsync(readTime, pageSize)
        .map(new Function<List<ComicHistoryData>, List<ComicObjData>>() {
          @Override
          public List<ComicObjData> apply(@NonNull List<ComicHistoryData> data) throws Exception {
            return toComicObjs(data);
          }
        });
  }

  public List<ComicObjData> loadHistory(final long readTime, int pageSize) {
    List<ComicHistoryData> data = queryHistory(readTime, pageSize);
    return toComicObjs(data);
  }

  public List<ComicHistoryData> queryHistory(final long readTime, int pageSize) {
    return RepoBase.comicHistoryRepo().listRecent(readTime, pageSize);
  }

  public Observable<List<ComicHistoryData>> queryHistoryAsync(final long readTime, int pageSize) {
    // pageSize goes in as the task parameter and comes back as compute's argument, while readTime
    // is captured. Schedulers.newThread gives each subscription its own thread.
    return Observable.create(new ParamRxTask<Integer, List<ComicHistoryData>>(pageSize) {
      @Override
      public List<ComicHistoryData> compute(Integer pageSize) throws Exception {
        return queryHistory(readTime, pageSize);
      }
    }).subscribeOn(Schedulers.newThread());
  }


}

/*
 * Wraps the search history repository for recording, listing and clearing searches, each in a
 * synchronous and an Observable form. Every asynchronous form subscribes on Schedulers.single,
 * which runs tasks one at a time in subscription order on one shared thread. So a record
 * subscribed before a list finishes before the list runs.
 */
package app.data.list;

import app.db.repo.RepoBase;
import app.rx.task.ParamRxTask;
import app.rx.task.SimpleRxTask;

import com.beltetec.app.paging.BaseModel;

import comic.hddm.request.db.data.SearchHistoryData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchHistoryLoader extends BaseModel {

  /**
   * 查询搜索历史
   */
  public SearchHistoryData addSearchHistory(String keyword) {
    // Returns whatever record the repository produces for the keyword.
    return RepoBase.searchHistoryRepo().recordSearch(keyword);
  }

  /**
   * 查询搜索历史
   */
  public Observable<SearchHistoryData> addSearchHistoryAsync(String keyword) {
    // The keyword is passed as the task parameter and runs on the Schedulers.single() scheduler.
    return Observable.create(new ParamRxTask<String, SearchHistoryData>(keyword) {
      @Override
      public SearchHistoryData compute(String keyword) throws Exception {
        return addSearchHistory(keyword);
      }
    }).subscribeOn(Schedulers.single());
  }

  /**
   * 列出搜索历史
   */
  public List<SearchHistoryData> listSearchHistory(int pageSize) {
    return RepoBase.searchHistoryRepo().listRecent(pageSize);
  }

  /**
   * 列出搜索历史
   */
  public Observable<List<SearchHistoryData>> listSearchHistoryAsync(int pageSize) {
    // pageSize goes in as the task parameter, and work stays on the same single thread as the
    // other asynchronous calls.
    return Observable
        .create(new ParamRxTask<Integer, List<SearchHistoryData>>(pageSize) {
          @Override
          public List<SearchHistoryData> compute(Integer pageSize) throws Exception {
            return listSearchHistory(pageSize);
          }
        }).subscribeOn(Schedulers.single());
  }


  /**
   * 是否存在搜索历史
   */
  public boolean clearSearchHistory() {
    // Passes the repository's boolean result straight through.
    return RepoBase.searchHistoryRepo().clearAll();
  }

  /**
   * 是否存在搜索历史
   */
  public Observable<Boolean> clearSearchHistoryAsync() {
    return Observable.create(new SimpleRxTask<Boolean>() {
      @Override
      public Boolean compute() throws Exception {
        return clearSearchHistory();
      }
    }).subscribeOn(Schedulers.single());
  }
}

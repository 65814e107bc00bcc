/*
 * Loads the page images of one chapter and indexes them by resource. A fetch of a chapter with
 * more than four pages also posts a read-count task. loadAsync runs on an IO thread. loadUrl
 * returns the held URL directly when one is set; otherwise it calls getUrl(true) on an IO thread.
 */
package app.data.list;

import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.beltetec.app.paging.list.IdentityList;
import com.beltetec.presenter.TaskExecutor;

import app.cache.CacheManager;
import app.comic.api.ComicRepository;
import app.rx.task.SimpleRxTask;

import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 章节图片列表管理
 */
public class PageListModel extends IdentityList<PageObjData> {

    private String comicId;
    private String chapterId;

    // url缓存
    private String cachedUrl = null;

    // 缓存
    private Map<String, PageObjData> pageCache = new ConcurrentHashMap<>();

    public PageListModel(String comicId, String chapterId) {
        this.comicId = comicId;
        this.chapterId = chapterId;
    }


    private void recordWatch(boolean add){
        // Posted as a separate task; WatchCountTask catches its own exceptions, so a failed record
        // never fails the page load.
        if(add) {
            // 统计阅读数
            TaskExecutor.post(new WatchCountTask(comicId, chapterId));
        }
    }

    @Override
    protected void appendItems(List<PageObjData> list) {
        // for循环遍历
        for (PageObjData data : list) {
            items.add(data);
            // Keyed by resource: two pages with the same resource leave only the later one in
            // pageCache, while items keeps both.
            pageCache.put(data.getResource(), data);
        }
    }

    @Override
    public io.reactivex.Observable<List<PageObjData>> loadAsync(boolean forceRefresh) {
        return super.loadAsync(forceRefresh)
                .subscribeOn(Schedulers.io());
    }

    @Override
    protected List<PageObjData> fetchItems() throws IOException {
        List<PageObjData> pageObjDatas= ComicRepository.getStoryboards(comicId, chapterId);
        // A read is counted only for chapters with more than four pages: five pages posts a
        // record, four does not.
        recordWatch(pageObjDatas.size()>4);
        return pageObjDatas;
    }

    /**
     * 加载地址
     */
    public io.reactivex.Observable<String> loadUrl(boolean force) {
        // A null or empty cached URL counts as missing, the same as force.
        if (force || TextUtils.isEmpty(cachedUrl)) {
            return io.reactivex.Observable.create(new SimpleRxTask<String>(){
                @Override
                public String compute() throws Exception {
                    return getUrl(true);
                }
            }).subscribeOn(Schedulers.io());
        }
        return io.reactivex.Observable.just(cachedUrl).subscribeOn(Schedulers.io());
    }


    public String getUrl(boolean force) {
        if (!force && !TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }



        return cachedUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageCache.clear();
    }

    public static class WatchCountTask implements Runnable {
        private String comicId;
        private String chapterId;

        public WatchCountTask(String comicId, String chapterId) {
            this.comicId = comicId;
            this.chapterId = chapterId;
        }

        @Override
        public void run() {
            try {
                // The server record is sent first. The cached comic's watch count goes up by one
                // only if that call did not throw and CacheManager holds the comic in memory.
                ComicRepository.addReadRecord(comicId, chapterId);
                ComicObjData data = CacheManager.getInstance().getCachedComic(comicId);
                if (data != null) {
                    data.setWatchs(data.getWatchs() + 1);
                }
            } catch (Exception e) {
                // Errors are printed and dropped, since the task has no caller to report them to.
                e.printStackTrace();
            }
        }
    }
}

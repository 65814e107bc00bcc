/*
 * Pages the user's collected comics from CollectRepository, either all of them or one category,
 * and converts each detail record into a ComicObjData. Loaded comics are kept in two places: the
 * inherited items list, which holds display order, and a map keyed by comic id, which answers
 * membership checks. Collecting and uncollecting each run one network call on the io scheduler.
 * They then update the list and the map together and post a "TYPE_COMIC_COLLECT" message so
 * listeners elsewhere can react. fetchCollectStatus updates only the cached comic's flag, not the
 * map, and onDestroy empties the map after the parent's own teardown.
 */
package app.collect.model;

import android.text.TextUtils;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.PageLoader;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;

import app.cache.CacheManager;
import app.collect.api.CollectRepository;
import app.comic.api.ComicRepository;
import app.rx.task.ParamRxTask;

import comic.hddm.request.data.cbdata.CbComicCollectResult;
import comic.hddm.request.data.cbdata.CbHdComicDetailData;
import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收藏管理类
public class CollectComicLoader extends PageLoader<ComicObjData, CbHdComicDetailData> {
    //缓存收藏的漫画
    private Map<String, ComicObjData> collectedComics=new HashMap<>();
    /**
     * A null or empty key selects the whole-collection endpoint in fetchPage; any other value
     * selects that category.
     */
    private String categoryKey;//收藏的分类id

    public CollectComicLoader(String categoryKey) {
        // Asks PageLoader for pages of 20, which fetchPage reads back through getPageSize().
        super(20);
        this.categoryKey=categoryKey;
    }

    /**
     * This method takes no lock itself; its only caller, appendItems, is synchronized, so the lock
     * is already held here.
     */
    private void appendComic(ComicObjData comic) {
        if(comic==null){
            return;
        }
        // The flag is set before the comic enters the list and map, so anyone reading either one
        // sees it marked.
        comic.setCollected(true);
        items.add(comic);
        collectedComics.put(comic.getId(),comic);
    }
    private synchronized void prependComic(ComicObjData comic) {
        if(comic==null){
            return;
        }
        comic.setCollected(true);
        // Index 0 puts a newly collected comic at the top of the list instead of after the paged
        // ones.
        items.add(0,comic);
        collectedComics.put(comic.getId(),comic);
    }

    private synchronized void removeComic(String comicId) {
        // An id not loaded by this loader is ignored: nothing changes and no message is posted.
        if(collectedComics.containsKey(comicId)){
            ComicObjData comic = collectedComics.remove(comicId);
            comic.setCollected(false);
            // Removes the same instance that the map held, then tells listeners the comic is now
            // uncollected.
            items.remove(comic);

            // 取消收藏 - 本地通知更新
            MessageViewModel.getInstance().postValue("TYPE_COMIC_COLLECT", comic);

        }
    }

    @Override
    protected synchronized void appendItems(List<ComicObjData> newItems) {
        // Each page element goes through appendComic, so nulls are skipped and every kept comic is
        // flagged and indexed by id.
        for (ComicObjData comic : newItems) {
            appendComic(comic);
        }
    }

    @Override
    protected List<ComicObjData> convert(List<CbHdComicDetailData> cbData) {
        // The second argument to the converter is passed as null.
        return CbHdComicDetailData.changToComicObjDatas(cbData, null);
    }

    @Override
    protected Page<CbHdComicDetailData> fetchPage(int page) throws IOException {
        // TextUtils.isEmpty is true for both null and "", so either selects the unfiltered
        // endpoint.
        if(TextUtils.isEmpty(categoryKey)){
            return CollectRepository.fetchCollectPage(page, getPageSize());
        }else {
            return CollectRepository.fetchCategoryCollectPage(categoryKey,page, getPageSize());
        }
    }

    /**
     * 收藏
     * rx 异步 收藏 漫画
     */
    public Observable<ComicObjData> collectComic(String comicId) {
        return Observable.create(new ParamRxTask<String, ComicObjData>(comicId) {
            @Override
            public ComicObjData compute(String param) throws Exception {
                CbComicCollectResult result = CollectRepository.setCollected(param,true);
                // The server's answer decides the outcome; if it does not report the comic as
                // collected, the exception below reaches the subscriber's onError.
                if (result.isCollected()) {
                    ComicObjData comic = CacheManager.getInstance().loadComic(comicId);
                    // The comic is prepended before the message is posted, so a listener that
                    // calls isCollected already sees it as collected.
                    prependComic(comic);
                    // 收藏 - 本地通知更新
                    MessageViewModel.getInstance().postValue("TYPE_COMIC_COLLECT", comic);

                    return comic;
                }
                // A fixed-message RuntimeException signals that the server refused the collect.
                throw new RuntimeException("\u6536\u85cf\u6f2b\u753b\u5931\u8d25");
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 取消收藏
     */
    public Observable<String> cancelCollect(String comicId) {
        return Observable.create(new ParamRxTask<String, String>(comicId) {
            @Override
            public String compute(String param) throws Exception {
                CbComicCollectResult result = CollectRepository.setCollected(param,false);
                // If the server still reports the comic as collected after a cancel, the cancel
                // counts as failed and nothing local changes.
                if (result.isCollected() ) {
                    throw new IOException("\u53d6\u6d88\u6536\u85cf\u6f2b\u753b\u5931\u8d25");
                }
                // Uses the id echoed by the server, not the argument, for both the local removal
                // and the returned value.
                removeComic(result.getComic_id());
                return result.getComic_id();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取漫画 是否收藏？
     */
    public synchronized boolean isCollected(String comicId) {
        // Reflects only comics loaded through this loader's pages or changed through it;
        // fetchCollectStatus does not touch this map.
        return collectedComics.containsKey(comicId);
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // The map is cleared after the parent's teardown, so no stale ids answer isCollected
        // later.
        collectedComics.clear();
    }

    public Observable<Boolean> fetchCollectStatus(String comicId) {
        // The lambda reads both s and the captured comicId, which hold the same value.
        return Observable.just(comicId).map(s -> {
            CbComicCollectResult result = ComicRepository.getCollectStatus(s);
            // getCachedComic only updates a comic that is already cached; if none is cached, the
            // server's flag is still returned.
            ComicObjData comic = CacheManager.getInstance().getCachedComic(comicId);
            if (comic != null) {
                comic.setCollected(result.isCollected());
            }
            return result.isCollected();
        }).subscribeOn(Schedulers.io());
    }
}

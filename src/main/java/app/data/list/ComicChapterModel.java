/*
 * Pages a comic's chapter list from the server and indexes every chapter it receives by id and by
 * order, so single chapters can be found without refetching. List loads pass through an Rx map
 * step that sets each chapter's bought flag. That flag comes from the comic's and chapter's charge
 * flags and, for logged-in users, from the purchases held by a PayChapterModel built on demand. A
 * single chapter comes from memory, then from a whole-page fetch, and on failure from the local
 * repository if ChapterLockChecker allows reading it. The per-chapter page models and the pay
 * model are owned here, and clearAll() tears them down.
 */
package app.data.list;

import io.reactivex.schedulers.Schedulers;
import comic.hddm.request.data.cbdata.CbComicChapterData;
import comic.hddm.request.data.cbdata.CbComicReadStatus;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.CachedPagedLoader;
import com.beltetec.app.store.LoginUtil;

import app.cache.CacheManager;
import app.comic.api.ComicRepository;
import app.db.repo.RepoBase;
import app.lock.ChapterLockChecker;
import app.rx.task.ParamRxTask;
import app.rx.task.SimpleRxTask;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对漫画章节的分页管理(集合)
 */
public class ComicChapterModel extends CachedPagedLoader<ChapterObjData, CbComicChapterData> {
    private String comicId;


    // 缓存
    private Map<String, ChapterObjData> chaptersById = new ConcurrentHashMap<>();
    /**
     * Keyed by getOrder(); a later chapter with the same order, or the same id in chaptersById,
     * replaces the earlier entry.
     */
    private Map<Integer, ChapterObjData> chaptersByOrder = new ConcurrentHashMap<>();

    /**
     * Stops a nested whole-page fetch inside loadChapter; loadChapter itself is synchronized, so a
     * second thread waits for a fetch in progress and then finds the chapter cached.
     */
    private boolean loadingAll = false;


    // 每个章节的图片管理器
    private Map<String, PageListModel> pageModels = new ConcurrentHashMap<>();

    /**
     * Last fetched comic detail; getComic reuses it unless forced, and each online status check
     * overwrites its canRead and readInfo.
     */
    private ComicObjData comicInfo;
    /**
     * Built on the first getPayModel() call; clearAll() destroys it and sets it to null, so the
     * next call builds a fresh one.
     */
    private PayChapterModel payModel;

    public ComicChapterModel(String comicId) {
        super(50); // 每页50个章节
        this.comicId = comicId;
    }

    // 漫画

    public io.reactivex.Observable<ComicObjData> loadComic(boolean force) {
        // getComic(force, true) runs on an IO thread; if it throws, the subscriber gets
        // recoverComic's result instead of the error.
        return io.reactivex.Observable.create(
                new ParamRxTask<String, ComicObjData>(comicId) {
                    @Override
                    public ComicObjData compute(String s) throws Exception {
                        return getComic(force, true);
                    }
                }
        ).subscribeOn(Schedulers.io())
         .onErrorResumeNext((io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource<ComicObjData>>) throwable -> recoverComic(throwable));
    }

    /**
     * Offline fallback: if ChapterLockChecker allows reading this comic, emits CacheManager's copy
     * from memory or the database; otherwise re-emits the original error.
     */
    private io.reactivex.ObservableSource<ComicObjData> recoverComic(Throwable throwable) throws Exception {
        // 获取漫画信息
        if(ChapterLockChecker.canReadComic(comicId)) {
            return io.reactivex.Observable.just(CacheManager.getInstance().loadComic(comicId));
        }else{
            return io.reactivex.Observable.error(throwable);
        }
    }

    /**
     * With force false and a detail already held, the detail request is skipped, but with
     * loadOnline true the read status is fetched again on every call.
     */
    public ComicObjData getComic(boolean force, boolean loadOnline) throws IOException {
        // 获取漫画信息
        if (force || comicInfo == null) {
            comicInfo = ComicRepository.getComicDetail(comicId);
        }

        // 加载联网的判断信息
        if (loadOnline) {
            try {
                // An IOException here does not fail the call; the comic is marked unreadable with
                // empty read info instead.
                CbComicReadStatus c = ComicRepository.getReadStatus(comicId);
                comicInfo.setCanRead(c.isRead_status());
                comicInfo.setReadInfo(c.getInfo());
            } catch (IOException e) {
                comicInfo.setCanRead(false);
                comicInfo.setReadInfo("");
            }
        }

        return comicInfo;
    }

    /**
     * 获取集合
     */
    public io.reactivex.Observable<List<ChapterObjData>> loadChapters(boolean isDesc) {
        // The login check picks the mapper: logged in, purchases are loaded and checked per
        // chapter; logged out, only the charge flags decide, and charged chapters come out
        // unbought.
        if(LoginUtil.isLoggedIn()){
            // 更新状态
            return super.loadItemsAsync(false)
                    .map(new ChapterFilterMapper(this,isDesc));
        }else {
            // Drops purchase data held from an earlier logged-in session before the logged-out
            // path runs.
            getPayModel().onDestroy();
            // 更新状态
            return super.loadItemsAsync(false)
                    .map(new SortChaptersMapper(this));
        }
    }


    /**
     * 添加章节
     */
    @Override
    protected void appendItems(List<ChapterObjData> list) {
        // Each appended chapter is also indexed, so chapters from list loads can be found by
        // getChapterById and getChapterByOrder.
        for (ChapterObjData c : list) {
            items.add(c);
            cacheChapter(c);
        }
    }

    @Override
    protected List<ChapterObjData> convert(List<CbComicChapterData> list) {
        return CbComicChapterData.changToChapterObjDatas(list, comicId);
    }

    /**
     * pageIndex is zero-based, matching loadChapter, which derives it as (order - 1) /
     * getPageSize().
     */
    @Override
    protected Page<CbComicChapterData> fetchPage(int pageIndex) throws IOException {
        // Page size comes from getPageSize().
        return ComicRepository.getChapterList(comicId,
                pageIndex, getPageSize());
    }

    @Override
    protected void appendPage(List<ChapterObjData> convert) {
        for (ChapterObjData c : convert) {
            cachedItems.add(c);
            cacheChapter(c);
        }
    }

    @Override
    public void onDestroy() {
        // Clears only the two chapter indexes; page models and the pay model are kept, and
        // clearAll() is the full teardown.
        super.onDestroy();
        chaptersById.clear();
        chaptersByOrder.clear();
    }

    protected void cacheChapter(ChapterObjData data) {
        chaptersById.put(data.getId(), data);
        chaptersByOrder.put(data.getOrder(), data);
    }

    /**
     * Destroys every chapter's page model and the pay model, then runs the base teardown, so no
     * child model keeps data from before the reset.
     */
    public void clearAll() {
        for (PageListModel manager : pageModels.values()) {
            manager.onDestroy();
        }

        pageModels.clear();

        if (payModel != null) {
            payModel.onDestroy();
            payModel = null;
        }

        onDestroy();

    }

    public PageListModel getPageModel(String chapterId) {
        PageListModel manager = pageModels.get(chapterId);
        if (manager == null) {
            manager = new PageListModel(comicId, chapterId);
            pageModels.put(chapterId, manager);
        }

        return manager;
    }


    /**
     * Checks the memory index, then the local chapter repository; a repository hit is indexed so
     * the next lookup stays in memory, and a miss returns null.
     */
    public ChapterObjData getChapterById(String chapterId) {
        ChapterObjData chapter = getCachedChapter(chapterId);
        if (chapter == null) {
            chapter = RepoBase.chapterRepo().findChapterById(chapterId);
            if (chapter != null) {
                cacheChapter(chapter);
            }
        }
        return chapter;

    }

    // 泛型 T 必须继承自 Throwable
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // unwrapped; the RuntimeException return type only lets callers write throw, and the
        // method never returns normally.
        throw (T) throwable;
    }


    /**
     * Same memory-then-repository path as getChapterById, looked up by this comic's id and the
     * chapter order.
     */
    public ChapterObjData getChapterByOrder(int order) {
        ChapterObjData chapter = getCachedChapterByOrder(order);
        if (chapter == null) {
            chapter = RepoBase.chapterRepo().findChapterByComicAndOrder(comicId, order);
            if (chapter != null) {
                cacheChapter(chapter);
            }
        }
        return chapter;
    }


    /**
     * Lets the Rx mappers, whose apply declares no exceptions, call code that throws checked
     * exceptions; an IOException still propagates unwrapped through rethrowUnchecked.
     */
    public List applyBuyStatus(boolean isDesc,List applyedList) {
        try {
            applyBuyStatusList(isDesc,applyedList);
            return applyedList;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }
    public List applyBuyStatusToAll(List applyedList) {
        try {
            applyBuyStatusToList(applyedList);
            return applyedList;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }


    /**
     * 应用购买状态
     */
    private List applyBuyStatusToList(List applyedList) throws Exception {

        // 获取付费信息
        boolean isLogin  = LoginUtil.isLoggedIn();

        // 应用到每个章节
        for (Object chapter : applyedList) {
            applyBuyStatusTo((ChapterObjData) chapter, isLogin);
        }

        return applyedList;
    }

    /**
     * The purchase list is loaded before the loop so that the checkPaid calls below can be
     * answered from it; isDesc is passed to loadItems unchanged.
     */
    private List applyBuyStatusList(boolean isDesc,List applyedList) throws Exception {

        // 获取付费信息
        boolean isLogin  = LoginUtil.isLoggedIn();

        // 加载付费信息
        getPayModel().loadItems(isDesc);

        // 应用到每个章节
        for (Object chapter : applyedList) {
            applyBuyStatusTo((ChapterObjData) chapter, isLogin);
        }
        return applyedList;
    }

    /**
     * Uses the comic detail already held and fetches it only if none is held; the read status is
     * not requested.
     */
    private void applyBuyStatusTo(ChapterObjData cb, boolean isLogin) throws IOException {
        // 无需付费(登录状态的需付费状态)
        ComicObjData comicData = getComic(false, false);
        // Bought by default: a missing comic detail, a comic not marked charged, or a chapter not
        // marked charged; e.g. a charged chapter of a free comic is still set bought.
        if (comicData == null || !comicData.getIsCharge() || !cb.getIsCharge()) {
            cb.setHasBuy(true);
        } else {
            // Only a charged chapter of a charged comic gets here; when logged in it is bought
            // exactly when its id is among the pay model's purchases.
            if (isLogin) {
                boolean hasBuy = getPayModel().checkPaid(cb.getId());
                cb.setHasBuy(hasBuy);
            } else {
                cb.setHasBuy(false);
            }
        }
    }

    /**
     * 如果未设置购买状态，设置默认值
     */
    public static void fillDefaults(ChapterObjData c, boolean assumeLoggedIn) {
        // A chapter whose bought flag is already set is left unchanged, including its charge flag;
        // null input is ignored.
        if (c == null || c.getHasBuy() != null) return;

        // 可读取的章节视为已购买
        if (assumeLoggedIn || ChapterLockChecker.canReadChapter(
                c.getComicid(),
                c.getOrder())) {
            // With assumeLoggedIn true the chapter is marked bought and ChapterLockChecker is
            // never consulted, because of short-circuit evaluation.
            c.setHasBuy(true);
        } else {
            c.setHasBuy(false);
        }

        if (c.getIsCharge() == null) {
            c.setIsCharge(false);
        }

    }


    public PayChapterModel getPayModel() {

        if (payModel == null) {
            payModel = new PayChapterModel(comicId);
        }
        return payModel;
    }

    private ChapterObjData getCachedChapter(String chapterId) {
        return getCachedChapterById(chapterId);
    }

    public ChapterObjData getCachedChapterByOrder(int order) {
        return chaptersByOrder.get(order);
    }

    public ChapterObjData getCachedChapterById(String chapterId) {
        return chaptersById.get(chapterId);
    }

    public ChapterObjData getChapter(int order) throws IOException {
        return loadChapter(false, order);
    }

    /**
     * Returns the cached chapter unless refresh is set or the chapter is missing. In those cases
     * the whole page that holds the order is fetched and indexed. If the fetch returns null or is
     * skipped, the earlier cached value, possibly null, is returned.
     */
    public synchronized ChapterObjData loadChapter(boolean refresh, int order) throws IOException {
        ChapterObjData chapter = getCachedChapterByOrder(order);
        if (refresh || chapter == null) {
            // Worked example: with 50 per page, orders 1 to 50 give (order-1)/50 = 0, and order 51
            // gives 50/50 = 1.
            int page = (order - 1) / getPageSize();// 计算页码
            // 加载整页章节
            if (!loadingAll) {
                try {
                    loadingAll = true;
                    // 加载整页章节
                    Page<CbComicChapterData> comicPage = fetchPage(page);

                    if (comicPage != null) {
                        // The fetched page is stored in the inherited page state before its
                        // chapters are converted and indexed.
                        pageState.setData(comicPage);
                        List<ChapterObjData> chapterPage = convert(comicPage.getContent());

                        if (chapterPage != null) {
                            // 缓存章节
                            for (ChapterObjData c : chapterPage) {
                                cacheChapter(c);
                            }
                            // Reads back from the index rather than the page, so if the page lacks
                            // this order the result is whatever the index already held for it, or
                            // null.
                            return getCachedChapterByOrder(order);
                        }
                    }
                } finally {
                    // Reset in finally, so a failed fetch does not make later calls skip their
                    // fetch.
                    loadingAll = false;
                }
            }
        }
        return chapter;
    }

    public io.reactivex.Observable<ChapterObjData> loadChapterAsync(boolean refresh, int order) {
        return io.reactivex.Observable.create(new SimpleRxTask<ChapterObjData>() {
            @Override
            public ChapterObjData compute() throws Exception {
                return loadChapter(refresh, order);
            }
        }).onErrorResumeNext((io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource<ChapterObjData>>) throwable -> recoverChapterByOrder(order, throwable))
                .subscribeOn(Schedulers.io());
    }

    /**
     * If ChapterLockChecker lets this order be read, the chapter is taken from memory or the
     * repository and defaulted to bought. Otherwise, or if the chapter is not found, the original
     * error is re-emitted.
     */
    private io.reactivex.ObservableSource<ChapterObjData> recoverChapterByOrder(int order, Throwable throwable) throws Exception {

        // 获取章节信息
        if(ChapterLockChecker.canReadChapter(comicId,order)){
            ChapterObjData c= getChapterByOrder(order);
            fillDefaults(c,true);
            if(c!=null){
                return io.reactivex.Observable.just(c);
            }
        }

        return io.reactivex.Observable.error(throwable);
    }



    /**
     * The share title of a chapter, loaded through {@link ShareTextLoader#load(boolean)}.
     */
    public ShareTextLoader withShareText(String chapterId) {
        // Returns a new loader on every call; it is an inner class, so it uses this model's
        // indexes and fetch logic.
        return new ShareTextLoader(chapterId);
    }

    public class ShareTextLoader {
        private final String chapterId;

        ShareTextLoader(String chapterId) {
            this.chapterId = chapterId;
        }

        /**
         * Emits the chapter's title; with force the chapter's page is fetched again first.
         */
        public io.reactivex.Observable<String> load(boolean force) {
            return io.reactivex.Observable.create(new ParamRxTask<String, String>(chapterId) {
                @Override
                public String compute(String id) throws Exception {
                    // The id lookup gives the order needed for a forced refetch; a chapter found
                    // neither in memory nor in the repository is not fetched from the server.
                    ChapterObjData chapter = getChapterById(id);
                    if (force && chapter != null) {
                        chapter = loadChapter(true, chapter.getOrder());
                    }
                    // A missing id and a refetch that yields nothing both end as an IOException on
                    // the Observable.
                    if (chapter == null) {
                        throw new IOException("chapter not found: " + id);
                    }
                    return chapter.getTitle();
                }
            }).subscribeOn(Schedulers.io());
        }
    }

}

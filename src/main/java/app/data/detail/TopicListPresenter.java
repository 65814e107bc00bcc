/*
 * Builds the home topic list for a TopicListView: a banner entry, a history entry, the server's
 * topics and one entry per saved comic. loadTopicList assembles this on an io thread, and
 * onTopicListLoaded stores it in topicList and resets the view. loadSavedTopics appends further
 * pages of saved comics, and refreshTopics re-fills only the history entry. loadTopicList and
 * loadSavedTopics share the inherited loading flag, while loadTopicDetail has its own flag. Every
 * view call happens on the main thread.
 */
package app.data.detail;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.annotation.SuppressLint;

import app.cache.UserCache;
import app.data.list.BannerListModel;
import app.data.list.HistoryComicLoader;
import app.data.list.TopicListLoader;
import app.mvp.ViewPresenter;
import app.rx.task.ParamRxTask;

import com.beltetec.haoduo.request.data.cbdata.config.CbCdnConfig;
import com.beltetec.oacguaa.sdk.RequestCodeException;

import comic.hddm.request.data.cbdata.CbBannerData;
import comic.hddm.request.data.cbdata.CbTopicData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopicListPresenter extends ViewPresenter<TopicListView> {

    //banner数据仓库
    private BannerListModel bannerRepo;
    //主题列表
    private List<TopicListData> topicDatas;
    //专题/排行列表数据
    private List<TopicListData> topicList;

    //浏览历史数据
    private List<ComicObjData> historyComics;
    //浏览历史数据
    private HistoryComicLoader historyRepo;

    //banner
    private List<CbBannerData> banners;

    //加载专题列表
    private boolean loadingTopicDetail = false;

    public TopicListPresenter(TopicListView view) {
        super(view);
    }



    /**
     * Fetched from UserCache.getInstance() on every call rather than kept in a field;
     * loadSavedTopics reads the same source directly.
     */
    private TopicListLoader getDataManager(){
        return UserCache.getInstance().getTopicListLoader();
    }

    private void onTopicListLoaded(List<TopicListData> datas) throws Exception{
        // Replaces the list wholesale. loadSavedTopics appends to it and refreshTopics copies it,
        // so both work on whatever the last successful loadTopicList produced.
        topicList = datas;
        if(view!=null){
            view.resetTopicDatas(datas);
        }
        setLoading(false);
    }

    private void onTopicListError(Throwable throwable) throws Exception{
        if(view!=null){
            view.onTopicError(throwable);
        }
        setLoading(false);
    }


    /**
     * 加载用户订阅访问过的热门专题漫画列表
     */
    public void loadSavedTopics() {
        if(isLoading()){
            return;
        }
        setLoading(true);
        UserCache.getInstance().getTopicListLoader()
                .getComicLoader()
                .loadNextPageAsync()
                .subscribeOn(Schedulers.io())
                .map(new Function<List<ComicObjData>, List<TopicListData>>() {
                    @Override
                    public List<TopicListData> apply(@NonNull List<ComicObjData> comicObjData) throws Exception {
                        // Each saved comic becomes a TopicListData with the value 1, the same form
                        // loadTopicList uses for its saved-comic tail, so appended pages match the
                        // first one.
                        List<TopicListData> data=new ArrayList<>();
                        for(int i=0;i<comicObjData.size();i++){
                            data.add(new TopicListData(comicObjData.get(i),1));
                        }
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<TopicListData>>() {
                    @Override
                    public void onNext(@NonNull List<TopicListData> datas) {
                        // Appended to the stored list as well as the view, so a later
                        // refreshTopics copy includes these pages.
                        topicList.addAll(datas);
                        if(view!=null){
                            view.addTopicDatas(datas);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if(view!=null){
                            //到底了: the list shows its end as for an empty page
                            if(throwable instanceof RequestCodeException&&((RequestCodeException) throwable).getCode() ==1){
                                view.addTopicDatas(new ArrayList<>());
                            }else{
                                // Other failures go to onLoadError, not to onTopicError, which
                                // handles loadTopicList's failures.
                                view.onLoadError(throwable);
                            }
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void refreshTopics() {
        // With no list loaded yet there is nothing to patch, so the call does nothing.
        if (topicList != null && !topicList.isEmpty()) {
            // A shallow copy: the TopicListData objects are shared with topicList, so the history
            // entry the mapper fills is updated in the stored list too. The mapper runs on a new
            // thread, keeping the history read off the main thread.
            Observable.<List<TopicListData>>just(new ArrayList<>(topicList))
                    .map(new TopicListMapper(this))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<List<TopicListData>>() {
                        @Override
                        public void onNext(@NonNull List<TopicListData> datas) {
                            if (view != null) {
                                view.resetTopicDatas(datas);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        // A list with no history entry makes the mapper throw; that error ends
                        // here, and the view is not reset.
                        @Override
                        public void onError(@NonNull Throwable throwable) {

                        }
                    });
        }
    }

    private List attachHistory(List data) throws Exception {
        // Searches for the string that buildTopicList passes first when it creates the history
        // entry.
        TopicListData historyTopic = findTopic(data, "APP_HISTORY");
        if (historyTopic != null) {
            //加载浏览历史
            historyComics = getHistoryRepo().loadHistory(
                    604800000L,
                    10);
            // Fills the entry in place; the list is returned with the same order and size.
            historyTopic.setDataList(historyComics);
        } else {
            throw new RuntimeException("未查询到历史数据");
        }
        return data;
    }

    /**
     * 加载专题数据
     * @param data 专题
     */
    public void loadTopicDetail(final TopicListData data) {
        // Null input or a detail load already in flight makes this a no-op; loadingTopicDetail is separate
        // from the shared loading flag, so detail loads can run alongside list loads.
        if (data != null && !loadingTopicDetail) {
            loadingTopicDetail = true;
            Observable.create(new ParamRxTask<TopicListData, TopicListData>(data) {
                @Override
                public TopicListData compute(TopicListData topic) throws Exception {
                    // Loads the next page for this topic's CbTopicData and stores it on the same
                    // object, which is what reaches onTopicDetailLoaded.
                    List<ComicObjData> comicObjDataList = getDataManager().loadNextPage(topic.getTopicData());
                    topic.setDataList(comicObjDataList);
                    return topic;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTopicDetailLoaded, this::onTopicDetailError);
        }
    }


    /**
     * 构建加载专题数据
     * @param refrash 是否刷新
     * @return 新建的列表
     * @throws IOException 异常
     */
    private List<TopicListData> buildTopicList(boolean refrash) throws IOException {
        //初始化列表
        List<TopicListData> buildingList = new ArrayList<>();
        //加载banner
        banners = getBannerRepo().loadItems(refrash);
        // The banner entry goes first and history second; loadTopicList appends server topics and
        // saved comics after these.
        buildingList.add(new TopicListData(banners));
        //加载浏览历史
        historyComics = getHistoryRepo().loadHistory(604800000L, 10);
        // This entry carries the APP_HISTORY string that findTopic later matches when
        // refreshTopics re-fills history.
        buildingList.add(new TopicListData(
                new CbTopicData(
                        "APP_HISTORY"
                        , "最近在看"
                        , "chapters"
                        , CbCdnConfig.getStaticCdn()+"/Public/Images/comic/topic/icon/zjzk.png"),
                historyComics,
                2,
                10,
                "更多历史"));
        return buildingList;
    }

    private void onTopicDetailLoaded(TopicListData topicData) throws Exception {
        if (view != null) {
            view.onTopicLoaded(topicData);
        }
        loadingTopicDetail = false;
    }

    private void onTopicDetailError(Throwable throwable) throws Exception {
        // Failure only clears the flag; the view gets no callback for a failed detail load.
        loadingTopicDetail = false;
    }




    /**
     * 查找主题
     * @param topicList 主题列
     * @param id 主题id
     * @return 数据
     */
    private TopicListData findTopic(List<TopicListData> topicList, String id) {
        // Entries whose getTopicData() is null are skipped. The first matching id wins, and null
        // means no match.
        for (TopicListData data : topicList) {
            if (data.getTopicData() != null && data.getTopicData().getId().equals(id)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 加载主题
     * @param refrash 是否刷新
     */
    @SuppressLint("CheckResult")
    public void  loadTopicList(boolean refrash) {
        if(isLoading()){
            return;
        }
        setLoading(true);
        // The list is built and extended on a background scheduler in a new list, which replaces
        // the topicList field on the main thread.
        Observable.create(new ParamRxTask<Boolean, List<TopicListData>>(refrash) {
            // Runs on the io scheduler, where param and refrash hold the same value. It also sets
            // the banners, historyComics and topicDatas fields from this thread. It adds banner
            // and history first, then the server topics, then the saved comics returned by
            // reload(param).
            @Override
            public List<TopicListData> compute(Boolean param) throws Exception {
                //构建数据
                List<TopicListData> list = buildTopicList(refrash);
                //加载服务器主题列表
                topicDatas =getDataManager().loadTopics(param);
                //更新订阅漫画
                List<ComicObjData> saved =getDataManager().getComicLoader().reload(param);
                //保存主题列表
                list.addAll(topicDatas);
                //保存数据列表
                List<ComicObjData> comicObjDataList = new ArrayList<>(saved);
                // Example: two server topics and three saved comics give seven entries: banner,
                // history, the two topics, then three entries with the value 1.
                for (int i = 0; i < comicObjDataList.size(); i++) {
                    list.add(new TopicListData(comicObjDataList.get(i), 1));
                }
                return list;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTopicListLoaded, this::onTopicListError);
    }



    /**
     * Created on first use, which may happen on the io thread inside buildTopicList.
     */
    public BannerListModel getBannerRepo() {
        if (bannerRepo == null) {
            bannerRepo = new BannerListModel();
        }
        return bannerRepo;
    }


    /**
     * Created on first use; buildTopicList and attachHistory call it off the main thread.
     */
    public HistoryComicLoader getHistoryRepo() {
        if (historyRepo == null) {
            historyRepo = new HistoryComicLoader();
        }
        return historyRepo;
    }


    /**
     * Public bridge for TopicListMapper, whose apply declares no checked exceptions. Any exception
     * from attachHistory, including the missing-history RuntimeException, is rethrown unchanged
     * through sneakyThrow.
     */
    public List attachHistoryData(List data) {
        try {
            return attachHistory(data);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows the original throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

/*
 * Loads a comic's chapters for one ChapterView. loadPages asks the cached chapter model from
 * CacheManager for the chapter at a given order. On the main thread it then hands off to the
 * PageListPresenter for that chapter's id, which reports pages or errors to the same view. Child
 * presenters are kept per chapter id, so repeated loads reuse one instance, and onDestroy tears
 * them all down.
 */
package app.data.detail;

import android.annotation.SuppressLint;

import app.cache.CacheManager;
import app.mvp.ViewPresenter;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterPresenter extends ViewPresenter<ChapterView> {

    //页面数据仓库
    private Map<String,PageListPresenter> pageLoaders= new ConcurrentHashMap<>();

    //漫画id
    private String comicId ;


    public ChapterPresenter(ChapterView view, String comicId ) {
        super(view);
        this.comicId = comicId;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        for(PageListPresenter holder:pageLoaders.values()){
            holder.onDestroy();
        }
        pageLoaders.clear();
    }

    /**
     * 加载章节内容
     *
     * @param order 章节顺序
     */
    @SuppressLint("CheckResult")
    public void loadPages(final boolean refrash,final int order) {

        // There is no loading guard here. A repeat request for a chapter whose pages are still
        // loading is dropped by the isLoading check in that chapter's PageListPresenter.loadPages.
        CacheManager.getInstance().getCachedChapterModel(comicId)
                .loadChapterAsync(refrash,order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChapterObjData>() {
                    @Override
                    public void accept(@NonNull ChapterObjData chapter) throws Exception {
                        onChapterLoaded(refrash,chapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onChapterError(throwable);
                    }
                });
    }


    /**
     * 章节加载完成
     * @param refrash 重新加载？
     * @param chapterObjData 章节数据
     */
    private void onChapterLoaded(boolean refrash,ChapterObjData chapterObjData) throws Exception{
        //加载图片页面
        getPageLoader(chapterObjData.getId()).loadPages(refrash);
    }

    /**
     * 章节加载异常
     * @param throwable 异常信息
     */
    private void onChapterError(Throwable throwable) throws Exception {
        if(view!=null){
            // The chapter itself could not be resolved, so the view gets the cached comic and a
            // null chapter.
            view.getAllPageDataError(getComic(),null,throwable);
        }
    }


    public ComicObjData getComic(){
        return CacheManager.getInstance().getCachedComic(comicId);
    }


    public PageListPresenter getPageLoader(String chapterId){
        PageListPresenter holder= pageLoaders.get(chapterId);
        if(holder ==null){
            holder =new PageListPresenter(view,comicId,chapterId);
            pageLoaders.put(chapterId,holder);
        }
        return holder;
    }
}

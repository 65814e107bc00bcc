/*
 * Loads the image pages of one chapter and reports them to a ChapterView. loadPages fetches the
 * list from the chapter's PageListModel on an io thread and returns to the main thread. On success
 * it passes the cached comic, the cached chapter and the pages to getAllPageDataOk. The page
 * model, chapter model and comment loader are looked up in CacheManager on each call instead of
 * being held, so onDestroy destroys the cached instances for this comic and chapter. getChapter
 * stamps the comment loader's total count onto the cached chapter before returning it.
 */
package app.data.detail;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;

import com.beltetec.oacguaa.sdk.RequestCodeException;

import app.cache.CacheManager;
import app.data.list.ComicChapterModel;
import app.data.list.CommentListLoader;
import app.data.list.PageListModel;
import app.mvp.ViewPresenter;

import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.CommentObjData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PageListPresenter extends ViewPresenter<ChapterView> {

    //漫画id
    private String comicId ;
    //章节id
    private String chapterId;


    public PageListPresenter(ChapterView view, String comicId, String chapterId) {
        super(view);
        this.comicId = comicId;
        this.chapterId = chapterId;
    }

    private PageListModel  getPageModel(){
        return getChapterDataRepo().getPageModel(chapterId);
    }

    private ComicChapterModel getChapterDataRepo() {
        return CacheManager.getInstance().getChapterModel(comicId);
    }


    private CommentListLoader getCommentRepo() {
        return CacheManager.getInstance().getComment(comicId,chapterId,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPageModel().onDestroy();
        getCommentRepo().onDestroy();
    }

    @SuppressLint("CheckResult")
    public void loadPages(boolean refrash ) {
        // Repeated requests forwarded by ChapterPresenter start at most one load per chapter at a
        // time; extra calls return here.
        if(isLoading()){
            return;
        }
        setLoading(true);
        getPageModel()
                .loadAsync(refrash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PageObjData>>() {
                    @Override
                    public void accept(@NonNull List<PageObjData> datas) throws Exception {
                        onPagesLoaded(datas);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onPagesError(throwable);
                    }
                });
    }


    /**
     * 加载页数据成功
     * @param datas 数据
     */
    private void onPagesLoaded(List<PageObjData> datas) throws Exception {
        if(view!=null){
            // false marks a normal load; the error path below sends true for its code-43 case.
            view.getAllPageDataOk(getComic(),getChapter(),false,datas);
        }
        setLoading(false);
    }

    /**
     * 加载页数据错误
     * @param throwable 错误
     */
    private void onPagesError(Throwable throwable) throws Exception {
        if(view!=null){
            if(throwable instanceof RequestCodeException&&((RequestCodeException) throwable).getCode() ==43){
                //查看权限错误
                view.getAllPageDataOk(getComic(),getChapter(),true,null);
            }else{
                // Every other failure, including other RequestCodeException codes, reports the
                // comic and chapter through getAllPageDataError.
                view.getAllPageDataError(getComic(),getChapter(),throwable);
            }

        }
        setLoading(false);
    }

    public ChapterObjData getChapter(){
        ChapterObjData chapter = getChapterDataRepo().getCachedChapterById(chapterId);
        if(chapter!=null){
            // Mutates the cached chapter object itself, so each call refreshes its comment count
            // from the comment loader's page state.
            chapter.setComments(getCommentRepo().getPageState().getTotalElements());
        }
        return chapter;
    }

    public ComicObjData getComic(){
        return CacheManager.getInstance().getCachedComic(comicId);
    }

    public List<CommentObjData> getComments(){
        return getCommentRepo().getItems();
    }

}

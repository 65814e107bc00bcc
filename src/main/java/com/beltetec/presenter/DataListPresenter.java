/*
 * Loads a list of items of type D from a paging data source and replaces the contents of a
 * ListView2 with each result. Subclasses choose the source through createDataSource, and each of
 * the four static factories returns an anonymous subclass bound to one image loader type. The
 * source is built on first use and kept for the presenter's lifetime, so every reload goes through
 * the same pager. The inherited loading flag lets only one reload run at a time.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.base.ListView2;
import com.beltetec.b.a.repository.ImageAvatarLoader;
import com.beltetec.b.a.repository.ImageDownloadLoader;
import com.beltetec.b.a.repository.ImageSketchLoader;
import com.beltetec.b.a.repository.ImageWallpaperLoader;
import com.beltetec.app.paging.BaseListPager;
import com.beltetec.haoduo.request.db.data.ImageAvatarData;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;
import com.beltetec.haoduo.request.db.data.ImageSketchData;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;

import java.util.List;

public abstract class DataListPresenter<D> extends ViewPresenter<ListView2<D>> {

    /**
     * Called by getDataSource whenever no source is cached yet, so normally once per presenter.
     */
    public abstract BaseListPager<D> createDataSource();


    public DataListPresenter(ListView2<D> iView) {
        super(iView);
    }

    /**
     * Factory for a presenter backed by ImageAvatarLoader; the other three factories follow the
     * same pattern, each with its own loader.
     */
    public static DataListPresenter<ImageAvatarData> avatarPresenter(ListView2<ImageAvatarData> view) {
        return new DataListPresenter<ImageAvatarData>(view) {
            @Override
            public BaseListPager<ImageAvatarData> createDataSource() {
                return new ImageAvatarLoader();
            }
        };
    }

    public static DataListPresenter<ImageDownloadData> downloadPresenter(ListView2<ImageDownloadData> view) {
        return new DataListPresenter<ImageDownloadData>(view) {
            @Override
            public BaseListPager<ImageDownloadData> createDataSource() {
                return new ImageDownloadLoader();
            }
        };
    }

    public static DataListPresenter<ImageSketchData> sketchPresenter(ListView2<ImageSketchData> view) {
        return new DataListPresenter<ImageSketchData>(view) {
            @Override
            public BaseListPager<ImageSketchData> createDataSource() {
                return new ImageSketchLoader();
            }
        };
    }

    public static DataListPresenter<ImageWallpaperData> wallpaperPresenter(ListView2<ImageWallpaperData> view) {
        return new DataListPresenter<ImageWallpaperData>(view) {
            @Override
            public BaseListPager<ImageWallpaperData> createDataSource() {
                return new ImageWallpaperLoader();
            }
        };
    }

    /**
     * Cached pager, null until getDataSource first runs.
     */
    private BaseListPager<D> dataSource;

    public BaseListPager<D> getDataSource() {
        if (dataSource == null) {
            dataSource = createDataSource();
        }
        return dataSource;
    }


    public void reload(boolean refresh) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // The refresh flag goes to the pager unchanged. Whatever list it emits replaces the view's
        // data through resetDatas rather than being appended.
        getDataSource().loadAsync(refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<D>>() {
                    @Override
                    public void onNext(List<D> list) {
                        if (view != null) {
                            view.resetDatas(list);
                        }
                        // Cleared only after the view is updated, so a reload requested from
                        // inside resetDatas is ignored.
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.loadingError(e);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}

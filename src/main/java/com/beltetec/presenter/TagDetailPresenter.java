/*
 * Loads tag details through a lazily built TagRepository and passes them to a TagDetailView on the
 * main thread, together with the pinyin keys and tag items the repository exposes after the load.
 * It also implements TagReloadView, the type that TagDetailView's LoadErrorView base is
 * parameterized with.
 */
package com.beltetec.presenter;

import com.beltetec.b.a.repository.TagRepository;
import com.beltetec.haoduo.request.data.cbdata.tag.AZTagDetailData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 获取分类的Presenter
 */
public class TagDetailPresenter extends ViewPresenter<TagDetailView> implements TagReloadView {

    private TagRepository repository;

    public TagDetailPresenter(TagDetailView iView) {
        super(iView);
    }

    public TagRepository getRepository() {
        if (repository == null) {
            repository = new TagRepository();
        }
        return repository;
    }

    @Override
    public void reload() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getRepository().loadTags()
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    private void onDataLoaded(List<AZTagDetailData> azTagDetailData) throws Exception {
        if (view != null) {
            // The field is non-null here because reload built it through getRepository before
            // subscribing.
            view.resetData(azTagDetailData, repository.getPinyinKeys(), repository.getTagItems());
        }
        setLoading(false);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            // Only the message string reaches the view, and it may be null.
            view.loadError(throwable.getMessage());
        }
        setLoading(false);
    }

}

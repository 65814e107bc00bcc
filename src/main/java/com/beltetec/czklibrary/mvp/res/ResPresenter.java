/*
 * Browses the resource library for one usage type, or for every type when type is null, in pages
 * of PAGE_SIZE counted from 0. The search state, either a keyword or comma-joined tags, lives in
 * fields that search and searchByTags set before reloading page 0, and load reads them again for
 * each later page, so loadMore keeps the current filter. A successful load records its page index
 * and the server's last flag; page 0 replaces the view's list and later pages append to it.
 * loadTypeData separately collects the category children of the matching group.
 */
package com.beltetec.czklibrary.mvp.res;

import android.text.TextUtils;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeData;
import com.beltetec.czklibrary.data.author.UiAuthorResTypeListData;
import com.beltetec.czklibrary.data.cbdata.CbPageData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 资源库: 一种用途 (type 为空时全部) 的资源分页读取, 按名称搜索或按分类与标签筛选; 分类取该用途的一组
 */
public class ResPresenter {
    private static final int PAGE_SIZE = 30;

    private ResView.DataListener view;
    /**
     * Null means no usage filter: loadTypeData takes the children of every group, and load sends a
     * null type key.
     */
    private final UiAuthorResTypeListData.Type type;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String keyword;
    private String tags;
    /**
     * Index of the latest page that loaded successfully; 0 until a load succeeds.
     */
    private int page;
    /**
     * Server flag from the latest successful page; false until then, so loadMore before any load
     * asks for page 1.
     */
    private boolean last;

    public ResPresenter(ResView.DataListener view, UiAuthorResTypeListData.Type type) {
        this.view = view;
        this.type = type;
    }

    public void loadTypeData() {
        disposables.add(CzkClient.getApi().getResourceTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiAuthorResTypeListData>() {
                    @Override
                    public void accept(UiAuthorResTypeListData data) {
                        List<UiAuthorResTypeData> types = new ArrayList<>();
                        if (data.getGroups() != null) {
                            for (UiAuthorResTypeListData.GroupsBean group : data.getGroups()) {
                                // With a type, only a group whose name equals the type key
                                // contributes; groups without children are skipped, and a missing
                                // group list gives the view an empty list.
                                if ((type == null || type.getKey().equals(group.getName())) && group.getChildren() != null) {
                                    types.addAll(group.getChildren());
                                }
                            }
                        }
                        if (view != null) view.resetTypeData(types);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) view.getTypeDataError(String.valueOf(throwable.getMessage()));
                    }
                }));
    }

    /**
     * 按当前的搜索条件读第一页
     */
    public void loadData() {
        load(0);
    }

    public void loadMore() {
        if (!last) {
            load(page + 1);
        }
    }

    public void search(String content) {
        keyword = content;
        // Keyword and tag filters are exclusive: each search mode clears the other before
        // reloading page 0.
        tags = null;
        load(0);
    }

    public void searchByTags(String typeName, List<String> tagNames) {
        List<String> all = new ArrayList<>(tagNames);
        // The category name goes first: typeName "bg" with tags ["a","b"] is sent as "bg,a,b";
        // with no tags only "bg" is sent.
        all.add(0, typeName);
        keyword = null;
        tags = TextUtils.join(",", all);
        load(0);
    }

    private void load(final int pageIndex) {
        disposables.add(CzkClient.getApi().getResources(type == null ? null : type.getKey(), keyword, tags, pageIndex, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbPageData<UiAuthorResData>>() {
                    @Override
                    public void accept(CbPageData<UiAuthorResData> data) {
                        // page and last change only on success, so a failed loadMore can be
                        // retried with the same index.
                        page = pageIndex;
                        last = data.isLast();
                        if (view == null) return;
                        if (pageIndex == 0) {
                            view.resetData(data.getContent());
                        } else {
                            view.addData(data.getContent());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) view.loadError(String.valueOf(throwable.getMessage()));
                    }
                }));
    }

    public void destroy() {
        view = null;
        disposables.clear();
    }
}

/*
 * Shows comic search results as a vertical list for the search text set by newInstance. A
 * presenter, created on first use with that text, loads pages and answers through resetDatas,
 * addDatas or loadingDatasError. Each answer updates the adapter and then calls finishRefreshing.
 * The first load comes from doBusiness and later ones from pull-to-refresh and load-more.
 * uiDestroy releases the presenter.
 */
package com.prisavia.haoduo.mvp.search;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltetec.hddm.comic.adapter.ComicListAdapter;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;

import comic.hddm.request.data.uidata.ComicObjData;

import app.data.detail.ComicListView;
import app.data.detail.LabelComicPresenter;

import java.util.List;

public class SearchComicFragment extends SearchContentFragment implements ComicListView {
    private ComicListAdapter adapter;
    private LabelComicPresenter presenter;

    private void onComicClick(View v, ComicObjData data, int position){
        // Only the comic id is used; the view and position from the click are ignored.
        Navigator.openFirstChapter(getActivity(),data.getId());
    }

    public static SearchComicFragment newInstance(String content){
        SearchComicFragment contentFragment=new SearchComicFragment();
        contentFragment.setContent(content);
        return contentFragment;
    }
    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh(true);
    }

    /**
     * Built once with getContent(), so the content must already be set, as newInstance does.
     * uiDestroy nulls it so that a later call builds a new one.
     */
    public LabelComicPresenter getPresenter() {
        if(presenter==null){
            presenter=new LabelComicPresenter(this,getContent());
        }
        return presenter;
    }

    @Override
    public void addDatas(List<ComicObjData> datas) {
        // Appends the next page; finishRefreshing must follow every result so the refresh and
        // load-more spinners stop.
        adapter.addAll(datas,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        // The first load passes false, while pull-to-refresh passes true.
        getPresenter().refresh(false);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ComicListAdapter(getContext(),new ComicImageLoader(this));
        adapter.setItemClickListener((v1, data, position) -> onComicClick(v1,data,position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingDatasError(Throwable e) {
        showToast(ComicFormatter.getErrorMessage(e));
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void resetDatas(List<ComicObjData> datas) {
        adapter.setData(datas,true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
    }
}

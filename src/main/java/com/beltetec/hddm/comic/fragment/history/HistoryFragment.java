/*
 * Shows the reading history as a vertical list and lets the user collect or uncollect each comic,
 * open its last-read chapter, or flip the list order. Two presenters are built lazily. The history
 * presenter reloads on every onResume and hands rows back through setHistoryData. The books
 * presenter answers isCollected and reports collect and delete results, after which the adapter is
 * redrawn. initView must run before initViewListener, which attaches a listener to orderLayout,
 * and the adapter must exist before any presenter callback, since the callbacks use it without a
 * null check.
 */
package com.beltetec.hddm.comic.fragment.history;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.HistoryAdapter;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.ui.base.BaseLoadingFragment;

import comic.hddm.request.data.uidata.ComicObjData;

import app.data.detail.HistoryView;
import app.data.detail.HistoryPresenter;
import app.collect.ui.ComicListPresenter;
import app.collect.ui.ComicListCollectView;

import java.util.List;

/**
 * 阅读历史
 */

public class HistoryFragment extends BaseLoadingFragment implements ComicListCollectView, HistoryView {
    /**
     * Both presenters stay null until their getter is first called, and uiDestroy sets them back
     * to null.
     */
    private HistoryPresenter historyPresenter;
    private ComicListPresenter booksPresenter;

    private HistoryAdapter listAdapter;
    private View orderLayout;
    private ImageView orderIcon;
    private View emptyView;

    /**
     * Goes through the getter, so the books presenter is created here if nothing has used it yet.
     */
    private boolean isCollected(String cartoon_id){
        return getBooksPresenter().isCollected(cartoon_id);
    }

    public ComicListPresenter getBooksPresenter() {
        if(booksPresenter == null){
            booksPresenter = new ComicListPresenter(this);
        }
        return booksPresenter;
    }

    public HistoryPresenter getHistoryPresenter() {
        if(historyPresenter == null){
            historyPresenter = new HistoryPresenter(this);
        }
        return historyPresenter;
    }


    @Override
    public void doBusiness() {
       // Its result arrives in resetBooksOk, which only redraws the list.
       getBooksPresenter().resetBooks(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.c_fragment_history;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        orderLayout = rootView.findViewById(R.id.ll_change_order);
        orderIcon = (ImageView) rootView.findViewById(R.id.iv_order);
        // The tv_line view is stored here and only toggled in onChange.
        emptyView = rootView.findViewById(R.id.tv_line);

        // Pull-to-refresh and load-more are turned off because refresh() and loadMore() do
        // nothing; rows come only from the onResume history load.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void initViewListener(View rootView) {
        super.initViewListener(rootView);
        orderLayout.setOnClickListener(this);

        // The adapter starts with null data and gets its rows from setHistoryData.
        listAdapter = new HistoryAdapter(getContext(), null, getComicImageLoader());
        listAdapter.setListener(new HistoryAdapter.HistoryActionListener() {
            @Override
            public void onAddClick(ComicObjData entity) {
                // A null row, or checkLogin returning false, ends the action with no request.
                if(entity ==null || !checkLogin())return;
                String  cartoon_id = entity.getId();
                // Toggles the state: a collected comic is deleted and any other is collected. The
                // outcome returns through collectBookOk/Error or deleteBookOk/Error.
                if(isCollected(cartoon_id)){
                    getBooksPresenter().deleteComic(cartoon_id);
                }else {
                    getBooksPresenter().collectComic(cartoon_id);
                }
            }

            @Override
            public void onReadClick(ComicObjData entity) {
                if(entity!= null){
                    // Opens the chapter at the row's last-read sequence, passing false through as
                    // the last argument.
                    Navigator.openChapter(getContext(), entity.getId(), entity.getLastReadChapterSeq(), false);
                }
            }

            @Override
            public void onItemClick(ComicObjData entity) {
                if(entity!= null){
                    // A tap on the row itself hands the whole entity to Navigator.openLastRead.
                    Navigator.openLastRead(getContext(), entity);
                }
            }
        });

        recycleView.setAdapter(listAdapter);
    }


    /**
     * The icon follows the adapter's reversed flag, so it must run after every reverse or data
     * change. A null adapter shows start_to_end.
     */
    public void updateOrderIcon(){
        if(listAdapter != null && listAdapter.isReversed()){
            orderIcon.setImageResource(R.drawable.end_to_start);
        }else {
            orderIcon.setImageResource(R.drawable.start_to_end);
        }
    }

    @Override
    public void uiDestroy() {
        // Each presenter is destroyed and set to null, so a later getter call builds a new one.
        if(booksPresenter !=null){
            booksPresenter.onDestroy();
            booksPresenter = null;
        }
        if(historyPresenter != null){
            historyPresenter.onDestroy();
            historyPresenter = null;
        }
    }


    @Override
    public void resetBooksOk(List<ComicObjData> data) {
        // The list passed in is not stored; only a redraw happens.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetBooksError(Throwable e) {
    }

    @Override
    public void loadMoreBooksOk(List<ComicObjData> data) {
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreBooksError(Throwable e) {
    }

    @Override
    public void collectBookOk(ComicObjData comicObjData) {
        // Shows the success message first, then redraws so the row can reflect its new collect
        // state.
        showMessageRes(R.string.has_add_book_ok);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void collectBookError(Throwable e) {
        // The error text comes from ComicFormatter.
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void deleteBookOk(String cartoonId) {
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteBookError(Throwable e) {
        showMessage(ComicFormatter.getErrorMessage(e));
    }

    @Override
    public void refreshCollectStatus(String cartoonId) {
    }

    @Override
    public void onViewClick(View v, int id) {
        // Reverses first and then updates the icon, so the icon reads the new order.
        if(id == R.id.ll_change_order){
            listAdapter.reverse(true);
            updateOrderIcon();
        }
    }

    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        super.onChange(adapter);
        // The view is visible only when the adapter is non-null and has at least one item. A null
        // adapter or zero items hides it.
        emptyView.setVisibility(adapter !=null && adapter.getItemCount()>0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHistoryData( List<ComicObjData> data) {
        // Replaces the adapter data with the new rows, then syncs the order icon.
        listAdapter.setData(data, true);
        updateOrderIcon();
    }

    @Override
    public void setHistoryDataError(Throwable t) {
        // On failure the existing rows stay, and onChange is run by hand so tv_line matches them.
        onChange(listAdapter);
        updateOrderIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 7*24*3600000 = 604,800,000 ms, which is seven days and fits in an int. The -1 is passed
        // through as the second argument.
        getHistoryPresenter().loadHistory(7*24*3600000,-1);
    }

}

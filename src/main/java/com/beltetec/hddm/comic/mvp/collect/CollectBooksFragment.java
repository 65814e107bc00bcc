/*
 * Lists the user's collected comics in a three-column grid, loaded through a ComicListPresenter
 * that is created on first use and released in uiDestroy. Pull-to-refresh and load-more call
 * resetBooks and loadMoreBooks, and the presenter answers through the ComicListCollectView
 * callbacks. Those callbacks replace or append the adapter data and stop the loading indicator.
 * Login state gates loading: onResume and balance LiveData updates reload the list when logged in
 * and otherwise clear it or show the empty state. A long press opens an options dialog to read the
 * comic from chapter 1 or delete it, and a successful delete reloads the list.
 */
package com.beltetec.hddm.comic.mvp.collect;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.BookAdapter;
import com.beltetec.hddm.comic.dialog.ComicOptionDialog;
import com.beltetec.hddm.comic.ui.base.BaseLoadingFragment;
import com.beltetec.hddm.comic.util.ComicFormatter;
import com.beltetec.hddm.comic.util.Navigator;

import comic.hddm.request.data.uidata.ComicObjData;

import app.collect.ui.ComicListCollectView;
import app.collect.ui.ComicListPresenter;

import java.util.List;

/**
 * 收藏书籍
 */
public class CollectBooksFragment extends BaseLoadingFragment implements ComicListCollectView{

  ComicListPresenter presenter;
  private BookAdapter bookAdapter;

  @Override
  public void refreshCollectStatus(String comicId) {

  }

  @Override
  public void collectBookOk(ComicObjData comicObjData) {

  }

  @Override
  public void collectBookError(Throwable e) {

  }

  @Override
  public void doBusiness() {

  }

  @Override
  public void initView(View rootView) {
    super.initView(rootView);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    // Grid with three comics per row.
    recycleView.setLayoutManager(new GridLayoutManager(getActivity(),3));
    bookAdapter=new BookAdapter(getActivity(),getComicImageLoader());
    // A tap resumes reading at the comic's last-read chapter sequence.
    bookAdapter.setItemClickListener((view, item, pos) -> {
      onBookClick(view, item, pos);
    });
    bookAdapter.setItemLongClickListener((view, item, pos) -> {
      // Returning true consumes the long press, so it does not also count as a tap.
      return onBookLongClick(view, item, pos);
    });

    recycleView.setAdapter(bookAdapter);
  }

  private void onBookClick(View view, ComicObjData item, int pos){
    Navigator.openChapter(getActivity(),item.getId(),item.getLastReadChapterSeq(),false);
  }

  private boolean onBookLongClick(View view, final ComicObjData item, int pos){
    showBookOptions(item);
    return true;
  }

  @Override
  public void initViewListener(View rootView) {
    super.initViewListener(rootView);
    // Observing with this fragment as lifecycle owner ties updates to its lifecycle; the UserState
    // value is ignored and login is checked through LoginUtil instead.
    BalanceHolder.getInstance().getBalanceLiveData().observe(this,this::onUserStateChanged);
  }

  @Override
  public void refresh() {
    // User-triggered refresh passes true, while onResume and deleteBookOk call resetBooks with
    // false.
    getPresenter().resetBooks(true);
  }

  @Override
  public void loadMore() {
    getPresenter().loadMoreBooks();
  }

  @Override
  public void showEmptyStatus() {
    // When logged out, the base empty view is skipped and only the status text is replaced with a
    // not-logged-in message.
    if(isLogin()) {
      super.showEmptyStatus();
    }else{
      statusText.setText("您还未登录");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume so collections changed on other screens show up when the user
    // returns.
    if(isLogin()) {
      getPresenter().resetBooks(false);
    }else{
      onChange(bookAdapter);
    }
  }

  @Override
  public void resetBooksOk(List<ComicObjData> books) {
    // setData replaces the whole list, unlike addAll in loadMoreBooksOk, which appends a page.
    bookAdapter.setData(books,true);
    stopRefreshOrLoading();
  }

  @Override
  public void resetBooksError(Throwable e) {
    showMessage(ComicFormatter.getErrorMessage(e));
    stopRefreshOrLoading();
    // Same adapter hand-off as the logged-out branch of onResume, so the base class can update its
    // status view after a failed load.
    onChange(bookAdapter);
  }

  @Override
  public void loadMoreBooksOk(List<ComicObjData> books) {
    bookAdapter.addAll(books,true);
    stopRefreshOrLoading();
  }

  @Override
  public void loadMoreBooksError(Throwable e) {
    showMessage(ComicFormatter.getErrorMessage(e));
    stopRefreshOrLoading();
  }

  private void onUserStateChanged(UserState userState){
    if(LoginUtil.isLoggedIn()){
      refresh();
    }else{
      // The grid is emptied and redrawn before the empty status is shown, so no comics from the
      // previous account stay visible.
      bookAdapter.clearData();
      bookAdapter.notifyDataSetChanged();
      showEmptyStatus();
    }
  }

  @Override
  public void deleteBookOk(String comicId) {
    showMessageRes(R.string.collect_cancel);
    // Reloads after deletion so the removed comic leaves the grid.
    getPresenter().resetBooks(false);
  }

  @Override
  public void deleteBookError(Throwable e) {
    showMessage(ComicFormatter.getErrorMessage(e));
  }

  private void showBookOptions(final ComicObjData item){
    ComicOptionDialog.create(getChildFragmentManager(), item, new ComicOptionDialog.Listener() {
      @Override
      public void onDetailClick(DialogFragment dialogFragment, ComicObjData item) {
        dialogFragment.dismiss();
        // The dialog's detail action opens chapter 1, not the last-read chapter used by a tap.
        Navigator.openChapter(getActivity(),item.getId(),1,false);
      }

      @Override
      public void onDeleteClick(DialogFragment dialogFragment, ComicObjData item) {
        dialogFragment.dismiss();
        getPresenter().deleteComic(item.getId());
      }

    });
  }

  /**
   * Lazily built; because uiDestroy sets it to null, a later call creates a fresh presenter.
   */
  public ComicListPresenter getPresenter(){
      if(presenter==null){
          presenter=new ComicListPresenter(this);
      }
      return presenter;
  }

  @Override
  public void uiDestroy() {
      if(presenter!=null){
          presenter.onDestroy();
          presenter=null;
      }
  }

    @Override
    public void onViewClick(View v, int viewId) {

    }
}

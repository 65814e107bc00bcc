/*
 * Shows comic covers for the uid in the fragment arguments in a grid whose column count also comes
 * from the arguments, loaded through a ComicLoadPresenter built lazily with that uid. doBusiness
 * and pull-to-refresh both call resetBooks, with false and true, and load-more calls
 * loadMoreBooks. Each request has its own Ok and Error callback: the Ok ones replace or append
 * adapter data, the Error ones stop refreshing and call onChange with the adapter. Tapping a cover
 * passes the comic to Navigator.openLastRead.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.beltetec.hddm.comic.adapter.ComicCoverAdapter;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.base.utils.base.DimenUtils;

import comic.hddm.request.data.uidata.ComicObjData;

import app.ui.base.RefreshListFragment;

import app.collect.ui.ComicListView;
import app.collect.ui.ComicLoadPresenter;

import java.util.List;

public class UserComicFragment extends RefreshListFragment implements ComicListView {
    private ComicLoadPresenter presenter;
    private ComicCoverAdapter adapter;

    /**
     * Only the comic data is forwarded to the navigator.
     */
    private void openComic(View view,ComicObjData data,int position) {
        Navigator.openLastRead(getContext(),data);
    }

    public static UserComicFragment newInstance(int columns, String uid) {
        UserComicFragment fragment = new UserComicFragment();
        fragment.putArguments(uid, columns);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMoreBooks();
    }

    @Override
    public void onRefresh() {
        getPresenter().resetBooks(true);
    }

    public ComicLoadPresenter getPresenter() {
        if (presenter == null) {
            // The uid is read once, when the presenter is first built.
            presenter = new ComicLoadPresenter(this, getUid());
        }
        return presenter;
    }

    public int getColumns() {
        int columns = getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 1);
        // Non-positive or missing counts become 1.
        return (columns >= 1) ? columns : 1;
    }

    public String getUid() {
        String uid = getArguments().getString("FRAGMENT_GROUP_UID");
        // A missing or empty uid becomes "0".
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    /**
     * Replaces earlier arguments; the keys must match those read by getUid and getColumns.
     */
    public void putArguments(String uid,int columns) {
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_GROUP_UID", uid);
        bundle.putInt("FRAGMENT_GROUP_COLUMNS", columns);
        setArguments(bundle);
    }

    @Override
    public void doBusiness() {
        getPresenter().resetBooks(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // One 5 dp value drives both the RecyclerView side padding and the item offsets: for a
        // value s, padding is s left and right, and each item gets s left, 2s top, s right and s
        // bottom.
        int space = DimenUtils.dipToPx(getContext(),5f);
        recyclerView.setPadding(space,0,space,0);
        int count = getColumns();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),count));
        // Checked so the decoration is added once even if initView runs again.
        if (recyclerView.getItemDecorationCount()==0) {
            recyclerView.addItemDecoration(new SpacingDecoration(new Rect(space,space*2,space,space)));
        }

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // The image loader is created with this fragment; the adapter's third argument is a fixed
        // 3, set apart from the column count from getColumns.
        adapter = new ComicCoverAdapter(getContext(), new ComicImageLoader(this),3);
        adapter.setItemClickListener((itemView, data, position) -> this.openComic(itemView, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadMoreBooksError(Throwable error) {
        // Same handling as resetBooksError: stop the refresh indicator and pass the adapter to
        // onChange, without showing the error.
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void loadMoreBooksOk(List<ComicObjData> books) {
        // Appends the next page to what the adapter already holds.
        adapter.addAll(books,true);
        finishRefreshing();
    }

    @Override
    public void resetBooksError(Throwable error) {
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void resetBooksOk(List<ComicObjData> books) {
        // Replaces all adapter items with the reset result.
        adapter.setData(books,true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        // The base teardown runs before the presenter is released and set to null.
        super.uiDestroy();
        if (presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
    }



}

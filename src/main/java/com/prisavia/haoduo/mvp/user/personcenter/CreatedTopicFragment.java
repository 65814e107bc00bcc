/*
 * Shows topic items for the uid stored in the fragment arguments, in a grid whose column count
 * also comes from the arguments. newInstance writes both values into a Bundle, and getUid and
 * getColumns read them back with fallbacks, so arguments must be set before the presenter or the
 * view is built, or getArguments returns null. The CollectPresenter is made lazily with that uid.
 * doBusiness starts the first load with false, pull-to-refresh reloads with true, and load-more
 * appends. Results arrive through the CollectDataView callbacks, which replace or append adapter
 * data and stop the refresh indicator.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.beltetec.presenter.CollectDataView;
import com.beltetec.presenter.CollectPresenter;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;

import java.util.List;

public class CreatedTopicFragment extends RefreshListFragment implements CollectDataView {
    private CollectPresenter presenter;
    /**
     * Assigned in initViewListener, not initView; the data and error callbacks expect it to be set
     * by then.
     */
    private TopicAdapter adapter;

    private void openTopic(View view,UiTopicItemData data,int position) {
        AppNavigator.openTopic(getActivity(),data);
    }

    public static CreatedTopicFragment newInstance(int columns, String uid){
        CreatedTopicFragment fragment=new CreatedTopicFragment();
        fragment.putArguments(uid, columns);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadCollect();
    }

    @Override
    public void onRefresh() {
        getPresenter().refreshCollect(true);
    }

    public int getColumns() {
        // A missing or non-positive value falls back to 1, so 0 or -2 gives a single column while
        // 3 stays 3.
        int columns = getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 1);
        return (columns >= 1) ? columns : 1;
    }

    public String getUid() {
        // A missing or empty uid becomes the string "0".
        String uid = getArguments().getString("FRAGMENT_GROUP_UID");
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    public CollectPresenter getPresenter() {
        if (presenter == null) {
            // The uid is read only when the presenter is first built, so changing the arguments
            // later does not change which user is loaded.
            presenter = new CollectPresenter(this, getUid());
        }
        return presenter;
    }

    /**
     * Replaces any earlier argument Bundle; the keys must match the ones read by getUid and
     * getColumns.
     */
    public void putArguments(String uid,int columns){
        Bundle bundle=new Bundle();
        bundle.putString("FRAGMENT_GROUP_UID",uid);
        bundle.putInt("FRAGMENT_GROUP_COLUMNS",columns);
        setArguments(bundle);
    }

    @Override
    public void addCollectDatas(List<UiTopicItemData> datas) {
        adapter.addAll(datas,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        // The first load passes false, while pull-to-refresh passes true.
        getPresenter().refreshCollect(false);
    }

    @Override
    public void getCollectDatasError(Throwable error) {
        // On failure the refresh indicator is stopped and onChange is given the adapter; the error
        // itself is not shown.
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        int count = getColumns();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), count));
        // Added only when the RecyclerView has no decoration, so running initView again does not
        // stack spacing; the column count is passed so spacing matches the grid.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(count, 3, 0, 3));
        }
    }

    @Override
    protected String getEmptyHint() {
        return "Ta还没有创建图集哟";
    }


    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // Starts with null data; resetCollectDatas fills it after the first load.
        adapter=new TopicAdapter(getContext(), getImageLoader(), null);
        adapter.setItemClickListener((itemView, data, position) -> this.openTopic(itemView, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void resetCollectDatas(List<UiTopicItemData> items) {
        adapter.setData(items, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        // The base teardown runs first, then the presenter is released and set to null.
        super.uiDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}

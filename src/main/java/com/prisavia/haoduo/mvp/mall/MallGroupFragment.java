/*
 * Shows one mall group's products in a two-column staggered grid with pull-to-refresh and
 * load-more. setGroup, which MallGroupPagerAdapter.instantiateItem calls, stores the group id in
 * the fragment arguments. getGroupId reads it back when the ListPresenter is lazily built.
 * doBusiness loads only when an id is present. If setGroup brings an id different from the one the
 * existing presenter was built with, the presenter is destroyed and, once the view exists, loading
 * starts again. Results arrive through resetDatas and addDatas.
 */
package com.prisavia.haoduo.mvp.mall;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.push.PushActionHandler;
import com.beltetec.base.core.presenter.list.ListPresenter;
import com.beltetec.base.core.presenter.list.ListView2;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;

import app.ui.adapter.PriceCardAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 商城分组商品列表
 */

public class MallGroupFragment extends RefreshListFragment
        implements ListView2<ProductSettings> {
    private ListPresenter presenter;
    private PriceCardAdapter adapter;

    /**
     * Reads the id that setGroup stored under GROUP_ID.
     */
    private String getGroupId() {
        return getArguments().getString("GROUP_ID");
    }

    /**
     * Enabled items open their coupon URL; all others open the subtitle value as the web link.
     */
    private void onItemClick(View view, ProductSettings item, int position) {
        if (item.isEnabled()) {
            PushActionHandler.openLink(getActivity(), "web", item.getCouponUrl());
        } else {
            PushActionHandler.openLink(getActivity(), "web", item.getSubtitle());
        }
    }


    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        getPresenter().refresh(true);
    }

    public void lazyLoad() {
    }

    /**
     * The presenter captures the group id present at construction; setGroup discards it when the
     * id changes.
     */
    public ListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ListPresenter(this, getGroupId());
        }
        return presenter;
    }

    public void setGroup(CbMallGroup group) {
        // A null group, for example from getGroup with an out-of-range position, leaves the
        // arguments and the presenter unchanged.
        if (null != group) {
            String groupId = group.getId();
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_ID", groupId);
            setArguments(bundle);

            // 分组变化时重建 presenter
            if (presenter != null && !groupId.equals(presenter.getKeyword())) {
                presenter.onDestroy();
                presenter = null;
                // Reloads only once the view exists, because the results go into the adapter
                // created in initView.
                if (isViewCreated()) {
                    doBusiness();
                }
            }
        }
    }

    @Override
    public void addDatas(List<ProductSettings> itemList) {
        adapter.addAll(itemList, true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        // Skips loading while no group id, or an empty one, has been set.
        if (!TextUtils.isEmpty(getGroupId())) {
            getPresenter().refresh(false);
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        container.setBackground(null);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, GridLayoutManager.VERTICAL));

        adapter = new PriceCardAdapter(getContext(), getImageLoader());
        adapter.setItemClickListener((itemView, item, position) -> onItemClick(itemView, item, position));

        recyclerView.setAdapter(adapter);

    }


    @Override
    public void loadingError(Throwable ex) {
        showMessage(ex.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<ProductSettings> itemList) {
        // Replaces rather than appends, then ends the refresh indicator.
        adapter.setData(itemList, true);
        finishRefreshing();
        if (itemList.size() > 0) {
            itemList.get(0).getImageUrl();
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Releases the presenter and clears it so a later getPresenter starts fresh.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}

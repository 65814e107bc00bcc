/*
 * List fragment built around a SmartRefreshLayout wrapping a recycler view, with an empty-state
 * layout shown in its place when the adapter has no items. initView must run before
 * initViewListener, because the listener step uses the views found there: it wires pull-to-refresh
 * and load-more to the abstract onRefresh and onLoadMore and registers this fragment as the
 * recycler view's data observer. Subclasses that return true from isLazyLoad get their first
 * onRefresh once the fragment is both built and visible, and only once per instance. Theme colours
 * applied by the base class also tint the refresh header.
 */
package app.ui.base;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;
import com.prisavia.haoduo.view.BackImageView;
import com.prisavia.haoduo.view.HdRecycleView;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.recycleview.observer.AdapterDataWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class RefreshListFragment extends BaseFragment implements AdapterDataWatcher.DataObserver {
    protected SmartRefreshLayout refreshLayout;
    protected HdRecycleView recyclerView;

    protected TextView emptyText;
    protected ViewGroup emptyView;
    protected BackImageView backgroundImage;
    protected FrameLayout container;



    @Override
    protected void applyBackgroundColor(int color) {
        // Runs after the base paints the content view, so the refresh header follows the same
        // theme colour.
        super.applyBackgroundColor(color);
        applyRefreshColor(color);
    }

    /**
     * 设置列表 空布局的状态值
     */
    public void updateEmptyState(){
        // Hint depends on connectivity: with no network the fixed no-network text replaces the
        // subclass's getEmptyHint.
        if(NetworkMonitor.getInstance().isConnected()){
            emptyText.setText(getEmptyHint());
        }else{
            emptyText.setText(R.string.no_network_hint);
        }
    }

    public void applyRefreshColor(int color){
        if(refreshLayout!=null){
            // First colour is the theme colour passed in, second a fixed colour resource; before
            // initView the layout is null and nothing happens.
            refreshLayout.setPrimaryColors(color,getResources().getColor(R.color.color_FDF3E1));
        }
    }

    public void finishRefreshing(){
        // Each state is checked on its own because a refresh and a load-more end with different
        // calls.
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        if(refreshLayout.isLoading()){
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    @CallSuper
    public void initView(View view) {
        super.initView(view);
        refreshLayout = view.findViewById(R.id.uu_fragment_myinfo_myreservation_swipe_layout);
        // Both gestures are switched on here; a subclass can turn one off after calling super.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recyclerView = view.findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        emptyText=view.findViewById(R.id.uu_view_empty_text);
        emptyView=view.findViewById(R.id.uu_view_empty_layout);
        backgroundImage=view.findViewById(R.id.uu_view_background_image);
        container=view.findViewById(R.id.uu_view_content_layout);
    }

    @Override
    @CallSuper
    public void initViewListener(View view) {
        super.initViewListener(view);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                RefreshListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                RefreshListFragment.this.onLoadMore();
            }
        });

        // Hands this fragment to the recycler view as its DataObserver, whose onChange swaps
        // between the list and the empty layout.
        recyclerView.setDataObserver(this);
        // Covers a fragment that became visible before its views existed, when setUserVisibleHint
        // found refreshLayout still null.
        loadIfLazyAndVisible();
    }

    /**
     * Set when the lazy first refresh fires and never reset, so later visibility changes don't
     * reload.
     */
    private boolean lazyLoaded;

    /**
     * True when the list loads only once the fragment is first shown (a pager's tab): the first
     * onRefresh then runs at that moment.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfLazyAndVisible();
    }

    private void loadIfLazyAndVisible() {
        // All four must hold: lazy mode, not yet loaded, views built (refreshLayout is set in
        // initView) and visible to the user. For example, a tab made visible before its views
        // exist skips here and is loaded later from initViewListener.
        if (isLazyLoad() && !lazyLoaded && refreshLayout != null && getUserVisibleHint()) {
            lazyLoaded = true;
            onRefresh();
        }
    }

    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        // Zero items hides the list with INVISIBLE, which keeps its space, and shows the empty
        // layout with a hint matching current connectivity; any item brings the list back and
        // removes the empty layout with GONE.
        if(adapter.getItemCount()==0){
            refreshLayout.setVisibility(View.INVISIBLE);//隐藏刷新
            emptyView.setVisibility(View.VISIBLE);//显示 empty
            updateEmptyState();
        }else{
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    protected String getEmptyHint(){
        return "空空如也";
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore() ;

    /**
     * 刷新
     */
    public abstract void onRefresh() ;

    @Override
    public int getLayoutRes() {
        // initView looks up its views in this layout, so a subclass returning another layout must
        // keep those ids.
        return R.layout.uu_dialog_refresh_list_layout;
    }
}

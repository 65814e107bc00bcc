/*
 * Shows the discovery page: a list of recommended subjects under a header that holds an
 * auto-rotating banner, a row of page dots and shortcut buttons. RecommendPresenter loads both
 * banners and subjects. Banners arrive in onBannersLoaded, and subjects in resetDatas or addDatas,
 * each of which refreshes the HeaderAdapter around the subject adapter and ends the refresh. The
 * banner's select listener keeps the dot adapter in step with the visible page. The presenter is
 * released in uiDestroy and rebuilt on the next getPresenter call.
 */
package com.prisavia.haoduo.mvp.discovery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisavia.haoduo.R;
import com.beltetec.base.app.repository.recommend.RecommendSubjectCallback;
import com.beltetec.base.app.repository.recommend.RecommendPresenter;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.beltetec.hddm.comic.adapter.PageDotAdapter;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.library.viewpager.banner.BannerView;

import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.AppRecommendSubjectAdapter;
import app.ui.adapter.AppRecommendBannerAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 发现界面
 */
public class RecommendFragment extends RefreshListFragment implements RecommendSubjectCallback {
    private RecommendPresenter presenter;
    private RecyclerView recyclerView2;
    private BannerView banner;
    private AppRecommendSubjectAdapter subjectAdapter;
    private AppRecommendBannerAdapter bannerAdapter;
    private PageDotAdapter indexAdapter;
    private HeaderAdapter concatAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Inflates the header against the list without attaching it, because the HeaderAdapter shows
     * it. The banner rotates on a timer value of 5000 and reports each new page to
     * onBannerSelected. The dot count is only set once banners load.
     */
    private View createHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_header, parent, false);
        banner = (BannerView) view.findViewById(R.id.banner);
        bannerAdapter = new AppRecommendBannerAdapter(getContext(), getImageLoader());
        bannerAdapter.setOnItemClickListener((view2, data, position) -> onBannerClick(view2, data, position));
        banner.setTime(5000L);
        banner.setAdapter(bannerAdapter);
        banner.setSelectListener(position -> onBannerSelected(position));
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indexAdapter = new PageDotAdapter(getContext(), 0);
        recyclerView2.setAdapter(indexAdapter);
        // Every shortcut button goes to this fragment's click handler, which dispatches by id in
        // onViewClick.
        view.findViewById(R.id.favorite).setOnClickListener(this);
        view.findViewById(R.id.myGame).setOnClickListener(this);
        view.findViewById(R.id.localFavorite).setOnClickListener(this);
        view.findViewById(R.id.localDownload).setOnClickListener(this);
        view.findViewById(R.id.recommendEditor).setOnClickListener(this);
        view.findViewById(R.id.popularRank).setOnClickListener(this);
        return view;
    }

    private void onBannerClick(View view, AppRecommendBannerData data, int position) {
        // Copies the banner's link type, id and url into a TrendLinkData, so banners open through
        // the same navigator path as post links. A statistics event with the banner title is then
        // recorded.
        TrendLinkData linkData = new TrendLinkData();
        linkData.setType(data.getLink_type());
        linkData.setId(data.getLink_id());
        linkData.setUrl(data.getUrl());
        AppNavigator.openTrendLink(getContext(), linkData);
        if (data != null) {
            BaiduStatistics.recordEvent(view.getContext(), "event162", data.getTitle());
        }
    }


    private void onBannerSelected(int position) {
        // Moves the highlighted dot to the banner page now showing.
        indexAdapter.setSelected(position);
    }


    private void onLoadingClick(View view) {
        // Tapping the empty text shows the refresh layout again and starts an automatic refresh.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.autoRefresh();
    }

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMoreSubjects();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the banners as well as the subjects, passing true where
        // doBusiness passes false.
        getPresenter().loadBanners();
        getPresenter().refreshSubjects(true);
    }

    public RecommendPresenter getPresenter() {
        if (presenter == null) {
            presenter = new RecommendPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onBannersLoaded(List<AppRecommendBannerData> items) {
        // Sets the dot count from the banner count before handing the items over and redrawing the
        // banner; for example, 4 banners give 4 dots.
        indexAdapter.setCount(items.size());
        bannerAdapter.setItems(items, false);
        banner.refresh();
    }

    @Override
    public void addDatas(List<AppRecommendSubjectData> items) {
        // Appends subjects to the inner adapter, then notifies the wrapper that the RecyclerView
        // observes.
        subjectAdapter.addAll(items, false);
        concatAdapter.notifyDataSetChanged();
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        getPresenter().loadBanners();
        getPresenter().refreshSubjects(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout.setEnableLoadMore(true);
        // Created once per fragment instance and reused if initView runs again.
        if(layoutManager==null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        recyclerView.setBackgroundResource(R.color.colorGrey102);
        recyclerView.setLayoutManager(layoutManager);
        subjectAdapter = new AppRecommendSubjectAdapter(getContext(), getImageLoader());
        concatAdapter = new HeaderAdapter<>(subjectAdapter);
        // Built after recyclerView exists, because the header is inflated with the list as its
        // parent.
        concatAdapter.setHeaderView(createHeaderView(recyclerView));

        recyclerView.setAdapter(concatAdapter);
        backgroundImage.bindRecyclerView(recyclerView, 12);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        emptyText.setOnClickListener(v -> onLoadingClick(v));
    }

    @Override
    public void loadingError(Throwable throwable) {
        // Shows the error message and ends the refresh so the user can pull again.
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void onViewClick(View view, int id) {
        // The base handler runs first, then each shortcut id from the header opens its own screen.
        super.onViewClick(view, id);
        if (id == R.id.favorite) {
            AppNavigator.openMyTrendFavorite(getActivity());
        } else if (id == R.id.myGame) {
            AppNavigator.openMyTopicEdit(getActivity());
        } else if (id == R.id.localFavorite) {
            AppNavigator.openMyOrderPics(getActivity());
        } else if (id == R.id.localDownload) {
            AppNavigator.openLocalDownloads(getActivity());
        } else if (id == R.id.recommendEditor) {
            AppNavigator.openEditorRecommend(getActivity());
        } else if (id == R.id.popularRank) {
            AppNavigator.openUserRank(getActivity());
        }
    }

    @Override
    public void resetDatas(List<AppRecommendSubjectData> items) {
        subjectAdapter.setData(items, false);
        concatAdapter.notifyDataSetChanged();
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Releases the presenter and clears the field, so a later getPresenter builds a fresh one.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

}

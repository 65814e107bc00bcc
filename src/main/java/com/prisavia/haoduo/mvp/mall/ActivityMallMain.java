/*
 * The mall home screen loads the list of mall groups and shows one pager page per group, with a
 * tab strip bound to the pager. doBusiness asks a lazily created MallGroupPresenter for the
 * groups. The result comes back through the DataView callbacks: setDatas replaces the adapter's
 * groups and reselects the current tab, and setDataError shows the error message. Tab views are
 * restyled as their selection changes. uiDestroy releases the presenter.
 */
package com.prisavia.haoduo.mvp.mall;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.base.core.presenter.list.DataView;
import com.beltetec.base.core.presenter.list.MallGroupPresenter;
import com.beltetec.haoduo.request.data.cbdata.mall.CbMallGroup;
import com.beltetec.hd.ui.view.CustomTabLayout;

import app.navigation.AppNavigator;

import java.util.List;

/**
 * 商城首页
 */

public class ActivityMallMain extends BaseHdMainActivity implements DataView<CbMallGroup> {

    /**
     * Created only by getPresenter and released in uiDestroy, so it may be null before the first
     * load or after destruction.
     */
    private MallGroupPresenter presenter;
    private MallGroupPagerAdapter pagerAdapter;
    private ViewGroup themeContainer;
    private CustomTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onViewClick(View view, int viewId) {
        // Handles the back and search buttons, which register this activity as their click
        // listener in initViewListener.
        if (viewId == R.id.back_button) {
            onBackPressed();
        } else if (viewId == R.id.search_button) {
            AppNavigator.openMallSearch(activity);
        }
    }

    @Override
    protected void updateThemeColor() {
    }

    public void onChangeBg(String thumbnails) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mall_main;
    }

    @Override
    public void doBusiness() {
        // Starts the group load; the outcome arrives later through setDatas or setDataError.
        getPresenter().loadGroups(false);
    }

    public MallGroupPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MallGroupPresenter(this);
        }
        return presenter;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.name_mall_main);
        themeContainer = (ViewGroup) findViewById(R.id.container_theme_helper);
        ThemeUtils.fitStatusBar(activity, themeContainer);

        tabLayout = (CustomTabLayout) findViewById(R.id.layout_tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        pagerAdapter = new MallGroupPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager, true);
        // Every tab is inflated from layout_tab_item, and the callbacks below restyle its
        // name_text and hint_view whenever that tab's selection state changes.
        tabLayout.setOnTabInitListener(new CustomTabLayout.TabSelectionListener(R.layout.layout_tab_item,
                new CustomTabLayout.TabStateCallback() {
                    @Override
                    public void onUnselected(TabLayout.Tab tab, View tabView) {
                        TextView title = (TextView) tabView.findViewById(R.id.name_text);
                        // An unselected tab gets a regular title and a hidden hint view, which
                        // still keeps its space because it is INVISIBLE.
                        title.setTypeface(Typeface.DEFAULT);
                        title.setText(tab.getText());
                        tabView.findViewById(R.id.hint_view).setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onSelected(TabLayout.Tab tab, View tabView) {
                        TextView title = (TextView) tabView.findViewById(R.id.name_text);
                        // Only selected tabs have the layout's tab text colors applied here;
                        // onUnselected leaves the color as it was.
                        title.setTextColor(tabLayout.getTabTextColors());
                        title.setText(tab.getText());
                        title.setTypeface(Typeface.DEFAULT_BOLD);
                        tabView.findViewById(R.id.hint_view).setVisibility(View.VISIBLE);
                    }
                }));
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public void initTheme() {
        ThemeUtils.setStatusBar(this, 0, null);
    }

    @Override
    public void setDataError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    @Override
    public void setDatas(List<CbMallGroup> itemList) {
        // The true flag makes setGroups call notifyDataSetChanged at once, so the pages already
        // match the new groups before the tab is reselected.
        pagerAdapter.setGroups(itemList, true);
        initTab(itemList);
    }

    /**
     * itemList is not read; the tab at the pager's current page is selected again after the groups
     * have been replaced.
     */
    public void initTab(List<CbMallGroup> itemList) {
        int selectPosition = viewPager.getCurrentItem();
        tabLayout.selectTab(selectPosition);
    }


    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Clearing the field after onDestroy lets a later getPresenter call build a fresh
        // presenter instead of reusing a destroyed one.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}

/*
 * Shows a user ranking screen with three tabs, each a SearchUserFragment with a different sort
 * constant, in a scrollable custom tab layout. initView makes the status bar transparent and
 * removes the top layout's background. updateThemeColor is overridden with an empty body.
 */
package com.prisavia.haoduo.mvp.search;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.hd.ui.view.CustomTabLayout;

public class ActivityUserRank extends BaseHdMainActivity {

    CustomTabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_rank;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void initView(View view) {
        // The status bar is colored transparent over the top layout and set transparent, and the
        // layout's own background is removed.
        ThemeUtils.setStatusBarColor(activity, Color.TRANSPARENT, findViewById(R.id.top_layout));
        ThemeUtils.setStatusBarTransparent(activity);
        findViewById(R.id.top_layout).setBackground(null);

        tabLayout = (CustomTabLayout) findViewById(R.id.rank_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.rank_view_pager);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(SearchUserFragment.newInstance(SearchUserFragment.SORT_FANS), "粉丝榜");
        pagerAdapter.addFragment(SearchUserFragment.newInstance(SearchUserFragment.SORT_HOTS), "人气榜");
        pagerAdapter.addFragment(SearchUserFragment.newInstance(SearchUserFragment.SORT_SUPPORTS), "应援榜");


        viewPager.setAdapter(pagerAdapter);
        // Scrollable mode lets the tabs scroll sideways instead of being squeezed to the screen
        // width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {

        if (id == R.id.image_back) {
            onBackPressed();
        }
    }

}

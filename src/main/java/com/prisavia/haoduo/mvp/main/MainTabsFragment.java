/*
 * Builds a second home tab with four lists (follow, recommend, a trend wall and hot IP tags) in a
 * scrollable tab strip over a pager that opens on the recommend page. The adapter is created once.
 * Two page-change listeners report switches: one sends the page title to a statistics call, the
 * other logs an event for each position. A custom tab style bolds and scales the selected title.
 */
package com.prisavia.haoduo.mvp.main;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.ui.base.SimpleDialogFragment;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.discovery.RecommendFragment;
import com.prisavia.haoduo.mvp.discovery.TrendListFragment;
import com.prisavia.haoduo.mvp.follow.TopicPicFragment;
import com.prisavia.haoduo.mvp.ip.TagListFragment;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.hd.ui.view.CustomTabLayout;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.libbaidu.BaiduStatistics;

/**
 * 描述：首页--tab
 */
public class MainTabsFragment extends SimpleDialogFragment {

    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private CustomTabLayout tabLayout;

    @Override
    public void onViewClick(View v, int viewId) {
    }

    @Override
    public void initView(View viewRoot) {
        tabLayout =  viewRoot.findViewById(R.id.tabLayout);
        viewPager =  viewRoot.findViewById(R.id.viewPager);
        ThemeUtils.applyTheme(getActivity(),
                viewRoot.findViewById(2131231046)
        );
        // Created only once, so a recreated view reuses the same page fragments.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            pagerAdapter.addFragment(TopicPicFragment.newInstance(PicSortType.NEW_TIME),
                    "关注");

            pagerAdapter.addFragment(RecommendFragment.newInstance(), "推荐");

            pagerAdapter.addFragment(TrendListFragment.newInstance(), "安利墙");
            pagerAdapter.addFragment(TagListFragment.newInstance(), "热门IP");
        }

        // Registered before setCurrentItem(1), so the jump to the recommend page is also reported
        // with its title.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                BaiduStatistics.recordEvent(getContext(),
                        "event155", pagerAdapter.getPageTitle(position).toString());
            }
        });

        viewPager.setAdapter(pagerAdapter);
        // ViewPager treats a limit below 1 as 1, so one page on each side is kept.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // true makes the TabLayout rebuild its tabs when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // The tab style is hooked up after setupWithViewPager; selectTab below then applies the
        // selected style to the current item.
        tabLayout.setOnTabInitListener(new CustomTabLayout.TabSelectionListener(R.layout.layout_tablayout_item_style1, new CustomTabLayout.TabStateCallback() {

            @Override
            public void onUnselected(TabLayout.Tab tab, View tabView) {
                TextView textView = (TextView) tabView.findViewById(R.id.textView);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setText(tab.getText());
                textView.setTextColor(tabLayout.getTabTextColors());
                tabView.findViewById(R.id.line).setVisibility(View.INVISIBLE);

                if (textView.getScaleX() > 0.9f) {
                    ViewCompat.animate(textView).scaleX(1f).scaleY(1f).setDuration(300).start();
                }

            }

            @Override
            public void onSelected(TabLayout.Tab tab, View tabView) {
                TextView textView =  tabView.findViewById(R.id.textView);
                textView.setTextColor(tabLayout.getTabTextColors());
                textView.setText(tab.getText());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                tabView.findViewById(R.id.line).setVisibility(View.VISIBLE);

                // Selected titles scale to 1.2x, smaller than the discover page's 1.5x; the check
                // keeps the animation from restarting on a title already at that size.
                if (textView.getScaleX() < 1.2f) {
                    ViewCompat.animate(textView).scaleX(1.2f).scaleY(1.2f).setDuration(300).start();
                }
            }
        }));

        tabLayout.selectTab(viewPager.getCurrentItem());

        CustomTabLayout.adjustTabWidths(tabLayout, 1, DimenUtils.dp(getContext(), 8));

        // Opens on position 1, the recommend page, rather than the follow page.
        viewPager.setCurrentItem(1);

        // Added after setCurrentItem(1), so only later switches log these per-channel events; a
        // position that matches no branch logs nothing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    //关注
                    EventTracker.onEvent(getContext(), "event150", "进入关注频道");
                } else if (position == 1) {
                    EventTracker.onEvent(getContext(), "event115", "进入推荐频道");
                } else if (position == 2) {
                    //安利墙
                    EventTracker.onEvent(getContext(), "event115", "进入安利墙频道");
                } else if (position == 3) {
                    //热门IP
                    EventTracker.onEvent(getContext(), "event6", "进入热门IP频道");
                }
            }
        });
    }


    @Override
    public void initViewListener(View viewRoot) {
        super.initViewListener(viewRoot);


    }

    @Override
    public void doBusiness() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_hd_tablayout;
    }
}

/*
 * Shows the current user's following and follower lists as two ViewPager pages with a tab row
 * bound to the pager. The start page comes from the VP_INDEX int in saved state or the intent. It
 * is clamped to 0..1 and saved back from the pager's current item. Page fragments report counts
 * through setTab, which rebuilds a tab label from its stored title.
 */
package com.prisavia.haoduo.mvp.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.topic.TopicTabListener;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.library.viewpager.tab.TabBinder;

/**
 * 关注（我的关注）
 */
public class ActivityMyFollowerOrFollowing extends BaseHdMainActivity implements TopicTabListener {

    /**
     * Index of the page to open. It is read in initData and clamped in initView before use.
     */
    private int currentIndex =0;
    private String[] titles;// 名称

    private ViewGroup tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_layout_topic;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("VP_INDEX",0);
        } else {
            Intent intent = getIntent();
            currentIndex = intent.getIntExtra("VP_INDEX",0);// 当前，现在是第几个
        }
        return true;
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Falls back to currentIndex when the pager is not built yet, so the requested start page
        // is still kept.
        outState.putInt("VP_INDEX", viewPager != null ? viewPager.getCurrentItem() : currentIndex);
    }

    @Override
    public void initView(View rootContent) {
        ThemeUtils.applyTheme(activity,findViewById(R.id.topic_toolbar));

        // Titles are kept in a field because setTab rebuilds tab labels from them later.
        titles = new String[2];
        titles[0]=getString(R.string.page_title_following);
        titles[1]=getString(R.string.page_title_followers);

        tabLayout = findViewById(R.id.topic_tab_layout);
        viewPager = findViewById(R.id.topic_vp);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Page order fixes the tab indexes: 0 is UserFollowFragment2 and 1 is UserFollowFragment.
        // UserFollowFragment reports its count to index 1.
        pagerAdapter.addFragment(new UserFollowFragment2(), titles[0]);
        pagerAdapter.addFragment(new UserFollowFragment(), titles[1]);
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < titles.length; i++) {
            // The tab layout must already hold at least two children, each with a tab_title view.
            TextView textView = (TextView) tabLayout.getChildAt(i).findViewById(R.id.tab_title);
            textView.setText(titles[i]);
        }

        new TabBinder(viewPager, tabLayout).bind();
        // 设置当前
        currentIndex = Math.max(0,Math.min(currentIndex,1));
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void updateThemeColor() {
        ThemeUtils.setStatusBar(activity,0,null);
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initViewListener(View rootContent) {
        findViewById(R.id.left_button).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.left_button) {
            onBackPressed();
        }
    }


    @Override
    public void setTab(int index, int count) {
        // For example, count 12 on index 0 shows the first title followed by 12, while count 0
        // shows the bare title. Any index other than 0 or 1 gets an empty string.
        String showText ="";
        if(index==0){
            showText = count>0?(titles[0]+count):titles[0];
        }else if(index==1){
            showText = count>0?(titles[1]+count):titles[1];
        }
        TextView textView = (TextView) tabLayout.getChildAt(index).findViewById(R.id.tab_title);
        textView.setText(showText);
    }
}

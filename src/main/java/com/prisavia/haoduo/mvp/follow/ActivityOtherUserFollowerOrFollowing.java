/*
 * Shows another user's two follow lists as ViewPager pages with a bound tab row, for the user id
 * given as ACTIVITY_USER_INFO_REQUEST_ID. The id and the start page index come from saved state or
 * the intent and are written back on save. initData rejects the screen when the id is empty. Both
 * pages are built with that id, the index is clamped to 0..1, and page fragments can show counts
 * on the tabs through setTab.
 */
package com.prisavia.haoduo.mvp.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
 * 他人的关注/粉丝列表 (userId:用户id)
 */
public class ActivityOtherUserFollowerOrFollowing extends BaseHdMainActivity implements TopicTabListener {

    private int currentIndex =0;
    /**
     * Required user id, passed to both page fragments.
     */
    private String userId;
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
            // Saved state is read first so the viewed user and the page survive recreation.
            currentIndex = savedInstanceState.getInt("VP_INDEX",0);
            userId = savedInstanceState.getString("ACTIVITY_USER_INFO_REQUEST_ID");
        } else {
            Intent intent = getIntent();
            currentIndex = intent.getIntExtra("VP_INDEX",0);// 当前，现在是第几个
            userId = intent.getStringExtra("ACTIVITY_USER_INFO_REQUEST_ID");
        }
        // A null or empty id makes initData return false.
        return !TextUtils.isEmpty(userId);
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Stores the live pager index when the pager exists, and otherwise the index read at
        // start.
        outState.putInt("VP_INDEX", viewPager != null ? viewPager.getCurrentItem() : currentIndex);
        outState.putString("ACTIVITY_USER_INFO_REQUEST_ID", userId);
    }

    @Override
    public void initView(View rootContent) {
        // 标题不一样
        titles = new String[2];
        titles[0]=getString(2131493568);
        titles[1]=getString(2131493567);

        ThemeUtils.applyTheme(activity,findViewById(R.id.topic_toolbar));

        tabLayout = findViewById(R.id.topic_tab_layout);
        viewPager = findViewById(R.id.topic_vp);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Page 0 is GroupFansFragment and page 1 is GroupFollowFragment, both scoped to userId.
        // The titles and setTab indexes follow this order.
        pagerAdapter.addFragment(GroupFansFragment.newInstance(userId), titles[0]);
        pagerAdapter.addFragment(GroupFollowFragment.newInstance(userId), titles[1]);
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < titles.length; i++) {
            TextView textView = (TextView) tabLayout.getChildAt(i).findViewById(R.id.tab_title);
            textView.setText(titles[i]);
        }

        new TabBinder(viewPager, tabLayout).bind();
        // Keeps the index within the two pages; for example, 3 becomes 1.
        currentIndex = Math.max(0,Math.min(currentIndex,1));
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void uiDestroy() {

    }

    @Override
    protected void updateThemeColor() {
        ThemeUtils.setStatusBar(activity,0,null);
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
        // The count is appended only when it is positive, for example the title followed by 7.
        // Zero or a negative count shows the plain title.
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

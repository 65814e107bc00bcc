/*
 * Shows a message screen with two swipeable tabs. The first tab holds the comment list and the
 * second holds the personal message list. initView sets up the title, the status bar and the pager
 * and its tabs. The back button is the only click handled, and it leaves the screen.
 * updateThemeColor and doBusiness do nothing, because each fragment loads its own data.
 */
package com.prisavia.haoduo.mvp.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.hd.ui.view.CustomTabLayout;

public class ActivityMessage extends BaseHdMainActivity {

    private ViewPager viewPager;
    private CustomTabLayout tabLayout;

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(activity
                , 0
                , true
                , findViewById(R.id.zunh_sdk_view_line)
                , true);
        TextView tv_title = (TextView) findViewById(R.id.is_title_title);

        tv_title.setText(R.string.title_msg);

        viewPager=(ViewPager) findViewById(R.id.is_view_pager);
        // The order of the addFragment calls sets the tab order: the comment fragment is page 0
        // and the message fragment is page 1, each with the title passed beside it.
        TabPagerAdapter pagerAdapter=new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(CommentListFragment.newInstance(),"留言");
        pagerAdapter.addFragment(MessageListFragment.newInstance(),"消息");
        viewPager.setAdapter(pagerAdapter);
        tabLayout=(CustomTabLayout)findViewById(R.id.is_tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This runs after setAdapter so the tabs are built from the adapter's titles. The true
        // flag is TabLayout's autoRefresh, which rebuilds the tabs when the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager,true);
    }

    @Override
    public void initViewListener(View view) {
        // The activity itself is the listener, and the click reaches onViewClick with the view's
        // id.
        findViewById(R.id.is_btn_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.is_btn_back) {
            onBackPressed();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.is_activity_sdk_message;
    }
}

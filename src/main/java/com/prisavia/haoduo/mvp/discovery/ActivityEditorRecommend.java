/*
 * Shows a daily-picks screen whose tabs each host a TopicPicFragment, one for the featured list
 * and one for each of the six previous days. initView builds the tab list from today's weekday and
 * fills a TabPagerAdapter with one fragment per tab. It then attaches the adapter to the ViewPager
 * and links the scrollable tab strip to that pager. The back icon leaves through onBackPressed.
 */
package com.prisavia.haoduo.mvp.discovery;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.uidata.PairData;
import com.beltetec.hd.ui.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑部推荐
 */
public class ActivityEditorRecommend extends BaseHdMainActivity {
    private CustomTabLayout tabLayout;
    private ViewPager pager;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_editor_recommend;
    }

    public void initView(View view) {
        ThemeUtils.setStatusBar(activity,
                0, true, findViewById(R.id.toolbarParent), true);
        ((TextView) findViewById(R.id.textTitle)).setText("每日精选");
        pager = (ViewPager)findViewById(R.id.pager);
        TabPagerAdapter adapter=new TabPagerAdapter(getSupportFragmentManager());
        List<PairData<Integer,String>> tabs =buildTabItems();
        // Each pair's first value becomes the fragment's topic id and its second the tab title, in
        // list order.
        for(PairData<Integer, String> data:tabs){
            adapter.addFragment(TopicPicFragment.newInstance(data.getFirst()),data.getSecond());
        }
        pager.setAdapter(adapter);
        tabLayout=(CustomTabLayout)findViewById(R.id.tab_layout);
        // Scrollable mode lets the seven tabs run wider than the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(pager, true);
    }

    @Override
    protected void updateThemeColor() {
    }

    /**
     * Builds seven tabs: id 0 for the featured list (精选), -1 labelled yesterday, then -2 to -6
     * labelled with the weekday that many days back. For example, on a Wednesday (DAY_OF_WEEK 4)
     * the -2 tab gets w-2 = 2, which is Monday.
     */
    private List<PairData<Integer,String>> buildTabItems(){
        List<PairData<Integer,String>> list=new ArrayList<>();
        int w= Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        list.add(new PairData<>(0,"精选"));
        list.add(new PairData<>(-1,"昨天"));
        list.add(new PairData<>(-2,getWeekdayName(w-2)));
        list.add(new PairData<>(-3,getWeekdayName(w-3)));
        list.add(new PairData<>(-4,getWeekdayName(w-4)));
        list.add(new PairData<>(-5,getWeekdayName(w-5)));
        list.add(new PairData<>(-6,getWeekdayName(w-6)));
        return list;
    }
    private String getWeekdayName(int w){
       // Wraps Calendar's Sunday=1 to Saturday=7 numbering into 0 to 6, so Saturday becomes 0. A
       // negative value from the tab builder, such as Monday 2 minus 6 = -4, becomes 3, Tuesday.
       // Values below -7 leave r negative and fall through to the empty string.
       int r= (w+7)%7;
       if(r==2){
           return "周一";
       }else if(r==3){
           return "周二";
       }else if(r==4){
           return "周三";
       }else if(r==5){
           return "周四";
       }else if(r==6){
           return "周五";
       }else if(r==0){
           return "周六";
       }else if(r==1){
           return "周日";
       }
        return "";
    }
    @Override
    public void doBusiness() {

    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.imgBack).setOnClickListener(this);
    }



    @Override
    public void onViewClick(View view, int id) {
        if(id==R.id.imgBack){
            onBackPressed();
        }
    }

}

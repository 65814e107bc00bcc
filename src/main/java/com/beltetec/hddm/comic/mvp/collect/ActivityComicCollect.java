/*
 * A two-tab screen with collected books on the first tab and reading history on the second, each
 * shown as a fragment in a ViewPager that the TabLayout follows. The starting tab comes from the
 * key "POSITION", read in initData from saved state if present and otherwise from the launching
 * intent. initView then clamps that value and selects the page. The back icon closes the screen
 * through onBackPressed.
 */
package com.beltetec.hddm.comic.mvp.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.fragment.history.HistoryFragment;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;

/**
 * 收藏、阅读历史页面
 */

public class ActivityComicCollect extends BaseComicActivity {

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private FragmentListPagerAdapter pagerAdapter;
  private int position=0;

  /**
   * Tab i is titled tabTitles[i], so this order must match the order in which fragments are added
   * to the adapter; the array length also bounds the starting index.
   */
  private int []tabTitles=new int[]{
      R.string.collect,
      R.string.history,
  };

  @Override
  public int getLayoutRes() {
    return R.layout.b_activity_tabs_vp;
  }

  @Override
  public boolean initData(Bundle savedInstanceState) {
    if(savedInstanceState!=null){
      position=savedInstanceState.getInt("POSITION",0);
    }else{
      Intent intent=getIntent();
      position=intent.getIntExtra("POSITION",0);
    }

    return super.initData(savedInstanceState);
  }

  @Override
  public void initView(View rootView) {
      ((TextView) findViewById(R.id.tv_title)).setText(R.string.ui_title_book_shelf);

    viewPager = findViewById(R.id.vp_result);
    tabLayout = findViewById(R.id.tabs_result);

    pagerAdapter =new FragmentListPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(new CollectBooksFragment());
    pagerAdapter.addFragment(new HistoryFragment());

    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);

    // getTabAt(i) relies on setupWithViewPager having already created one tab per adapter page;
    // two fragments and two titles keep the indexes in range.
    for(int i=0;i<tabTitles.length;i++){
      TabLayout.Tab tab= tabLayout.getTabAt(i);
      tab.setText(tabTitles[i]);
    }

    // Clamps position to 0..length-1: a value of 5 gives min(1, 5) = 1, and a value of -3 gives
    // max(0, -3) = 0.
    int index = Math.min(tabTitles.length - 1, Math.max(0, position));
    viewPager.setCurrentItem(index);
  }

  @Override
  public void initViewListener(View rootView) {
    findViewById(R.id.iv_back).setOnClickListener(this);
  }

  @Override
  public void onViewClick(View v, int viewId) {
    if(viewId==R.id.iv_back){
      onBackPressed();
    }
  }

  @Override
  public void doBusiness() {

  }
}

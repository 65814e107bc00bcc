/*
 * Shows a screen with a title bar and two swipeable pages, FragmentMyActors then
 * FragmentActorGallery, held by a FragmentListAdapter on a ViewPager and mirrored by a TabLayout.
 * The base activity takes the layout from getLayoutRes and runs initView and initViewListener, and
 * the back button closes the screen.
 */
package com.prisavia.haoduo.mvp.actor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.hd.base.R;
import com.beltetec.library.viewpager.adapter.FragmentListAdapter;

public class ActivityMyActors extends BaseHdMainActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentListAdapter adapter;
    private String[] titles = new String[]{"我的角色","角色图鉴"};

    @Override
    public void initView(View view) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("全部角色");

        tabLayout = findViewById(R.id.tabs_result);
        viewPager = findViewById(R.id.vp_result);

        adapter = new FragmentListAdapter(this.getSupportFragmentManager());
        adapter.addFragment(new FragmentMyActors());//我的角色
        adapter.addFragment(new FragmentActorGallery());//角色图鉴
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page, so titles must list labels in the
        // same order the fragments were added, and each index here is looked up with getTabAt.
        for (int i=0;i<titles.length;i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void uiDestroy() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.b_activity_tabs_vp;
    }
}

/*
 * Lets the user pick a role across two ViewPager pages, FragmentOwnedActors and FragmentNewActors,
 * with tab labels set after the TabLayout is bound. As the ActorSelectListener it handles a
 * finished choice by refreshing the shared ActorHolder, posting a status message and closing the
 * screen. It can also move the pager to another page when asked.
 */
package com.prisavia.haoduo.mvp.actor;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.haoduo.lifecycle.holder.ActorHolder;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.uidata.UiUserActorWithStatData;
import com.beltetec.hd.base.R;
import com.beltetec.library.viewpager.adapter.FragmentListAdapter;

/**
 * <p>Description: (选择角色界面)</p>
 */

public class ActivitySelectActor extends BaseHdMainActivity implements ActorSelectListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentListAdapter adapter;
    private String[] titles = new String[]{"已有角色", "换新角色"};

    @Override
    public void initView(View view) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("你要扮演谁？");

        tabLayout = findViewById(R.id.tabs_result);
        viewPager = findViewById(R.id.vp_result);

        adapter = new FragmentListAdapter(this.getSupportFragmentManager());
        adapter.addFragment(new FragmentOwnedActors());//已有角色
        adapter.addFragment(new FragmentNewActors());//换新角色
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Assumes the adapter holds as many pages as titles has entries, in the same order as the
        // addFragment calls above.
        for (int i = 0; i < titles.length; i++) {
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

    @Override
    public void onActorSelected(final UiUserActorWithStatData actor) {
        // The selected actor argument is not read here; the ActorHolder singleton is refreshed
        // instead, and the message goes out under the TYPE_ACTOR_STATUS key before the screen
        // closes.
        ActorHolder.getInstance().refresh();
        MessageViewModel.getInstance().postMessage("TYPE_ACTOR_STATUS","又是美好开心的一天！");
        onBackPressed();

    }

    @Override
    public void changeActorPage(int position) {
        // clamp the requested page to the available range
        int index = Math.max(0, Math.min(adapter.getCount() - 1, position));
        // With two pages, a request for 5 becomes min(1, 5) = 1 and a request for -1 becomes
        // max(0, -1) = 0; passing false switches pages without the smooth-scroll animation.
        viewPager.setCurrentItem(index, false);
    }
}

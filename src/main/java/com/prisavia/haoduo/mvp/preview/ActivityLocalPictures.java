/*
 * Shows a titled screen with a scrollable tab strip over a ViewPager of four local image-library
 * fragments: downloads, wallpapers, sketches and avatars. initView builds the pager adapter, binds
 * it to the pager and then links the tabs to the pager. The only listener is the back button,
 * which calls onBackPressed.
 */
package com.prisavia.haoduo.mvp.preview;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.hd.ui.view.CustomTabLayout;

public class ActivityLocalPictures extends BaseHdMainActivity {

    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_local_picture;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.hd_picture_gallery);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.vp_view_pager);
        // The adapter is built only while the field is null, so a repeated initView on the same
        // activity reuses the same four fragments instead of adding duplicate pages.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            pagerAdapter.addFragment(new ImageDownloadFragment(), "图片库");
            pagerAdapter.addFragment(new ImageWallpaperFragment(), "壁纸库");
            pagerAdapter.addFragment(new ImageSketchFragment(), "线稿库");
            pagerAdapter.addFragment(new ImageAvatarFragment(), "头像库");
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit of 1 keeps only the neighbouring page on each side alive, so with four tabs at
        // most three fragments are instantiated at once.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager has to run first so the tabs exist before the pager's current index,
        // 0 on a fresh pager, is passed to selectTab.
        tabLayout.selectTab(viewPager.getCurrentItem());
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int viewid) {
        if (viewid == R.id.ib_back) {
            onBackPressed();
        }
    }

    @Override
    public void doBusiness() {

    }
}

/*
 * Builds the discover page: a toolbar with search, upload and donate actions above a scrollable
 * tab strip and a pager of four picture and topic lists. initView creates the pager adapter once,
 * applies a custom tab style that bolds and enlarges the selected title, and logs each page switch
 * by its title. doBusiness hides the promo image and shows the donate image only when cached
 * donate info exists and its picture loads. Clicks on the three toolbar views registered in
 * initViewListener reach onViewClick, which logs an event and opens the matching screen.
 */
package com.prisavia.haoduo.mvp.main;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.AppNavigator;
import app.ui.base.SimpleDialogFragment;
import app.ui.picture.TopicPicFragment;
import app.ui.topic.IpTopicFragment;
import app.ui.topic.UserTopicFragment;

import com.prisavia.haoduo.R;
import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.TopicGroupType;
import com.beltetec.hd.ui.view.CustomTabLayout;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.base.utils.base.DimenUtils;

/**
 * 描述：首页--发现
 */
public class HomeDiscoverFragment extends SimpleDialogFragment  {

    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;
    private ImageView promoImage,donateImage;

    @Override
    public void onViewClick(View v, int viewId) {
        // Dispatches by view id; each branch logs its event before navigating.
        if(viewId==R.id.toolbarSearch){
            EventTracker.onEvent(getContext(),"event12","点击美图-搜索入口（左上）");
            AppNavigator.openCatalog(getActivity()) ;
        }else if(viewId==R.id.toolbarUpload){
            EventTracker.onEvent(getContext(),"event13","点击美图-传图入口（右上）");
            AppNavigator.openPicUploadWithoutTag(getActivity(), null, false);
        }else if(viewId==R.id.donateImage){
            EventTracker.onEvent(getContext(),"event111","main_tab");
            AppNavigator.openDonate(getActivity());
        }
    }

    @Override
    public void initView(View viewRoot) {
        tabLayout =  viewRoot.findViewById(R.id.tabLayout);
        promoImage=viewRoot.findViewById(R.id.promoImage);
        donateImage=viewRoot.findViewById(R.id.donateImage);
        ThemeUtils.applyTheme(getActivity(),
                viewRoot.findViewById(R.id.toolbar)
        );

        viewPager = (ViewPager) viewRoot.findViewById(R.id.viewPager);
        // Created only once, so a recreated view reuses the same four page fragments in the same
        // order.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            pagerAdapter.addFragment(TopicPicFragment.newInstance(PicSortType.NEW_TIME, 2),
                    getString(R.string.picture_tab_new));
            pagerAdapter.addFragment(TopicPicFragment.newInstanceWithTopic(PicSortType.NEW_TIME, 2, PicCacheManager.createRankTopic()),
                    getString(R.string.picture_tab_hight_hot));
            pagerAdapter.addFragment(
                    IpTopicFragment.newInstance(TopicGroupType.IP_GROUP, PicSortType.IP_HOT, 3),
                    getString(R.string.picture_tab_ip)
            );
            pagerAdapter.addFragment(
                    UserTopicFragment.newInstance(TopicGroupType.NICE_GROUP, PicSortType.IP_HOT, 2),
                    getString(R.string.picture_tab_nice)
            );
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setTabListener(new CustomTabLayout.TabSelectionListener(R.layout.layout_tablayout_item_style1, new CustomTabLayout.TabStateCallback() {


            @Override
            public void onUnselected(TabLayout.Tab tab, View tabView) {
                TextView textView = (TextView) tabView.findViewById(R.id.textView);
                textView.setTypeface(Typeface.DEFAULT);
                textView.setText(tab.getText());

                textView.setTextColor(tabLayout.getTabTextColors());
                tabView.findViewById(R.id.line).setVisibility(View.INVISIBLE);

                // Animates back to normal size only while the text is still enlarged, so a tab
                // already at 1x is not animated again.
                if (textView.getScaleX() > 0.9f) {
                    ViewCompat.animate(textView).scaleX(1f).scaleY(1f).setDuration(300).start();
                }
            }

            @Override
            public void onSelected(TabLayout.Tab tab, View tabView) {
                TextView textView = (TextView) tabView.findViewById(R.id.textView);
                textView.setTextColor(tabLayout.getTabTextColors());
                textView.setText(tab.getText());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                tabView.findViewById(R.id.line).setVisibility(View.VISIBLE);

                // Selected titles grow to 1.5x over 300 ms; the check skips the animation when the
                // title is already at that size.
                if (textView.getScaleX() < 1.5f) {
                    ViewCompat.animate(textView).scaleX(1.5f).scaleY(1.5f).setDuration(300).start();
                }
            }
        }), false);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        // Re-selects the current tab so the selected style is applied to it after setup.
        tabLayout.selectTab(viewPager.getCurrentItem());//刷新

        CustomTabLayout.adjustTabWidths(tabLayout, 1, DimenUtils.dp(getContext(), 7));

        viewPager.setCurrentItem(0);
        // Added after setCurrentItem(0), so the initial selection is not logged; later switches
        // log the page title.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventTracker.onEvent(getContext(),"event8",pagerAdapter.getPageTitle(position).toString());
            }
        });
    }


    @Override
    public void initViewListener(View viewRoot) {
        super.initViewListener(viewRoot);

        viewRoot.findViewById(R.id.toolbarSearch).setOnClickListener(this);
        viewRoot.findViewById(R.id.toolbarUpload).setOnClickListener(this);
        viewRoot.findViewById(R.id.donateImage).setOnClickListener(this);

    }

    @Override
    public void doBusiness() {

        // The promo image is hidden here, so only the donate image can appear.
        promoImage.setVisibility(View.GONE);
        loadDonateImage();

    }
    private void loadDonateImage(){
        CbDonateInfoData data= DataManager.getInstance().getDonateInfoRepository().getCachedDonateInfo();
        // Without cached info or a main entry nothing is loaded, and the donate image keeps the
        // visibility the layout gives it.
        if(data==null||data.getMain()==null) return;
        String picUrl= data.getMain().getIn_pic();

        // Visibility follows the load result: the image is shown with the drawable on success and
        // hidden on error.
        getImageLoader().preloadDrawable(picUrl, new LoadCallback<Drawable>() {
            @Override
            public void onComplete(Drawable drawable) {
                donateImage.setVisibility(View.VISIBLE);
                donateImage.setImageDrawable(drawable);
            }
            @Override
            public void onError(Throwable throwable, Drawable errorImage) {
                donateImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_hd_discover;
    }
}

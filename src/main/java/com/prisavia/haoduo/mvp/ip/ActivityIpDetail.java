/*
 * Shows the detail screen for one IP tag. initData takes the tag id from saved state or from the
 * launching intent. initView builds the header views and a three-tab pager for that id. doBusiness
 * then fetches the tag detail off the main thread and binds it into the header. As the app bar
 * collapses, updateTitleAlpha fades the header and shows a hashtag title. The header buttons go
 * back, open a trend dialog, or open an upload choice dialog whose actions need the loaded detail.
 * The id is written back into saved state, so a re-created screen reloads the same tag.
 */
package com.prisavia.haoduo.mvp.ip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.network.api.TagApi;
import com.beltetec.ui.report.TabPagerAdapter;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.cbdata.tag.TagCoverData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.ui.view.CustomTabLayout;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.base.utils.base.DimenUtils;

import app.dialog.share.IpUploadDialog;
import app.dialog.share.TopicCreateDialog;
import app.velrilor.comment.TrendDialog;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;


import java.util.List;
import java.util.Random;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * IP详情页
 */
public class ActivityIpDetail extends BaseRxHdMainActivity {

    /**
     * Tag id used by the fetch, the tab fragments and the dialogs. initData rejects the screen
     * when this id is null or empty.
     */
    private String tagId;


    private AppBarLayout appBar;
    private ViewGroup headerView;

    private ImageView coverImage;
    private TextView titleText;
    private TextView hashTagText;
    private TextView statsText;
    private TextView hiddenText;

    private CustomTabLayout tabLayout;
    private ViewPager       viewPager;

    /**
     * Stays null until bindTagDetail runs, which is why both upload choices check it before using
     * the tag.
     */
    private TagDetailData tagData;



    /**
     * scale is how far the bar has folded, from 0 when expanded to 1 when fully collapsed, since
     * verticalOffset runs from 0 down to minus the total scroll range. For example, with a range
     * of 300 and an offset of -150, scale is 0.5. The hashtag title is then shown at full opacity
     * and the header group is drawn at alpha 0.5. Below 0.3 the hashtag title is hidden and made
     * transparent.
     */
    private void updateTitleAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        float scale = (verticalOffset) * 1.0f /  appBarLayout.getTotalScrollRange() ;
        scale = Math.abs( scale);
        if(scale < 0.3f){//未折叠
            // Visibility is only changed when it differs, so repeated offset callbacks don't set
            // it again on every call.
            if(hashTagText.getVisibility() != View.INVISIBLE){
                hashTagText.setVisibility(View.INVISIBLE);
            }
            ViewCompat.setAlpha(hashTagText, 0);
        }else {//折叠中

            if(hashTagText.getVisibility() != View.VISIBLE){
                hashTagText.setVisibility(View.VISIBLE);
            }

            if(hashTagText.getAlpha() < 1){
                ViewCompat.setAlpha(hashTagText, 1);
            }
        }
        float alpha = 1 - scale;
        ViewCompat.setAlpha(headerView,alpha);
    }


    private void onTagLoaded(final TagDetailData tag) throws Exception{
        bindTagDetail(tag);
    }
    /**
     * Runs the detail request on an io-scheduler thread and delivers the result on the main
     * thread, so bindTagDetail can touch views. The subscription is handed to addRxDestroy.
     */
    private void loadTagDetail() {
        addRxDestroy(Observable.create(new NoArgSubscribe<TagDetailData>() {
            @Override
            public TagDetailData compute() throws Exception {
                return TagApi.getTagDetailById(tagId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tag -> onTagLoaded(tag)));
    }

    /**
     * Keeps the detail for the dialogs, then fills the header. When covers exist it loads the
     * first cover's image; otherwise it sets a random background color with each channel between 0
     * and 254.
     */
    private void bindTagDetail(TagDetailData data) {
        this.tagData = data;
        List<TagCoverData> covers = data.getCovers();
        if(covers !=null && covers.size() > 0){
            getImageLoader().loadImageDefault(
                    data.getCovers().get(0).getUrl(),coverImage);
        }else {
            Random rnd  = new Random();
            int color = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
            coverImage.setBackgroundColor(color);
        }


        titleText.setText(data.getName());
        hashTagText.setText("#"+data.getName());

        // The view count is shown as preview plus one. The image and topic segments are added only
        // when their counts are above zero. For example, preview 99, images 5 and topics 0 give a
        // view part formatted from 100 and an image part formatted from 5, with no topic part.
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append("浏览 "+TextFormatter.formatCount(data.getPreview()+1L));
        if(data.getImages() > 0){
            textBuilder.append(" · 图片 "+TextFormatter.formatCount(data.getImages()));//图片
        }
        if(data.getTopics() > 0){
            textBuilder.append(" · 图集 "+TextFormatter.formatCount(data.getTopics()));//图集
        }
        statsText.setText(textBuilder);
    }


    @Override
    public void doBusiness() {
        loadTagDetail();
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a re-created screen keeps the id stored
        // by saveExtraState. Returning false marks the id as missing.
        if(savedInstanceState != null){
            tagId = savedInstanceState.getString("id");
        }else {
            tagId = getIntent().getStringExtra("id");
        }
        return !TextUtils.isEmpty(tagId);
    }

    @Override
    public void initView(View view) {
        ThemeUtils.setStatusBar(this, 0,findViewById(R.id.status_bar_view));

        ThemeUtils.applyTheme(this,findViewById(R.id.header_bar));

        coverImage = (ImageView)findViewById(R.id.img_cover);
        headerView = (ViewGroup)findViewById(R.id.header_group);
        titleText = (TextView)findViewById(R.id.txt_name);
        hashTagText = (TextView)findViewById(R.id.txt_title);
        statsText = (TextView)findViewById(R.id.txt_stats);
        hiddenText = (TextView)findViewById(R.id.txt_header_hidden);

        hiddenText.setVisibility(View.GONE);


        tabLayout = (CustomTabLayout) findViewById(R.id.tablayout);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // The tabs, in order, are a latest list and a featured list built from the two topic
        // records PicCacheManager creates for this id, then the topic list. Each tab uses 2
        // columns.
        UiTopicItemData newTopic = PicCacheManager.createIpNewTopic(tagId);

        pagerAdapter.addFragment(PicListFragment.newInstance(PicSortType.NEW_TIME,2, newTopic ), "最新");


        pagerAdapter.addFragment(PicListFragment.newInstance(PicSortType.NEW_TIME,
                2,PicCacheManager.createIpHighTopic(tagId) ),"精选");


        pagerAdapter.addFragment(TopicListFragment.newInstance(tagId,2),"图集");
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager,true);
        // selectTab is given the pager's current page so the custom tab highlight matches the page
        // shown after setup.
        tabLayout.selectTab(viewPager.getCurrentItem());
        CustomTabLayout.adjustTabWidths(tabLayout,1 ,
                DimenUtils.dpToPx(activity, 8.0f));


        appBar = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Every offset change of the app bar goes through updateTitleAlpha.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            updateTitleAlpha(appBarLayout,verticalOffset);

        });
    }


    @Override
    public void initViewListener(View view) {
        // All three header buttons route their clicks through this activity to onViewClick.
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_header_trend).setOnClickListener(this);
        findViewById(R.id.img_header_upload).setOnClickListener(this);
    }


    @Override
    public void onViewClick(View v, int id) {
        if(id == R.id.img_back){
            onBackPressed();
        }else if(id == R.id.img_header_trend){//话题
            TrendDialog.show(getSupportFragmentManager(),"ip",tagId);
        }else if(id == R.id.img_header_upload){//上传图片

            // The primary choice opens picture upload for the tag, and the secondary choice opens
            // topic creation for it. Both choices dismiss the dialog whether or not the detail has
            // loaded; if it hasn't loaded, they do nothing else.
            IpUploadDialog.newInstance(getSupportFragmentManager(), new IpUploadDialog.UploadChoiceListener() {
                @Override
                public void onPrimaryChoice(DialogFragment dialog) {
                    if(tagData != null){
                        AppNavigator.openPicUpload(activity,null,tagData.getSimple(),false);
                    }
                    dialog.dismiss();
                }
                @Override
                public void onSecondaryChoice(DialogFragment dialog) {
                    if(tagData != null){
                        TopicCreateDialog.create(getSupportFragmentManager(),
                                getString(R.string.create_topic_hint), tagData.getSimple(),new TopicCreateDialog.OnTopicCreateListener() {
                            @Override
                            public void onTopicCreated(UiTopicItemData topic) {

                            }
                        });
                    }
                    dialog.dismiss();
                }
            });

        }
    }


    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Pairs with initData, which reads this key before falling back to the intent.
        outState.putString("id",tagId);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_ip_detail2;
    }

    @Override
    protected void updateThemeColor() {
    }
}

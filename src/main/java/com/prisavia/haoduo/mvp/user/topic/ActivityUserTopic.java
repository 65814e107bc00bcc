/*
 * Shows one picture collection (topic) by id: a header with title, counts and cover, and a
 * three-page pager of pictures, detail and related lists. initData takes the id and type from
 * saved state or the launching intent. initView builds the tabs and pages, and doBusiness fetches
 * the topic on an IO thread and draws the header on the main thread. Child pages report counts
 * back through setTab, activity results with request code 103 trigger reloads, and the options
 * dialog opens add, remove, move, cover and edit actions on the cached topic.
 */
package com.prisavia.haoduo.mvp.user.topic;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.network.api.ContentApi;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.librxjava.NoArgSubscribe;
import com.beltetec.library.viewpager.adapter.FragmentListPagerAdapter;
import com.beltetec.library.viewpager.tab.TabBinder;

import app.dialog.share.TopicEditDialog;
import app.dialog.share.TopicOptionsDialog;
import app.dialog.share.TopicShareDialog;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;

/**
 * 个人图集页
 */
public class ActivityUserTopic extends BaseRxHdMainActivity implements TopicTabListener {

    /**
     * The three pager pages are kept in fields so that activity results can reload them directly.
     */
    private TopicPicFragment picFragment;
    private TopicListFragment listFragment;
    private TopicDetailFragment detailFragment;
    /**
     * coverView holds iv_background and gets the blurred cover; backgroundView holds
     * iv_topic_background and gets the sharp cover with a text placeholder.
     */
    ImageView coverView, backgroundView;
    TextView titleView, picCountView, viewCountView, collectCountView;


    private ViewPager topicPager;
    private ViewGroup tabContainer;
    private FragmentListPagerAdapter pagerAdapter;
    private String topicId;
    /**
     * Defaults to 1 when absent; here it is only saved and returned by getType.
     */
    private int imagesGroupType; // 图集类型


    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_topic;
    }


    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            topicId = savedInstanceState.getString("ACTIVITY_TOPIC_ID");
            imagesGroupType = savedInstanceState.getInt("ACTIVITY_IMAGES_GROUP_TYPE", 1); // 图集类型，默认1
        } else {
            Intent intent = getIntent();
            topicId = intent.getStringExtra("ACTIVITY_TOPIC_ID");
            imagesGroupType = getIntent().getIntExtra("ACTIVITY_IMAGES_GROUP_TYPE", 1);
        }
        return !TextUtils.isEmpty(topicId);
    }

    public void initInfoView(View view) {
        titleView = findViewById(R.id.tv_topic_title);
        coverView = findViewById(R.id.iv_background);

        backgroundView = findViewById(R.id.iv_topic_background);
        collectCountView = findViewById(R.id.tv_topic_collect_count);
        viewCountView = findViewById(R.id.tv_topic_view_count);
        picCountView = findViewById(R.id.tv_topic_pic_count);

    }

    @Override
    protected void setTitleBarColor(int color) {

    }

    @Override
    public void initTheme() {
        ThemeUtils.setStatusBar(ActivityUserTopic.this, 0, findViewById(R.id.ll_topic_info));

    }


    /**
     * A null result leaves the header as it was. Each count goes through TextFormatter.formatCount
     * after a fixed Chinese prefix, and one cover URL feeds both images.
     */
    public void initTopicInfo(UiTopicItemData data) {
        if (data == null) {
            return;
        }
        titleView.setText(data.getTopicName());
        // The view count is filled from getReads and the picture count from getPicNum.
        viewCountView.setText(String.format("浏览量 %s", TextFormatter.formatCount(data.getReads())));
        collectCountView.setText(String.format("收藏量 %s", TextFormatter.formatCount(data.getCollect())));
        picCountView.setText(String.format("图片 %s", TextFormatter.formatCount(data.getPicNum())));
        getImageLoader().loadBlurredBackground(data.getCoverUrl(), coverView);
        getImageLoader().loadImageWithTextPlaceholder(data.getCoverUrl(), backgroundView, data.getTopicName());
    }

    /**
     * Tabs are labelled with zero counts before the pager exists, and setTab later replaces the
     * badges. The page order 0 pictures, 1 detail, 2 related must match the labels setTab writes
     * for positions 0, 1 and 2.
     */
    @Override
    public void initView(View view) {
        initInfoView(view);
        tabContainer = findViewById(R.id.ll_tab_container);

        setTab(0, 0);
        setTab(1, 0);
        setTab(2, 0);

        topicPager = findViewById(R.id.vp_topic);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        picFragment = TopicPicFragment.newInstance(topicId);
        detailFragment = TopicDetailFragment.newInstance(topicId);
        listFragment = TopicListFragment.newInstance(topicId);

        pagerAdapter.addFragment(picFragment);
        pagerAdapter.addFragment(detailFragment);
        pagerAdapter.addFragment(listFragment);
        // With three pages and a limit of 2, every page is within two positions of any other, so
        // all three fragments stay alive and can be refreshed from onActivityResult.
        topicPager.setOffscreenPageLimit(2);
        topicPager.setAdapter(pagerAdapter);
        // A selected tab gets a bold label and badge; an unselected one returns to the default
        // typeface.
        new TabBinder(topicPager, tabContainer).setOnTabChangeListener(new TabBinder.OnTabChangeListener() {
            @Override
            public void onTabUnselected(View view, int position) {

                applyTabTypeface(view, false);
            }

            @Override
            public void onTabSelected(View view, int position) {

                applyTabTypeface(view, true);
            }
        });
    }


    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pic_options).setOnClickListener(this);
        findViewById(R.id.tv_share_pic_post).setOnClickListener(this);

    }

    /**
     * Only the header is fetched here; each page loads its own data.
     */
    @Override
    public void doBusiness() {
        loadTopic(topicId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 is handled. 104 refetches the header; 105 and 106 reload the
        // pictures and refresh the other two pages if visible; 107 refreshes only the detail page;
        // any other result is ignored.
        if (requestCode == 103) {
            switch (resultCode) {
                case 104:
                    loadTopic(topicId);
                    break;
                case 105:
                case 106:
                    picFragment.reloadPics();
                    detailFragment.refreshIfVisible();
                    listFragment.refreshIfVisible();
                    break;
                case 107:
                    detailFragment.refreshIfVisible();
                    break;
            }
        }
    }



    /**
     * Every share, option and edit action reads the topic from TopicCache by the current id, not
     * from the last fetched header.
     */
    public UiTopicItemData getPicBagData() {

        return TopicCache.getInstance().getOrCreateTopic(topicId);
    }

    /**
     * Does nothing when the cache returns null.
     */
    private void showPicBag() {
        UiTopicItemData data = getPicBagData();
        if (data == null) {
            return;
        }
        TopicShareDialog.showShare(getSupportFragmentManager(), data);
    }

    /**
     * Dismisses the edit dialog and redraws the header from the edited data without a new fetch.
     */
    private void onTopicEdited(DialogFragment dialogFragment, UiTopicItemData data) {
        dialogFragment.dismiss();
        initTopicInfo(data);

    }
    //图集信息

    private void loadTopic(final String topicId) {

        // ContentApi.getTopicInfo runs on the IO scheduler and its result is drawn on the main
        // thread; a failure shows the throwable's message. The subscription is registered through
        // addRxDestroy.
        addRxDestroy(io.reactivex.Observable.create(new NoArgSubscribe<UiTopicItemData>() {
            @Override
            public UiTopicItemData compute() throws Exception {

                return ContentApi.getTopicInfo(topicId);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    initTopicInfo(data);
                }, throwable -> {

                    showMessage(throwable.getMessage());
                }));
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_share_pic_post) {
            // 分享
            showPicBag();
        } else if (viewId == R.id.tv_pic_options) {
            // 设置
            TopicOptionsDialog.showOptions(getSupportFragmentManager(), new TopicOptionsDialog.TopicOptionsListener() {
                @Override
                public void onOptionFirst(DialogFragment dialogFragment) {
                    // 添加
                    AppNavigator.openPicUploadWithoutTag(activity, getPicBagData(), true);
                }

                @Override
                public void onOptionSecond(DialogFragment dialogFragment) {
                    //删除
                    AppNavigator.openRemovePics(activity, getPicBagData(), true);
                }

                @Override
                public void onOptionThird(DialogFragment dialogFragment) {
                    AppNavigator.openMovePics(activity, getPicBagData(), true); //移动
                }

                @Override
                public void onOptionFourth(DialogFragment dialogFragment) {
                    AppNavigator.openChangeHeader(activity, getPicBagData(), true); //封面
                }

                @Override
                public void onOptionFifth(DialogFragment dialogFragment) {
                    onChange(null);
                }
            });
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putString("ACTIVITY_TOPIC_ID", topicId);
        outState.putParcelable("ACTIVITY_IMAGES_GROUP", getPicBagData());
        outState.putInt("ACTIVITY_IMAGES_GROUP_TYPE", imagesGroupType);
    }

    @Override
    public void setTab(int position, int count) {
        View tab = tabContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        TextView label = tab.findViewById(R.id.tv_label);
        TextView badgeText = tab.findViewById(R.id.tv_badge);
        if (position == 0) {
            label.setText(R.string.text_home_tab_pic);
            badgeText.setText(count > 0 ? TextFormatter.formatCount(count) : "");
        } else if (position == 1) {
            label.setText(R.string.txt_topic_detail);
            badgeText.setText(count > 0 ? TextFormatter.formatCount(count) : "");
        } else if (position == 2) {
            label.setText(R.string.txt_topic_relative);
            badgeText.setText(count > 0 ? TextFormatter.formatCount(count) : "");
        }
    }

    private void applyTabTypeface(View tab, boolean bold) {
        TextView label = tab.findViewById(R.id.tv_label);
        TextView badgeText = tab.findViewById(R.id.tv_badge);
        label.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        badgeText.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }


    public int getType() {
        return this.imagesGroupType;
    }

    /**
     * Logs the edit event and opens TopicEditDialog on the cached topic; the view argument is not
     * read, so onOptionFifth passes null.
     */
    public void onChange(View v) {
        EventTracker.onEvent(activity, "edit_topic_confirm_click", "修改图集信息");
        //修改图集
        TopicEditDialog.newInstance(this, getPicBagData(), (dialogFragment, data) -> {

            onTopicEdited(dialogFragment, data);
        });
    }


}

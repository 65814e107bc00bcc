/*
 * Shows one picture collection ("topic") as a two-column picture grid under a header that holds
 * the cover, author, stats, tags and a subscribe button. doBusiness loads the topic info on an io
 * thread, then fills the header on the main thread through refreshBagData, refreshDescription and
 * refreshSubscribe; refreshBagData in turn starts the tag fetch. The pictures come from the
 * presenter, which pushes pages into resetDatas and addDatas, and the list's bottom callback asks
 * it for the next page. Subscription state is kept on the topic object that getPicBagData returns;
 * refreshSubscribe changes it and the CollectSubscriptionView callbacks drive it once the collect
 * presenter answers.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.BackImageView;
import com.prisavia.haoduo.view.binding.ListBinder;
import com.prisavia.haoduo.view.scroll.ScrollProgressListener;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.network.api.ContentApi;
import com.beltetec.app.tag.TagSimpleSource;
import com.beltetec.app.store.AppContext;
import com.beltetec.presenter.CollectSubscriptionView;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.librxjava.NoArgSubscribe;

import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.TopicPicAdapter;
import app.main.ui.common.BagStatsBar;
import app.data.ListDataSource;
import app.ui.dialog.CommentListDialog;
import app.ui.dialog.TagLinkTipDialog;
import app.dialog.share.TopicShareDialog;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;

import io.reactivex.Observable;

import java.util.List;

/**
 * 图片集
 */
public class ActivityIpPicGroupImages extends ActivityBaseHdPicGroupImages
        implements CollectSubscriptionView {

    /**
     * Holds only the picture items; wrappedAdapter wraps it with the header and is the adapter
     * attached to the list, so data changes are announced on the wrapper.
     */
    private TopicPicAdapter picAdapter;
    private LoadRecycleView recyclerView;

    private TextView titleText;
    private ImageView coverImage;
    private View backgroundView;
    private ImageView avatarImage;
    private TextView authorText;
    private TextView subscribeButton;

    private TextView statsText;

    /**
     * Created in getHeaderView, so it is null until the header has been built; doBusiness and
     * uiDestroy check for that.
     */
    private BagStatsBar bagStatsBar;                          // 图集统计栏
    private HeaderAdapter wrappedAdapter;                               // 包装adapter
    private View headerView;
    protected ViewGroup tagContainer;                         // 标签容器
    protected TextView emptyView;                             // 无标签提示
    protected ListBinder<TagSimpleData> tagAdapter;

    /**
     * The upload button's ImageView; it stays hidden until the loaded topic reports that uploads
     * are enabled.
     */
    private ImageView badgeView;

    /**
     * Handles the clicks registered in initViewListener; the surf and upload cases also send an
     * analytics event first.
     */
    @Override
    public void onViewClick(View v, int viewId) {
        switch (viewId) {
            case R.id.top_bar_back: {
                onBackPressed();
                break;
            }
            case R.id.upload_button: {
                EventTracker.onEvent(activity, "event48", "点击图片列表页-上传图片");
                uploadPic();
                break;
            }

            case R.id.comment_button: {
                EventTracker.onEvent(activity, "event46", "点击图片列表页-讨论区");
                openForum();
                break;
            }
            case R.id.edit_button: {
                showEditDialog();
                break;
            }

            // 跳转到冲浪
            case R.id.surf_jump_button: {
                // The surf browser needs the topic's sort id and position, so a tap before any
                // topic data is available does nothing.
                UiTopicItemData data = getPicBagData();
                if (data == null)
                    return;
                EventTracker.onEvent(activity, "event161", "图集冲浪");
                AppNavigator.openSurfBrowser(activity, data.getSortId(),
                        data.getPosition());
            }

        }
    }


    /**
     * Sets up the grid, its spacing, the scroll-driven header fade and the status bar, and hides
     * the upload badge until the topic says otherwise.
     */
    @Override
    public void initView(View view) {
        backgroundView  = findViewById(R.id.view_transparent_background);
        badgeView = (ImageView) findViewById(R.id.upload_button);
        titleText = (TextView) findViewById(R.id.top_bar_title);
        recyclerView = (LoadRecycleView) findViewById(R.id.recycle_view);

        // 两列网格
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // recycler view 分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the full-width header, and the pictures start at 1, so odd
                // positions form the left column and even ones the right.
                int adapterPosition = parent.getChildAdapterPosition(view);

                if (adapterPosition == 0) { // 占两格
                    // The header gets only a 4px bottom gap. For example, position 1 gets 2px on
                    // its right and position 2 gets 2px on its left, which leaves a 4px gap
                    // between the columns.
                    outRect.set(0, 0, 0, 4);

                } else {
                    if (adapterPosition % 2 == 1) {// 左
                        outRect.set(0, 0, 2, 4);
                    } else { // 右
                        outRect.set(2, 0, 0, 4);
                    }
                }
            }
        });

        // A fresh ColorDrawable is set so that setHeaderAlpha can change this background's alpha
        // on its own.
        backgroundView.setBackground(new ColorDrawable(
                ContextCompat.getColor(activity, R.color.themeBackground_ip_imagelist)));
        // The scroll progress is fed straight to setHeaderAlpha, so the top bar background fades
        // in as the list scrolls.
        recyclerView.addOnScrollListener(new ScrollProgressListener(0, new ScrollProgressListener.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                setHeaderAlpha(progress);
            }
        }));

        ThemeUtils.setStatusBar(activity, 0, false,
                findViewById(R.id.root_container), true);
        // Hidden at first; onTopicLoaded shows the badge only when isEnableUpload is true.
        setBadgeVisible(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ip_imagelist;
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.top_bar_back).setOnClickListener(this);
        findViewById(R.id.upload_button).setOnClickListener(this);
        findViewById(R.id.comment_button).setOnClickListener(this);
        findViewById(R.id.edit_button).setOnClickListener(this);
        findViewById(R.id.surf_jump_button).setOnClickListener(this);

        // Only reaching the bottom does anything. It asks the presenter for the next page, which
        // comes back through addDatas.
        recyclerView.setLoadingListener(new LoadRecycleView.LoadingListener() {
            @Override
            public void onTop(RecyclerView recyclerView) {
            }

            @Override
            public void onBottom(RecyclerView recyclerView) {
                getPresenter().loadData();
            }
        });


        // 图片界面点击事件
        picAdapter = new TopicPicAdapter(this, null, getImageLoader(),
                new ListDataSource<UiPicItemData>("topic_image_list", getId(), "topic") {
                    // Factory for the list data source. The new item carries only the given
                    // ExtraInfo.
                    @Override
                    public UiPicItemData createItem(ExtraInfo extra) {
                        UiPicItemData item = new UiPicItemData();
                        item.setExtra(extra);
                        return item;
                    }
                });

        picAdapter.setItemClickListener((v, picItem, position) -> onPicClick(v, picItem, position));


        // getHeaderView must run before the adapter is attached, because it also assigns every
        // header field that the refresh methods use later.
        wrappedAdapter = new HeaderAdapter<>(picAdapter);
        wrappedAdapter.setHeaderView(getHeaderView());
        recyclerView.setAdapter(wrappedAdapter);




        ((BackImageView) findViewById(R.id.back_top_view)).bindRecyclerView(recyclerView, 12);
    }

    /**
     * Opens the tapped picture together with the presenter's topic data; the other arguments are
     * not passed on.
     */
    private void onPicClick(View v, UiPicItemData picItem, int position) {
        AppNavigator.openPicItem(activity, getPresenter().getTopicData(), picItem, false);
    }

    // 顶部头部view
    public View getHeaderView() {
        // The header is inflated once and cached, so repeated calls return the same view and do
        // not rebind its fields.
        if (headerView != null) {
            return headerView;
        }

        headerView = LayoutInflater.from(activity).inflate(R.layout.header_ip_imagelist, null);

        coverImage = (ImageView) headerView.findViewById(R.id.cover_image);
        avatarImage = (ImageView) headerView.findViewById(R.id.upload_image);

        statsText = (TextView) headerView.findViewById(R.id.favorite_text);

        authorText = (TextView) headerView.findViewById(R.id.comment_text);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing; the next line turns it back on.
        authorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        authorText.getPaint().setAntiAlias(true);   // 抗锯齿

        TextView tagTitleText = (TextView) headerView.findViewById(R.id.tags_title);  // 标签文字

        subscribeButton = (TextView) headerView.findViewById(R.id.follow_button);    // 订阅按钮
        subscribeButton.setOnClickListener(v -> onSubscribeClick(v)); // 订阅

        authorText.setOnClickListener(v -> onAuthorClick(v));    // 作者点击

        // 图集统计
        bagStatsBar = new BagStatsBar((ViewGroup) headerView.findViewById(R.id.bag_apps_bar));

        // 初始化标签栏
        tagContainer = (ViewGroup) headerView.findViewById(R.id.tags_container);      // 标签布局
        emptyView = (TextView) headerView.findViewById(R.id.empty_view);      // 空布局提示

        // Each tag is bound to one item_tag_view, whose root must be a TextView because of the
        // cast in bindItem. Tapping a tag opens its detail page.
        tagAdapter = new ListBinder<TagSimpleData>(tagContainer, R.layout.item_tag_view) {

            // 点击查看标签
            private void onTagClick(TagSimpleData data, View v) {
                AppNavigator.openIpDetail(activity, data.getId());
            }

            @Override
            public void bindItem(View view, TagSimpleData data) {
                TextView textView = (TextView) view;
                textView.setText(data.getName());
                view.setOnClickListener(v -> onTagClick(data, v));
            }
        };


        // The empty-tag hint doubles as the entry point for linking tags to this topic.
        emptyView.setOnClickListener(v -> onChangeTopicClick(v));
        return headerView;
    }

    private void onChangeTopicClick(View v) { // 显示可选择标签
        showTopicPicker();
    }

    // 显示选择对话框
    private void showTopicPicker() {
        // The picker needs the topic's sort id, so nothing opens without topic data.
        final UiTopicItemData data = getPicBagData();
        if (data == null) {
            return;
        }

        // The chosen tags go to onTopicPicked, which closes the picker and shows TagLinkTipDialog
        // with those tags.
        CommentListDialog.OnTagsSelectedListener listener = (fragment, tags) -> onTopicPicked(fragment, tags);
        CommentListDialog.newInstance(getSupportFragmentManager(), "topic", data.getSortId(), null)
                .setSelectListener(listener);
    }

    // 选择完成
    private void onTopicPicked(DialogFragment fragment, List<TagSimpleData> tags) {
        fragment.dismiss();
        TagLinkTipDialog.newInstance(getSupportFragmentManager(), tags);
    }


    // 点击订阅
    private void onSubscribeClick(View v) {
        toggleCollect();
    }

    // 点击作者
    private void onAuthorClick(View v) {
        UiTopicItemData item = getPicBagData();
        if (item != null) {
            AppNavigator.openOtherUserCenter(activity, item.getUserId());
        }
    }

    /**
     * Assumes progress runs from 0 to 1. For example, 0.5 gives alpha 127 after the int cast, and
     * 1.0 gives a fully opaque 255.
     */
    private void setHeaderAlpha(float alpha) {
        backgroundView.getBackground().setAlpha((int) (alpha * 255));
    }

    /**
     * Empty, so any title-bar colouring from the base class has no effect here; the bar's look
     * comes only from setHeaderAlpha.
     */
    @Override
    protected void setTitleBarColor(int color) {
    }

    public void onItemClick(View v, int position, PicSortType data) {
        getPresenter().search(data);
    }

    @Override
    public void loadingError(int type, String msg) {
        showMessage(msg);
    }

    /**
     * Replaces the whole list, notifies the wrapper that is attached to the list, and jumps back
     * to the top.
     */
    @Override
    public void resetDatas(List<UiPicItemData> infoList) {
        picAdapter.setData(infoList, false);
        wrappedAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void addDatas(List<UiPicItemData> infoList) {
        picAdapter.addAll(infoList, false);
        wrappedAdapter.notifyDataSetChanged();
    }

    /**
     * The stats bar is bound only if the header exists, because it is created in getHeaderView.
     */
    @Override
    public void doBusiness() {
        super.doBusiness();
        loadTopic(getId()); // 加载图集

        if (bagStatsBar != null) {
            bagStatsBar.bind("topic", getId(), "topic"); // 图集统计
        }
    }

    // 加载图集
    private void loadTopic(final String id) {
        // Fetches the topic info on an io thread and handles the result on the main thread. The
        // subscription is registered with addRxDestroy, which ties it to the screen's teardown.
        addRxDestroy(Observable
                .create(new NoArgSubscribe<UiTopicItemData>() {
                    @Override
                    public UiTopicItemData compute() throws Exception {
                        return ContentApi.getTopicInfo(id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onTopicLoaded(data),
                        error -> onTopicLoadError(error)));
    }

    // 加载到图集
    private void onTopicLoaded(UiTopicItemData topicData) throws Exception {
        // Fills the header and then syncs the subscribe state with a change of 0, so the count is
        // redrawn but not altered.
        refreshBagData(topicData);
        refreshDescription(topicData);
        refreshSubscribe(topicData.isCollected(), 0);

        setBadgeVisible(topicData.isEnableUpload()); // 设置徽标

        // 未订阅且订阅数大于500时提示收藏
        if (!topicData.isCollected() && topicData.getCollect() > 500) {
            postMessage(String.format("%d人喜欢这个图集，赶紧收藏了吧！", topicData.getCollect()));
        }
    }

    private void setBadgeVisible(boolean isVisible) { // 是否显示徽标
        badgeView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Falls back to whatever getPicBagData holds. If that is null, refreshBagData returns early,
     * the author text and stats are blanked, and the button shows the not-subscribed state.
     */
    private void onTopicLoadError(Throwable error) throws Exception {
        UiTopicItemData topicData = getPicBagData();
        refreshBagData(topicData);
        refreshDescription(topicData);
        refreshSubscribe(false, 0);
    }

    /**
     * A null topic clears the author line instead of keeping stale text.
     */
    private void refreshDescription(UiTopicItemData topicData) {
        if (topicData != null) {
            authorText.setText(AppContext.getFormattedString(authorText, R.string.template_topic_author, topicData.getUserNickname()));
        } else {
            authorText.setText("");
        }
    }

    private void openForum() {
        // Needs only the topic id (the cached topic's sort id is that id), so it works before the
        // topic data has loaded or after the load failed.
        AppNavigator.openPicComments(activity, getId(), "");
    }

    private void uploadPic() {
        AppNavigator.openPicUploadWithoutTag(activity, getPicBagData(), false);
    }

    private void showEditDialog() {
        final UiTopicItemData topicData = getPicBagData();
        if (topicData == null) {
            return;
        }

        TopicShareDialog.showShare(getSupportFragmentManager(), topicData);
    }

    /**
     * Only logged-in users can toggle. Nothing changes on screen here; the UI updates only when
     * addSubOk or removeSubOk report success.
     */
    private void toggleCollect() {
        if (assertLogin()) {
            UiTopicItemData data = getPicBagData();
            if (data == null) {
                return;
            }

            EventTracker.onEvent(activity, "event50", "点击图片列表页-订阅");
            if (data.isCollected()) {
                EventTracker.onEvent(activity, "event50", "canceltopiccollet");
                getUserCollectPresenter().removeSubscription(data);
            } else {
                EventTracker.onEvent(activity, "event50", "topiccollet");
                getUserCollectPresenter().addSubscription(data);
            }
        }
    }

    /**
     * A null topic leaves the header untouched. The same cover URL feeds both the large cover and
     * the rounded avatar, which uses the topic name as its placeholder text.
     */
    public void refreshBagData(UiTopicItemData topicData) {
        if (topicData == null)
            return;

        // 刷新图集原图
        getImageLoader().loadImageDefault(topicData.getCoverUrl(), coverImage);
        getImageLoader().loadRoundedImageWithTextPlaceholder(topicData.getCoverUrl(), avatarImage, topicData.getTopicName());

        // 是否被订阅
        refreshSubscribe(topicData.isCollected(), 0);

        titleText.setText(topicData.getTopicName());

        // 加载标签类
        loadTags(topicData);
    }

    // 加载标签
    private void loadTags(UiTopicItemData topicData) {
        // The hint is hidden while the tags load and is shown again only if onTagsLoaded gets an
        // empty list.
        emptyView.setVisibility(View.GONE);

        addRxDestroy(TagSimpleSource
                .fetchTagList("topic", topicData.getSortId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onTagsLoaded(list)));
    }

    // 加载到标签
    private void onTagsLoaded(List<TagSimpleData> data) throws Exception {
        // An empty list makes the hint visible, and tapping the hint then offers the tag picker.
        tagAdapter.setItems(data);
        if (data.size() > 0)
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);

    }

    /**
     * Changes the topic object in place. For example, with 41 collectors, addSubOk calls this with
     * (true, 1), which stores 42 and redraws the stats text. If there is no topic, the stats are
     * cleared but the button still follows isSubscribed.
     */
    public void refreshSubscribe(boolean isSubscribed, int changeCount) {
        final UiTopicItemData data = getPicBagData();
        if (data != null) {
            data.setCollected(isSubscribed);
            data.setCollect((data.getCollect() + changeCount));
            // 统计
            statsText.setText(String.format("浏览 %s · 订阅 %s · 图片 %s",
                    TextFormatter.formatCount(data.getReads()),
                    TextFormatter.formatCount(data.getCollect()),
                    TextFormatter.formatCount(data.getPicNum())
            ));
        } else {
            statsText.setText("");
        }

        // 订阅
        subscribeButton.setSelected(isSubscribed);
        if (isSubscribed) {
            subscribeButton.setText("已订阅");
        } else {
            subscribeButton.setText(" + 订阅");
        }
    }


    @Override
    public void addSubOk(String id) {
        // Runs after the collect presenter confirms, adding one to the local collect count.
        refreshSubscribe(true, 1);
    }

    @Override
    public void removeSubOk(String id) {
        // Mirrors addSubOk by subtracting one from the count.
        refreshSubscribe(false, -1);
    }

    @Override
    public void addSubError(Throwable error) {
        showMessage(error.getMessage());
    }

    @Override
    public void removeSubError(Throwable error) {
        showMessage(error.getMessage());
    }

    /**
     * Detaches the loading listener so that a late scroll can no longer ask the presenter for more
     * pages, and releases the stats bar if the header was ever built.
     */
    @Override
    public void uiDestroy() {
        super.uiDestroy();

        if (recyclerView != null)
            recyclerView.setLoadingListener(null);


        if (bagStatsBar != null) {
            bagStatsBar.release();
        }
    }

}

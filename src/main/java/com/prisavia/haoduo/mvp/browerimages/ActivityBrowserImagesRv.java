/*
 * Shows a topic's pictures in a horizontal, page-snapping RecyclerView, with a header (author,
 * title) and a footer (download sizes) that follow the selected page. The picture group and
 * starting sort value come from restored state or from the launch intent. doBusiness starts the
 * presenter's first load, which calls back into resetDatas or addDatas; the first of these builds
 * the adapter and scrolls to the starting item. Page changes come from the snap helper's stop
 * callback and go through onPageSelected, which tracks currentPosition, refreshes the header and
 * footer, and asks for more items near the end. onViewClick dispatches clicks by view id to the
 * base class's picture actions.
 */
package com.prisavia.haoduo.mvp.browerimages;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.PageSnapHelper;
import com.beltetec.common.base.helper.StatisticsUtils;
import com.beltetec.common.base.helper.ThemeUtils;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.presenter.TopicPicPresenter;
import com.beltetec.app.base.PagedListView;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.ExtraInfo;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.lib.view.DrawableTextView;

import hd.app.main.adapter.BrowserImageAdapter;
import app.navigation.AppNavigator;

import java.io.File;
import java.util.List;

/**
 * 主要是用于图片多图浏览的使用。
 */
@Deprecated
public class ActivityBrowserImagesRv extends FunctionImageMainActivity implements PagedListView<UiPicItemData> {
    /**
     * -1 means no page has been selected yet, so the first onPageSelected call goes through even
     * for index 0.
     */
    private int currentPosition = -1;
    private TopicPicPresenter bagPresenter;

    private RecyclerView recyclerView;
    private PageSnapHelper pageSnapHelper;
    private BrowserImageAdapter imageAdapter;

    /**
     * Sort value of the picture to open on. initAdapter turns it into an adapter index with
     * findPosition.
     */
    private String listPosition;

    private UiTopicItemData imageGroup;
    private List<ExtraInfo> initialList = null;
    /**
     * Adapter index where initAdapter inserts the ad list.
     */
    private int initialCount = 10;


    // header
    private View headerView;
    private TextView titleView;
    private TextView infoView;
    private CoverHeadImageView avatarView;
    private ImageView coverBadge;

    // footer
    private View footerView;
    private DrawableTextView smallSizeText;
    private DrawableTextView largeSizeText;

    @Override
    public int getLayoutRes() {
        return R.layout.hd_frame_activity_big_image_rv;
    }

    @Override
    public boolean initData(Bundle bundle) {
        // Restored state takes priority over the intent, so after the activity is recreated it
        // reopens on the picture that saveExtraState recorded. The method returns false only when
        // neither source holds a group.
        if (bundle != null) {
            imageGroup = bundle.getParcelable("ACTIVITY_IMAGES_GROUP");
            listPosition = bundle.getString("ACTIVITY_IMAGES_LIST_POSITION");
        } else {
            imageGroup = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
            listPosition = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }
        return imageGroup != null;
    }

    @Override
    public void initTheme() {
        ThemeUtils.setStatusBarColor(activity, Color.BLACK, 0);

    }

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void initView(View view) {
        // 常规控件查找
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        // A horizontal layout plus PageSnapHelper moves one item per page. Only onSnapStop reports
        // the settled position; onSnapStart is ignored.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pageSnapHelper = new PageSnapHelper();
        pageSnapHelper.setSnapListener(new PageSnapHelper.SnapListener() {
            @Override
            public void onSnapStart(int targetPosition) {
            }

            @Override
            public void onSnapStop(int targetPosition) {
                onPageSelected(targetPosition);
            }
        });
        pageSnapHelper.attachToRecyclerView(recyclerView);

        initHeaderViews();
        initFooterViews();
        initComment();
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.go_back_iv).setOnClickListener(this);
        avatarView.setOnClickListener(this);

        findViewById(R.id.overflow_iv).setOnClickListener(this);
        findViewById(R.id.download_small_size_tv).setOnClickListener(this);
        findViewById(R.id.download_large_size_tv).setOnClickListener(this);
        findViewById(R.id.comment_tv).setOnClickListener(this);
        findViewById(R.id.collection_tv).setOnClickListener(this);
        findViewById(R.id.wallpaper_tv).setOnClickListener(this);
    }

    @Override
    protected void saveExtraState(Bundle outstate) {
        // The group is saved through getPicBagData, and the position is saved as the current
        // item's sort value rather than as an index, so initData and initAdapter can find the same
        // picture again.
        outstate.putParcelable("ACTIVITY_IMAGES_GROUP", getPicBagData());
        UiPicItemData data = getCurrentImageData();
        if (data != null) {
            outstate.putString("ACTIVITY_IMAGES_LIST_POSITION", data.getSortValue());
        }
    }

    @Override
    public void uiDestroy() {
        if (bagPresenter != null) {
            bagPresenter.onDestroy();
            bagPresenter = null;
        }
        super.uiDestroy();
    }

    /**
     * Returns null when the adapter is not built yet, when the item at currentPosition has no
     * picture data (an ad item), or when the lookup throws; any exception is printed and
     * swallowed.
     */
    protected UiPicItemData getCurrentImageData() {
        try {
            if (imageAdapter != null) {
                BrowserImageAdapter.ImageItem item = imageAdapter.getItem(currentPosition);
                if (item != null) {
                    return item.getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected File getCachedImageFile() {
        // Because this returns null, onMoreOption, onCollect and onSetWallerPage in the base class
        // return early for this screen.
        return null;
    }

    public UiTopicItemData getPicBagData() {
        // Every call goes through TopicCache with the original group. Both the presenter and the
        // saved state use whatever it returns.
        return TopicCache.getInstance().getOrCacheTopic(imageGroup);
    }

    @Override
    public void doBusiness() {
        // super.doBusiness reads the danmu setting before the first load, so showImageInfo sees
        // the current value. The score refresh runs only for logged-in users.
        super.doBusiness();
        loadAd();
        if (isLogin()) {
            ScoreHolder.getInstance().refresh();
        }

    }

    private TopicPicPresenter getBagPresenter() {
        // The presenter is created lazily on first use. uiDestroy nulls it, so any later call
        // builds a new one.
        if (bagPresenter == null) {
            bagPresenter = new TopicPicPresenter(this, getPicBagData());
        }
        return bagPresenter;
    }

    public void loadAd() {
        // resetData(false) starts the first page. Results come back through resetDatas and
        // addDatas.
        getBagPresenter().resetData(false);
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        // Whichever callback delivers data first builds the adapter. Later calls replace the items
        // here, or append them in addDatas.
        if (imageAdapter == null) {
            initAdapter(initialList, datas, initialCount);
        } else {
            imageAdapter.setItems(datas, true);
        }
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        if (imageAdapter == null) {
            initAdapter(initialList, datas, initialCount);
        } else {
            imageAdapter.appendItems(datas, true);
        }
    }

    @Override
    public void loadingError(int i, String s) {

    }

    /**
     * Ads are inserted at adIndex only when LoginUtil.checkUserState is false, and this happens
     * before the picture items are set. After scrolling to the item matching listPosition,
     * onPageSelected is called directly, so the header and footer show the starting item without
     * waiting for a snap.
     */
    private void initAdapter(List<ExtraInfo> adList, List<UiPicItemData> dataList, int adIndex) {
        imageAdapter = new BrowserImageAdapter(activity, getImageLoader());
        if (!LoginUtil.checkUserState()) {
            imageAdapter.insertItems(adList, adIndex, false);
        }
        imageAdapter.setItems(dataList, false);
        imageAdapter.setItemClickListener((view, data, position) -> onImageItemClick(view, data, position));
        imageAdapter.setItemLongClickListener((view, data) -> onImageItemLongPress(view, data));
        recyclerView.setAdapter(imageAdapter);
        int index = imageAdapter.findPosition(listPosition);
        recyclerView.scrollToPosition(index);
        onPageSelected(index);
    }

    private void onImageItemClick(View v, BrowserImageAdapter.ImageItem item, int position) {
        // Only items that carry ExtraInfo (ad items) log this click; plain picture items do
        // nothing on click.
        if (item == null) {
            return;
        }
        ExtraInfo extraInfo = item.getInfo();
        if (extraInfo == null) {
            return;
        }

        StatisticsUtils.logEvent(activity, "event44", "\u70b9\u51fb\u56fe\u7247\u5c55\u793a\u9875-\u5e7f\u544a\u4f4d-\u6d4f\u89c8\u6a21\u5f0f\u5e7f\u544a\u70b9\u51fb");
    }

    private void onImageItemLongPress(View v, UiPicItemData data) {
        // Passes getNickname, the same value showImageInfo loads as the image.
        AppNavigator.openBigImagePreview(activity, data.getNickname());
    }


    public void onPageSelected(int pos) {
        try {
            // Selecting the current page again is ignored, so a snap that settles where it started
            // does not reload the info or request more items.
            if (currentPosition == pos) {
                return;
            }
            currentPosition = pos;
            UiPicItemData data = getCurrentImageData();
            // Pages without picture data hide the header and footer.
            if (data != null) {
                setChromeVisible(true);
                showImageInfo(data);

            } else {
                setChromeVisible(false);
            }

            // load more images
            if (pos + 3 > imageAdapter.getItemCount()) {
                getBagPresenter().loadData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the header and footer in the layout, so switching between ad and picture
     * pages does not reflow the screen.
     */
    private void setChromeVisible(boolean showEditMenu) {
        if (showEditMenu) {
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.INVISIBLE);
            footerView.setVisibility(View.INVISIBLE);
        }
    }

    private void initHeaderViews() {
        headerView = findViewById(R.id.header_view);
        titleView = (TextView) findViewById(R.id.image_name_tv);
        infoView = (TextView) findViewById(R.id.image_info_tv);
        coverBadge = (ImageView) findViewById(R.id.iv_cover_badge);
        avatarView = (CoverHeadImageView) findViewById(R.id.head_iv);
    }

    private void initFooterViews() {

        footerView = findViewById(R.id.download_fl);
        smallSizeText = (DrawableTextView) findViewById(R.id.download_small_size_tv);
        largeSizeText = (DrawableTextView) findViewById(R.id.download_large_size_tv);
    }

    /**
     * updateTime holds the loaded file size in KB (set in showImageInfo), and createTime is the
     * other size shown. The larger value goes on the large label: 300 and 1200 give large 1200k
     * and small 300k. When the values are equal, both labels show the same number.
     */
    private void updateSizeLabels(UiPicItemData data) {
        long nicknameLength = data.getUpdateTime();
        long urlLength = data.getCreateTime();
        if (nicknameLength < urlLength) {
            largeSizeText.setText(urlLength + "k");
            smallSizeText.setText(nicknameLength + "k");
        } else {
            largeSizeText.setText(nicknameLength + "k");
            smallSizeText.setText(urlLength + "k");
        }
    }

    public void initComment() {


    }

    private void showImageInfo(UiPicItemData data) {
        if (data == null) {
            return;
        }
        // The comment presenter is tied to one picture id, so it is released here. That way
        // getPicDpCommentPresenter below builds a new one for this picture instead of reusing the
        // old one.
        releaseDpCommentPresenter();
        // onViewClick reads this tag back to open the related user's page.
        avatarView.setTag(R.id.tag_a, data.getRelatedInfo().getId());// user id
        getImageLoader().displayImage(data.getRelatedInfo().getAvatarUrl(), avatarView);
        avatarView.setCover(data.getRelatedInfo().isCover());
        coverBadge.setVisibility(data.getRelatedInfo().isCover() ? View.VISIBLE : View.GONE);

        titleView.setText(data.getRelatedInfo().getName());
        infoView.setText(AppContext.getFormattedString(infoView, R.string.follow_form, data.getTitle()));
        if (isDanmukuOpen()) {
            getPicDpCommentPresenter(data.getSortValue()).refresh(false);
        }


        // The large label is filled straight away. The small label waits until the loaded file's
        // size is known.
        largeSizeText.setText(data.getCreateTime() + "k");

        getImageLoader().loadImage(data.getNickname(), new LoadCallback<File>() {
            @Override
            public void onError(Throwable error, File target) {
            }

            @Override
            public void onComplete(File result) {
                // Converts bytes to KB with integer division: 250000 bytes gives 244. Labels are
                // updated only if this item is still the one on screen, because a load can finish
                // after the user has swiped away.
                data.setUpdateTime(result.length() / 1024);
                if (getCurrentImageData() == data) {
                    updateSizeLabels(data);
                }
            }
        });

    }


    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.go_back_iv) {
            onBackPressed();
        } else if (viewId == R.id.head_iv) {
            StatisticsUtils.logEvent(activity, "event43", "\u70b9\u51fb\u56fe\u7247\u5c55\u793a\u9875-\u4ed6\u4eba\u5934\u50cf\uff08\u53f3\u4e0a\uff09");
            // The tag was set in showImageInfo from the related info's id.
            String userId = (String) v.getTag(R.id.tag_a);
            AppNavigator.openUserCenterIfValid(activity, userId);
        } else if (viewId == R.id.donateTv) {
            StatisticsUtils.logEvent(activity, "event111", "browser_mode");
            AppNavigator.openDonate(activity);
        } else if (viewId == R.id.overflow_iv) {
            onMoreOption(getCurrentImageData(), getCachedImageFile());
        } else if (viewId == R.id.download_small_size_tv) {
            onDownload(getCurrentImageData());
        } else if (viewId == R.id.download_large_size_tv) {
            onDownloadOrigin(getCurrentImageData());
        } else if (viewId == R.id.comment_tv) {
            onComment(getCurrentImageData());
        } else if (viewId == R.id.collection_tv) {
            onCollect(getCurrentImageData());
        } else if (viewId == R.id.wallpaper_tv) {
            onSetWallerPage(getCurrentImageData(), getCachedImageFile());
        }
    }

    @Override
    protected void setTitleBarColor(int color) {
        super.setTitleBarColor(color);
        // Also colours the title bar view in this layout, in addition to whatever the base method
        // does.
        findViewById(R.id.mp_titlebar).setBackgroundColor(color);
    }
}

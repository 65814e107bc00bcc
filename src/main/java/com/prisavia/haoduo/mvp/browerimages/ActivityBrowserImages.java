/*
 * Shows the pictures of one topic in a swipeable pager mixed with ad pages, with an info panel and
 * a function bar that act on the picture on screen. initData restores the topic and the starting
 * picture id from saved state or the launching intent, and turns that id into a data-list index
 * through the presenter. loadData then asks the ad library for ads, and its callback posts message
 * 1 so that showPictures builds the adapter on the handler's thread. Page changes update the
 * index, the panel and its visibility, and trigger loadMore on the last page. The released flag
 * and onRelease stop late ad callbacks from rebuilding the pager once the screen is done.
 */
package com.prisavia.haoduo.mvp.browerimages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.adapter.PicBrowserAdapter;
import com.prisavia.haoduo.data.manager.DataManager;
import com.prisavia.haoduo.data.uidata.UiPicItemData;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.function.FunctionLinearLayout;
import com.prisavia.haoduo.imageload.ImageLoadListener;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.prisavia.haoduo.user.UserSession;

import java.io.File;
import java.util.List;

import oacg.com.adlib.AdLib;
import oacg.com.adlib.adapter.AdPagerAdapter;
import oacg.com.adlib.core.AdData;
import oacg.com.adlib.core.AdHelper;
import oacg.com.adlib.core.AdLoadCallback;
import oacg.com.adlib.core.AdLoadConfig;

public class ActivityBrowserImages extends FunctionImageMainActivity implements ViewPager.OnPageChangeListener, FunctionLinearLayout.OnFunctionListener, BrowserImagesContract.BrowserView {

    private ViewPager viewPager;
    private PicBrowserAdapter adapter;
    private ImageButton bigButton; // 大图
    private UiTopicItemData topicData;

    private View userInfoView;
    private ImageView userHeadView;
    private TextView userNameView;
    private TextView hotView; // 标签
    private View sizeLayout;
    private TextView sizeView; // 尺寸 大小

    private View functionScroll; //功能滑动面板
    private FunctionLinearLayout functionLayout; // 功能条目
    private ImageButton praiseButton;

    private int currentIndex;
    private BrowserImagesContract.Presenter presenter;
    /**
     * Starts true and becomes false only once initData has a topic; the ad callbacks check it, so
     * nothing is posted after onRelease sets it back to true.
     */
    private boolean released = true;
    /**
     * The total passed to the adapter: 10 when the ad load fails, otherwise the count the ad
     * loader reports.
     */
    private int totalCount = 10;
    private List<AdData> pictures;

    /**
     * Created without a Looper, so it runs on the thread that constructed the activity; message 1
     * means the ad result is ready and the pager can be built.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    showPictures(pictures, totalCount);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_browser_images;
    }


    @Override
    protected boolean initData(Bundle outState) {
        String id;
        if (outState != null){
            topicData = outState.getParcelable("ACTIVITY_IMAGES_GROUP");
            id = outState.getString("ACTIVITY_IMAGES_LIST_POSITION");
        }else {
            topicData = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
            id = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }

        // Without a topic there is nothing to browse, so false is returned and released stays
        // true, which keeps the ad callbacks silent.
        if (topicData == null){
            return false;
        }
        // topicData must be set before this call, because the lazily created presenter is built
        // from getPicBagData; the result is an index into the picture list, not a pager position.
        currentIndex = getPresenter().indexOf(id);
        released = false;
        return true;
    }

    public UiTopicItemData getPicBagData(){
        return DataManager.getInstance().getCachedTopic(topicData);
    }

    @Override
    protected void saveData(Bundle outState) {
        // Saves the cached copy of the topic and the id of the picture on screen under the same
        // keys that initData reads back.
        outState.putParcelable("ACTIVITY_IMAGES_GROUP", getPicBagData());
        UiPicItemData data = getCurData();
        // Null when getCurData finds no picture, for example before the adapter exists; the
        // position key is then absent and initData gets a null id.
        if (data != null){
            outState.putString("ACTIVITY_IMAGES_LIST_POSITION", data.getId());
        }
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_images);
        bigButton = (ImageButton) findViewById(R.id.ib_big);
        bindInfoViews();
        bindFunctionViews();
    }

    @Override
    protected void initListener() {
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_user_head).setOnClickListener(this);
        bigButton.setOnClickListener(this);
        hotView.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == oacg.com.adlib.R.id.iv_back){
            onBackPressed();
        } else if (id == R.id.iv_user_head){
            String userId = (String) v.getTag(R.id.user_id);
            // The head view's tag is set in showPicInfo, and the user page opens only for a valid
            // id that differs from the logged-in user's, so tapping your own head does nothing.
            if (UserSession.isValid(userId)){
                if (!userId.equals(getLoginUserId())){
                    ActivityRouter.openUserPage(context, userId);
                }
            }
        } else if (id == R.id.ib_big){
            ActivityRouter.openBigPic(context, getFunctionPic());
        } else if (id == R.id.tv_pic_hot){
            showPicTags(getFunctionPic());
        }
    }

    @Override
    protected void loadData() {
        loadAd();
    }

    private void showPictures(List<AdData> pictures, int total){
        // Pictures come from the presenter and ads from the loader result; the ad list is null
        // after a failed ad load.
        adapter = new PicBrowserAdapter(context, getPresenter().getData().getPicList(), pictures, getImageLoader());
        adapter.setAdEnabled(true);
        adapter.setTotalCount(total);
        adapter.setOnItemClickListener(new AdPagerAdapter.OnItemClickListener<UiPicItemData, AdData>() {
            @Override
            public void onItemClick(View view, UiPicItemData pic, int position, int realPosition) {
                // ignore ...
            }

            @Override
            public void onAdClick(View view, AdData ad, int position, int realPosition) {
                StatService.onEvent(context, "click_into_game", "浏览模式广告点击");
                AdHelper.handleClick(context, ad);
            }
        });
        adapter.setOnPicClickListener(new PicBrowserAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(View view, UiPicItemData pic) {
                ActivityRouter.openBigPic(context, pic);
            }
        });
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // currentIndex is a data-list index, so getPagerPosition turns it into the page to show,
        // and false jumps there without a scroll animation.
        viewPager.setCurrentItem(adapter.getPagerPosition(currentIndex), false);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // If currentIndex is out of range, the exception is logged and the info panel stays
        // unfilled until a page is selected.
        try {
            UiPicItemData data = (UiPicItemData) adapter.getDataList().get(currentIndex); //获取当前
            showPicInfo(data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Drops a pending build message so the pager is not set up for a screen being left.
        handler.removeMessages(1);
        super.onBackPressed();
    }


    public void loadAd(){
        // The cache time set below is 5 * 60 * 1000 = 300000 ms, which is five minutes.
        AdLoadConfig loadSetting = new AdLoadConfig(4);
        loadSetting.setCacheEnabled(true);
        loadSetting.setAutoRefresh(true);
        loadSetting.setCacheTime(5 * 60 * 1000L);
        AdLib.getInstance().getAdLoader().load(loadSetting, new AdLoadCallback<AdData>() {
            @Override
            public void onFailed(int totalCount, Object code) {
                // A failed load still builds the pager, with no ad list and the default total of
                // 10, so the pictures are shown either way.
                if (!released) {
                    pictures = null;
                    ActivityBrowserImages.this.totalCount = 10;
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onLoaded(List<AdData> list, int totalCount) {
                if (!released) {  //广告章里中 可能退出浏览大图界面
                    pictures = list;
                    ActivityBrowserImages.this.totalCount = totalCount;
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    public void resetData(List<UiPicItemData> list) {
         // Both this and addData need showPictures to have run, because adapter is null until
         // then; null is passed as the adapter's second list.
         adapter.setData(list, null);
    }

    @Override
    public void addData(List<UiPicItemData> list) {
         adapter.addData(list, null);
    }


    private BrowserImagesContract.Presenter getPresenter() {
        // Created on first use, and again if onRelease has cleared it.
        if (presenter == null){
            presenter = new BrowserImagesPresenter(this, getPicBagData());
        }
        return presenter;
    }

    @Override
    public void loadError(String msg) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPageSelected(int position) {
        // Ad pages pass true, which hides the panel and the function bar; picture pages show them
        // and move currentIndex to that picture's place in the data list.
        if (adapter.isAd(position)) { // 广告
            setChromeVisible(true);
        } else {
            setChromeVisible(false);
            UiPicItemData data = (UiPicItemData) adapter.getData(position);
            currentIndex = adapter.getDataList().indexOf(data);
            showPicInfo(data);
        }
        // Fires only on the last page: with 20 pages, position 19 gives 21 > 20 and loads more,
        // while position 18 gives 20 and does not.
        if (position + 2 > adapter.getCount()){
            getPresenter().loadMore();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public UiPicItemData getCurData(){
        // Any exception from the lookup or the cast is logged and null is returned, as it also is
        // before the adapter exists; each function callback checks for null and then does nothing.
        try {
            if (adapter != null){
                return (UiPicItemData) adapter.getData(viewPager.getCurrentItem());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void bindInfoViews() {
        userInfoView = findViewById(R.id.pic_user_info);
        userNameView = (TextView) findViewById(R.id.tv_pic_user_name);
        hotView = (TextView) findViewById(R.id.tv_pic_hot);
        userHeadView = (ImageView) findViewById(R.id.iv_user_head);
    }

    private void bindFunctionViews(){
        sizeLayout = findViewById(R.id.ll_size);
        functionScroll = findViewById(R.id.hsv_function);
        functionLayout = (FunctionLinearLayout) findViewById(R.id.fll_function);
        functionLayout.setOnFunctionListener(this);
        sizeView = (TextView) findViewById(R.id.tv_pic_size);
        praiseButton = (ImageButton) findViewById(R.id.ib_link);
    }

    private void showPicInfo(UiPicItemData data) {
        if (data != null) {
            userHeadView.setTag(R.id.user_id, data.getUser_id());
            getImageLoader().loadHead(data.getUser_pic(), userHeadView);
            userNameView.setText("UP:" + data.getUser_nickname() + " 赞" + data.getHot());
            hotView.setText("标签:" + data.getPic_tags());
            // Shown as width x height followed by the size in KB, for example 1080x1920 850KB.
            sizeView.setText(data.getPic_width() + "x" + data.getPic_height() + " " + data.getPic_size() + "KB");
            updatePraiseState(data.is_praise());
        }
    }

    private void updatePraiseState(boolean isPraise){
        if (isPraise){
            praiseButton.setBackgroundResource(R.drawable.b_praise_black_on);
        } else {
            praiseButton.setBackgroundResource(R.drawable.b_praise_black);
        }
    }

    /**
     * True means hide: the panels become INVISIBLE and keep their space, while the big-picture
     * button becomes GONE.
     */
    private void setChromeVisible(boolean gone) {
        if (gone) {
            userInfoView.setVisibility(View.INVISIBLE);
            sizeLayout.setVisibility(View.INVISIBLE);
            functionScroll.setVisibility(View.INVISIBLE);
            bigButton.setVisibility(View.GONE);
        }else {
            userInfoView.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.VISIBLE);
            functionScroll.setVisibility(View.VISIBLE);
            bigButton.setVisibility(View.VISIBLE);
        }
    }

    // 功能条目

    @Override
    public void onComment(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            // Comment and praise need both the topic id and the picture id, while share and
            // collect use only the picture id.
            commentPic(data.getTopic_id(), data.getId());
        }
    }

    @Override
    public void onShare(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            sharePic(data.getId());
        }
    }

    @Override
    public void onSetHeadPic(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            // The original picture file is loaded first; the wallpaper, lock screen, head picture
            // and download actions all follow this pattern and show a message when the load fails.
            getImageLoader().loadFile(data.getOrigin_pic(), new ImageLoadListener() {
                @Override
                public void onSuccess(File imgFile) {
                    applyHeadPic(imgFile);
                }

                @Override
                public void onError() {
                    showMsg("图片加载出错");
                }
            });
        }
    }

    @Override
    public void onSetWallerPage(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            getImageLoader().loadFile(data.getOrigin_pic(), new ImageLoadListener() {
                @Override
                public void onSuccess(File imgFile) {
                    applyWallpaper(imgFile);
                }

                @Override
                public void onError() {
                    showMsg("图片加载出错");
                }
            });
        }
    }

    @Override
    public void onSetLockScreen(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            getImageLoader().loadFile(data.getOrigin_pic(), new ImageLoadListener() {
                @Override
                public void onSuccess(File imgFile) {
                    applyLockScreen(imgFile);
                }

                @Override
                public void onError() {
                    showMsg("图片加载出错");
                }
            });
        }
    }

    @Override
    public void onCollect(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            collectPic(data.getId());
        }
    }

    @Override
    public void onPraise(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            praisePic(data.getTopic_id(), data.getId());
        }
    }

    @Override
    public void onDownload(View v) {
        UiPicItemData data = getCurData();
        if (data != null){
            getImageLoader().loadFile(data.getOrigin_pic(), new ImageLoadListener() {
                @Override
                public void onSuccess(File imgFile) {
                    savePic(imgFile);
                }

                @Override
                public void onError() {
                    showMsg("图片加载出错");
                }
            });
        }
    }

    @Override
    protected UiPicItemData getFunctionPic() {
        // The function picture is the one on screen, or null when there is none.
        return getCurData();
    }

    @Override
    protected void refreshPicInfo() {
        showPicInfo(getCurData());
    }

    @Override
    protected void onRelease() {
        // Set before the presenter is released, so an ad callback arriving after this point is
        // ignored.
        released = true;
        if (presenter != null){
            presenter.release();
            presenter = null;
        }
        super.onRelease();
    }

}

/*
 * Shows the pictures of one image group, named by a group string and a numeric type, starting at
 * an optional list position, and places a feed ad between pictures. initData reads these three
 * values from saved state or the launch intent. getPresenter builds a PicPagerPresenter from them
 * on first use, so initData must run before loadExtraData starts the presenter. setCurPic, a
 * PicView callback, hands each picture to loadPicture, and the two bottom buttons step backward
 * and forward through the presenter. After each loaded image, onImageLoaded asks the AdCounter
 * whether an ad is due.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prisavia.haoduo.R;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.FeedAd;
import com.beltetec.ads2.AdRotation;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.presenter.PicPagerPresenter;
import com.beltetec.presenter.PicView;

import app.main.ui.helper.AdCounter;

import java.util.List;

/**
 * 按图片组浏览大图
 *
 */
public class ActivityBigImagesBrowser extends BaseActivityBigImagesBrowser implements PicView{

    // 图片组的名称或者id,以及类型
    private int imagesGroupType = 1;
    private String imagesGroup = "";

    //从列表进来的时候图片位置,可能为空
    private String listPosition = "";
    /**
     * Created lazily by getPresenter and released and cleared in uiDestroy, so a later
     * getPresenter call builds a fresh one.
     */
    PicPagerPresenter presenter;

    /**
     * The ad currently held; each new ad destroys the previous one first, and onDestroy releases
     * the last one.
     */
    private FeedAd bigImageAd;
    /**
     * Built in initView; onImageLoaded dereferences it, so initView must run before any image is
     * loaded.
     */
    private AdCounter adGate;

    @Override
    public void addDatas(List list) {

    }

    @Override
    protected void onImageLoaded(Paging uiPicItemData) {
        if(adGate.shouldShowAd()){
            if(bigImageAd!=null){
                // Release the previous ad before replacing it, so only one feed ad is held at a
                // time.
                bigImageAd.onDestroy();
            }
            bigImageAd = AdFactory.createFeedAd(this,AdRotation.getCurrentAdId(this));
            bigImageAd.loadFeed(AdRotation.gdtOnlyAdIds(), new FeedAd.FeedAdAdapter<FeedAd>(){
                @Override
                public void onAdError(FeedAd ad, int code, String message) {
                    // Report the failure back to the counter; adContent is left untouched.
                    adGate.setAdShown(false);
                }
                @Override
                public void onAdLoaded(FeedAd ad) {
                    // The ad goes into the layout's adContent container and only then is reported
                    // to the counter as shown.
                    ViewGroup adContent = findViewById(R.id.adContent);
                    ad.showAd(adContent);
                    adGate.setAdShown(true);
                }
            });
        }
    }

    @Override
    protected void loadExtraData() {
        getPresenter().start();
    }

    @Override
    public void loadingError(int code, String msg) {

    }

    @Override
    public void resetDatas(List list) {

    }

    @Override
    public void displayError(String msg) {
        showMessage(msg);
    }
    public void displayLast() {
        getPresenter().showPrevPic();
    }

    public void displayNext() {
        getPresenter().showNextPic();
    }

    public PicPagerPresenter getPresenter() {
        if(presenter==null){
            // Captures the group, type and position as they are now; values assigned afterwards do
            // not reach an existing presenter.
            presenter = new PicPagerPresenter(this,imagesGroup,imagesGroupType,listPosition);
        }
        return presenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            imagesGroup = savedInstanceState.getString("ACTIVITY_IMAGES_GROUP");
            // Defaults to 1, the same as the field's initial value, when the key is absent.
            imagesGroupType = savedInstanceState.getInt("ACTIVITY_IMAGES_GROUP_TYPE",1);
            listPosition = savedInstanceState.getString("ACTIVITY_IMAGES_LIST_POSITION");

        }else{
            imagesGroup = getIntent().getStringExtra("ACTIVITY_IMAGES_GROUP");
            imagesGroupType = getIntent().getIntExtra("ACTIVITY_IMAGES_GROUP_TYPE",1);
            listPosition = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }
        // A missing or empty group name stops setup by returning false; listPosition may be null
        // or empty.
        return !TextUtils.isEmpty(imagesGroup);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        boolean enable = ConfigCache.getInstance().getAdConfig().isEnabled("image_browser");
        // A placeholder used only when ads are off; with ads on, the configured gap replaces it.
        int adGap = 10;
        if(enable){
            adGap = ConfigCache.getInstance().getAdConfig().getGap("image_browser");
        }
        adGate = new AdCounter(enable,adGap);

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // Both buttons route to onViewClick, which maps them to previous and next.
        findViewById(R.id.btn_left_bottom).setOnClickListener(this);
        findViewById(R.id.btn_right_bottom).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bigImageAd!=null){
            // Set to null after release, so a second destroy call finds nothing to free.
            bigImageAd.onDestroy();
            bigImageAd = null;
        }
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if(viewId == R.id.btn_left_bottom){
            displayLast();
        }else if(viewId == R.id.btn_right_bottom){
            displayNext();
        }else{
            // Any other view falls through to the base class handling.
            super.onViewClick(view, viewId);
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        // Same keys that initData reads back, so a recreated activity reopens the same group at
        // the same starting position.
        outState.putString("ACTIVITY_IMAGES_GROUP",imagesGroup);
        outState.putInt("ACTIVITY_IMAGES_GROUP_TYPE",imagesGroupType);
        outState.putString("ACTIVITY_IMAGES_LIST_POSITION",listPosition);
    }

    @Override
    public void setCurPic(UiPicItemData uiPicItemData,boolean hasPrev,boolean hasNext) {
        loadPicture(uiPicItemData);
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }
    }

}

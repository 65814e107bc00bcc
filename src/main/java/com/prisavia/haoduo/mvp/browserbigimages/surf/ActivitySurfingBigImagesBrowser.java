/*
 * Surf browser that reads the group, group type and list position from saved state or the intent;
 * initData fails when the group is empty. A presenter keyed by the group is reset on start, and
 * resetDatas starts it. It delivers pictures through setCurPic into the base loadPic. Like and
 * dislike send the choice for the current picture in the background, show the returned result in
 * the pop-up and move straight to the next picture. After each load, a counter decides whether to
 * show a splash ad, and the next picture's file is preloaded.
 */
package com.prisavia.haoduo.mvp.browserbigimages.surf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.SplashAd;
import com.beltetec.network.api.ContentApi;
import com.beltetec.presenter.PicPagerPresenter;
import com.beltetec.presenter.PicView;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.ads2.AdRotation;
import com.beltetec.haoduo.lifecycle.holder.GiftHolder;
import com.beltetec.haoduo.request.data.uidata.Insets;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.librxjava.ParamSubscribe;

import app.main.ui.helper.AdCounter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActivitySurfingBigImagesBrowser extends ActivityBaseSurfingBigImagesBrowser implements PicView {
    PicPagerPresenter presenter;
    SplashAd adController;
    /**
     * Built in initView; onPicLoaded depends on it already existing.
     */
    private AdCounter surfAdGate;

    private String group = "";
    /**
     * Defaults to 1, the same fallback used when reading the extras.
     */
    private int groupType = 1;
    private String listPosition = "";


    /**
     * Checks run in order: login, an ongoing load, then a 700 ms pause after the last display.
     * Shown at 10,000 ms, a tap at 10,500 is refused (500 < 700) and one at 10,800 goes through.
     */
    private void onSurfAction(View view, String opt) {
        if(!assertLogin()) {
            return;
        }
        if(isLoading()) {
            return;
        }
        // Ignore actions that come too soon after the last image was shown
        if(System.currentTimeMillis() - lastShowTime < 700){
            postMessage("欧巴，让小女再看一下嘛……");
            return;
        }
        UiPicItemData cur = getCurrentPic();
        if(cur != null) {
            // The choice is sent on the IO scheduler with the picture's sort value, and the
            // returned picture reaches setImage on the main thread.
            Observable.create(new ParamSubscribe<UiPicItemData, UiPicItemData>(cur) {
                @Override
                public UiPicItemData compute(UiPicItemData data) throws Exception {
                    return ContentApi.selectPic(data.getSortValue(), opt);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::showNextImage);
        }
        // Advances without waiting for the server, so the next image loads while the previous
        // pick's result is still pending.
        displayNext();
    }

    private void showNextImage(UiPicItemData data) throws Exception {
        setImage(data);
    }

    private void onUserSurfChanged(Insets insets) {
        setUserSurfData(insets);
    }

    @Override
    public void addDatas(List list) {

    }

    @Override
    public void loadingError(int errorCode, String msg) {

    }

    @Override
    protected void onPicLoaded(Paging paging) {
        if(surfAdGate.shouldShowAd()) {
            if (adController != null) {
                adController.onDestroy();
            }
            adController = AdFactory.createSplashAd(this, AdRotation.getCurrentAdId(this));
            adController.loadSplash(AdRotation.adIdSetOne(), new SplashAd.SplashAdAdapter<SplashAd>() {
                @Override
                public void onAdClosed(SplashAd ad) {
                    surfAdGate.setAdShown(false);
                }

                @Override
                public void onAdLoaded(SplashAd ad) {
                    ad.show(activity);
                    surfAdGate.setAdShown(true);
                }
            });
        }
    }

    @Override
    protected void loadInitialData() {
        getPresenter().resetData(true);
    }

    @Override
    public void displayError(String error) {
        showMessage(error);
    }

    public void displayLast() {
        getPresenter().showPrevPic();
    }

    public void displayNext() {
        getPresenter().showNextPic();
    }

    /**
     * Built from group and groupType, so it must first be called after initData has set them.
     */
    public PicPagerPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PicPagerPresenter(this, group, groupType, 0);
        }
        return presenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            group = savedInstanceState.getString("ACTIVITY_IMAGES_GROUP");
            groupType = savedInstanceState.getInt("ACTIVITY_IMAGES_GROUP_TYPE", 1);
            listPosition = savedInstanceState.getString("ACTIVITY_IMAGES_LIST_POSITION");
        } else {

            group = getIntent().getStringExtra("ACTIVITY_IMAGES_GROUP");
            groupType = getIntent().getIntExtra("ACTIVITY_IMAGES_GROUP_TYPE", 1);
            listPosition = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }
        return !TextUtils.isEmpty(group);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        boolean adEnabled = ConfigCache.getInstance().getAdConfig().isEnabled("image_surf");
        // Gap used when surf ads are disabled; an enabled config supplies its own.
        int adGap = 10;
        if(adEnabled) {
            adGap = ConfigCache.getInstance().getAdConfig().getGap("image_surf");
        }
        surfAdGate = new AdCounter(adEnabled, adGap);
    }
    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.dislike_button).setOnClickListener(this);
        findViewById(R.id.like_button).setOnClickListener(this);
        // Bound to this activity's lifecycle, so updates stop when it is destroyed.
        GiftHolder.getInstance()
                .getLiveData()
                .observe(this, this::onUserSurfChanged);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.dislike_button) {
            onSurfAction(view, "dislike");
        } else if (id == R.id.like_button) {
            onSurfAction(view, "like");

        } else {
            super.onViewClick(view, id);
        }
    }



    @Override
    public void prepareNext() {
        UiPicItemData nextData = getPresenter().getNextPic();
        if (nextData != null) {
            getImageLoader().preloadFile(nextData.getDetailUrl());
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putString("ACTIVITY_IMAGES_GROUP", group);
        outState.putInt("ACTIVITY_IMAGES_GROUP_TYPE", groupType);
        outState.putString("ACTIVITY_IMAGES_LIST_POSITION", listPosition);
    }

    @Override
    public void resetDatas(List list) {
        getPresenter().start();
    }

    @Override
    public void setCurPic(UiPicItemData pic, boolean next, boolean needReLoad) {
            loadPic(pic);
    }

    @Override
    public void uiDestroy() {
        // Presenter and ad are released and cleared after the base teardown.
        super.uiDestroy();
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if(adController != null) {
            adController.onDestroy();
            adController = null;
        }
    }


}

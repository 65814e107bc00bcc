/*
 * Shows a group of large images, identified by a group id, a type and a list position taken from
 * the launching intent or from saved state. A lazily created PicBrowsePresenter loads the pictures
 * and handles moves to the previous and next picture. The presenter reports back through the
 * PicBrowseContract.View callbacks, and the loaded list is handed to the base browser. The group
 * fields must be set before the presenter is first created, and the presenter is released when the
 * UI is destroyed.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.everyimage.R;
import com.beltetec.haoduo.request.c.PicBrowseContract;
import com.beltetec.haoduo.request.c.PicBrowsePresenter;
import com.beltetec.haoduo.request.data.uidata.UiPicGroupData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import java.util.List;

/****
 * 专门蹦床详情界面大图查看
 */

public class ActivitySurfingBigImagesBrowser extends BaseActivityBigImagesBrowser implements PicBrowseContract.View {

    // 需要的数据
    private String imagesGroup="";
    /**
     * Defaults to 1 when the key is absent from both the saved bundle and the intent.
     */
    private int imagesGroupType=1;//数据类型
    private String listPosition="";
    // 分页数据
    PicBrowsePresenter presenter;

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity reads back the
        // values that saveState wrote under the same keys.
        if(savedInstanceState!=null){
            imagesGroup=savedInstanceState.getString("ACTIVITY_IMAGES_GROUP");
            imagesGroupType=savedInstanceState.getInt("ACTIVITY_IMAGES_GROUP_TYPE",1);
            listPosition = savedInstanceState.getString("ACTIVITY_IMAGES_LIST_POSITION");
        }else{
            imagesGroup=getIntent().getStringExtra("ACTIVITY_IMAGES_GROUP");
            imagesGroupType=getIntent().getIntExtra("ACTIVITY_IMAGES_GROUP_TYPE",1);
            listPosition = getIntent().getStringExtra("ACTIVITY_IMAGES_LIST_POSITION");
        }
        // Returns false when the group id is null or empty.
        return !TextUtils.isEmpty(imagesGroup);
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putString("ACTIVITY_IMAGES_GROUP",imagesGroup);
        outState.putInt("ACTIVITY_IMAGES_GROUP_TYPE",imagesGroupType);
        outState.putString("ACTIVITY_IMAGES_LIST_POSITION",listPosition);
    }



    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // The presenter may never have been created. Nulling it lets getPresenter build a fresh
        // one if it is called again.
        if(presenter!=null){
            presenter.destroy();
            presenter=null;
        }
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // Clicks on both buttons arrive in onViewClick, which sorts them by view id.
        findViewById(R.id.ib_last).setOnClickListener(this);
        findViewById(R.id.ib_next).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int vId) {
        if(vId==R.id.ib_last){
            //上一页
            displayLast();
        }else if(vId==R.id.ib_next){
            //下一页
            displayNext();
        }else{
            super.onViewClick(view,vId);
        }
    }

    @Override
    protected void loadData() {
        getPresenter().loadData();
    }

    @Override
    public void displayError(String msg) {
        showToast(msg);
    }


    @Override
    public void setCurPic(UiPicItemData picItem, boolean hasLast, boolean hasNext) {
        displayPic(picItem);
    }

    @Override
    protected void onDataLoaded(UiPicGroupData uiPicGroupData) {
        // 加载不分页数据
        if(presenter!=null){
            // Skipped if no presenter exists yet.
            setImageList(PicListConverter.convert(presenter.getPicData()));
        }
    }

    public void displayLast() {
        getPresenter().loadLast();
    }

    public void displayNext() {
        getPresenter().loadNext();
    }

    @Override
    public void resetDatas(List data) {

    }

    @Override
    public void loadingError(int page, String message) {

    }

    @Override
    public void addDatas(List data) {

    }


    public PicBrowsePresenter getPresenter() {
        if (presenter == null) {
            // Captures the field values at the first call, so initData must run first; later
            // changes to the fields do not reach an existing presenter.
            presenter = new PicBrowsePresenter(this,imagesGroup,imagesGroupType,listPosition);
        }
        return presenter;
    }
}

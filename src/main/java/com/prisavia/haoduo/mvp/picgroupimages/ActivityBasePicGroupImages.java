/*
 * Base screen for a picture group: it reads a topic item from saved state or the launch intent
 * under "ACTIVITY_IMAGES_GROUP" and lazily builds a presenter from it. On destroy it releases the
 * presenter, and on restart it asks the presenter to reload as many items as the subclass
 * currently shows.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import android.os.Bundle;

import com.prisavia.haoduo.data.manager.DataManager;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.mvp.picgroupimages.PicGroupContract.PicGroupPresenter;
import com.prisavia.haoduo.mvp.picgroupimages.PicGroupContract.PicGroupView;
import com.prisavia.haoduo.ui.activity.base.BaseRxMainActivity;

/**
 * 基础的pic组图列表 界面
 */

public abstract class ActivityBasePicGroupImages extends BaseRxMainActivity implements PicGroupView {


    /**
     * Set only by checkIntentData; callers read it through getPicBagData, which passes it to
     * DataManager instead of returning it directly.
     */
    private UiTopicItemData topicData ;

    public UiTopicItemData getPicBagData() {
        return DataManager.getInstance().getTopicData(topicData);
    }

    @Override
    protected boolean checkIntentData(Bundle bundle) {
        // Saved state wins over the intent, so a recreated screen uses the data stored by
        // saveInstanceState; false is returned when neither source holds the extra.
        if(bundle != null ){
            topicData = bundle.getParcelable("ACTIVITY_IMAGES_GROUP");
        }else
            topicData = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
        return (topicData != null) ;
    }
    @Override
    protected void saveInstanceState(Bundle bundle) {
        bundle.putParcelable("ACTIVITY_IMAGES_GROUP",getPicBagData());
    }

    private PicGroupPresenter presenter ;

    protected PicGroupPresenter getPresenter(){
        // Created on first use from getPicBagData, so topicData must already be set by
        // checkIntentData before the first call.
        if(presenter == null ) presenter = new PicGroupPresenterImpl(this,getPicBagData());
        return presenter;
    }


    @Override
    protected void onDestroy() {
        if(presenter != null  ){
            presenter.release();
            presenter = null ;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passes the subclass's item count so the reload can cover what was already shown.
        getPresenter().reload(getItemCount());
    }

    protected abstract int getItemCount();

}

/*
 * An abstract base for activities that edit one of the user's picture groups. initData takes the
 * group from the saved state, or else from the intent, under "ACTIVITY_IMAGES_GROUP", and fails if
 * the group is absent. saveExtraState writes it back under the same key. Two presenters are built
 * on first use: PicListPresenter loads the group's pictures from the cached topic's sort id and
 * position, and TopicEditPresenter sends edits. Subclasses implement the list callbacks and
 * override the empty topic callbacks they need. uiDestroy destroys both presenters.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import android.os.Bundle;
import android.view.View;

import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.presenter.TopicEditPresenter;
import com.beltetec.presenter.TopicEditView;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

public abstract class ActivityBaseEditMyPics extends BaseRxHdMainActivity implements ListView2<UiPicItemData>, TopicEditView {

    /**
     * Set in initData. It is non-null whenever initData went on to the base initialization.
     */
    private UiTopicItemData topicData;
    private PicListPresenter topicPresenter;
    private TopicEditPresenter userTopicPresenter;

    @Override
    public int getLayoutRes() {
        // Returns 0 here, so a subclass must override it with a real layout.
        return 0;
    }

    @Override
    public abstract void resetDatas(List<UiPicItemData> datas);

    @Override
    public abstract void loadingError(int code, String msg);

    @Override
    public abstract void addDatas(List<UiPicItemData> datas);

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void doBusiness();

    @Override
    public abstract void initViewListener(View view);


    public TopicEditPresenter getUserTopicPresenter() {
        if(userTopicPresenter==null){
            userTopicPresenter = new TopicEditPresenter(this);
        }
        return userTopicPresenter;
    }



    public PicListPresenter getPresenter(){
        if(topicPresenter == null){
            // The topic is resolved through TopicCache.getOrCacheTopic, so the presenter uses the
            // cached copy. This needs initData to have set topicData first.
            UiTopicItemData topic = TopicCache.getInstance().getOrCacheTopic(topicData);
            // The sort id and position are read once, when the presenter is built. Later changes
            // reach it only after uiDestroy clears it.
            topicPresenter = new PicListPresenter(this, topic.getSortId(),topic.getPosition());
        }
        return topicPresenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps the group it already
        // had.
        if(savedInstanceState!=null){
            topicData = savedInstanceState.getParcelable("ACTIVITY_IMAGES_GROUP");
        }else{
            topicData = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
        }
        if(topicData==null){
            // Without a group, initialization fails here and super.initData is not called.
            return false;
        }
        return super.initData(savedInstanceState);
    }


    public void onBackPressedForResult(int resultCode) {
        // The result code is set before the base back handling finishes the screen, so the caller
        // receives it.
        setResult(resultCode);
        super.onBackPressedForResult();
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        // Uses the same key that initData reads.
        outState.putParcelable("ACTIVITY_IMAGES_GROUP", topicData);
    }


    @Override
    public void uiDestroy() {
        // Each presenter is destroyed and its field cleared, so the getters would build new ones.
        if(topicPresenter!=null){
            topicPresenter.onDestroy();
            topicPresenter=null;
        }
        if(userTopicPresenter!=null){
            userTopicPresenter.onDestroy();
            userTopicPresenter=null;
        }
    }

    protected UiTopicItemData getTopicData(){
        // Looks the topic up in the cache on each call instead of returning the stored parcel.
        return TopicCache.getInstance().getOrCacheTopic(topicData);
    }

    /**
     * Empty defaults for the TopicEditView callbacks. Subclasses override only what they use.
     */
    @Override
    public void addTopicDatas(List<UiTopicItemData> data) {

    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> data) {

    }

    @Override
    public void getTopicDatasError(Throwable throwable) {

    }

    @Override
    public void createTopicError(Throwable throwable) {
    }

    @Override
    public void createTopicOk(UiTopicItemData data) {

    }

    @Override
    public void editTopicOk(UiTopicItemData data) {

    }

    @Override
    public void editTopicError(Throwable throwable) {

    }

    @Override
    public void deleteTopicOk(List<String> strings) {

    }

    @Override
    public void deleteTopicError(Throwable throwable) {

    }
}

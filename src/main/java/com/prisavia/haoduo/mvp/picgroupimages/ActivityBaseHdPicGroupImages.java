/*
 * An abstract base for screens that show the images of one picture group, identified by a topic
 * id. initData reads the id from the saved state, or else from the intent Uri's "id" parameter,
 * and fails if the id is null or empty. doBusiness starts the first load on a PicListPresenter
 * built from PicCacheManager.createRandomTopic(topicId). A SubscriptionPresenter is also created
 * on first use, and its callbacks are empty defaults for subclasses. uiDestroy destroys both
 * presenters.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.presenter.CollectSubscriptionView;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.presenter.SubscriptionPresenter;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

public abstract class ActivityBaseHdPicGroupImages extends BaseRxHdMainActivity implements ListView2<UiPicItemData>, CollectSubscriptionView {


    /**
     * Non-empty whenever initData returned true. It is saved under "id" by saveExtraState.
     */
    private String topicId;

    private PicListPresenter presenter;
    private SubscriptionPresenter userCollectPresenter;

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void resetDatas(List<UiPicItemData> datas);

    @Override
    public abstract void loadingError(int code, String msg);

    @Override
    public abstract void addDatas(List<UiPicItemData> datas);

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initViewListener(View view);


    protected PicListPresenter getPresenter(){
        if(presenter == null){
            // Built once, from the topic that PicCacheManager.createRandomTopic makes for this id.
            presenter = new PicListPresenter(this,PicCacheManager.createRandomTopic(topicId));
        }
        return presenter;
    }

    public SubscriptionPresenter getUserCollectPresenter() {
        if(userCollectPresenter==null){
            userCollectPresenter = new SubscriptionPresenter(this);
        }
        return userCollectPresenter;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            // On recreation the id comes from the saved state and not from the intent.
            topicId = savedInstanceState.getString("id");
        }else{
            Uri uri = getIntent().getData();
            // A missing "id" parameter gives null, which the check below rejects.
            topicId = UrlBuilder.getStringParam(uri,"id",null);
        }
        // Both null and "" fail initialization.
        return !TextUtils.isEmpty(topicId);
    }

    @Override
    public void doBusiness() {
        // The first load, passing false to resetData.
        getPresenter().resetData(false);
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putString("id", topicId);
    }

    public String getId(){
        return topicId;
    }

    public UiTopicItemData  getPicBagData(){
        // Looks the topic up in TopicCache by id on each call. No copy is kept in the activity.
        return TopicCache.getInstance().getTopic(topicId);
    }


    @Override
    public void uiDestroy() {
        // Each presenter is destroyed and its field cleared, so the getters would build new ones.
        if(userCollectPresenter!=null){
            userCollectPresenter.onDestroy();
            userCollectPresenter=null;
        }
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
    }


    /**
     * Empty defaults for the CollectSubscriptionView callbacks. Subclasses override only what they
     * need.
     */
    @Override
    public void addCollectDatas(List<UiTopicItemData> data) {

    }

    @Override
    public void resetCollectDatas(List<UiTopicItemData> data) {

    }

    @Override
    public void getCollectDatasError(Throwable throwable) {

    }

    @Override
    public void addSubError(Throwable throwable) {

    }

    @Override
    public void addSubOk(String topicId) {

    }

    @Override
    public void removeSubError(Throwable throwable) {

    }

    @Override
    public void removeSubOk(String topicId) {

    }
}

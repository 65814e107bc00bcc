/*
 * Abstract base for screens that edit topics: it lazily creates one TopicEditPresenter bound to
 * itself and releases it in uiDestroy. It gives empty default bodies for its TopicEditView
 * callbacks, so subclasses override only the results they handle, while layout, views, listeners
 * and doBusiness stay abstract.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.support.annotation.CallSuper;
import android.view.View;

import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.presenter.TopicEditPresenter;
import com.beltetec.presenter.TopicEditView;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

/**
 * 可编辑专辑 的 Activity 基类
 * */
public abstract class BaseTopicEditActivity extends BaseHdMainActivity
        implements TopicEditView  {

    private TopicEditPresenter topicPresenter;

    /**
     * Built on first call; after uiDestroy nulls it, the next call creates a new one.
     */
    public TopicEditPresenter getUserTopicPresenter() {
        if(topicPresenter==null) {
            topicPresenter = new TopicEditPresenter(this);
        }
        return topicPresenter;
    }

    /**
     * Subclasses that override uiDestroy must call super, or the presenter's onDestroy is skipped.
     */
    @CallSuper
    @Override
    public void uiDestroy() {
        if(topicPresenter!=null){
            topicPresenter.onDestroy();
            topicPresenter = null;
        }
    }

    @Override
    public abstract void initView(View view) ;

    @Override
    public abstract void initViewListener(View view) ;

    @Override
    public void createTopicOk(UiTopicItemData data) {
    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> list) {
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> list) {
    }



    @Override
    public void createTopicError(Throwable t) {
    }

    @Override
    public abstract int getLayoutRes();
    @Override
    public abstract void doBusiness() ;


    @Override
    public void deleteTopicOk(List<String> list) {
    }

    @Override
    public void deleteTopicError(Throwable t) {

    }

    @Override
    public void getTopicDatasError(Throwable t) {
    }

    @Override
    public void editTopicError(Throwable t) {
    }

    @Override
    public void editTopicOk(UiTopicItemData data) {
    }
}

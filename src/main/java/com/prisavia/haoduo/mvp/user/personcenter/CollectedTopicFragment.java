/*
 * Lists topic items from a lazily created SubscriptionPresenter in a two-column grid, with
 * pull-to-refresh and load-more driven by the RefreshListFragment base class. The presenter
 * reports back through the CollectSubscriptionView methods: resetCollectDatas replaces the adapter
 * contents, addCollectDatas appends to them, and both stop the refresh indicator. Tapping an item
 * opens the topic. The item's cancel action opens a confirmation dialog; confirming shows loading,
 * logs an event and asks the presenter to remove the subscription, and removeSubOk then triggers a
 * refresh. Loading starts in onResume, since doBusiness is empty here.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.beltetec.presenter.CollectSubscriptionView;
import com.beltetec.presenter.SubscriptionPresenter;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicAdapter2;
import app.dialog.share.TopicDeleteDialog;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;

import java.util.List;

public class CollectedTopicFragment extends RefreshListFragment implements CollectSubscriptionView {

    /**
     * Created on first use by getPresenter and released in uiDestroy; because uiDestroy sets it
     * back to null, a later getPresenter call builds a new one.
     */
    private SubscriptionPresenter presenter;
    /**
     * Null until initView runs; the two data callbacks check it, so a list that arrives before the
     * view exists is not added, though the refresh indicator is still stopped.
     */
    private TopicAdapter2 adapter;

    /**
     * Click handler wired to the adapter in initView; the navigator receives only the activity and
     * the item data.
     */
    private void openTopic(View view, UiTopicItemData data,int position) {
        AppNavigator.openTopic(getActivity(),data);
    }

    /**
     * Routed from the adapter's cancel listener; nothing is removed until the dialog's confirm
     * button calls cancelCollect.
     */
    private void onCancelClick(View itemView, UiTopicItemData data) {
        showCancelDialog(data);
    }

    /**
     * True only until the first onResume, so the first resume passes true to refreshCollections
     * and every later resume passes false.
     */
    private boolean firstResume=true;
    @Override
    public void onLoadMore() {
        getPresenter().loadCollections();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true, the same flag as the first resume.
        getPresenter().refreshCollections(true);
    }

    public void cancelCollect(UiTopicItemData data){
        // Loading is shown before the request goes out; removeSubOk or removeSubError dismisses
        // it.
        showDefaultLoading(false);
        EventTracker.onEvent(getActivity(),"event50","canceltopiccollet");
        getPresenter().removeSubscription(data);
    }
    public SubscriptionPresenter getPresenter() {
        if (presenter == null) {
            presenter = new SubscriptionPresenter(this);
        }
        return presenter;
    }

    public void showCancelDialog(UiTopicItemData data) {
        // Confirm dismisses the dialog before starting the removal of the model it hands back,
        // while cancel only dismisses and leaves the list untouched.
        TopicDeleteDialog.newInstance(getActivity(), getString(2131493062),
                data, getString(2131493063),
                new TopicDeleteDialog.TopicDeleteListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog, View view, UiTopicItemData model) {
                        dialog.dismiss();
                        cancelCollect(model);
                    }

                    @Override
                    public void onCancel(DialogFragment dialog, View view, UiTopicItemData model) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void addCollectDatas(List<UiTopicItemData> datas) {
        if (adapter!=null){
            adapter.addAll(datas,true);
        }
        finishRefreshing();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void getCollectDatasError(Throwable error) {
        // The error's message is shown as is, and the refresh indicator is stopped so the list
        // does not keep spinning after a failed load.
        showMessage(error.getMessage());
        finishRefreshing();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        container.setBackgroundColor(ContextCompat.getColor(getContext(),2131034191));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        // The decoration is added only when the RecyclerView has none, so running initView again
        // on the same view does not stack spacing.
        if (recyclerView.getItemDecorationCount()==0){
            // The same 8 dp value is used for the left and right insets, so each cell gets equal
            // side spacing; top and bottom differ.
            int left = DimenUtils.dipToPx(getContext(), 8f);
            int top = DimenUtils.dipToPx(getContext(), 14f);
            int bottom = DimenUtils.dipToPx(getContext(), 3f);
            recyclerView.addItemDecoration(new SpacingDecoration(new Rect(left, top, left, bottom)));
        }
        // Created with null data; resetCollectDatas fills it once the presenter answers.
        adapter=new TopicAdapter2(getContext(),null,true,getImageLoader());
        adapter.setItemClickListener((itemView, data, position) -> this.openTopic(itemView, data,position));
        adapter.setListener((itemView, data) -> this.onCancelClick(itemView, data));
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the list, and the flag is cleared only after the call, so the
        // true value is used exactly once.
        getPresenter().refreshCollections(firstResume);
        firstResume=false;
    }

    @Override
    public void removeSubError(Throwable error) {
        showMessage(error.getMessage());
        dismissLoading();
    }

    @Override
    public void removeSubOk(String topicId) {
        showMessageRes(2131493010);
        // After a successful removal the list is reloaded with false, the same flag used on later
        // resumes, and loading is dismissed after that request starts.
        getPresenter().refreshCollections(false);
        dismissLoading();
    }

    @Override
    public void resetCollectDatas(List<UiTopicItemData> datas) {
        if (adapter!=null){
            adapter.setData(datas,true);
        }
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        // The presenter is released before the base teardown and set to null, so a later
        // getPresenter call creates a fresh one.
        if (presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
        super.uiDestroy();
    }

    /**
     * Nothing in this fragment starts adding a subscription, so both add callbacks are left empty.
     */
    @Override
    public void addSubError(Throwable error) {

    }

    @Override
    public void addSubOk(String topicId) {

    }
}

/*
 * Shows topics related to one picture in a horizontal list inside an undimmed dialog anchored to
 * the bottom, and loads more pages when the list is scrolled to its end. showDialog stores the
 * picture id in the arguments, and the presenter reads it when getPresenter first builds it.
 * doBusiness starts the first load. The presenter answers through resetDatas, addDatas or
 * loadingError, and each of these refreshes the empty-state label. initView must run before
 * initViewListener, because the latter attaches the adapter it creates to the RecyclerView found
 * in initView.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.app.base.PagedListView;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.presenter.KeywordTopicPresenter;

import app.base.dialog.BaseDialogFragment;
import app.navigation.AppNavigator;
import app.ui.adapter.TopicAdapter;

import java.util.List;

public class ImageMoreTopicDialog extends BaseDialogFragment implements PagedListView<UiTopicItemData> {

    private KeywordTopicPresenter presenter;
    RecyclerView recyclerView;
    TopicAdapter adapter;
    TextView emptyText;

    /**
     * Dismisses before navigating, so the topic screen opens with the dialog already gone.
     */
    private void onTopicClick(View view, UiTopicItemData uiTopicItemData, int i) {
        dismiss();
        AppNavigator.openTopic(getContext(), uiTopicItemData);
    }

    /**
     * Whenever the adapter has no items, the label switches from the loading text to a
     * no-recommendations text.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("暂无推荐图集");
        }
    }

    public static ImageMoreTopicDialog showDialog(FragmentManager fm, String picId) {
        ImageMoreTopicDialog picTopicDialogFragment = new ImageMoreTopicDialog();
        picTopicDialogFragment.setPicId(picId);
        picTopicDialogFragment.show(fm, "ImageMoreTopicDialogFragment");
        return picTopicDialogFragment;
    }

    /**
     * The RecyclerView argument is ignored; reaching the end only asks the presenter for its next
     * page.
     */
    private void onBottom(RecyclerView recyclerView) {
        getPresenter().loadData();
    }

    public KeywordTopicPresenter getPresenter(){
        if (presenter==null){
            // Depends on setPicId having filled the arguments before the first call.
            presenter = new KeywordTopicPresenter(this, getArguments().getString("PIC_ID"));
        }
        return presenter;
    }

    public void setPicId(String picId){
        Bundle bundle = new Bundle();
        bundle.putString("PIC_ID",picId);
        setArguments(bundle);
    }

    @Override
    public void addDatas(List<UiTopicItemData> list) {
        // Appends the page to the adapter rather than replacing its contents, then rechecks
        // emptiness.
        adapter.addAll(list, true);
        updateEmptyState();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean noDim() {
        return true;
    }

    @Override
    protected boolean useWindowAnimation() {
        return true;
    }

    @Override
    protected void doBusiness() {
        // The loading text is visible until the first callback runs updateEmptyState.
        emptyText.setText("正在加载中...");
        getPresenter().resetData(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.dialog_image_topic_list);
        emptyText = view.findViewById(R.id.dialog_image_topic_list_empty_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the last end position that triggered a load, so idling repeatedly at the
            // same end asks only once. For example, with 10 items, stopping at position 9 loads
            // once; after addDatas grows the list to 20, stopping at 19 loads again.
            private int lastPosition = -1;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling settles, not on every scroll frame.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        // With an empty list both sides are -1 and lastPosition is also -1, so
                        // nothing is loaded.
                        if (lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1
                                && lastPosition != lastVisibleItemPosition) {
                            lastPosition=lastVisibleItemPosition;
                            onBottom(recyclerView);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.dialog_share_picture_btn_close).setOnClickListener(this);
        // The adapter is created here, after initView has found recyclerView; the scroll
        // listener's getAdapter call relies on it being attached.
        adapter = new TopicAdapter(getActivity(), getImageLoader(), null);
        adapter.setItemClickListener((v, data, position) -> onTopicClick(v, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(int type, String msg) {
        updateEmptyState();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_image_topic;
    }

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.dialog_share_picture_btn_close) {
            dismiss();
        } else {
            // Any other clicked view goes to the base class.
            super.onViewClick(view, viewId);
        }
    }

    @Override
    public void resetDatas(List<UiTopicItemData> list) {
        // Replaces the whole list, unlike addDatas which appends.
        adapter.setData(list,true);
        updateEmptyState();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();

        // Nulling the field lets a later getPresenter build a fresh presenter instead of reusing a
        // destroyed one.
        if (presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }
    }
}

/*
 * Bottom dialog listing topics for the user to pick from, paged through the TopicEditPresenter.
 * onViewCreated sets up a vertical LoadRecycleView with this dialog as its loading listener, plus
 * the indicator and both buttons. onActivityCreated attaches an adapter that uses the
 * item_pick_topic layout, and doBusiness shows the indicator and reloads with the selectable flag.
 * Tapping an item reports onItemPicked and leaves the dialog open. Confirm calls onConfirm and
 * then dismisses; cancel only dismisses.
 */
package app.dialog.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import app.ui.adapter.TopicAdapter;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.LoadRecycleView;

import java.util.List;

public class TopicPickDialog extends BaseTopicDialog implements LoadRecycleView.LoadingListener {

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_topic_pick;
    }

    LoadRecycleView recyclerView;
    View loadingView;
    /**
     * Passed straight to reloadTopics; ImageShareDialog fills the same argument with its ticket
     * flag.
     */
    private boolean selectable = false;
    private PicBagSelectListener listener;
    private TopicAdapter adapter;

    private void onItemClick(View view, UiTopicItemData data, int position) {
        notifyItemSelected(view, position, data);
    }

    private static TopicPickDialog createInstance() {
        return new TopicPickDialog();
    }

    private void notifyItemSelected(View view, int position, UiTopicItemData data) {
        if (listener != null) {
            listener.onItemPicked(this, data);
        }
    }

    public static TopicPickDialog show(FragmentActivity fragmentActivity, boolean selectable, PicBagSelectListener listener) {
        TopicPickDialog instance = createInstance();
        instance.setListener(listener);
        instance.setSelectable(selectable);
        instance.show(fragmentActivity.getSupportFragmentManager(), "PicBagSelectDialogFragment");
        return instance;
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        getPresenter().reloadTopics(selectable);
    }

    public void setListener(PicBagSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void addTopicDatas(List<UiTopicItemData> datas) {
        // Later pages are added to the list, while resetTopicDatas replaces the list with the
        // first page and hides the indicator.
        adapter.addAll(datas, true);
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TopicAdapter(getActivity(), getImageLoader(), null, R.layout.item_pick_topic);
        adapter.setItemClickListener((view, data, position) -> onItemClick(view, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBottom(RecyclerView recycleView) {
        // LoadRecycleView calls this at the end of the list, and the presenter fetches the next
        // page.
        getPresenter().loadTopics();
    }

    @Override
    public void onDestroy() {
        setListener(null);
        super.onDestroy();
    }

    @Override
    public void onViewClick(View clickView, int id) {
        if (id == R.id.btn_pick_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            // The dialog is dismissed after confirm even when no listener is set.
            dismiss();
        } else if (id == R.id.btn_pick_cancel) {
            dismiss();
        }
    }

    @Override
    public void getTopicDatasError(Throwable throwable) {
        // A load error only hides the indicator, and items already loaded stay in the list.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onTop(RecyclerView recycleView) {
        //下拉刷新不处理
    }

    public interface PicBagSelectListener {
        void onItemPicked(DialogFragment dialog, UiTopicItemData data);

        void onConfirm();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (LoadRecycleView) view.findViewById(R.id.rv_topic_pick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Registering this dialog is what lets onBottom and onTop receive the list's load events.
        recyclerView.setLoadingListener(this);

        loadingView = view.findViewById(R.id.loading_indicator);
        loadingView.setVisibility(View.GONE);
        view.findViewById(R.id.btn_pick_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_pick_cancel).setOnClickListener(this);
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> data) {
        adapter.setData(data, true);
        loadingView.setVisibility(View.GONE);
    }
}

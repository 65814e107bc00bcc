/*
 * Shows topics with a cover, a name and a checkbox, and has a selection mode. Outside that mode a
 * tap on a cover goes to the listener's onItemClicked. Inside it the tap adds or removes the
 * topic's sort id in selectedIds, which every holder reads to set its checkbox. The selection is
 * cleared when new data is set and when the mode is turned off, and toggleSelectAll selects or
 * clears every row at once. The listener hears about changes to the mode and to the selection.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicPickAdapter extends DataRecyclerAdapter<UiTopicItemData, TopicPickAdapter.TopicViewHolder> {

    private boolean selectionMode = false;
    /**
     * Holds topic sort ids, not positions, so a selection follows the topic rather than its row.
     */
    private ArrayList<String> selectedIds = new ArrayList<String>();

    @Override
    public void setData(List<UiTopicItemData> rows, boolean notifyNow) {
        // Cleared before the new rows are stored, so no ids from the old rows stay selected. The
        // listener is then told that the selection changed.
        selectedIds.clear();
        super.setData(rows,notifyNow);
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    private GlideImageLoader imageLoader;


    public TopicPickAdapter(Context context, List<UiTopicItemData> data, GlideImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
        this.selectionMode = false;
    }

    /**
     * 开启/关闭 编辑模式
     *
     * @param enabled 是否开启编辑模式
     */
    public void setSelectionMode(boolean enabled) {
        // Setting the current mode again does nothing. Leaving the mode clears the selection, and
        // the full refresh shows or hides every checkbox, but only onSelectionModeChanged is sent,
        // not onSelectionChanged.
        if (enabled != selectionMode) {
            if (!enabled) {
                selectedIds.clear();
            }
            selectionMode = enabled;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionModeChanged();
            }
        }
    }

    private OnSelectionListener listener;

    public void setOnSelectionListener(OnSelectionListener l) {
        this.listener = l;
    }


    public interface OnSelectionListener {
        void onItemClicked(UiTopicItemData item);

        void onSelectionModeChanged();

        void onSelectionChanged();
    }

    @Override
    public void bindItem(TopicViewHolder holder, int position, UiTopicItemData item) {
        holder.bind(position, item);
    }

    @Override
    public TopicViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.item_topic_pick, parent, false));
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView cover;
        TextView titleView;
        TextView subtitleView;
        CheckBox checkBox;

        public TopicViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_upload);
            checkBox = view.findViewById(R.id.checkbox);
            // Only the cover takes clicks, and onClick checks for its id.
            cover.setOnClickListener(this);
        }

        private UiTopicItemData item;

        private void refreshCheckState() {
            checkBox.setChecked(selectedIds.contains(item.getSortId()));
        }

        public void bind(int position, UiTopicItemData item) {
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // The upload subtitle shows only for topics that allow uploads.
            subtitleView.setVisibility(item.isEnableUpload() ? View.VISIBLE : View.GONE);
            this.item = item;
            if (this.item != null) {
                titleView.setText(this.item.getTopicName());
                imageLoader.loadImageWithTextPlaceholder(this.item.getImageCoverUrl(), cover, this.item.getTopicName());
                // The checkbox is ticked when this topic's sort id is in selectedIds.
                refreshCheckState();
            }
        }

        public void toggleSelection(UiTopicItemData itemData) {
            // Only this holder's checkbox is refreshed here; other rows are not rebound.
            if (selectedIds.contains(itemData.getSortId())) {
                selectedIds.remove(itemData.getSortId());
            } else {
                selectedIds.add(itemData.getSortId());
            }
            refreshCheckState();
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_cover) {
                if (selectionMode) {
                    toggleSelection(item);
                } else {
                    if (listener != null) {
                        listener.onItemClicked(item);
                    }
                }
            }
        }

    }

    public ArrayList<String> getSelectedIds() {
        // Returns the adapter's own list, so a caller's changes to it change the selection
        // directly.
        return selectedIds;
    }

    // 判断是否全选
    public boolean isAllSelected() {
        // Compares only the counts. Example: 3 rows and 3 stored ids count as all selected.
        return selectedIds.size() == data.size();
    }

    // 是否处于选择模式
    public boolean isSelectionMode() {
        return selectionMode;
    }

    // 全选或取消全选
    public void toggleSelectAll() {
        // Does nothing outside selection mode.
        if (!isSelectionMode()) {
            return;
        }

        if (isAllSelected()) {
            selectedIds.clear();
        } else {
            // Selecting all rebuilds the list from the sort ids of the current rows, then
            // refreshes every row and tells the listener.
            selectedIds.clear();
            for (UiTopicItemData item : data) {
                selectedIds.add(item.getSortId());
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }
}

/*
 * Shows a grid of pictures with check boxes and keeps a list of the ones the user picked. A
 * picture tap toggles that picture in the list and updates only its own box, while toggleSelectAll
 * and setData change the whole selection and redraw. Each selection change, including the reset in
 * setData, is reported to the SelectionListener if one is set.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicSelectAdapter extends DataRecyclerAdapter<UiPicItemData, PicSelectAdapter.PicViewHolder> {
    private GlideImageLoader glideImageLoader;
    private List<UiPicItemData> selectedItems;

    public PicSelectAdapter(Context context, List<UiPicItemData> data, GlideImageLoader glideImageLoader) {
        super(context, data);
        this.glideImageLoader = glideImageLoader;
        selectedItems = new ArrayList<>();
    }

    @Override
    public void setData(List<UiPicItemData> listData, boolean notifyChanged) {
        // The selection is cleared before the new data arrives, so no item from the old list stays
        // selected. The listener is called even when notifyChanged is false.
        selectedItems.clear();
        super.setData(listData, notifyChanged);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public void bindItem(PicViewHolder holder, int position, UiPicItemData item) {
        holder.bind(position, item);
    }

    @Override
    public PicViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new PicViewHolder(layoutInflater.inflate(R.layout.item_app_pic_select, viewGroup, false));
    }

    /**
     * 获取已选中的图片项
     */
    public List<UiPicItemData> getSelectedItems() {
        // Returns the live list, so the caller sees later taps and can change the selection
        // without a redraw.
        return selectedItems;
    }

    /**
     * 判断是否选中全部
     */
    public boolean isAllSelected() {
        // Compares counts only: 3 selected out of 3 items gives true, and 2 of 3 gives false.
        return selectedItems.size() == data.size();
    }

    /**
     * 切换全选/取消全选
     */
    public void toggleSelectAll() {
        // With everything selected this clears the list. Otherwise it replaces the selection with
        // every item in data, so a partial pick becomes a full one.
        if (isAllSelected()) {
            // 已全选则取消全选
            selectedItems.clear();
        } else {
            // 未全选则全选
            selectedItems.clear();
            selectedItems.addAll(data);
        }
        notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * 选择状态变化监听器
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImage;
        CheckBox checkBox;
        private UiPicItemData dataItem;

        public PicViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            checkBox = itemView.findViewById(R.id.checkbox);

            // Only the image gets a click listener here. The check box's state is set by
            // updateCheck.
            ivImage.setOnClickListener(this);
        }

        public void updateCheck(UiPicItemData dataItem) {
            if (selectedItems.contains(dataItem)) { // 使用 equals 判断是否已选中
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        public void bind(int position, UiPicItemData item) {
            this.dataItem = item;
            if (dataItem == null) {
                return;
            }
            glideImageLoader.loadThumbnail(dataItem.getPicUrl(), ivImage);
            updateCheck(dataItem);
        }

        /**
         * Membership uses the item's equals, so a tap removes an equal item if one is present and
         * adds this one otherwise. Null items are ignored.
         */
        public void toggleSelect(UiPicItemData dataItem) {
            if (dataItem == null) {
                return;
            }
            if (selectedItems.contains(dataItem)) {
                selectedItems.remove(dataItem);
            } else {
                selectedItems.add(dataItem);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_image) {
                // Only this row's box is updated, since a single tap changes no other row.
                toggleSelect(dataItem);
                updateCheck(dataItem);

                // 通知选择状态变化
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        }
    }
}

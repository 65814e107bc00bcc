/*
 * Shows pictures with check boxes where at most one can be picked, held in selectedItem. A picture
 * tap sets, clears or moves the selection, and refreshItem rebinds just the rows that changed.
 * Check state is decided by equal sortValue, while the deselect test compares object identity.
 * setData drops the selection before loading new items.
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

import java.util.List;

/**
 * 单选图片适配器 - 只能选择一张图片
 */
public class SingleSelectAdapter extends DataRecyclerAdapter<UiPicItemData, SingleSelectAdapter.SingleSelectViewHolder> {
    private GlideImageLoader glideImageLoader;
    private UiPicItemData selectedItem; // 只保存一个选中的项目

    public SingleSelectAdapter(Context context, List<UiPicItemData> data, GlideImageLoader glideImageLoader) {
        super(context, data);
        this.glideImageLoader = glideImageLoader;
        this.selectedItem = null;
    }

    /**
     * Finds the row with indexOf, which uses equals, and rebinds only that row. A null item, or
     * one not in data, is skipped.
     */
    private void refreshItem(UiPicItemData selectedItem) {
        if(selectedItem == null){
            return;
        }
        int index = data.indexOf(selectedItem);
        if(index >=0){
            notifyItemChanged(index);
        }

    }

    @Override
    public void setData(List<UiPicItemData> listData, boolean notifyChanged) {
        // The selection is reset before the super call, so rows bound during the refresh show no
        // check.
        selectedItem = null; // 重置选中项
        super.setData(listData, notifyChanged);
    }

    @Override
    public void bindItem(SingleSelectViewHolder holder, int position, UiPicItemData item) {
        holder.bind(position, item);
    }

    @Override
    public SingleSelectViewHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new SingleSelectViewHolder(layoutInflater.inflate(R.layout.item_app_pic_select, viewGroup, false));
    }

    /**
     * 获取已选中的项目，返回单个对象而不是列表
     */
    public UiPicItemData getSelectedItem() {
        return selectedItem;
    }

    class SingleSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImage;
        CheckBox checkBox;
        private UiPicItemData dataItem;

        public SingleSelectViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            checkBox = itemView.findViewById(R.id.checkbox);

            ivImage.setOnClickListener(this);
        }

        public void updateCheck(UiPicItemData dataItem) {
            // 检查当前项是否为选中项 使用排序字段
            if(dataItem !=null && selectedItem != null && selectedItem.getSortValue().equals(dataItem.getSortValue())){
                checkBox.setChecked(true);
            }else{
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

        public void toggleSelect(UiPicItemData dataItem) {
            if (dataItem == null) {
                return;
            }

            if(selectedItem ==null){ // 没有选中项，还没选过
                selectedItem = dataItem; // 设置选中项
                refreshItem(dataItem); // 更新当前View
                return;
            }
            // The test is by reference: only the same object instance deselects, and an equal but
            // different instance moves the selection instead.
            if(selectedItem == dataItem){ // 点击的是已选中的项，则取消选择
                selectedItem = null;
                refreshItem(dataItem);
                return;
            }
            // 已经选了一个，先取消选取
            UiPicItemData oldDataItem = selectedItem;
            // Example: with A selected, tapping B sets B, then rebinds A to clear its box and B to
            // check it.
            selectedItem  = dataItem;
            refreshItem(oldDataItem);
            refreshItem(selectedItem);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_image) {
                // No listener is notified; callers read the result through getSelectedItem.
                toggleSelect(dataItem);
            }
        }
    }
}

/*
 * Binds string labels to TextViews and marks the one equal to selectedLabel as selected. The item
 * layout's selector decides how that state looks. selectLabel changes the selection and redraws
 * every row, because the row that was selected before must be cleared as well.
 */
package app.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.prisavia.haoduo.R;

/**
 * 分类页的快速索引标签，选中的标签高亮
 */
public class CategoryLabelAdapter extends DataRecyclerAdapter<String, CategoryLabelAdapter.LabelHolder> {

    /**
     * Null until the first selectLabel call, so no row starts selected. TextUtils.equals treats
     * two nulls as equal, so a null item would show as selected.
     */
    private String selectedLabel;

    public CategoryLabelAdapter(Context context) {
        super(context);
    }

    /**
     * 高亮此标签；已选中时不刷新
     */
    public void selectLabel(String label) {
        if (!TextUtils.equals(selectedLabel, label)) {
            selectedLabel = label;
            notifyDataSetChanged();
        }
    }

    @Override
    public LabelHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new LabelHolder(inflater.inflate(R.layout.item_label_layout_item1, parent, false));
    }

    @Override
    public void bindItem(LabelHolder holder, int position, String item) {
        holder.labelView.setText(item);
        // Each bind sets the selected state both ways, so a recycled holder never keeps a stale
        // highlight from another label.
        holder.labelView.setSelected(TextUtils.equals(selectedLabel, item));
    }

    public class LabelHolder extends RecyclerView.ViewHolder {

        TextView labelView;

        public LabelHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.text_label);
        }
    }
}

/*
 * Single-selection list of SupportItem choices showing a name, a picture and a price. The
 * selection is held by SingleSelectAdapter and mirrored on each row's view. Every non-empty
 * setData call selects the first item of the passed list, so a fresh load always starts with a
 * choice made.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.lib.recycleview.adapter.SingleSelectAdapter;

import java.util.List;

public class SupportAdapter extends SingleSelectAdapter<SupportItem, SupportAdapter.SupportHolder> {
    private GlideImageLoader imageLoader;

    public SupportAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public void setData(List<SupportItem> data, boolean isClearOldData) {
        super.setData(data, isClearOldData);
        // Runs after the base call whether or not the old data was cleared, so appending also
        // moves the selection to the first element of the passed list; a null or empty list leaves
        // the selection as it was.
        if (data != null && data.size() > 0) {
            setSelectedItem(data.get(0));
        }
    }

    @Override
    public void bindItem(SupportHolder holder, int position, SupportItem item) {
        holder.bind(position, item);
    }

    @Override
    public SupportHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SupportHolder(inflater.inflate(R.layout.item_support_select, parent, false));
    }

    class SupportHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView priceIconView;
        TextView nameView;
        TextView priceView;

        public SupportHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_img);
            priceIconView = (ImageView) itemView.findViewById(R.id.iv_price);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
        }

        public void bind(int position, SupportItem item) {
            if (item != null) {
                nameView.setText(item.getName());
                imageLoader.loadImageWithPlaceholder(item.getResource(), coverView);
                // Any price above zero shows the price icon and the formatted price; zero or less
                // hides the icon and shows the free label.
                if (item.getPrice() > 0) {
                    priceIconView.setVisibility(View.VISIBLE);
                    priceView.setText(AppContext.getFormattedString(priceView.getContext(), R.string.value_price, item.getPrice()));
                } else {
                    priceIconView.setVisibility(View.GONE);
                    priceView.setText(R.string.label_free);
                }

            }

            // Outside the null check, so every bind refreshes the row's selected state from the
            // adapter's current selection, even for a null item.
            itemView.setSelected(isSelected(item));

        }
    }
}

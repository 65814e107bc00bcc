/*
 * Shows the same grouped TimedItem<DatedRecord> list as a picker with no action button: entries
 * with no data become title rows, and the rest become rows with an image and the record's
 * category. The type chosen in getItemViewType decides in createItemViewHolder whether a
 * TitleHolder or an ItemHolder is inflated, and bindItem forwards each entry to that holder. Taps
 * on a row's title or image reach the ItemClickListener together with the entry. removeItem drops
 * a row by its record label.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.DatedRecord;
import com.beltetec.haoduo.request.data.uidata.TimedItem;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;

public class ItemSelectAdapter extends DataRecyclerAdapter<TimedItem<DatedRecord>, ItemSelectAdapter.BaseHolder> {
    private GlideImageLoader imageLoader;
    /**
     * Null until setListener is called; while it is null, taps do nothing.
     */
    private ItemClickListener<TimedItem<DatedRecord>> listener;
    /**
     * headerType marks title rows; every other type falls through to ItemHolder.
     */
    private int headerType = 0;
    private int itemType = 1;

    public ItemSelectAdapter(Context context, GlideImageLoader imageLoader) {
        super(context, null);
        new PauseOnScrollListener(150, new PauseOnScrollListener.Callback() {
            @Override
            public void onPause() {
                imageLoader.pauseRequests();
            }

            @Override
            public void onResume() {
                imageLoader.resumeRequests();
            }
        });
        this.imageLoader = imageLoader;

        ContextCompat.getColor(context, R.color.colorAccent);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position must hold a non-null entry, because its data is read without a check.
        TimedItem<DatedRecord> timedItem = getItem(position);

        // entries without data are group headers
        if (timedItem.getData() == null) {
            return headerType;
        } else {
            return itemType;
        }

    }

    @Override
    public void bindItem(BaseHolder holder, int position, TimedItem<DatedRecord> timedItem) {
        holder.bind(position, timedItem);
    }

    @Override
    public BaseHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        if (viewType == headerType) {
            return new TitleHolder(inflater.inflate(R.layout.item_history_title, parent, false));
        } else {
            return new ItemHolder(inflater.inflate(R.layout.item_history_select, parent, false));
        }
    }

    /**
     * Scans from the top and removes only the first record whose label equals petId; title rows
     * never match because their data is null. The early return matters because the list is one
     * shorter after the removal, while count is not updated.
     */
    public void removeItem(String petId) {
        if (petId == null) {
            return;
        }
        int count = data.size();
        for (int i = 0; i < count; i++) {
            TimedItem<DatedRecord> temp = data.get(i);
            if (temp.getData() != null && temp.getData().getLabel().equals(petId)) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setListener(ItemClickListener<TimedItem<DatedRecord>> listener) {
        this.listener = listener;
    }


    /**
     * Holds the last bound entry so that onClick can pass it on.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        TimedItem<DatedRecord> item;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Overrides must call this first so that item always matches what the row shows.
         */
        @CallSuper
        public void bind(int position, TimedItem<DatedRecord> data) {
            this.item = data;
        }
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        TextView nameText;
        TextView subText;
        TextView actionText;
        ImageView imageView;

        public ItemHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.tv_item_title);
            actionText = itemView.findViewById(R.id.tv_action);
            subText = itemView.findViewById(R.id.tv_subtitle);

            // The row layout also has an action view. Hiding it here makes it take no space, and
            // since it gets no click listener, it cannot trigger a callback.
            actionText.setVisibility(View.GONE);

            nameText.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void bind(int position, TimedItem<DatedRecord> data) {
            super.bind(position, data);

            // Rows without a record keep whatever a recycled holder last displayed.
            if (data != null && data.getData() != null) {
                imageLoader.loadRoundedImage(data.getData().getNote(), imageView);
                subText.setText(data.getData().getCategory());
            }
        }


        @Override
        public void onClick(View v) {
            if (listener == null || item == null) {
                return;
            }
            int id = v.getId();
            // Only the title and the image carry this listener, so these two ids cover every
            // click.
            if (id == R.id.tv_item_title) {
                listener.onItemClick(v, item);
            } else if (id == R.id.image) {
                listener.onImageClick(v, item);
            }
        }
    }

    class TitleHolder extends BaseHolder {
        TextView titleText;
        View divider;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.divider);
        }

        @Override
        public void bind(int position, TimedItem<DatedRecord> data) {
            super.bind(position, data);
            // The divider is hidden only on the title at position 0.
            divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            if (data != null) {
                titleText.setText(data.getGroupKey());
            }
        }
    }


    /**
     * Click callback for picker rows; it receives the tapped view and the row's entry.
     */
    public interface ItemClickListener<T> {

        void onItemClick(View v, T data);

        void onImageClick(View v, T data);
    }
}

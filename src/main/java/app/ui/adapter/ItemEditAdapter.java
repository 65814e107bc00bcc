/*
 * Shows a grouped list of TimedItem<DatedRecord> entries: an entry with no data is a group title,
 * and any other entry is a row with an image, a status line and an action button. getItemViewType
 * picks the type from that null check, createItemViewHolder turns the type into a TitleHolder or
 * an ItemHolder, and bindItem passes the entry to the holder's bind. Clicks on a row's title,
 * image or action button go to the ItemActionListener together with the bound entry. removeItem
 * and updateStatus find a row by its record label and notify the RecyclerView for that single
 * position.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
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

public class ItemEditAdapter extends DataRecyclerAdapter<TimedItem<DatedRecord>, ItemEditAdapter.BaseHolder> {
    private GlideImageLoader imageLoader;
    /**
     * May stay null; clicks are then ignored.
     */
    private ItemActionListener<TimedItem<DatedRecord>> listener;
    /**
     * The two view types compared in createItemViewHolder; any value other than headerType yields
     * an ItemHolder.
     */
    private int headerType = 0;
    private int itemType = 1;

    public ItemEditAdapter(Context context, GlideImageLoader imageLoader) {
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
    }

    @Override
    public int getItemViewType(int position) {
        // getItem must return a non-null entry for every position, since getData is called on it
        // without a check.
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
     * Removes only the first row whose record label equals petId, then stops. Title rows are
     * skipped by the null-data check. Returning right after the removal matters because the list
     * is one shorter from then on, while count still holds the old size.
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

    /**
     * Writes status into the record's count, which ItemHolder.bind reads: 0 shows toupiao and
     * enables the button, 1 shows the qxsc label. Only the first matching row is changed and
     * redrawn.
     */
    public void updateStatus(String petId, int status) {
        if (petId == null) {
            return;
        }
        int count = data.size();
        for (int i = 0; i < count; i++) {
            TimedItem<DatedRecord> temp = data.get(i);
            if (temp.getData() != null && temp.getData().getLabel().equals(petId)) {
                temp.getData().setCount(status);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setListener(ItemActionListener<TimedItem<DatedRecord>> listener) {
        this.listener = listener;
    }


    /**
     * Common base for both holder types. It keeps the entry last bound so that click handling can
     * report it without looking up the adapter position.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        TimedItem<DatedRecord> item;

        public BaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Subclasses must call this first so that item always matches the entry on screen.
         */
        @CallSuper
        public void bind(int position, TimedItem<DatedRecord> data) {
            this.item = data;
        }
    }

    class ItemHolder extends BaseHolder implements View.OnClickListener {
        TextView nameText;
        TextView actionText;
        TextView subText;
        ImageView imageView;

        public ItemHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.tv_item_title);
            actionText = itemView.findViewById(R.id.tv_action);
            subText = itemView.findViewById(R.id.tv_subtitle);

            nameText.setOnClickListener(this);
            actionText.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void bind(int position, TimedItem<DatedRecord> data) {
            super.bind(position, data);

            if (data != null && data.getData() != null) {
                DatedRecord petData = data.getData();
                imageLoader.loadRoundedImage(petData.getNote(), imageView);
                // Example: count 0 shows toupiao with an enabled button labelled sc; count 1 shows
                // yitoupiao with a disabled button labelled qxsc; any other count shows yitoupiao
                // with a disabled button labelled sc.
                subText.setText(petData.getCount() == 0 ? R.string.toupiao : R.string.yitoupiao);
                actionText.setEnabled(petData.getCount() == 0);
                actionText.setText(petData.getCount() == 1 ? R.string.qxsc : R.string.sc);
            }

        }

        @Override
        public void onClick(View v) {
            // Ignores clicks that arrive before the first bind or while no listener is set.
            if (listener == null || item == null) {
                return;
            }
            int id = v.getId();
            // Dispatches on the id of the clicked view; these are the three views registered in
            // the constructor.
            if (id == R.id.tv_action) {
                listener.onActionClick(v, item);
            } else if (id == R.id.tv_item_title) {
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
            // The divider on the title at position 0 is hidden but keeps its space (INVISIBLE, not
            // GONE), so no line sits above the first group.
            divider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            if (data != null) {
                titleText.setText(data.getGroupKey());
            }
        }
    }


    /**
     * Row click callback; each method receives the clicked view and the entry bound to that row.
     */
    public interface ItemActionListener<T> {
        void onActionClick(View v, T data);

        void onItemClick(View v, T data);

        void onImageClick(View v, T data);
    }
}

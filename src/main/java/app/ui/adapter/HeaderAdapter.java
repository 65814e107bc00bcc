/*
 * Wraps another RecyclerView adapter and, once a header view is set, shows that view at position 0
 * ahead of the wrapped adapter's items. When a header exists, every position-based call shifts
 * down by one, so wrapped position p appears at outer position p + 1. The view type -99 sends
 * creation to a HeaderHolder. setHeaderView calls no notify method, so it should run before the
 * list is first laid out.
 */
package app.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter<T> adapter;
    private View headerView;

    public HeaderAdapter(@NonNull RecyclerView.Adapter<T> adapter) {
        this.adapter = adapter;
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
    }

    @Override
    public int getItemCount() {
        // Example: 5 wrapped items plus a header gives a count of 6; without a header the wrapped
        // count passes through unchanged.
        return hasHeader() ? adapter.getItemCount() + 1 : adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // -99 is the view type reserved for the header
        if (hasHeader()) {
            // Example: outer position 3 maps to wrapped position 2. The wrapped adapter must not
            // use -99 as a view type of its own, or its items would be built as headers.
            return position == 0 ? -99 : adapter.getItemViewType(position - 1);
        } else {
            return adapter.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // the header spans the full row of a grid
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3 the header fills all 3 columns and every
                    // other item takes 1, whatever the wrapped adapter's items would otherwise
                    // use.
                    return getItemViewType(position) == -99 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasHeader()) {
            // The header view is shown exactly as it was given, so position 0 needs no binding.
            if (position == 0) {
            } else
                adapter.onBindViewHolder((T) holder, position - 1);
        } else {
            adapter.onBindViewHolder((T) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -99) {
            // The same headerView instance is wrapped each time a header holder is created.
            return new HeaderHolder(headerView);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }


    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}

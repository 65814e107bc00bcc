/*
 * Base RecyclerView adapter that keeps its own copy of the items and maps adapter positions to
 * items, optionally in reverse order. It also wires click and long-click callbacks onto each bound
 * row. Row creation and binding are left to subclasses, and onCreateViewHolder and
 * onBindViewHolder delegate to them. setItems replaces the contents of the copy in place, can
 * notify the RecyclerView, and passes the current order flag to a data-change listener if one is
 * set.
 */
package oacg.com.pictureselectorlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ClickableAdapter<T, V extends ClickableAdapter.BaseViewHolder> extends
		RecyclerView.Adapter<V> {

	private boolean ascending = true;
	private ItemClickListener<T> onItemClickListener;
	protected LayoutInflater inflater;
	protected Context context;
	protected ArrayList<T> items;
	private OnDataChangedListener dataChangedListener;

	public ClickableAdapter(Context context, List<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<T>();
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public ArrayList<T> getItems() {
		return items;
	}

	public T getItem(int position) {
		try {
			// when not ascending, positions are counted from the end of the list
			if (ascending) {
				return items.get(position);
			} else {
				// Reversed mapping example: with 5 items, position 0 reads index 4 and position 4
				// reads index 0.
				return items.get(getItemCount() - position - 1);
			}
		} catch (Exception e) {
			// An out-of-range position prints the trace and returns null, so bindItem can receive
			// a null item.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onBindViewHolder(V holder, final int position) {
		// The item is resolved once per bind, and both click closures capture that item and this
		// bound position.
		final T item = getItem(position);
		bindItem(holder, position, item);
		// Listeners are attached only if one was set before this bind. Rows bound earlier get them
		// only when they are bound again.
		if (onItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(v, item, position);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The returned flag tells Android whether the long click was consumed.
					return onItemClickListener.onItemLongClick(v, item, position);
				}
			});
		}
	}

	@Override
	public V onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createViewHolder(inflater, viewGroup, viewType);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public abstract void bindItem(V holder, int position, T item);

	public abstract V createViewHolder(LayoutInflater inflater, ViewGroup viewGroup,
	                                   int viewType);

	/**
	 * @param items
	 * @param notify true: call notifyDataSetChanged after replacing the items
	 */
	public void setItems(List<T> items, boolean notify) {
		// A null list leaves the current items in place and triggers neither the notification nor
		// the listener.
		if (items == null) {
			return;
		}
		// Clearing and refilling keeps the same list instance that getItems hands out.
		this.items.clear();
		this.items.addAll(items);
		if (notify) {
			notifyDataSetChanged();
		}
		if (dataChangedListener != null) {
			dataChangedListener.onDataChanged(ascending);
		}
	}


	public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public static class BaseViewHolder extends RecyclerView.ViewHolder {

		public BaseViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface ItemClickListener<E> {
		public void onItemClick(View view, E item, int position);

		public boolean onItemLongClick(View view, E item, int position);
	}

	public interface OnDataChangedListener {
		public void onDataChanged(boolean ascending);
	}
}

/*
 * Supplies ViewPager pages from its own copy of an item list, handing each page to the pager as a
 * holder object rather than a bare view. When a page is destroyed, its view is detached and the
 * holder is kept through a weak reference. instantiateItem reuses the oldest such holder if it has
 * not been garbage-collected, or else asks the subclass to create one. It then lets the subclass
 * bind the item and attaches the holder's view. Because getItemPosition always returns
 * POSITION_NONE, a data-set change makes the pager destroy and rebuild every page, which refills
 * the recycle list.
 */
package oacg.com.pictureselectorlibrary.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base ViewPager adapter that recycles the view holders of destroyed pages.
 */
abstract class BasePagerAdapter<D, T extends BasePagerAdapter.PagerViewHolder> extends
		PagerAdapter {

	protected List<D> data = new ArrayList<>();
	protected Context context;
	protected List<WeakReference<T>> cachedViews = new ArrayList<>();
	private OnPageItemClickListener<D> itemClickListener;


	public BasePagerAdapter(Context context, List<D> data) {
		this.context = context;
		// The constructor copies the given list, so later changes to the caller's list do not
		// reach the pager. A null list gives an empty adapter.
		this.data = new ArrayList<>();
		if (data != null) {
			this.data.addAll(data);
		}
	}

	public D getItem(int position) {
		// A position outside the list gives null instead of an exception.
		try {
			return data.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		T holder = (T) object;
		container.removeView(holder.itemView);
		// The weak reference lets the holder be collected if no new page reuses it soon.
		cachedViews.add(new WeakReference<T>(holder));
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		T viewHolder = null;
		// reuse a recycled holder if it has not been collected yet
		if (cachedViews.size() > 0) {
			// get() returns null once the holder has been collected. The entry is removed either
			// way, and the null case falls through to createViewHolder below.
			viewHolder = cachedViews.get(0).get();
			cachedViews.remove(0);
		}
		if (viewHolder == null) {
			viewHolder = createViewHolder(LayoutInflater.from(context), container);
		}
		bindItem(viewHolder, data.get(position), position);
		if (itemClickListener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The closure captures the position and reads the item from the list at click
					// time, not at bind time.
					itemClickListener.onItemClick(v, data.get(position), position);
				}
			});
		}
		container.addView(viewHolder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, null);
		return viewHolder;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// This comparison works because instantiateItem returns the holder, not its view.
		return view == ((T) o).itemView;
	}

	protected abstract T createViewHolder(LayoutInflater inflater, ViewGroup container);

	protected abstract void bindItem(T holder, D item, int position);

	public class PagerViewHolder {
		View itemView;

		public PagerViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public interface OnPageItemClickListener<E> {
		public void onItemClick(View view, E e, int position);
	}
}

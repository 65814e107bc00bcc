/*
 * Lays out a grid where each section starts with a header row that spans the full width, followed
 * by that section's cells. Setting a header-aware adapter wraps it in HeadersAdapter. The wrapper
 * flattens sections into a slot list and rebuilds that list whenever the column count or the
 * wrapped adapter's data changes. Every grid position is a slot: a header, a blank filler, or an
 * item. Item slots map back to the wrapped adapter's positions for views, ids and click callbacks.
 * HeaderFrame makes each header measure at the grid's full width.
 */
package com.prisavia.everyimage.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 带分组头的 GridView: 每组前面一行是组头 (占满整行), 后面是这组的格子。
 * 适配器是 StickyGridHeadersSimpleAdapter (相邻同 headerId 为一组) 或
 * StickyGridHeadersBaseAdapter (getNumHeaders / getCountForHeader 给出分组)。
 */
public class StickyGridHeadersGridView extends GridView {
	/**
	 * View types 0 and 1 are kept for headers and fillers, so the wrapped adapter's own types are
	 * shifted up by 2.
	 */
	private static final int TYPE_HEADER = 0, TYPE_FILLER = 1;
	private HeadersAdapter mWrapper;
	private boolean mAreHeadersSticky = true;
	/**
	 * The last count passed to setNumColumns, used as a fallback while the grid itself reports no
	 * positive count.
	 */
	private int mNumColumns;

	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAreHeadersSticky(boolean useStickyHeaders) {
		mAreHeadersSticky = useStickyHeaders;
	}

	@Override
	public void setNumColumns(int numColumns) {
		// Store and apply the count first, then rebuild the slots, because header rows and fillers
		// are padded to the column count.
		mNumColumns = numColumns;
		super.setNumColumns(numColumns);
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	/**
	 * Never returns less than 1, so the modulo padding in Build always has a positive divisor.
	 */
	private int Columns() {
		int n = getNumColumns();
		return n > 0 ? n : (mNumColumns > 0 ? mNumColumns : 1);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detach the previous wrapper's observer so the old adapter no longer triggers rebuilds of
		// a wrapper the grid has dropped.
		if (mWrapper != null) {
			mWrapper.mDelegate.unregisterDataSetObserver(mWrapper.mObserver);
		}
		// Any other adapter goes to GridView unchanged; with no wrapper, click positions pass
		// through as given.
		if (adapter instanceof StickyGridHeadersSimpleAdapter || adapter instanceof StickyGridHeadersBaseAdapter) {
			mWrapper = new HeadersAdapter(adapter);
			super.setAdapter(mWrapper);
		} else {
			mWrapper = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions are slot indices. Headers and fillers translate to -1 and their
				// clicks are dropped; items reach the listener as the wrapped adapter's position.
				int pos = mWrapper == null ? position : mWrapper.Translate(position);
				if (pos >= 0) {
					listener.onItemClick(parent, view, pos, id);
				}
			}
		});
	}

	/**
	 * Slots of the wrapped grid: per section a header slot, fillers to the row's end, the
	 * section's items, then fillers to the row's end. Values >= 0 are item positions; -1 - h
	 * is header h; FILLER a blank.
	 */
	private class HeadersAdapter extends BaseAdapter {
		/**
		 * Sits below every header code -1 - h for h under Integer.MAX_VALUE, so fillers and
		 * headers never collide.
		 */
		private static final int FILLER = Integer.MIN_VALUE;
		private final ListAdapter mDelegate;
		private final ArrayList<Integer> mSlots = new ArrayList<Integer>();
		/**
		 * For each section, the wrapped adapter position of its first item; the simple adapter's
		 * getHeaderView is called with this position.
		 */
		private final ArrayList<Integer> mHeaderFirst = new ArrayList<Integer>();
		private DataSetObserver mObserver;

		HeadersAdapter(ListAdapter delegate) {
			mDelegate = delegate;
			mDelegate.registerDataSetObserver(mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
			Build();
		}

		@Override
		public void notifyDataSetChanged() {
			// Rebuild before notifying, so the grid reads the new slot count.
			Build();
			super.notifyDataSetChanged();
		}

		private void Build() {
			mSlots.clear();
			mHeaderFirst.clear();
			// Worked example with 3 columns and sections of 2 and 4 items: -1,F,F, 0,1,F, -2,F,F,
			// 2,3,4,5,F,F gives 15 slots, and slot 9 translates to item 2.
			int cols = Columns();
			int count = mDelegate.getCount();
			ArrayList<Integer> sizes = new ArrayList<Integer>();
			if (mDelegate instanceof StickyGridHeadersBaseAdapter) {
				StickyGridHeadersBaseAdapter a = (StickyGridHeadersBaseAdapter) mDelegate;
				for (int h = 0; h < a.getNumHeaders(); h++) {
					sizes.add(a.getCountForHeader(h));
				}
			} else {
				StickyGridHeadersSimpleAdapter a = (StickyGridHeadersSimpleAdapter) mDelegate;
				for (int i = 0; i < count; i++) {
					// A new section starts at position 0 or wherever the header id differs from
					// the one just before. Only neighbours are compared, so ids 5,5,7,5 make three
					// sections of sizes 2, 1 and 1.
					if (i == 0 || a.getHeaderId(i) != a.getHeaderId(i - 1)) {
						sizes.add(0);
					}
					sizes.set(sizes.size() - 1, sizes.get(sizes.size() - 1) + 1);
				}
			}
			int pos = 0;
			for (int h = 0; h < sizes.size(); h++) {
				mHeaderFirst.add(pos);
				mSlots.add(-1 - h);
				// Fill the rest of the header's row so the section's first item starts on a new
				// row.
				for (int i = 1; i < cols; i++) mSlots.add(FILLER);
				int n = sizes.get(h);
				// The pos < count guard stops at the adapter's item count, even if the base
				// adapter's section sizes add up to more.
				for (int i = 0; i < n && pos < count; i++) mSlots.add(pos++);
				while (mSlots.size() % cols != 0) mSlots.add(FILLER);
			}
		}

		int Translate(int slot) {
			// Out-of-range slots, header slots and filler slots all give -1.
			if (slot < 0 || slot >= mSlots.size()) return -1;
			int v = mSlots.get(slot);
			return v >= 0 ? v : -1;
		}

		public int getCount() {
			return mSlots.size();
		}

		public Object getItem(int position) {
			int v = mSlots.get(position);
			return v >= 0 ? mDelegate.getItem(v) : null;
		}

		public long getItemId(int position) {
			int v = mSlots.get(position);
			return v >= 0 ? mDelegate.getItemId(v) : -1;
		}

		@Override
		public int getViewTypeCount() {
			return mDelegate.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int v = mSlots.get(position);
			if (v == FILLER) return TYPE_FILLER;
			if (v < 0) return TYPE_HEADER;
			int t = mDelegate.getItemViewType(v);
			// Negative types such as ignore-type pass through unshifted; all other types move past
			// the two reserved ones.
			return t < 0 ? t : t + 2;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header and filler slots are disabled, so the per-slot isEnabled must be consulted.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int v = mSlots.get(position);
			return v >= 0 && mDelegate.isEnabled(v);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int v = mSlots.get(position);
			if (v == FILLER) {
				// Fillers have their own view type, so a recycled convertView here is always a
				// plain blank view.
				return convertView != null ? convertView : new View(getContext());
			}
			if (v < 0) {
				int h = -1 - v;
				// Headers have their own view type, so a recycled view is a HeaderFrame. Its
				// current child is handed to the adapter to reuse.
				HeaderFrame frame = convertView instanceof HeaderFrame ? (HeaderFrame) convertView : new HeaderFrame(getContext());
				View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
				View header = mDelegate instanceof StickyGridHeadersBaseAdapter
						? ((StickyGridHeadersBaseAdapter) mDelegate).getHeaderView(h, old, frame)
						: ((StickyGridHeadersSimpleAdapter) mDelegate).getHeaderView(mHeaderFirst.get(h), old, frame);
				// Only when the adapter returns a different view is the frame's content replaced.
				// A view may have just one parent, so the header is first removed from any other
				// parent.
				if (header != old) {
					frame.removeAllViews();
					if (header.getParent() instanceof ViewGroup) {
						((ViewGroup) header.getParent()).removeView(header);
					}
					frame.addView(header);
				}
				return frame;
			}
			return mDelegate.getView(v, convertView, parent);
		}
	}

	/**
	 * Holds a header and measures it the grid's full width, so it spans the row.
	 */
	private class HeaderFrame extends FrameLayout {
		HeaderFrame(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's inner width. Before the grid has a width (0 or less), it falls back
			// to the width offered by the measure spec.
			int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
					- StickyGridHeadersGridView.this.getPaddingRight();
			if (width <= 0) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}

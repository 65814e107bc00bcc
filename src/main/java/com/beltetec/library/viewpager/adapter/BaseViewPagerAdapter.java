/*
 * A PagerAdapter over a private copy of a data list that builds pages as ViewHolder objects.
 * instantiateItem takes a holder from the recycled list or asks createView for a new one, binds it
 * with bindItem and adds its itemView to the container; destroyItem removes the view and stores
 * the holder as a weak reference for reuse. Since getItemPosition returns POSITION_NONE, every
 * page is destroyed and re-instantiated after notifyDataSetChanged, which refills the recycled
 * list.
 */
package com.beltetec.library.viewpager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 复用{@link BaseViewPagerAdapter.ViewHolder}的PagerAdapter，销毁的页面会被缓存并在创建新页面时重用
 *
 * @param <D> the getItem data
 * @param <T> {@link BaseViewPagerAdapter.ViewHolder}
 */
public abstract class BaseViewPagerAdapter<D, T extends BaseViewPagerAdapter.ViewHolder> extends PagerAdapter {
    protected List<D> items;
    protected Context context;
    //the viewHolder recycled
    protected List<WeakReference<T>> recycledViews = new ArrayList<>();

    public BaseViewPagerAdapter(Context context, List<D> items) {
        this.context = context;
        // The list is copied so later changes to the caller's list do not alter the adapter; a
        // null list gives an empty adapter.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * 创建一个ViewHolder
     *
     * @return 子类创建一个喜欢的 {@link BaseViewPagerAdapter.ViewHolder}
     */
    public abstract T createView(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindItem(T t, D item, int position);

    public D getItem(int position) {
        // Out-of-range positions yield null instead of throwing, so bindItem and click listeners
        // may receive null.
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewHolder holder = (ViewHolder) object;
        container.removeView(holder.itemView);
        recycledViews.add(new WeakReference<T>((T) holder));
    }

    public List<D> getItems() {
        return items;
    }

    public void setItems(List<D> items, boolean isNotify) {
        // A null list is ignored, leaving the current items and skipping the notify.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * 返回POSITION_NONE，notifyDataSetChanged时重新创建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewHolder) object).itemView;
    }

    private OnItemClickListener<D> listener;

    public interface OnItemClickListener<E> {
        void onItemClick(View itemView, E data, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<D> listener) {
        this.listener = listener;
    }

    public static class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder holder = null;
        if (recycledViews.size() > 0) {
            // A reference the garbage collector has cleared leaves holder null, which falls
            // through to createView below.
            holder = recycledViews.get(0).get();
            recycledViews.remove(0);
        }
        if (holder == null) {
            holder = createView(LayoutInflater.from(context), container);
        }
        bindItem((T) holder, getItem(position), position);
        if (listener != null) {
            // The position is captured per page and getItem runs at click time, so the listener
            // gets the data currently at that index, which can differ from what was bound if items
            // changed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, getItem(position), position);

                }
            });
        }
        // -1: append at the end
        container.addView(holder.itemView, -1, null);
        return holder;
    }
}

/*
 * Wraps another PagerAdapter and, when it has two or more pages, adds a copy page before the first
 * and after the last so a pager can scroll past either end. Every call that carries a position
 * goes through getRealPosition before it reaches the wrapped adapter. With no wrapped adapter,
 * calls fall back to the PagerAdapter defaults.
 */
package com.beltetec.library.viewpager.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LoopPagerAdapter extends PagerAdapter {

    private PagerAdapter wrapped;

    public LoopPagerAdapter(PagerAdapter adapter) {
        this.wrapped = adapter;
    }

    public int getRealCount() {
        return wrapped == null ? 0 : wrapped.getCount();
    }

    /**
     * Maps a padded position to the wrapped index. With three real pages the count is 5: 0 maps to
     * 2, 4 maps to 0, and 1 to 3 map to 0 to 2. Without looping, positions pass through unchanged.
     */
    public int getRealPosition(int position) {
        if (canLoop()) {
            int count = getCount();
            int realCount = getRealCount();

            if (position == 0) {
                return realCount - 1;
            }
            if (position == count - 1) {
                return 0;
            }

            return position - 1;
        } else {
            return position;
        }
    }

    /**
     * Looping needs a wrapped adapter with more than one page; a single page gets no padding.
     */
    public boolean canLoop() {
        return wrapped != null && wrapped.getCount() > 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (wrapped != null) {
            wrapped.destroyItem(container, getRealPosition(position), object);
        } else {
            super.destroyItem(container, position, object);
        }
    }

    public void setRealAdapter(PagerAdapter adapter) {
        this.wrapped = adapter;
    }

    @Override
    public int getCount() {
        // Two extra slots hold the copy pages, so 3 real pages give a count of 5.
        return canLoop() ? getRealCount() + 2 : getRealCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegated unchanged, so notifyDataSetChanged relies on the wrapped adapter to say
        // whether pages moved.
        return wrapped == null ? super.getItemPosition(object) : wrapped.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (wrapped != null) {
            return wrapped.getPageTitle(getRealPosition(position));
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public float getPageWidth(int position) {
        if (wrapped != null) {
            return wrapped.getPageWidth(getRealPosition(position));
        } else {
            return super.getPageWidth(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (wrapped != null) {
            return wrapped.instantiateItem(container, getRealPosition(position));
        } else {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (wrapped != null) {
            wrapped.startUpdate(container);
        } else {
            super.startUpdate(container);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (wrapped != null) {
            wrapped.setPrimaryItem(container, getRealPosition(position), object);
        } else {
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (wrapped != null) {
            wrapped.finishUpdate(container);
        } else {
            super.finishUpdate(container);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (wrapped != null) {
            return wrapped.isViewFromObject(view, object);
        } else {
            // With nothing wrapped, no view is ever matched to an object.
            return false;
        }
    }

}

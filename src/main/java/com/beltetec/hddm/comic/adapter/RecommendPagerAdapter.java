/*
 * Drives a view-pager banner in which each page shows a list of comics in the fixed child slots of
 * one inflated layout. createView inflates a page, and GuessHolder attaches itself as the click
 * handler of each direct child. bindItem passes the page's list to bindItems, which fills the
 * slots in order and hides the unused ones. A tap is mapped back to the list by the child's index
 * and reported through the RecommendClickListener set with setListener.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

/**
 * 猜你喜欢banner pager
 */
public class RecommendPagerAdapter extends BaseViewPagerAdapter<List<ComicObjData>, RecommendPagerAdapter.GuessHolder> {
    private ComicImageLoader imageLoader;
    /**
     * Read only when a tap happens, so it can be set after pages already exist.
     */
    private RecommendClickListener listener;

    public RecommendPagerAdapter(Context context, ComicImageLoader loader) {
        super(context, null);
        imageLoader = loader;
    }

    @Override
    public void bindItem(GuessHolder holder, List<ComicObjData> items, int position) {
        holder.bindItems(position, items);
    }

    @Override
    public GuessHolder createView(LayoutInflater inflater, ViewGroup viewPager) {
        return new GuessHolder(inflater.inflate(R.layout.comic_item_recommend, null));
    }

    class GuessHolder extends BaseViewPagerAdapter.ViewHolder
            implements View.OnClickListener {
        /**
         * Slot count comes from the direct children of the inflated layout. If the view is not a
         * ViewGroup it stays 0, and no slot gets bound.
         */
        private int itemCount = 0;
        private List<ComicObjData> items;

        public GuessHolder(View v) {
            super(v);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                itemCount = g.getChildCount();
                for (int i = 0; i < itemCount; i++) {
                    g.getChildAt(i).setOnClickListener(this);
                }
            }
        }

        public void bindItems(int position, List<ComicObjData> list) {
            this.items = list;
            if (list != null && itemView instanceof ViewGroup) {
                itemView.setVisibility(View.VISIBLE);
                int dataSount = list.size();
                // Example: with 3 slots and 2 comics, slots 0 and 1 get a cover and a name, and
                // slot 2 becomes INVISIBLE but keeps its space. Comics beyond the slot count are
                // not shown.
                for (int i = 0; i < itemCount; i++) {
                    View v = ((ViewGroup) itemView).getChildAt(i);
                    if (i < dataSount) {
                        v.setVisibility(View.VISIBLE);
                        ImageView cv = (ImageView) v.findViewById(R.id.iv_guess);
                        TextView tv = (TextView) v.findViewById(R.id.tv_guess);
                        ComicObjData data = list.get(i);
                        imageLoader.loadCoverImage(data.getResource(), cv);
                        tv.setText(data.getName());
                    } else {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // A null list hides the whole page but keeps its space in the pager.
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (items == null || listener == null) {
                return;
            }
            if (itemView instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) itemView;
                // The child index equals the list index because bindItems fills the slots in the
                // same order. The size check ignores taps on slots that have no comic.
                int index = g.indexOfChild(v);
                if (index < items.size()) {
                    listener.onItemClick(v, items.get(index));
                }
            }

        }
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public interface RecommendClickListener {
        void onItemClick(View view, ComicObjData comicData);
    }
}

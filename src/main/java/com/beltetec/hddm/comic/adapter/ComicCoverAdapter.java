/*
 * Binds comic entries to cover cells. Each cell has a name, a description that
 * TopicListData.getInfo builds from the adapter's info string and the comic, and a cover image.
 * The cover mode chosen at construction decides how ComicImageLoader loads the picture. When the
 * adapter is attached to a grid, it installs a span lookup.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.image.ComicImageLoader;

import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.uidata.TopicListData;

public class ComicCoverAdapter extends LimitedAdapter<ComicObjData, ComicCoverAdapter.CoverHolder> {

    private ComicImageLoader imageLoader;
    /**
     * 1 loads the wide resource as a banner, 2 loads a cropped image, and any other value loads
     * the plain cover.
     */
    private int coverMode;

    /**
     * The mode passed here is forwarded as the cover mode, with the literal 3 in the limitSize slot.
     */
    public ComicCoverAdapter(Context context, ComicImageLoader imageLoader, @IntRange(from = 1, to = 5) int coverMode) {
        this(context, R.layout.c_item_r_c_v_h_item, imageLoader, 3, coverMode);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers are left untouched; only a GridLayoutManager gets the span lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // type 为1 时占满整行
                    return type == 1 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * LimitedAdapter stores the layout resource as itemLayout, and every cell is inflated from it.
     */
    public ComicCoverAdapter(Context context, int layout, ComicImageLoader imageLoader, int limitSize, int coverMode) {
        super(context, layout);
        this.imageLoader = imageLoader;
        this.coverMode = coverMode;
    }


    @Override
    public void bindItem(CoverHolder viewHolder, int i, ComicObjData comicData) {
        viewHolder.bind(i, comicData);
    }

    @Override
    public int getItemViewType(int position) {
        return 31;
    }

    @Override
    public CoverHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int itemViewType) {
        // Every cell uses the same layout, whatever its view type.
        return new CoverHolder(layoutInflater.inflate(itemLayout, parent, false));
    }

    protected class CoverHolder extends RecyclerView.ViewHolder {

        TextView descView;
        TextView nameView;
        ImageView coverView;

        public CoverHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        }

        /**
         * Mode 1 reads getResourceW2, while the other modes read getResource.
         */
        public void loadCover(ComicObjData uiComicData, ImageView coverView, int coverMode) {
            if (coverMode == 1) {
                imageLoader.loadBannerDefault(uiComicData.getResourceW2(), coverView);
            } else if (coverMode == 2) {
                imageLoader.loadCropped(uiComicData.getResource(), coverView);
            } else {
                imageLoader.loadCoverImage(uiComicData.getResource(), coverView);
            }
        }

        public void bind(int position, ComicObjData uiComicData) {
            // A null entry returns early, so a recycled cell keeps its previous name, description
            // and cover.
            if (uiComicData == null) {
                return;
            }

            nameView.setText(uiComicData.getName());
            // getInfo returns the string set through LimitedAdapter.setInfo, which is null until
            // it is set.
            descView.setText(TopicListData.getInfo(getInfo(), uiComicData));

            loadCover(uiComicData, coverView, coverMode);


        }
    }
}

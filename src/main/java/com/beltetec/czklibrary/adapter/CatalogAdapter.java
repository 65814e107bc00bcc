/*
 * Binds category items to grid cells with an icon and a name, loading the icon through the given
 * image loader.
 */
package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.cbentity.CbCatalogData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 分类网格: 图标与名称
 */
public class CatalogAdapter extends DataRecyclerAdapter<CbCatalogData, CatalogAdapter.CatalogHolder> {

    private final AppImageLoader imageLoader;

    public CatalogAdapter(Context context, List<CbCatalogData> data, AppImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
    }

    @Override
    public CatalogHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CatalogHolder(inflater.inflate(R.layout.czk_item_catalog, parent, false));
    }

    @Override
    public void bindItem(CatalogHolder holder, int position, CbCatalogData item) {
        holder.nameView.setText(item.getName());
        // Clearing the loader's request when there is no resource keeps a recycled cell from
        // showing another category's icon.
        if (item.getResource() != null) {
            imageLoader.loadImage(UiAuthorStoryboardData.getImageRes(item.getResource()), holder.iconView);
        } else {
            imageLoader.getRequestManager().clear(holder.iconView);
        }
    }

    /**
     * The layout must contain iv_icon and tv_name.
     */
    static class CatalogHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        CatalogHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

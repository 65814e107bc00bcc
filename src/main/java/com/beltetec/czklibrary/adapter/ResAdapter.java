package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 资源库的图片: 缩略图与名称
 */
public class ResAdapter extends DataRecyclerAdapter<UiAuthorResData, ResAdapter.Holder> {

    /**
     * Supplied by the caller and used for every row's image.
     */
    private final AppImageLoader imageLoader;

    public ResAdapter(Context context, List<UiAuthorResData> data, AppImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
    }

    @Override
    public Holder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.czk_item_res, parent, false));
    }

    @Override
    public void bindItem(Holder holder, int position, UiAuthorResData item) {
        holder.nameView.setText(item.getName());
        // The loader is asked to load into the holder's image view on every bind, so a recycled
        // row is pointed at the current item's image instead of keeping the old request.
        imageLoader.loadImage(item.getImageRes(true), holder.imageView);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

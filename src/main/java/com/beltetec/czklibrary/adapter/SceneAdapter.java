package com.beltetec.czklibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 作品的场景: 图片 (size 像素见方) 与名称, 点击选中, 修改、删除
 */
public class SceneAdapter extends DataRecyclerAdapter<UiAuthorSceneData, SceneAdapter.Holder> {

    public interface SceneAdapterListener {
        void onEditClick(View view, UiAuthorSceneData data);

        void onDeleteClick(View view, UiAuthorSceneData data);

        void onSelectClick(View view, UiAuthorSceneData data);
    }

    private final AppImageLoader imageLoader;
    /**
     * Image height in pixels, applied once per created holder rather than on each bind.
     */
    private final int size;
    /**
     * Read when rows are bound; setting it only affects rows bound afterwards, e.g. after a
     * notifyDataSetChanged.
     */
    private SceneAdapterListener listener;

    public SceneAdapter(Context context, List<UiAuthorSceneData> data, AppImageLoader imageLoader, int size) {
        super(context, data);
        this.imageLoader = imageLoader;
        this.size = size;
    }

    public void setListener(SceneAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        Holder holder = new Holder(inflater.inflate(R.layout.czk_item_scene, parent, false));
        // Changing the existing layout params works because the view is not laid out yet; since it
        // happens at creation, every recycled row keeps this height.
        holder.imageView.getLayoutParams().height = size;
        return holder;
    }

    @Override
    public void bindItem(Holder holder, int position, final UiAuthorSceneData item) {
        holder.nameView.setText(item.getName());
        // Rows with no resource have any earlier request cleared from the recycled image view
        // through the loader's request manager, so they do not show another scene's image.
        if (item.getResource() != null) {
            imageLoader.loadImage(item.getImageRes(), holder.imageView);
        } else {
            imageLoader.getRequestManager().clear(holder.imageView);
        }
        // With no listener the row's click listeners are left as they were, so a recycled row
        // keeps any listeners from an earlier bind.
        if (listener == null) {
            return;
        }
        // A click on the whole row selects. The edit and delete views get their own listeners, and
        // clicks on them go to edit or delete instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectClick(v, item);
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(v, item);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(v, item);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final View editView;
        final View deleteView;

        Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            editView = itemView.findViewById(R.id.tv_edit);
            deleteView = itemView.findViewById(R.id.tv_delete);
        }
    }
}

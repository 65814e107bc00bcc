/*
 * Lists a work's actors, each row showing name and image, with the name's background coloured by
 * the listener. Taps on the row, the edit view and the delete view report the bound item to the
 * listener. Rows bound while no listener is set get no colour and no click handlers.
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
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 作品的角色: 头像与名称 (角色的颜色), 点击选中, 修改、删除
 */
public class ActorAdapter extends DataRecyclerAdapter<UiAuthorActorData, ActorAdapter.Holder> {

    public interface ActorAdapterListener {
        void onEditClick(View view, UiAuthorActorData data);

        void onDeleteClick(View view, UiAuthorActorData data);

        void onSelectClick(View view, UiAuthorActorData data);

        /**
         * Colour int used as the name label's background, looked up by actor id.
         */
        int getActorColor(String actorId);
    }

    private final AppImageLoader imageLoader;
    private ActorAdapterListener listener;

    public ActorAdapter(Context context, List<UiAuthorActorData> data, AppImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
    }

    public void setListener(ActorAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.czk_item_actor, parent, false));
    }

    @Override
    public void bindItem(Holder holder, int position, final UiAuthorActorData item) {
        holder.nameView.setText(item.getName());
        // Clearing the image when there is no resource keeps a recycled row from showing an
        // earlier actor's picture.
        if (item.getResource() != null) {
            imageLoader.loadImage(UiAuthorStoryboardData.getImageRes(item.getResource()), holder.imageView);
        } else {
            imageLoader.getRequestManager().clear(holder.imageView);
        }
        // The listener must be set before rows bind, or the list bound again, for colours and
        // clicks to appear.
        if (listener == null) {
            return;
        }
        holder.nameView.setBackgroundColor(listener.getActorColor(item.getId()));
        // Each handler captures the item bound here, so it reports this row's data.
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

    /**
     * Finds the row's views once per inflated row; the layout must have iv_image, tv_name, tv_edit
     * and tv_delete.
     */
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

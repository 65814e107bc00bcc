/*
 * Shows a list of GameData records as rows of the item_gamewall layout, each with a cover, an
 * icon, a name and a description. The DataRecyclerAdapter base calls createItemViewHolder to
 * inflate a GameHolder and bindItem to fill it. bindItem hands the record to GameHolder.bind,
 * which loads both images through the shared GlideImageLoader and sets the two texts.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.cbdata.game.GameData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class GameAdapter extends DataRecyclerAdapter<GameData, GameAdapter.GameHolder> {
    /**
     * One loader for every holder; holders read it from the enclosing adapter each time they bind.
     */
    private GlideImageLoader imageLoader;


    public GameAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(GameHolder holder, int position, GameData data) {
        holder.bind(position, data);
    }

    @Override
    public GameHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new GameHolder(inflater.inflate(R.layout.item_gamewall, parent, false));
    }


    /**
     * An inner class rather than a static one, so each holder can reach the adapter's imageLoader.
     * Its view lookups run once per inflated row and are reused on every rebind.
     */
    class GameHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView descText;
        ImageView coverImage;
        ImageView iconImage;

        public GameHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            coverImage = itemView.findViewById(R.id.cover);
            iconImage = itemView.findViewById(R.id.icon);
        }

        public void bind(int position, GameData data) {
            // A null record leaves the row untouched, so a recycled holder keeps the images and
            // text it showed before.
            if (data != null) {
                imageLoader.loadImageSimple(data.getCover(), coverImage);
                imageLoader.loadImageSimple(data.getIcon(), iconImage);
                nameText.setText(data.getName());
                descText.setText(data.getDesc());
            }
        }
    }
}

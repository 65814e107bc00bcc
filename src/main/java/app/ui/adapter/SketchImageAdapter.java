/*
 * Shows locally stored sketch images as square, center-cropped tiles. While the adapter is
 * attached to a RecyclerView, a scroll listener pauses and resumes the shared image loader's
 * requests. Attach and detach must stay paired so that the same listener instance is removed. Each
 * non-null entry loads its file through the loader with a placeholder. getPaths returns the
 * current entries' paths in list order.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.db.data.ImageSketchData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;
import com.beltetec.lib.view.RatioFrameLayout;

import java.io.File;
import java.util.ArrayList;

public class SketchImageAdapter extends DataRecyclerAdapter<ImageSketchData,SketchImageAdapter.ImageHolder> {
    private GlideImageLoader imageLoader;
    /**
     * Scroll listener built with 150. Its pause and resume callbacks pause and resume the image
     * loader's requests.
     */
    private RecyclerView.OnScrollListener scrollListener = new PauseOnScrollListener(150, new PauseOnScrollListener.Callback() {
        @Override
        public void onPause() {
            // Reads the loader field when the callback fires, after the constructor has set it.
            imageLoader.pauseRequests();
        }

        @Override
        public void onResume() {
            imageLoader.resumeRequests();
        }

    });

    public SketchImageAdapter(Context context, GlideImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is the same field instance that onDetachedFromRecyclerView removes, so one
        // attach and one detach leave the RecyclerView without it.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void bindItem(ImageHolder holder, int position, ImageSketchData item) {
        holder.bind(position,item);
    }

    @Override
    public ImageHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ImageHolder(inflater.inflate(R.layout.item_comic_image, parent, false));
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RatioFrameLayout ratioFrame;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ratioFrame = (RatioFrameLayout) itemView.findViewById(R.id.ratio_frame);

            // A ratio of 1 makes every tile square; together with CENTER_CROP, images of any shape
            // fill the tile.
            ratioFrame.setRatio(1f);
        }
        public void bind(int pos,ImageSketchData data){
            if(data != null){
                // A null entry is skipped, and the view keeps whatever image it showed before.
                imageLoader.loadFileWithPlaceholder(new File(data.getPath()),imageView);
            }
        }
    }
    /**
     * Null entries are left out, so the result can be shorter than the data; order follows data.
     */
    public ArrayList<String> getPaths(){
        ArrayList<String> res = new ArrayList<>();
        for (ImageSketchData imageData : data) {
            if(imageData != null){
                res.add(imageData.getPath());
            }
        }
        return res;
    }

}

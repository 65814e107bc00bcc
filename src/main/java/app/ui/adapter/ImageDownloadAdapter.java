/*
 * Lists ImageDownloadData items, loading each item's stored path as a thumbnail. getImagePaths
 * returns the same paths in data order. One scroll listener is added when the adapter is attached
 * to a RecyclerView and removed when it is detached. While attached, it pauses and resumes the
 * image loader's requests.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.recycleview.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * Thumbnail grid of downloaded images; image requests follow the scroll state.
 */
public class ImageDownloadAdapter extends DataRecyclerAdapter<ImageDownloadData, ImageDownloadAdapter.ImageDownloadViewHolder> {

    private GlideImageLoader imageLoader;

    public ImageDownloadAdapter(Context context, GlideImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;
    }

    /**
     * 150 is passed to PauseOnScrollListener unchanged; image requests are paused on pause and
     * resumed on resume.
     */
    private RecyclerView.OnScrollListener scrollListener = new PauseOnScrollListener(150, new PauseOnScrollListener.Callback() {
        @Override
        public void onPause() {
            // imageLoader is read when the callback runs, not when the field initializer runs.
            // Field initializers run before the constructor body, so this is how the callback sees
            // the loader the constructor stores.
            imageLoader.pauseRequests();
        }

        @Override
        public void onResume() {
            imageLoader.resumeRequests();
        }
    });

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is paired with the removal in onDetachedFromRecyclerView, so a list the
        // adapter has left no longer pauses this loader.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        //移除
        recyclerView.removeOnScrollListener(scrollListener);
    }


    @Override
    public void bindItem(ImageDownloadViewHolder viewHolder, int position, ImageDownloadData item) {
        viewHolder.bind(position, item);
    }

    @Override
    public ImageDownloadViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ImageDownloadViewHolder(inflater.inflate(R.layout.item_imagedownload, parent, false));
    }

    public class ImageDownloadViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageDownloadViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        public void bind(int position, ImageDownloadData item) {
            if (item != null) {
                // A null item skips loading, so the recycled view keeps the image from its
                // previous binding.
                imageLoader.loadPathThumbnail(item.getPath(), imageView);
            }
        }
    }

    /**
     * Null entries are skipped, so the returned list can be shorter than the data and its indexes
     * need not match item positions.
     */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (ImageDownloadData imageDownloadData : data) {
            if (imageDownloadData != null) {
                arrayList.add(imageDownloadData.getPath());
            }
        }
        return arrayList;
    }


}

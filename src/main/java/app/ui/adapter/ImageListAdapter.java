/*
 * Shows picked image files as a grid of tiles, followed by one add tile while fewer than maxCount
 * paths are held. The adapter owns its own list of the paths, and both removePath and a tile's
 * delete button edit that list and redraw everything. A tap on any tile image, the add tile
 * included, goes to OnItemClickListener with the position, and callers can tell the add tile apart
 * with isAddItem.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    private Context context;
    private int maxCount = 8;
    private GlideImageLoader imageLoader;
    private ArrayList<String> paths;

    /**
     * The passed list is copied into a new list, so later changes to it do not reach the adapter.
     * A maxCount of zero or less never shows the add tile.
     */
    public ImageListAdapter(Context context, ArrayList<String> paths, int maxCount, GlideImageLoader imageLoader) {
        this.context = context;
        this.paths = new ArrayList<>();
        if (paths != null) {
            this.paths.addAll(paths);
        }
        this.maxCount = maxCount;
        this.imageLoader = imageLoader;
    }

    private boolean canAddMore() {
        return maxCount > 0 && paths.size() < maxCount;
    }

    public String getPath(int position) {
        try {
            return paths.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the live internal list, so changes the caller makes alter the adapter's data without
     * a notification.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * Example: maxCount 3 with two paths gives three items, and position 2 is the add tile. With
     * three paths there are three image tiles and no add tile.
     */
    public boolean isAddItem(int position) {
        return canAddMore() && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return canAddMore() ? paths.size() + 1 : paths.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        if (isAddItem(position)) {
            imageViewHolder.bindAddButton(position);
        } else {
            imageViewHolder.bind(position, getPath(position));
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_add_image, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * 删除某一个路径
     */
    public void removePath(String  path){

        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Only the first equal path is removed; an unknown path changes nothing.
        int index = paths.indexOf(path);
        if (index  > -1){
            paths.remove(index);
            notifyDataSetChanged();
        }

    }

    /**
     * A null list is ignored and keeps the current paths, while an empty list clears them.
     */
    public void setPaths(List<String> listData, boolean notifyChanged) {
        if (listData == null) {
            return;
        }

        paths.clear();
        paths.addAll(listData);

        if (notifyChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置点击事件
     *
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        /* 删除按钮 */
        ImageView deleteButton;

        /* 位置 */
        private int position = -1;


        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);
            deleteButton = itemView.findViewById(R.id.iv_delete);

            deleteButton.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }
        /**
         * The add tile hides its delete button and shows a fixed drawable. Its position, the last
         * index, is kept so that an image tap reports it.
         */
        public void bindAddButton(int position) {
            this.position = position;
            deleteButton.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.individual_ic_communication_add);
        }

        /**
         * onBindViewHolder calls this only for positions below the path count, so path is a real
         * entry here.
         */
        public void bind(int position,String path) {
            this.position = position;
            deleteButton.setVisibility(View.VISIBLE);
            imageLoader.loadFile(new File(path),imageView);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.iv_delete) {
                // The position saved at bind picks the path, which is then removed by value, so
                // the first equal path goes. getPath returns null for the add tile's index, so
                // nothing happens there.
                String path = getPath(position);
                if(path != null){
                    paths.remove(path);
                    notifyDataSetChanged();
                }

            } else if (id == R.id.iv_image && itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    }
}

/*
 * Pages through TagItem images, and each page view carries its holder under a view tag so other
 * code can reach it and start a load. Binding clears the old image and shows the badge again. Only
 * the first page loads at once; the other pages wait for loadImage. A finished load hides the
 * badge, and a failed one leaves it shown.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.prisavia.haoduo.view.CompleteImageView;
import com.beltetec.haoduo.request.data.uidata.TagItem;
import com.beltetec.imageloader.config.LoadCallback;
import com.beltetec.library.viewpager.adapter.BaseViewPagerAdapter;

import java.io.File;

public class ImagePagerAdapter extends BaseViewPagerAdapter<TagItem, ImagePagerAdapter.ImagePageViewHolder> {

    private GlideImageLoader imageLoader;

    public ImagePagerAdapter(Context context, GlideImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;

    }

    @Override
    public void bindItem( ImagePageViewHolder holder, TagItem item, int position) {
        holder.bind(position, item);
    }

    @Override
    public ImagePageViewHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ImagePageViewHolder(layoutInflater.inflate(R.layout.item_app_image_list, viewGroup, false));
    }

    /**
     * 根据 id 获取条目的位置
     */
    public int indexOfItemName(String imageName) {

        // Compares the argument with each item's id, not its name, and returns the first match. A
        // null or empty argument gives -1.
        if (TextUtils.isEmpty(imageName)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            if (imageName.equals(items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public class ImagePageViewHolder extends BaseViewPagerAdapter.ViewHolder {
        CompleteImageView imageView;
        ImageView badgeView;
        TagItem item;

        public ImagePageViewHolder(View itemView) {
            super(itemView);
            // The view holds this holder under R.id.view_tag, while bind sets the plain tag to the
            // position, so both can be read from the page view.
            itemView.setTag(R.id.view_tag,this);
            imageView = itemView.findViewById(R.id.cps_iv);
            badgeView = itemView.findViewById(R.id.iv_badge);
        }

        public void loadImage() {

            // Skips when no item is bound or the view already reports a loaded image, so repeated
            // calls do not start a second load.
            if (item != null &&  !imageView.isLoaded()) {
                imageLoader.loadCompleteImage(item.getName(),imageView,new LoadCallback<File>(){
                    @Override
                    public void onComplete(File file) {
                        badgeView.setVisibility( View.INVISIBLE );
                    }

                    @Override
                    public void onError(Throwable throwable, File file) {

                    }
                });
            }

        }

        public void bind(int position, TagItem item) {
            itemView.setTag(position);
            this.item = item;
            // The previous item's image is cleared first, and the badge is shown again until the
            // new load completes.
            imageView.recycleImage();
            badgeView.setVisibility(View.VISIBLE);
            if (position == 0 ){
                loadImage();
            }
        }

    }


}

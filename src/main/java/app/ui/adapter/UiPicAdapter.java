/*
 * Shows UiPicItemData entries as picture cards: a blurred circular image from the picture url, the
 * detail image, a line of text tags, and a cover head image with its cover flag. The tag colors
 * are fixed at construction and applied to each holder's text list. findPositionById lets callers
 * locate an item by its sort value.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.text.MultiTextView;

import java.util.List;

public class UiPicAdapter extends DataRecyclerAdapter<UiPicItemData, UiPicAdapter.UiPicHolder> {
    private GlideImageLoader imageLoader;
    private int tagColor;
    private int overlayColor;

    public UiPicAdapter(Context context, List<UiPicItemData> data, GlideImageLoader imageLoader) {
        super(context, data);
        this.imageLoader = imageLoader;
        this.tagColor = Color.WHITE;
        // Tags are drawn in white over a white overlay at alpha 0x80, about half opacity.
        this.overlayColor = Color.parseColor("#80ffffff");
    }

    @Override
    public void bindItem(UiPicHolder holder, int position, UiPicItemData item) {
        holder.bind(position, item);
    }

    @Override
    public UiPicHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new UiPicHolder(inflater.inflate(R.layout.item_ui_pic, parent, false));
    }

    /**
     * Linear scan that calls equals on each item's sortValue, so sort values must be non-null. A
     * missing id returns 0, the same as a match at the first position, so a caller cannot tell the
     * two apart.
     */
    public int findPositionById(String id) {
        int length = data.size();
        for (int i = 0; i < length; i++) {
            UiPicItemData item = getItem(i);
            if (item.getSortValue().equals(id)) {
                return i;
            }
        }
        return 0;

    }

    public class UiPicHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView coverImageView;
        MultiTextView tagsView;
        CoverHeadImageView coverHeadView;

        public UiPicHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_cover);
            coverImageView = (ImageView) itemView.findViewById(R.id.iv_img);
            tagsView = (MultiTextView) itemView.findViewById(R.id.mtv_text_list);
            tagsView.setColorList(tagColor, overlayColor);
            coverHeadView = (CoverHeadImageView) itemView.findViewById(R.id.chiv_cover_head);
        }

        public void bind(int position, UiPicItemData item) {
            if (item != null) {
                imageLoader.loadBlurredCircle(item.getPicUrl(), avatarView);
                imageLoader.loadImageWithPlaceholder(item.getDetailUrl(), coverImageView);
                // relatedInfo is read three times without a check, so every non-null item must
                // carry it; a default string resource is passed along with the item's texts.
                tagsView.setTextList(item.getRelatedInfo().getTexts(), AppContext.getContextString(tagsView.getContext(), R.string.ui_pic_tag_default));
                coverHeadView.setCover(item.getRelatedInfo().isCover());
                imageLoader.loadSmallThumbnail(item.getRelatedInfo().getCoverUrl(), coverHeadView);
            }
        }
    }
}

/*
 * Adapts a list of UiPicItemData into feed rows of two kinds, chosen by each item's desc. Items
 * whose desc is "ad" get a holder that hosts a ready-made ad view carried in the item's extra.
 * Every other item gets a holder showing the poster, the picture, tags, counts and a nested
 * comment list. The adapter owns the image loader and the click listener, and both holders are
 * inner classes that read those fields directly, so a listener set at any time applies to the next
 * tap. Each row goes through getItemViewType, then createItemViewHolder with that type, then
 * bindItem, which hands the item to the holder's own bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.prisavia.haoduo.view.binding.ListBinder;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.util.ViewUtils;
import com.beltetec.lib.view.RatioFrameLayout;
import app.intent.TextFormatter;

import java.util.List;

public class FeedAdapter extends DataRecyclerAdapter<UiPicItemData, FeedAdapter.FeedBaseHolder> {
    private GlideImageLoader imageLoader;
    /**
     * Shared by all feed rows; it stays null until setListener is called, and rows ignore taps
     * while it is null.
     */
    private FeedListener listener;

    public FeedAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {

        // Gives 2 for an item whose desc equals "ad" and 1 for anything else; desc must be
        // non-null because equals is called on it, and createItemViewHolder relies on the same two
        // numbers.
        UiPicItemData item = getItem(position);
        String desc = item.getDesc();
        if (desc.equals("ad")) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void bindItem(FeedBaseHolder holder, int position, UiPicItemData item) {
        holder.bind(position, item);
    }

    @Override
    public FeedBaseHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Type 2 builds the ad row; any other type, including an unexpected one, falls through to
        // the normal feed row.
        if (viewType == 2) {
            //广告
            return new AdHolder(inflater.inflate(R.layout.item_ad_feed, parent, false));
        }
        return new FeedItemHolder(inflater.inflate(R.layout.item_feed, parent, false));
    }

    public void setListener(FeedListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks raised with the whole item by normal feed rows only; ad rows raise none.
     */
    public interface FeedListener {
        void onTagClick(UiPicItemData item);

        void onPictureClick(UiPicItemData item);

        void onCommentsClick(UiPicItemData item);

        void onAvatarClick(UiPicItemData item);
    }

    public class FeedBaseHolder extends RecyclerView.ViewHolder {

        public FeedBaseHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position, UiPicItemData item) {

        }
    }

    class FeedItemHolder extends FeedBaseHolder implements View.OnClickListener {
        private CoverHeadImageView avatarView;
        private ImageView pictureView;
        private TextView nameView;
        private TextView timeView;

        private TextView tagHintView;

        private TextView typeView;

        private TextView statusView;
        private TextView dateView;

        private RatioFrameLayout ratioLayout;

        private RecyclerView commentsView;

        private AnliCommentAdapter commentAdapter;

        private ViewGroup tagsParent;
        private ListBinder<TagSimpleData> tagAdapter;
        /**
         * Last item passed to bind and read by onClick; it is null before the first bind or after
         * a null bind.
         */
        private UiPicItemData item;

        public FeedItemHolder(View itemView) {
            super(itemView);
            avatarView = (CoverHeadImageView) itemView.findViewById(R.id.chiv_avatar);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            tagHintView = (TextView) itemView.findViewById(R.id.tv_tag_hint);
            typeView = (TextView) itemView.findViewById(R.id.tv_user_type);
            statusView = (TextView) itemView.findViewById(R.id.tv_login_count);
            dateView = (TextView) itemView.findViewById(R.id.tv_regsiter_date);
            ratioLayout = (RatioFrameLayout) itemView.findViewById(R.id.fl_img_container);
            commentsView = (RecyclerView) itemView.findViewById(R.id.rv_comments);
            commentsView.setFocusableInTouchMode(false);
            commentsView.setFocusable(false);
            commentsView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Both colors are resolved once per holder and handed to the comment adapter together
            // with the shared image loader.
            int colorText = ContextCompat.getColor(itemView.getContext(), R.color.text_content);
            int colorName = ContextCompat.getColor(itemView.getContext(), R.color.item_theme);
            commentAdapter = new AnliCommentAdapter(itemView.getContext(), imageLoader, colorText, colorName, 2);
            commentsView.setAdapter(commentAdapter);

            tagsParent = (ViewGroup) itemView.findViewById(R.id.ll_tags_parent);
            // Inflates one item_text_tag view per tag into tagsParent and casts it straight to
            // TextView, so that layout's root must be a TextView.
            tagAdapter = new ListBinder<TagSimpleData>(tagsParent, R.layout.item_text_tag) {
                @Override
                public void bindItem(View container, TagSimpleData bean) {
                    ((TextView) container).setText(bean.getName());
                }
            };

            avatarView.setOnClickListener(this);
            pictureView.setOnClickListener(this);
            tagHintView.setOnClickListener(this);
            // A tap on any comment is routed through onClick with the comment list itself as the
            // view, so it reports onCommentsClick for the whole feed item rather than for the
            // tapped comment.
            commentAdapter.setItemClickListener((view, comment, position) -> onClick(commentsView));
        }

        /**
         * Maps "new_pic" and "anli_pic" to string resources, and any other value to empty text;
         * type must be non-null.
         */
        private String getTypeText(String type) {
            if (type.equals("new_pic")) {
                return AppContext.getInstance().getString(R.string.model_new);
            } else if (type.equals("anli_pic")) {
                return AppContext.getInstance().getString(R.string.model_anli);
            }
            return "";
        }

        @Override
        public void bind(int position, UiPicItemData item) {
            // Stored before the null check, so binding null also clears the click target and later
            // taps are ignored, while the views keep the previous item's content.
            this.item = item;
            if (item != null) {
                UserState user = item.getRelatedInfo();
                imageLoader.loadSmallThumbnail(user.getAvatar(), avatarView); // 头像
                avatarView.setCover(user.isVip()); //是否vip
                nameView.setText(user.getNickname());   //昵称
                // The picture's height over its width is the image ratio; 1f forces
                // float division, so 300 and 200 give 1.5. A width of zero gives an
                // infinite or NaN ratio instead of throwing.
                ratioLayout.setRatio(1f * item.getPicHeight() / item.getPicWidth()); // 图片显示比例

                imageLoader.loadImageWithPlaceholder(item.getDetailUrl(), pictureView);
                timeView.setText(TextFormatter.formatTimeAgo(item.getScore()));  // 时间
                String type = item.getDesc();
                typeView.setText(getTypeText(type)); //  (new_pic / anli_pic)
                List<TagSimpleData> list = item.getTags();
                tagAdapter.setItems(list);
                // The tag hint is visible only when the tag list is null or empty, and tapping it
                // raises onTagClick.
                tagHintView.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);

                // statusView shows the collect count and dateView the read count, each passed
                // through formatWan.
                statusView.setText(TextFormatter.formatWan(item.getCollectCount()));
                dateView.setText(TextFormatter.formatWan(item.getReadCount()));

                //comment
                List<CbAnliComment> comments = item.getComments();
                // With no comments the list is hidden and its adapter emptied and refreshed, so a
                // recycled holder does not keep showing the previous item's comments.
                if (comments == null || comments.isEmpty()) {
                    commentsView.setVisibility(View.GONE);
                    commentAdapter.clearData();
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentsView.setVisibility(View.VISIBLE);
                    commentAdapter.setData(comments, true);
                }

            }
        }

        @Override
        public void onClick(View v) {
            // Taps before the first bind, after a null bind, or with no listener set do nothing.
            if (listener == null || item == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.chiv_avatar) {
                listener.onAvatarClick(item);
            } else if (id == R.id.rv_comments) {
                listener.onCommentsClick(item);
            } else if (id == R.id.iv_img) {
                listener.onPictureClick(item);
            } else if (id == R.id.tv_tag_hint) {
                listener.onTagClick(item);
            }
        }
    }

    /**
     * Row that shows an ad view taken from the item's extra instead of drawing content itself.
     */
    public class AdHolder extends FeedBaseHolder {
        ViewGroup adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = (ViewGroup) itemView.findViewById(R.id.ll_ad_container);
        }

        @Override
        public void bind(int position, UiPicItemData item) {
            // Cleared first, so a recycled row drops the ad it showed before, whether or not this
            // item has one.
            adContainer.removeAllViews();
            Object o = item.getExtra();
            // An extra that is null or not an AdLoadResult hides the container, and the row shows
            // nothing; item itself must be non-null.
            if (o == null || !(o instanceof AdLoadResult)) {
                adContainer.setVisibility(View.GONE);
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            View adView = ((AdLoadResult) o).getView();
            // An Android view can have only one parent, so the ad view is detached from any
            // earlier container before addView, which would otherwise throw when the same ad view
            // is bound again in another row.
            ViewUtils.removeFromParent(adView);
            adContainer.addView(adView);
            ((AdLoadResult) o).render();
        }
    }

}

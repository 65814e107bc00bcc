/*
 * Lists users with an avatar, a nickname and a follow button whose label and colours reflect each
 * entry's relationship code. The two colours are resolved once in the constructor and reused by
 * every bind. Clicks on the avatar or the button go to the FollowListener with the row's entry.
 * After a follow action, updateFollowState changes one entry's code and asks the list to redraw
 * that row.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.UiUserFollowData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

public class UserFollowAdapter extends DataRecyclerAdapter<UiUserFollowData, UserFollowAdapter.UserHolder> {
    /**
     * Text colour for the not-followed state, resolved once from resources.
     */
    private int defaultColor;
    /**
     * Text colour shared by the followed and mutual states.
     */
    private int highlightColor;
    private GlideImageLoader imageLoader;
    private FollowListener<UiUserFollowData> listener;
    /**
     * Read when a holder is created, so it must be set before rows are inflated; the
     * three-argument constructor does that.
     */
    private boolean showFollowButton = true;

    public UserFollowAdapter(Context context, GlideImageLoader imageLoader) {
        // The two-argument form always shows the follow button.
        this(context, imageLoader, true);
    }

    public UserFollowAdapter(Context context, GlideImageLoader imageLoader, boolean showFollowButton) {
        super(context);
        this.imageLoader = imageLoader;
        defaultColor = ContextCompat.getColor(context, R.color.normal_color);
        highlightColor = ContextCompat.getColor(context, R.color.highlight_color);
        this.showFollowButton = showFollowButton;
    }

    @Override
    public void bindItem(UserHolder holder, int position, UiUserFollowData item) {
        holder.bind(position, item);
    }

    /**
     * Finds the first entry whose user id matches, sets its code and redraws that row. Later
     * duplicates and a missing id are left alone. userId must be non-null, and so must every entry
     * before the match. Example: following sets code 1, so the button reads followed. Unfollowing
     * sets 3, which bind shows as the plain follow state. A mutual user followed again gets 1, not
     * 2.
     */
    public void updateFollowState(String userId, boolean isFollow) {
        int count = data.size();
        for (int index = 0; index < count; index++) {
            UiUserFollowData userFollowData = data.get(index);
            if (userId.equals(userFollowData.getUserId())) {
                userFollowData.setFriendType(isFollow ? 1 : 3);
                // The data index is used as the adapter position, so rows must map one to one onto
                // data.
                notifyItemChanged(index);
                return;
            }
        }

    }

    @Override
    public UserHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new UserHolder(inflater.inflate(R.layout.item_user_follow, parent, false));
    }

    public void setListener(FollowListener<UiUserFollowData> listener) {
        this.listener = listener;
    }

    public interface FollowListener<T> {
        void onFollowClick(T t);

        void onAvatarClick(T t);
    }

    class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CoverHeadImageView avatar;
        TextView nicknameText;
        TextView followButton;
        UiUserFollowData user;

        public UserHolder(View itemView) {
            super(itemView);
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.iv_avatar_image);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            followButton = (TextView) itemView.findViewById(R.id.follow);
            // Set once per holder rather than per bind, since the flag cannot change after
            // construction.
            followButton.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);
            avatar.setOnClickListener(this);
            followButton.setOnClickListener(this);
        }

        public void bind(int position, UiUserFollowData item) {
            this.user = item;
            if (item != null) {
                imageLoader.loadSmallThumbnail(item.getUserPic(), avatar);
                nicknameText.setText(item.getNickname());
                avatar.setCover(item.isVip());

                // Code 1 shows followed and 2 shows mutual, both highlighted on the followed
                // background. Any other code, such as the 3 set by updateFollowState, shows the
                // plain follow state.
                int friendType = item.getFriendType();
                if (friendType == 1) {
                    followButton.setText(R.string.tip_followed);
                    followButton.setTextColor(highlightColor);
                    followButton.setBackgroundResource(R.drawable.bg_follow_followed);
                } else if (friendType == 2) {
                    followButton.setText(R.string.tip_follow_each_other);
                    followButton.setTextColor(highlightColor);
                    followButton.setBackgroundResource(R.drawable.bg_follow_followed);
                } else {
                    followButton.setText(R.string.tip_follow);
                    followButton.setTextColor(defaultColor);
                    followButton.setBackgroundResource(R.drawable.bg_follow_normal);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Both a listener and a bound user are needed; a click on a row bound to null does
            // nothing.
            if (listener != null && user != null) {
                int id = v.getId();
                if (id == R.id.follow) {
                    listener.onFollowClick(user);
                } else if (id == R.id.iv_avatar_image) {
                    listener.onAvatarClick(user);
                }
            }
        }
    }


}

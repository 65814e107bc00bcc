/*
 * Shows a ranked list of users. The first row holds the top three side by side, and every later
 * row holds one user numbered from 4 on. getItemCount folds the first three entries into row 0 and
 * caps the rows at 100. getItem shifts a row position by two into the data, and getItemViewType
 * picks the three-user holder for row 0 only. A formatter chosen once from the sort key in the
 * constructor builds each user's info line. Both holders send taps to the UserClickListener given
 * to setClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.prisavia.haoduo.mvp.search.SearchUserFragment;
import com.beltetec.haoduo.request.data.cbdata.user.UserInfoData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;

import app.intent.TextFormatter;

public class UserListAdapter extends DataRecyclerAdapter<UserInfoData, RecyclerView.ViewHolder> {

    private GlideImageLoader imageLoader;

    //用户点击
    public interface UserClickListener {
        void onUserClick(View v, UserInfoData user);
    }

    /**
     * Builds the text shown under a user's name. The adapter holds at most one, chosen in the
     * constructor.
     */
    interface UserInfoFormatter {
        String format(UserInfoData user);
    }

    private UserInfoFormatter infoFormatter;

    private UserClickListener clickListener;

    public UserListAdapter(Context context, GlideImageLoader imageLoader, String sort) {
        super(context);
        this.imageLoader = imageLoader;

        // A null or empty sort, or one that matches none of the three keys below, leaves
        // infoFormatter null, so formatInfo returns "" for every user.
        if (TextUtils.isEmpty(sort)) {
            return;
        }

        //排行数 ，粉丝  , 应援
        if (sort.equals(SearchUserFragment.SORT_FANS)) {
            infoFormatter = user -> String.format("粉丝 %s", TextFormatter.formatCount(user.getFans()));
        } else if (sort.equals(SearchUserFragment.SORT_HOTS)) {
            infoFormatter = user -> String.format("人气 %s", TextFormatter.formatCount(user.getHots()));
        } else if (sort.equals(SearchUserFragment.SORT_SUPPORTS)) {
            infoFormatter = user -> String.format("应援 %s", TextFormatter.formatCount(user.getSupports()));
        }
    }

    @Override
    public int getItemCount() {
        // Row 0 covers data[0..2] and each later row one more entry, so with at least 3 users the
        // row count is size - 2, capped at 100. Five users give 3 rows: row 0, then data[3] and
        // data[4]. Two users give 1 row with the right slot empty. Three hundred users give 100
        // rows, showing data[0] to data[101].
        int dataSize = super.getItemCount();
        if (dataSize == 0) {
            return 0;
        }
        if (dataSize < 3) {
            return 1;
        }
        return Math.min(dataSize - 2, 100);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // getItemViewType returns 1 only for row 0; every other type gets the single-user layout.
        if (viewType == 1) {
            return new TripleUserViewHolder(inflater.inflate(R.layout.item_userinfo3, parent, false));
        }
        return new UserViewHolder(inflater.inflate(R.layout.item_userinfo, parent, false));
    }

    public String formatInfo(UserInfoData data) {
        return infoFormatter != null ? infoFormatter.format(data) : "";
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, UserInfoData data) {
        // The three-user holder ignores data and fetches its own users with getUserAt, which
        // returns null past the end. Row 0 therefore reads indexes 0, 1 and 2 and leaves empty
        // slots for short lists.
        if (viewHolder instanceof TripleUserViewHolder) {
            TripleUserViewHolder tripleUserViewHolder = (TripleUserViewHolder) viewHolder;
            tripleUserViewHolder.bindRow(position, getUserAt(position), getUserAt(position + 1), getUserAt(position + 2));
        } else if (viewHolder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            userViewHolder.bind(position, data);
        }
    }

    @Override
    public UserInfoData getItem(int position) {
        // Shifted by two because row 0 holds three users: row 1 maps to data[3], row 2 to data[4].
        // Out of range gives null, and UserViewHolder.bind returns early on null.
        position = position + 2;
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Unlike getItem, this reads raw data indexes with no shift. Negative or too-large indexes
     * return null.
     */
    public UserInfoData getUserAt(int position) {
        if (position > -1 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        UserInfoData user;
        CoverHeadImageView avatar;
        TextView indexText, infoText;
        DrawableTextView nicknameText;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.iv_commentor);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            nicknameText = (DrawableTextView) itemView.findViewById(R.id.dtv_name);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);
            itemView.setOnClickListener(this);
        }

        public void bind(int position, UserInfoData user) {
            // Stored before the null check, so a tap after a null bind reports null rather than an
            // earlier user.
            this.user = user;
            if (user == null) {
                return;
            }
            avatar.setCover(user.isIs_vip());

            nicknameText.setText(user.getUser_nickname());
            nicknameText.setIconEnable(user.isIs_vip());

            imageLoader.loadThumbnailFull(user.getUser_pic(), avatar);
            // The top three fill ranks 1 to 3 in row 0, so adding 3 to the row position gives the
            // rank: row 1 shows 4.
            indexText.setText(String.valueOf(position + 3));
            //更多状态
            infoText.setText(formatInfo(user));
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onUserClick(v, user);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the viewType check in createItemViewHolder, which builds the three-user
        // holder only for 1.
        return position == 0 ? 1 : 2;
    }

    class TripleUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View leftContainer, middleContainer, rightContainer;
        private ImageView leftAvatar, middleAvatar, rightAvatar;
        private TextView leftName, middleName, rightName;
        private TextView leftInfo, middleInfo, rightInfo;

        private UserInfoData leftUser, middleUser, rightUser;

        public TripleUserViewHolder(View itemView) {
            super(itemView);
            leftContainer = itemView.findViewById(R.id.leftContainer);
            middleContainer = itemView.findViewById(R.id.middleContainer);
            rightContainer = itemView.findViewById(R.id.rightContainer);

            leftAvatar = (ImageView) itemView.findViewById(R.id.leftAvatar);
            middleAvatar = (ImageView) itemView.findViewById(R.id.middleAvatar);
            rightAvatar = (ImageView) itemView.findViewById(R.id.rightAvatar);

            leftName = (TextView) itemView.findViewById(R.id.leftNickname);
            middleName = (TextView) itemView.findViewById(R.id.middleNickname);
            rightName = (TextView) itemView.findViewById(R.id.rightNickname);

            leftInfo = (TextView) itemView.findViewById(R.id.leftInfo);
            middleInfo = (TextView) itemView.findViewById(R.id.middleInfo);
            rightInfo = (TextView) itemView.findViewById(R.id.rightInfo);

            // Only the avatars take taps; each reports the user stored for that column by the last
            // bindRow.
            leftAvatar.setOnClickListener(this);
            middleAvatar.setOnClickListener(this);
            rightAvatar.setOnClickListener(this);
        }

        public void bindRow(int position, UserInfoData leftUser, UserInfoData middleUser, UserInfoData rightUser) {
            this.leftUser = leftUser;
            this.middleUser = middleUser;
            this.rightUser = rightUser;

            // A missing user hides its column with INVISIBLE rather than GONE, which keeps the
            // column's space in the layout.
            if (leftUser != null) {
                leftContainer.setVisibility(View.VISIBLE);
                leftName.setText(leftUser.getUser_nickname());
                leftInfo.setText(formatInfo(leftUser));
                imageLoader.loadThumbnailDefault(leftUser.getUser_pic(), leftAvatar);
            } else {
                leftContainer.setVisibility(View.INVISIBLE);
            }

            if (middleUser != null) {
                middleContainer.setVisibility(View.VISIBLE);
                middleInfo.setText(formatInfo(middleUser));
                middleName.setText(middleUser.getUser_nickname());
                imageLoader.loadThumbnailDefault(middleUser.getUser_pic(), middleAvatar);
            } else {
                middleContainer.setVisibility(View.INVISIBLE);
            }

            if (rightUser != null) {
                rightContainer.setVisibility(View.VISIBLE);
                rightInfo.setText(formatInfo(rightUser));
                rightName.setText(rightUser.getUser_nickname());
                imageLoader.loadThumbnailDefault(rightUser.getUser_pic(), rightAvatar);
            } else {
                rightContainer.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) {
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.leftAvatar) {
                clickListener.onUserClick(v, leftUser);
            } else if (viewId == R.id.middleAvatar) {
                clickListener.onUserClick(v, middleUser);
            } else if (viewId == R.id.rightAvatar) {
                clickListener.onUserClick(v, rightUser);
            }
        }

    }

    public void setClickListener(UserClickListener listener) {
        this.clickListener = listener;
    }
}

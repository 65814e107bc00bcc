/*
 * Shows a support ranking. The first row is a podium of the top three entries, and each later row
 * shows one entry with its rank. The backing list is read two ways: the podium binds indexes 0 to
 * 2 through getItemOrNull, while getItem shifts each position by two, so position 1 reads index 3.
 * getItemCount shrinks the row count to match that shift and caps it at 100 rows. Podium avatars
 * and single rows report their entry to the listener set through setOnItemClickListener.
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
import com.beltetec.haoduo.request.data.cbdata.user.UserSupportData;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;

/**
 * 排序数据的adapter
 */

public class UserSupportAdapter extends DataRecyclerAdapter<UserSupportData, RecyclerView.ViewHolder> {

    /**
     * Used by both holder kinds to load avatars.
     */
    private GlideImageLoader imageLoader;

    public UserSupportAdapter(Context ctx, GlideImageLoader imageLoader) {
        super(ctx);

        this.imageLoader = imageLoader;
    }


    /**
     * With n entries, 0 gives no rows, 1 or 2 give just the podium, and 3 or more give n minus 2
     * rows, at most 100. For example, 5 entries give 3 rows: the podium for indexes 0 to 2, then
     * rows for indexes 3 and 4. With 150 entries the cap leaves 100 rows, the last reading index
     * 101.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (count == 0) {
            return 0;
        }
        if (count < 3) {
            return 1;
        }
        return Math.min(count - 2, 100);
    }

    /**
     * Position 0 is the podium (type 1) and every other position is a single row (type 2);
     * createItemViewHolder must use the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new ThreeUserViewHolder(inflater.inflate(R.layout.item_user_support_three, parent, false));
        }

        return new SingleUserViewHolder(inflater.inflate(R.layout.item_user_support, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, UserSupportData item) {

        //根据类型绑定数据
        if (holder instanceof ThreeUserViewHolder) {
            ThreeUserViewHolder vHolder = (ThreeUserViewHolder) holder;
            // The podium reads raw indexes position to position plus 2, which is 0 to 2 here,
            // bypassing the shift in getItem. Missing entries come back null and their slots are
            // hidden.
            vHolder.bind(position,
                    getItemOrNull(position),
                    getItemOrNull(position + 1),
                    getItemOrNull(position + 2)
            );
        } else if (holder instanceof SingleUserViewHolder) {
            SingleUserViewHolder vHolder = (SingleUserViewHolder) holder;
            vHolder.bind(position, item);
        }
    }

    /**
     * Past the end it returns null: with 5 entries, position 3 maps to index 5 and gives null. The
     * single holder's bind accepts null.
     */
    @Override
    public UserSupportData getItem(int position) {
        //因为第一个用的是item[0] item[1] item[2]因此直接从item[2] -> item[n]用于显示
        position = position + 2;
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Reads the list without the shift and returns null for any index outside 0 to size minus 1. A
     * podium with fewer than three entries therefore gets nulls instead of an exception.
     */
    public UserSupportData getItemOrNull(int position) {
        if (position > -1 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnUserSupportClickListener listener) {
        clickListener = listener;
    }

    /**
     * Read at tap time by both holder kinds, so it may be set after rows are bound.
     */
    private OnUserSupportClickListener clickListener;

    public interface OnUserSupportClickListener {
        void onItemClick(View view, UserSupportData item);
    }

    /**
     * 单个用户的
     */
    class SingleUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CoverHeadImageView cover;
        TextView rankText;

        DrawableTextView nicknameText;
        TextView infoText;

        /**
         * May be null when the row was bound with no entry; onClick passes it on unchanged.
         */
        UserSupportData userData;

        public SingleUserViewHolder(View itemView) {
            super(itemView);

            cover = (CoverHeadImageView) itemView.findViewById(R.id.civ_cover);
            rankText = (TextView) itemView.findViewById(R.id.tv_top);
            nicknameText = (DrawableTextView) itemView.findViewById(R.id.dtv_nickname);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);

            itemView.setOnClickListener(this);
        }

        /**
         * The rank shown is position plus 3, matching getItem's shift: position 1 reads index 3
         * and shows 4. A null entry leaves the views as they were; a non-null one must carry a
         * user.
         */
        public void bind(int position, UserSupportData data) {
            this.userData = data;
            if (data != null) {
                boolean isVip = data.getUser().isIs_vip();
                cover.setCover(isVip);
                nicknameText.setText(data.getUser().getUser_nickname());
                nicknameText.setIconEnable(isVip);
                imageLoader.loadThumbnailFull(data.getUser().getUser_pic(), cover);
                rankText.setText(String.valueOf(position + 3));

                // Type and count are joined with a single space.
                infoText.setText(data.getType() + " " + data.getCount());
            }
        }

        @Override
        public void onClick(View view) {
            // Only the listener is checked, so userData may reach it as null.
            if (clickListener != null) {
                clickListener.onItemClick(view, userData);
            }
        }
    }

    /**
     * 前三个用的显示方式
     */
    class ThreeUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View leftContainer, middleContainer, rightContainer;
        private ImageView leftAvatar, middleAvatar, rightAvatar;
        private TextView leftName, middleName, rightName;
        private TextView leftInfo, middleInfo, rightInfo;

        /**
         * Kept from the last bind so onClick can report the entry behind each avatar.
         */
        private UserSupportData leftData;
        private UserSupportData middleData;
        private UserSupportData rightData;


        public ThreeUserViewHolder(View itemView) {
            super(itemView);

            // 初始化三个用户的控件
            leftContainer = itemView.findViewById(R.id.layout_left);
            middleContainer = itemView.findViewById(R.id.layout_middle);
            rightContainer = itemView.findViewById(R.id.layout_right);

            leftAvatar = (ImageView) itemView.findViewById(R.id.iv_left_avatar);
            middleAvatar = (ImageView) itemView.findViewById(R.id.iv_middle_avatar);
            rightAvatar = (ImageView) itemView.findViewById(R.id.iv_right_avatar);

            leftName = (TextView) itemView.findViewById(R.id.tv_left_name);
            middleName = (TextView) itemView.findViewById(R.id.tv_middle_name);
            rightName = (TextView) itemView.findViewById(R.id.tv_right_name);

            leftInfo = (TextView) itemView.findViewById(R.id.tv_left_info);
            middleInfo = (TextView) itemView.findViewById(R.id.tv_middle_info);
            rightInfo = (TextView) itemView.findViewById(R.id.tv_right_info);

            leftAvatar.setOnClickListener(this);
            middleAvatar.setOnClickListener(this);
            rightAvatar.setOnClickListener(this);
        }

        /**
         * Each slot is shown when its entry is present. When the entry is null, the slot is hidden
         * with INVISIBLE, which keeps its space; with two entries the right slot is hidden.
         */
        public void bind(int position, UserSupportData leftData,
                         UserSupportData middleData,
                         UserSupportData rightData) {
            this.leftData = leftData;
            this.middleData = middleData;
            this.rightData = rightData;

            //绑定数据
            if (leftData != null) {
                leftContainer.setVisibility(View.VISIBLE);
                leftName.setText(leftData.getUser().getUser_nickname());
                leftInfo.setText(leftData.getType() + " " + leftData.getCount());
                imageLoader.loadThumbnailDefault(leftData.getUser().getUser_pic(), leftAvatar);
            } else {
                leftContainer.setVisibility(View.INVISIBLE);
            }

            if (middleData != null) {
                middleContainer.setVisibility(View.VISIBLE);
                middleInfo.setText(middleData.getType() + " " + middleData.getCount());
                middleName.setText(middleData.getUser().getUser_nickname());
                imageLoader.loadThumbnailDefault(middleData.getUser().getUser_pic(), middleAvatar);
            } else {
                middleContainer.setVisibility(View.INVISIBLE);
            }

            if (rightData != null) {
                rightContainer.setVisibility(View.VISIBLE);
                rightInfo.setText(rightData.getType() + " " + rightData.getCount());
                rightName.setText(rightData.getUser().getUser_nickname());
                imageLoader.loadThumbnailDefault(rightData.getUser().getUser_pic(), rightAvatar);
            } else {
                rightContainer.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {

            if (clickListener == null) {
                return;
            }

            // The tapped avatar's id picks which stored entry to report. That entry is null for a
            // slot bound without one.
            int id = view.getId();
            if (id == R.id.iv_left_avatar) {
                clickListener.onItemClick(view, leftData);

            } else if (id == R.id.iv_middle_avatar) {
                clickListener.onItemClick(view, middleData);

            } else if (id == R.id.iv_right_avatar) {
                clickListener.onItemClick(view, rightData);
            }
        }

    }

}

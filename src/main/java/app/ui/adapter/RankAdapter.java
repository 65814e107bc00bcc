/*
 * Shows one row per CountStats entry as a ranking: the rank number, then the owner's avatar,
 * nickname, VIP marks and three counts. Only the avatar is clickable, and a tap reports the avatar
 * view and the bound entry through the listener set by setListener, when one is set.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.CountStats;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;

public class RankAdapter extends DataRecyclerAdapter<CountStats, RankAdapter.RankHolder> {
    private GlideImageLoader imageLoader;
    private RankListener rankListener;

    public RankAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(RankHolder holder, int position, CountStats item) {
        holder.bind(position, item);
    }

    @Override
    public RankHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new RankHolder(inflater.inflate(R.layout.item_rank, parent, false));
    }

    public void setListener(RankListener rankListener) {
        this.rankListener = rankListener;
    }

    class RankHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CountStats item;
        CoverHeadImageView coverView;
        TextView rankView;
        DrawableTextView nicknameView;
        TextView followCountView;
        TextView likeCountView;
        TextView workCountView;

        public RankHolder(View itemView) {
            super(itemView);
            coverView = (CoverHeadImageView) itemView.findViewById(R.id.chiv_avatar);
            rankView = (TextView) itemView.findViewById(R.id.tv_index);
            nicknameView = (DrawableTextView) itemView.findViewById(R.id.dtv_name);
            followCountView = (TextView) itemView.findViewById(R.id.tv_follow_count);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like_count);
            workCountView = (TextView) itemView.findViewById(R.id.tv_work_count);
            coverView.setOnClickListener(this);
        }

        public void bind(int position, CountStats item) {
            // Stored before the null check, so a tap after a null bind reports null, and the views
            // keep the previous entry's content.
            this.item = item;
            if (item != null) {
                // The owner is dereferenced without a check, so every non-null entry must carry
                // one.
                UserState user = item.getOwner();
                nicknameView.setText(user.getNickname());
                nicknameView.setIconEnable(user.isVip());
                coverView.setCover(user.isVip());
                imageLoader.loadThumbnailFull(user.getAvatar(), coverView);
                // Rank is 1-based from the adapter position: position 0 shows 1.
                rankView.setText(String.valueOf(position + 1));
                // getTotal, getMax and getCurrent fill the follow, like and work count slots as
                // plain decimal strings.
                followCountView.setText(String.valueOf(item.getTotal()));
                likeCountView.setText(String.valueOf(item.getMax()));
                workCountView.setText(String.valueOf(item.getCurrent()));
            }
        }

        @Override
        public void onClick(View v) {
            if (rankListener != null) {
                rankListener.onItemClick(v, item);
            }
        }
    }


    public interface RankListener {
        void onItemClick(View itemView, CountStats item);
    }
}

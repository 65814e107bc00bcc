/*
 * Shows one row per weekly ranking item, with its year and week and the top three ranked users'
 * names and avatars. bindItem splits the item's ranking list into three slots, filling missing
 * ones with null. The holder hides empty slots and keeps the three entries, so a tap on an avatar
 * can report that entry to the listener set through setOnItemClickListener.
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
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

/**
 * 作者排行
 */

public class WeekFeederAdapter extends DataRecyclerAdapter<CbWeekFeederData, WeekFeederAdapter.WeekFeederViewHolder> {

    private GlideImageLoader imageLoader;

    public WeekFeederAdapter(Context ctx, GlideImageLoader imageLoader) {
        super(ctx);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(WeekFeederViewHolder holder, int position, CbWeekFeederData item) {
        // item is dereferenced here, so it must not be null.
        List<CbWeekFeederData.RankingBean> themes = item.getRanking();
        // With 1 entry only the left slot is filled, 2 entries fill left and middle, and 3 or more
        // fill all three, with any further entries not shown. A null or empty list binds three
        // nulls, so every slot is hidden.
        if(themes != null && !themes.isEmpty()) {
            if(themes.size() < 2) {
                holder.bind(position, item, themes.get(0), null, null);
            } else if(themes.size() < 3) {
                holder.bind(position, item, themes.get(0), themes.get(1), null);
            } else  {
                holder.bind(position, item, themes.get(0), themes.get(1), themes.get(2));
            }
        }else{
            holder.bind(position, item, null, null, null);
        }
    }

    @Override
    public WeekFeederViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new WeekFeederViewHolder(inflater.inflate(R.layout.item_week_feeder, parent, false));
    }

    public class WeekFeederViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View leftContainer, middleContainer, rightContainer;
        private ImageView leftAvatar, middleAvatar, rightAvatar;
        private TextView leftName, middleName, rightName;
        private TextView yearWeekText;

        /**
         * Kept from the last bind so onClick can report the entry behind each avatar; null for a
         * slot bound empty.
         */
        private CbWeekFeederData.RankingBean firstRanking;
        private CbWeekFeederData.RankingBean secondRanking;
        private CbWeekFeederData.RankingBean thirdRanking;

        public WeekFeederViewHolder(View itemView) {
            super(itemView);

            yearWeekText = (TextView) itemView.findViewById(R.id.tv_year_week);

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

            leftAvatar.setOnClickListener(this);
            middleAvatar.setOnClickListener(this);
            rightAvatar.setOnClickListener(this);
        }

        /**
         * Each bind overwrites all three stored entries, so a reused row never reports an entry
         * from an earlier bind.
         */
        public void bind(int position, CbWeekFeederData item,
                         CbWeekFeederData.RankingBean leftData,
                         CbWeekFeederData.RankingBean middleData,
                         CbWeekFeederData.RankingBean rightData) {
            this.firstRanking = leftData;
            this.secondRanking = middleData;
            this.thirdRanking = rightData;

            //绑定数据
            if(item != null){
                // Year and week are passed to the format string in that order. When item is null
                // the label keeps its previous text, though bindItem never passes null.
                yearWeekText.setText(AppContext.getFormattedString(yearWeekText, R.string.app_first_week_feeder_format, 
                        item.getYear(), item.getWeek()
                ));
            }

            // INVISIBLE keeps each empty slot's space, so the other slots stay where they are.
            if (leftData != null) {
                leftContainer.setVisibility(View.VISIBLE);
                leftName.setText(leftData.getUser_nickname());
                imageLoader.loadThumbnailDefault(leftData.getUser_pic(), leftAvatar);
            } else {
                leftContainer.setVisibility(View.INVISIBLE);
            }

            if (middleData != null) {
                middleContainer.setVisibility(View.VISIBLE);
                middleName.setText(middleData.getUser_nickname());
                imageLoader.loadThumbnailDefault(middleData.getUser_pic(), middleAvatar);
            } else {
                middleContainer.setVisibility(View.INVISIBLE);
            }

            if (rightData != null) {
                rightContainer.setVisibility(View.VISIBLE);
                rightName.setText(rightData.getUser_nickname());
                imageLoader.loadThumbnailDefault(rightData.getUser_pic(), rightAvatar);
            } else {
                rightContainer.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {

            // Taps do nothing until a listener is set.
            if (clickListener == null) {
                return;
            }

            int id = view.getId();
            // The avatar's id picks the slot, and the stored entry for an empty slot reaches the
            // listener as null.
            if (id == R.id.iv_left_avatar) {
                clickListener.onItemClick(view, firstRanking);

            } else if (id == R.id.iv_middle_avatar) {
                clickListener.onItemClick(view, secondRanking);

            } else if (id == R.id.iv_right_avatar) {
                clickListener.onItemClick(view, thirdRanking);
            }
        }
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(OnRankingClickListener listener) {
        // Read at tap time, so it may be set before or after rows are bound.
        this.clickListener = listener;
    }

    public interface OnRankingClickListener {
        void onItemClick(View view, CbWeekFeederData.RankingBean ranking);
    }

    private OnRankingClickListener clickListener;
}

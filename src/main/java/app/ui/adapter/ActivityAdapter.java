/*
 * Shows a list of activity entries, each with a status banner, a blurred cover, a title and a date
 * range. The holder looks up its views once per inflated row. bind then fills them from one
 * CbActivityData: it picks the banner style from the numeric status and formats both dates into
 * one localized range string. A null entry shows a loading title instead of content.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.cbdata.CbActivityData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import app.intent.TextFormatter;

/**
 * Every row uses the same layout, so createItemViewHolder ignores viewType.
 */
public class ActivityAdapter extends DataRecyclerAdapter<CbActivityData,ActivityAdapter.ActivityHolder> {
    /**
     * Loader passed in by the caller and used only in bind, to load the cover.
     */
    private GlideImageLoader imageLoader;

    public ActivityAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindItem(ActivityHolder holder, int position, CbActivityData item) {
        holder.bind(position,item);
    }

    @Override
    public ActivityHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ActivityHolder(inflater.inflate(R.layout.item_activity,parent,false));
    }

    class ActivityHolder extends RecyclerView.ViewHolder {
        View statusBackground;
        TextView statusText;
        TextView titleText;
        TextView timeText;

        ImageView statusIcon;
        ImageView coverImage;

        public ActivityHolder(View itemView) {
            super(itemView);

            statusBackground = itemView.findViewById(R.id.rl_act_status);
            statusText = (TextView) itemView.findViewById(R.id.tv_status_text);
            titleText = (TextView) itemView.findViewById(R.id.tv_title_text);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_icon);
        }

        /**
         * Only title and time are set for a null entry; the status views and the cover keep what
         * the reused holder showed before.
         */
        public void bind(int position, CbActivityData data) {
            if(data != null){
                // Status 1 and 2 each get their own banner and a coloured arrow. Any other value,
                // including unknown codes, falls through to the ended style.
                if (data.getStatus() == 1){
                    statusBackground.setBackgroundResource(R.drawable.bg_activity_soon); //即将开始
                    statusText.setText(R.string.tip_act_soon);
                    // Visibility is set again in each branch because holders are reused: a row
                    // that was ended and had its arrow hidden must show it once it is rebound to
                    // an active entry.
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.arrow_green2);
                }else if (data.getStatus() == 2){
                    statusBackground.setBackgroundResource(R.drawable.bg_activity_continued);//正在进行
                    statusText.setText(R.string.tip_act_continue);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.arrow_red2);
                }else {
                    statusBackground.setBackgroundResource(R.drawable.bg_activity_end);//已经结束
                    statusText.setText(R.string.tip_act_end);
                    statusIcon.setVisibility(View.GONE);
                }
                // The resource is loaded into the cover as a blurred background, not as a plain
                // image.
                imageLoader.loadBlurredBackground(data.getResource(),coverImage);
                titleText.setText(data.getTitle());
                // Begin and end time are each formatted on their own by TextFormatter, then passed
                // as the two arguments of tip_time_range.
                timeText.setText(AppContext.getFormattedString(timeText.getContext(),R.string.tip_time_range,TextFormatter.formatDate(data.getBegin_time()),TextFormatter.formatDate(data.getEnd_time())));
            }else{
                titleText.setText(R.string.tip_loading);
                timeText.setText("");
            }

        }
    }

}

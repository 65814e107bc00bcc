/*
 * Binds Reply items into rows showing the author's avatar with its VIP cover, the nickname, a date
 * from TextFormatter.formatDate and the reply text. The inner holder uses the adapter's image
 * loader. Each bind sets all four views, so a recycled row carries nothing over from its previous
 * reply.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.haoduo.request.data.uidata.v.Reply;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import app.intent.TextFormatter;

public class UserCardAdapter extends DataRecyclerAdapter<Reply, UserCardAdapter.UserCardViewHolder> {

    private GlideImageLoader imageLoader;

    public UserCardAdapter(Context context,  GlideImageLoader imageLoader) {
        super(context, null);
        this.imageLoader = imageLoader;
    }


    @Override
    public void bindItem(UserCardViewHolder viewHolder, int position, Reply data) {
        viewHolder.bind(data,position);
    }

    @Override
    public UserCardViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new UserCardViewHolder(inflater.inflate(R.layout.item_usercard,parent,false));
    }


    class UserCardViewHolder extends RecyclerView.ViewHolder{

        CoverHeadImageView avatar;
        TextView nicknameText, timeText, contentText;

        public UserCardViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; bind only changes their contents.
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.iv_head);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_reply_content);
        }
        /**
         * Needs a non-null reply with a non-null author, since getAuthor() is dereferenced for
         * every author field.
         */
        public void bind(Reply reply,int position) {
            //加载回复的用户数据
            avatar.setCover(reply.getAuthor().isVip());
            imageLoader.loadThumbnailFull(reply.getAuthor().getAvatarUrl(),avatar);
            nicknameText.setText(reply.getAuthor().getNickname());
            timeText.setText(TextFormatter.formatDate(reply.getCreatedAt()));
            contentText.setText(
                    reply.getContent()
            );
        }
    }
}

/*
 * Lays out a taste ranking as one header row that shows the first three entries side by side,
 * followed by one row for each remaining entry. getItemCount folds the first three entries into
 * the header and caps the total. getItemViewType marks position 0 as the header. getItem shifts
 * list positions by two so that each plain row reads the right entry. Both holder types keep the
 * entry they last bound and pass it to the shared OnRankClickListener on click; the header also
 * reports its more button.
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
import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;
import com.beltetec.lib.view.DrawableTextView;

public class TasteRankAdapter extends DataRecyclerAdapter<CbProfessionalValue, RecyclerView.ViewHolder> {
    private GlideImageLoader imageLoader;

    /**
     * Gets avatar clicks from both holder types and the header's more-button clicks. While it is
     * null, every click is dropped.
     */
    private OnRankClickListener listener;

    public TasteRankAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    /**
     * Example: 10 entries give 8 rows, the header plus entries four to ten. One or two entries
     * give the header alone, and so do exactly three. The cap of 100 rows means at most 102
     * entries are shown.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (count == 0) {
            return 0;
        }
        if (count < 3) {
            return 1;
        } else {
            return Math.min(count - 2, 100);
        }
    }


    /**
     * Type 1 is the top-three header at position 0. Every other position is type 2, which
     * createItemViewHolder turns into a RankItemHolder.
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
            return new TopThreeHolder(inflater.inflate(R.layout.item_taste_rank_top, parent, false));
        }
        return new RankItemHolder(inflater.inflate(R.layout.item_taste_rank, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, CbProfessionalValue item) {
        // The header ignores item and reads data 0..2 directly through getUserAt. Any of these may
        // be null when fewer than three entries exist.
        if (holder instanceof TopThreeHolder) {
            ((TopThreeHolder) holder).bind(
                    position,
                    getUserAt(position),
                    getUserAt(position + 1),
                    getUserAt(position + 2));
        } else if (holder instanceof RankItemHolder) {
            ((RankItemHolder) holder).bind(position, item);
        }
    }

    @Override
    public CbProfessionalValue getItem(int position) {
        // Row p maps to data index p + 2, so row 1 reads index 3, the fourth entry, because row 0
        // stands for indices 0 to 2. An index past the end returns null.
        position = position + 2;
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Bounds-checked direct access used by the header. Outside the list it returns null, so the
     * header can hide slots that have no entry.
     */
    public CbProfessionalValue getUserAt(int position) {
        if (position > -1 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    class TopThreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View containerOne;
        private View containerTwo;
        private View containerThree;

        private ImageView avatarOne;
        private ImageView avatarTwo;
        private ImageView avatarThree;

        private TextView tasteOne;
        private TextView tasteTwo;
        private TextView tasteThree;

        private TextView nameOne;
        private TextView nameTwo;
        private TextView nameThree;

        private DrawableTextView moreButton;

        /**
         * The entries last bound to the three slots, read back by onClick. A slot is null when
         * that rank does not exist.
         */
        private CbProfessionalValue topOne;
        private CbProfessionalValue topTwo;
        private CbProfessionalValue topThree;

        public TopThreeHolder(View itemView) {
            super(itemView);
            moreButton = (DrawableTextView) itemView.findViewById(R.id.btn_more);
            containerOne = itemView.findViewById(R.id.container_top_one);
            containerTwo = itemView.findViewById(R.id.container_top_two);
            containerThree = itemView.findViewById(R.id.container_top_three);

            avatarOne = (ImageView) itemView.findViewById(R.id.iv_pic_one);
            avatarTwo = (ImageView) itemView.findViewById(R.id.iv_pic_two);
            avatarThree = (ImageView) itemView.findViewById(R.id.iv_pic_three);

            nameOne = (TextView) itemView.findViewById(R.id.tv_name_one);
            nameTwo = (TextView) itemView.findViewById(R.id.tv_name_two);
            nameThree = (TextView) itemView.findViewById(R.id.tv_name_three);

            tasteOne = (TextView) itemView.findViewById(R.id.tv_taste_one);
            tasteTwo = (TextView) itemView.findViewById(R.id.tv_taste_two);
            tasteThree = (TextView) itemView.findViewById(R.id.tv_taste_three);

            // All three avatars and the more button share this holder's onClick, which tells them
            // apart by view id.
            avatarOne.setOnClickListener(this);
            avatarTwo.setOnClickListener(this);
            avatarThree.setOnClickListener(this);
            itemView.findViewById(R.id.btn_more).setOnClickListener(this);

        }

        public void bind(int position, CbProfessionalValue one, CbProfessionalValue two, CbProfessionalValue three) {
            topOne = one;
            topTwo = two;
            topThree = three;

            if (one != null) {
                containerOne.setVisibility(View.VISIBLE);

                nameOne.setText(one.getUser_nickname());
                tasteOne.setText(AppContext.getFormattedString(tasteOne.getContext(), R.string.label_taste_format, one.getTaste()));
                imageLoader.loadThumbnailDefault(one.getUser_pic(), avatarOne);
            } else {
                // INVISIBLE keeps the empty slot's layout space, whereas GONE would drop it.
                containerOne.setVisibility(View.INVISIBLE);
            }

            if (two != null) {
                containerTwo.setVisibility(View.VISIBLE);
                tasteTwo.setText(AppContext.getFormattedString(tasteTwo.getContext(), R.string.label_taste_format, two.getTaste()));
                nameTwo.setText(two.getUser_nickname());
                imageLoader.loadThumbnailDefault(two.getUser_pic(), avatarTwo);
            } else {
                containerTwo.setVisibility(View.INVISIBLE);
            }

            if (three != null) {
                containerThree.setVisibility(View.VISIBLE);
                tasteThree.setText(AppContext.getFormattedString(tasteThree.getContext(), R.string.label_taste_format, three.getTaste()));
                nameThree.setText(three.getUser_nickname());
                imageLoader.loadThumbnailDefault(three.getUser_pic(), avatarThree);
            } else {
                containerThree.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_pic_one) {
                // The slot's entry from the last bind is passed as it is.
                listener.onItemClick(v, topOne);
            } else if (id == R.id.iv_pic_two) {
                listener.onItemClick(v, topTwo);
            } else if (id == R.id.iv_pic_three) {
                listener.onItemClick(v, topThree);
            } else if (id == R.id.btn_more) {
                // Passes the cached moreButton rather than v; both were looked up by the same
                // btn_more id.
                listener.onMoreClick(moreButton);
            }
        }
    }

    class RankItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CoverHeadImageView avatar;
        DrawableTextView nicknameText;
        TextView indexText;
        TextView tasteText;
        CbProfessionalValue value;

        public RankItemHolder(View itemView) {
            super(itemView);
            avatar = (CoverHeadImageView) itemView.findViewById(R.id.iv_avatar_image);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            nicknameText = (DrawableTextView) itemView.findViewById(R.id.tv_nickname);
            tasteText = (TextView) itemView.findViewById(R.id.tv_count);

            avatar.setOnClickListener(this);
        }

        /**
         * A null entry leaves the row's views unchanged, but it is still stored, so a click on
         * that row passes null to the listener.
         */
        public void bind(int position, CbProfessionalValue value) {
            this.value = value;
            if (value != null) {
                avatar.setCover(value.isIs_vip());
                nicknameText.setText(value.getUser_nickname());
                nicknameText.setIconEnable(value.isIs_vip());
                imageLoader.loadThumbnailFull(value.getUser_pic(), avatar);
                // Shows position + 3 as the rank. Row 1 holds the fourth entry because of
                // getItem's offset of two, so its label is 4.
                indexText.setText(String.valueOf(position + 3));
                // The taste value is appended to a fixed text label rather than formatted through
                // a string resource.
                tasteText.setText("鉴赏力" + value.getTaste());
            }

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, value);
            }
        }
    }

    /**
     * Callback for clicks on a ranked user from either holder and for the header's more button.
     */
    public interface OnRankClickListener {
        void onItemClick(View v, CbProfessionalValue value);

        void onMoreClick(View v);
    }
}

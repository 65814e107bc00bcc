/*
 * Shows a ranked list of CbProfessionalValue users, where the first three entries in data share
 * one header row and every later user gets a row of its own. Position 0 is always the header,
 * built from getUserAt(0), (1) and (2). Positions from 1 on are user rows, and getItem reads two
 * places ahead in data for them, so position 1 shows data[3]. getItemCount folds these offsets
 * back into a row count, and both holders report taps through the one listener set by setListener.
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

public class ProfessionalAdapter extends DataRecyclerAdapter<CbProfessionalValue, RecyclerView.ViewHolder> {
    private ProfessionalListener listener;
    private GlideImageLoader imageLoader;

    public ProfessionalAdapter(Context context, GlideImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
    }

    /**
     * Turns the data size into a row count: empty gives 0; one or two users give 1, the header
     * alone; otherwise it is length minus 2, the header plus one row per user after the third,
     * capped at 100. For 10 users, 10 - 2 = 8 rows: the header, then data[3] to data[9]. For 500
     * users there are 100 rows, the last showing data[101].
     */
    @Override
    public int getItemCount() {
        int length = super.getItemCount();
        if (length == 0) {
            return 0;
        }
        if (length < 3) {
            return 1;
        } else {
            return Math.min(length - 2, 100);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Type 1, which getItemViewType returns only for position 0, builds the three-user header;
        // every other type builds a single-user row.
        if (viewType == 1) {
            return new ProfessionalRowHolder(inflater.inflate(R.layout.item_professional_row, parent, false));
        }
        return new ProfessionalUserHolder(inflater.inflate(R.layout.item_professional, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, CbProfessionalValue item) {
        // The header ignores the supplied item and, since its position is 0, reads data[0],
        // data[1] and data[2]; a user missing from a short list comes back null and its slot is
        // hidden.
        if (holder instanceof ProfessionalRowHolder) {
            ((ProfessionalRowHolder) holder).bind(position, getUserAt(position), getUserAt(position + 1), getUserAt(position + 2));
        } else if (holder instanceof ProfessionalUserHolder) {
            ((ProfessionalUserHolder) holder).bind(position, item);
        }
    }

    //偏移2个
    @Override
    public CbProfessionalValue getItem(int position) {
        // Shifts by two so that row 1 maps to data[3]; past the end it returns null rather than
        // throwing. At position 0 this gives data[2], which the header does not use.
        position = position + 2;
        if (position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    //实际前3个
    public CbProfessionalValue getUserAt(int position) {
        // Bounds-checked read without the offset; a negative or too large position gives null.
        if (position > -1 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void setListener(ProfessionalListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    public interface ProfessionalListener {
        void onUserClick(View v, CbProfessionalValue user);

        void onMoreClick(View v);
    }

    /**
     * Row for one user after the top three, showing the avatar with a VIP cover, the name with a
     * VIP icon, the taste and a rank label.
     */
    class ProfessionalUserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CoverHeadImageView coverView;
        TextView indexView;
        DrawableTextView nicknameView;
        TextView tasteView;
        CbProfessionalValue user;

        public ProfessionalUserHolder(View itemView) {
            super(itemView);
            coverView = (CoverHeadImageView) itemView.findViewById(R.id.chiv_avatar);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
            nicknameView = (DrawableTextView) itemView.findViewById(R.id.dtv_name);
            tasteView = (TextView) itemView.findViewById(R.id.tv_professional_taste);
            coverView.setOnClickListener(this);
        }

        public void bind(int position, CbProfessionalValue item) {
            user = item;
            if (item != null) {
                coverView.setCover(item.isIs_vip());
                nicknameView.setText(item.getUser_nickname());
                nicknameView.setIconEnable(item.isIs_vip());
                imageLoader.loadThumbnailFull(item.getUser_pic(), coverView);
                // Position plus 3 is the 1-based rank: row 1 shows data[3], the fourth user,
                // labeled 4.
                indexView.setText(String.valueOf(position + 3));
                // The taste is appended to a fixed text prefix here, while the header formats it
                // through a string resource.
                tasteView.setText("鉴赏力" + item.getTaste());
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the bound user, which is null if this row was last bound with null.
                listener.onUserClick(v, user);
            }
        }
    }

    /**
     * Header row for the top three users, each slot with avatar, name and taste, plus a more
     * button.
     */
    class ProfessionalRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView firstNameView;

        private TextView secondNameView;

        private TextView thirdNameView;

        private TextView firstTasteView;

        private TextView secondTasteView;

        private TextView thirdTasteView;

        private DrawableTextView moreButton;

        private ImageView firstAvatar;
        private ImageView secondAvatar;
        private ImageView thirdAvatar;
        private View firstContainer;
        private View secondContainer;
        private View thirdContainer;

        private CbProfessionalValue firstUser;
        private CbProfessionalValue secondUser;
        private CbProfessionalValue thirdUser;

        public ProfessionalRowHolder(View itemView) {
            super(itemView);
            moreButton = (DrawableTextView) itemView.findViewById(R.id.dtv_more);
            firstContainer = itemView.findViewById(R.id.ll_f_1);
            secondContainer = itemView.findViewById(R.id.ll_f_2);
            thirdContainer = itemView.findViewById(R.id.ll_f_3);
            firstAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar_1);
            secondAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar_2);
            thirdAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar_3);
            firstNameView = (TextView) itemView.findViewById(R.id.tv_name_1);
            secondNameView = (TextView) itemView.findViewById(R.id.tv_name_2);
            thirdNameView = (TextView) itemView.findViewById(R.id.tv_name_3);
            firstTasteView = (TextView) itemView.findViewById(R.id.tv_professional_taste_1);
            secondTasteView = (TextView) itemView.findViewById(R.id.tv_professional_taste_2);
            thirdTasteView = (TextView) itemView.findViewById(R.id.tv_professional_taste_3);
            firstAvatar.setOnClickListener(this);
            secondAvatar.setOnClickListener(this);
            thirdAvatar.setOnClickListener(this);
            itemView.findViewById(R.id.dtv_more).setOnClickListener(this);
        }

        public void bind(int position, CbProfessionalValue first, CbProfessionalValue second, CbProfessionalValue third) {
            firstUser = first;
            secondUser = second;
            thirdUser = third;

            // A missing user's slot is made INVISIBLE rather than GONE, so the other slots keep
            // their places in the layout.
            if (first != null) {
                firstContainer.setVisibility(View.VISIBLE);
                firstNameView.setText(first.getUser_nickname());
                firstTasteView.setText(AppContext.getFormattedString(firstTasteView.getContext(), R.string.formatter_taste, first.getTaste()));
                imageLoader.loadThumbnailDefault(first.getUser_pic(), firstAvatar);
            } else {
                firstContainer.setVisibility(View.INVISIBLE);
            }

            if (second != null) {
                secondContainer.setVisibility(View.VISIBLE);
                secondTasteView.setText(AppContext.getFormattedString(secondTasteView.getContext(), R.string.formatter_taste, second.getTaste()));
                secondNameView.setText(second.getUser_nickname());
                imageLoader.loadThumbnailDefault(second.getUser_pic(), secondAvatar);
            } else {
                secondContainer.setVisibility(View.INVISIBLE);
            }

            if (third != null) {
                thirdContainer.setVisibility(View.VISIBLE);
                thirdTasteView.setText(AppContext.getFormattedString(thirdTasteView.getContext(), R.string.formatter_taste, third.getTaste()));
                thirdNameView.setText(third.getUser_nickname());
                imageLoader.loadThumbnailDefault(third.getUser_pic(), thirdAvatar);
            } else {
                thirdContainer.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int id = v.getId();
            // Each avatar reports the user bound into its slot, which may be null if that slot is
            // hidden; the more button passes moreButton, the same view found under dtv_more.
            if (id == R.id.iv_avatar_1) {
                listener.onUserClick(v, firstUser);
            } else if (id == R.id.iv_avatar_2) {
                listener.onUserClick(v, secondUser);
            } else if (id == R.id.iv_avatar_3) {
                listener.onUserClick(v, thirdUser);
            } else if (id == R.id.dtv_more) {
                listener.onMoreClick(moreButton);
            }
        }
    }
}

/*
 * Turns titled groups of tags into flat list rows. addTagGroups appends a title row, marked by a
 * null tag list, followed by rows of up to three tags, and getItemViewType tells the two kinds
 * apart by that null. Title rows show only the group title; tag rows fill three slots and hide
 * those with no tag. Every row carries its group title, which lets findPosition locate a group and
 * lets a slot tap report both the title and the tag to the listener.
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
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签adapter
 */

public class TagAdapter extends DataRecyclerAdapter<TagAdapter.TagRowItem, RecyclerView.ViewHolder> {


    public TagAdapter(Context ctx, GlideImageLoader imageLoader) {
        super(ctx);
    }

    /**
     * Type 1 is a title row and type 2 a tag row. createItemViewHolder relies on the same numbers,
     * and any other type also gets a title holder.
     */
    @Override
    public int getItemViewType(int position) {
        TagRowItem rowItem = getItem(position);
        if (rowItem.getTags() == null) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {

        if (viewType == 2) {
            return new TagRowViewHolder(inflater.inflate(R.layout.item_tag_row, parent, false));
        }

        return new TitleViewHolder(inflater.inflate(R.layout.item_tag_title, parent, false));
    }

    /**
     * A null title or null tags adds nothing, and an empty list adds just the title row. For
     * example, 7 tags give a title row followed by rows holding tags 0 to 2, 3 to 5 and 6.
     * notifyDataSetChanged runs once at the end, and only when notify is true.
     */
    public void addTagGroups(String title, List<TagDetailData> tags, boolean notify) {
        if (title == null || tags == null) {
            return;
        }

        int itemCount = tags.size();

        addItem(new TagRowItem(title, null), false);

        List<TagDetailData> groupItems = null;
        for (int i = 0; i < itemCount; i++) {

            if (i % 3 == 0) { //每三个分为一组
                // A group is written out only when the next one starts, so on the first pass there
                // is nothing to write yet.
                if (groupItems != null) {
                    addItem(new TagRowItem(title, groupItems), false);
                }
                groupItems = new ArrayList<>();
            }
            groupItems.add(tags.get(i));

            // The last group never reaches that boundary, so it is written here; with 7 tags this
            // adds the row holding tag 6.
            if (i == itemCount - 1) {
                //最后
                addItem(new TagRowItem(title, groupItems), false);
            }
        }

        if (notify) {
            notifyDataSetChanged();
        }
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, TagRowItem item) {
        // 根据不同的类型绑定不同的数据
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder vHolder = (TitleViewHolder) holder;
            vHolder.titleText.setText(item.getTitle());
        } else if (holder instanceof TagRowViewHolder) {
            TagRowViewHolder vHolder = (TagRowViewHolder) holder;
            vHolder.bind(item.getTitle(), item.getTags());
        }
    }


    /**
     * Returns the index of the first row whose title equals titleName. For a group added through
     * addTagGroups, that row is the group's title row. A title that is not found gives 0, the same
     * as the first row.
     */
    public int findPosition(String titleName) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            TagRowItem item = getItem(i);
            if (item.getTitle().equals(titleName)) {
                return i;
            }
        }
        return 0;
    }

    //标签行
    public static class TagRowItem {
        private String title;
        private List<TagDetailData> tags;

        public TagRowItem(String title, List<TagDetailData> tags) {
            this.title = title;
            this.tags = tags;
        }

        public List<TagDetailData> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }
    }

    //标题
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_group_title);
        }
    }

    //标签
    private class TagRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewGroup firstGroup;
        ViewGroup secondGroup;
        ViewGroup thirdGroup;

        private List<TagDetailData> tagList;
        private String tagTitle;

        public TagRowViewHolder(View itemView) {
            super(itemView);
            firstGroup = (ViewGroup) itemView.findViewById(R.id.layout_first);
            secondGroup = (ViewGroup) itemView.findViewById(R.id.layout_second);
            thirdGroup = (ViewGroup) itemView.findViewById(R.id.layout_third);

            firstGroup.setOnClickListener(this);
            secondGroup.setOnClickListener(this);
            thirdGroup.setOnClickListener(this);
        }


        /**
         * INVISIBLE rather than GONE keeps an empty slot's space, so the filled slots stay where
         * they are.
         */
        private void bindGroup(ViewGroup group, TagDetailData tag) {

            if (tag != null) {
                group.setVisibility(View.VISIBLE);
                TextView textView = (TextView) group.findViewById(R.id.tv_tag_title);
                textView.setText(tag.getName());
            } else {
                group.setVisibility(View.INVISIBLE);
            }

        }

        /**
         * Fills the three slots from the list in order, so a two-tag row shows the first two and
         * hides the third. The list must not be null, which holds for rows built by addTagGroups.
         */
        public void bind(String tagTitle, List<TagDetailData> tagList) {
            this.tagTitle = tagTitle;
            this.tagList = tagList;
            TagDetailData itemData = null;
            if (tagList.size() > 0) {
                itemData = tagList.get(0);
            }
            bindGroup(firstGroup, itemData);

            itemData = null;
            if (tagList.size() > 1) {
                itemData = tagList.get(1);
            }
            bindGroup(secondGroup, itemData);

            itemData = null;
            if (tagList.size() > 2) {
                itemData = tagList.get(2);
            }

            bindGroup(thirdGroup, itemData);
        }

        @Override
        public void onClick(View view) {

            // Taps are ignored until a listener is set and the row has been bound.
            if (clickListener == null || tagList == null) {
                return;
            }
            int id = view.getId();
            int itemCount = tagList.size();
            // The view id picks the slot, and each size check keeps a tap from reading past the
            // end of a short list.
            if (id == R.id.layout_first && itemCount > 0) {
                clickListener.onItemClick(view, tagTitle, tagList.get(0));
            } else if (id == R.id.layout_second && itemCount > 1) {
                clickListener.onItemClick(view, tagTitle, tagList.get(1));
            } else if (id == R.id.layout_third && itemCount > 2) {
                clickListener.onItemClick(view, tagTitle, tagList.get(2));
            }


        }
    }


    /**
     * 设置点击监听
     */
    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnTagClickListener {
        void onItemClick(View view, String itemTitle, TagDetailData tag);
    }

    private OnTagClickListener clickListener;
}

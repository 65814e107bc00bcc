/*
 * Shows TagSimpleData entries by name, using a row layout and placeholder text supplied by the
 * caller. A tag is added only if no stored tag has the same name, and tags are removed by name
 * with a single change notification.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.ArrayList;

public class TagAdapter2 extends DataRecyclerAdapter<TagSimpleData, TagAdapter2.TagHolder> {
    private String placeholder;
    @LayoutRes
    private int layoutId;
    private TagListener listener;

    public TagAdapter2(Context context, @LayoutRes int layoutId, String placeholder) {
        super(context);
        this.layoutId = layoutId;
        // A null placeholder becomes empty text, so TagHolder can set it without a check.
        this.placeholder = placeholder == null ? "" : placeholder;
    }

    /**
     * A null item is ignored, and a name already present returns without adding; the comparison
     * calls equals on each stored tag's name, so stored names must be non-null.
     */
    public void addTag(TagSimpleData item) {
        if (item != null) {
            ArrayList<TagSimpleData> temp = data;
            int length = temp.size();
            for (int i = 0; i < length; i++) {
                TagSimpleData s = temp.get(i);
                if (s.getName().equals(item.getName())) {
                    return;
                }
            }
            addItem(item, true);
        }

    }

    @Override
    public void bindItem(TagHolder holder, int position, TagSimpleData item) {
        holder.bind(position, item);
    }

    @Override
    public TagHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TagHolder(inflater.inflate(layoutId, parent, false), placeholder);
    }

    public boolean isEmpty() {
        return data.size() == 0;
    }

    /**
     * Only the first tag with a matching name is removed, followed by one notifyItemRemoved at its
     * index; with no match nothing changes.
     */
    public void removeTagByName(String tagName) {
        ArrayList<TagSimpleData> temp = data;
        int length = temp.size();

        for (int i = 0; i < length; i++) {
            TagSimpleData item = temp.get(i);
            if (item.getName().equals(tagName)) {
                temp.remove(i);
                notifyItemRemoved(i);
                return;
            }

        }
    }


    public class TagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView placeholderView;
        private TagSimpleData tag;

        /**
         * The placeholder is the same for every row of this adapter, so it is set once when the
         * holder is created.
         */
        public TagHolder(View itemView, String placeholderText) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_tag_name);
            placeholderView = (TextView) itemView.findViewById(R.id.tv_placeholder);
            placeholderView.setText(placeholderText);
        }

        /**
         * A null tag leaves the previous name on screen but clears tag, so onClick then does
         * nothing.
         */
        public void bind(int position, TagSimpleData item) {
            if (item != null) {
                nameView.setText(item.getName());
            }
            tag = item;
        }

        @Override
        public void onClick(View v) {
            if (tag != null && listener != null) {
                listener.onTagClick(tag);
            }
        }
    }

    public interface TagListener {
        void onTagClick(TagSimpleData item);
    }


}

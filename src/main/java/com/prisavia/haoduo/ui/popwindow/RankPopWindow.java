/*
 * A ListPopWindow listing sort choices. setData turns each PicSortType into an Item whose value is
 * its list index and bolds the selected one. A click maps that index back through ranks to the
 * listener. setData must run before any click, because onClick reads ranks.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.haoduo.request.data.uidata.PicSortType;

import java.util.ArrayList;
import java.util.List;

/**
 * 排列选择弹窗：列出给定的排序，当前排序加粗，点击一项后关闭并回调
 */
public class RankPopWindow extends ListPopWindow {
    private List<PicSortType> ranks;
    private OnItemClickListener itemClickListener;

    public RankPopWindow(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(List<PicSortType> list, PicSortType selected) {
        ranks = list;
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The item value is the index in list, not a sort code. The selection check and
            // onClick both use it as an index.
            items.add(new Item(list.get(i).getText(), i));
        }
        setItems(items);
        // Only children of R.id.container whose tag is an Item are matched; other children are
        // skipped.
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Compares by reference (==), so selected must be the same object as an entry of list.
            // An equal but separate PicSortType marks nothing.
            if (child.getTag() instanceof Item && list.get(((Item) child.getTag()).getValue()) == selected) {
                child.setSelected(true);
                ((TextView) child).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Item) {
            int position = ((Item) tag).getValue();
            // The window is dismissed first. Then the listener gets the position and the
            // PicSortType at that index. With no listener, a click only closes the window.
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, ranks.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PicSortType data);
    }
}

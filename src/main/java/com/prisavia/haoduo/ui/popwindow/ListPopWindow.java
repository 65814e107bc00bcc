/*
 * A popup that lists text items inside a container, with a divider view between neighbouring
 * items. Tapping an item hands its Item, which holds text and an int value, to the listener. Items
 * travel as view tags, so the listener receives the very Item objects passed to setItems.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.library.ui.popup.BasePopupWindow;

import java.util.List;

public class ListPopWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Found in bindViews; setItems needs it to be set.
     */
    private ViewGroup container;

    /**
     * May be null, in which case taps do nothing.
     */
    private OnItemClickListener listener;

    public ListPopWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_list_pop;
    }

    @Override
    protected void bindViews(View view) {
        container = (ViewGroup) view.findViewById(R.id.container);
    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void setupPopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setFocusable(true);
    }

    /**
     * Clears the old rows first, so both null and an empty list leave the popup blank. Three items
     * give five views in this order: item, line, item, line, item.
     */
    public void setItems(List<Item> items) {
        container.removeAllViews();
        if (items == null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // A divider is added before every item except the first.
            if (i != 0) {
                View line = inflater.inflate(
                        R.layout.layout_list_pop_line,
                        container, false);
                container.addView(line);

            }
            final TextView child = (TextView) inflater.inflate(
                    R.layout.layout_list_pop_item,
                    container, false);
            child.setText(item.getText());
            // The tag is how onClick finds the Item again.
            child.setTag(item);
            child.setOnClickListener(this);
            container.addView(child);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only views tagged with an Item report. The popup stays open, leaving dismissal to
            // the listener.
            Object tag = v.getTag();
            if (tag != null && tag instanceof Item) {
                listener.onItemClick(this, (Item) tag);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopupWindow window, Item item);
    }

    public static class Item {
        private String text;
        /**
         * A value defined by the caller, handed back unchanged on click.
         */
        private int value;

        public Item(String text, int value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }
}

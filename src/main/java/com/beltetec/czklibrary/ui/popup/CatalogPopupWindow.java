/*
 * Shows a scrolling vertical list of catalog types in a popup. setData rebuilds the rows and
 * highlights the one whose slug matches the selected item, and a tap on a row passes that item and
 * the popup to the pick listener, which decides whether to dismiss it.
 */
package com.beltetec.czklibrary.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltetec.czklibrary.data.author.UiAuthorCatalogType;

import java.util.List;

/**
 * 作品分类的选择弹窗: 每个分类一行, 选中的一行高亮
 */
public class CatalogPopupWindow extends PopupWindow {

    public interface CatalogPickListener {
        void onPick(View view, UiAuthorCatalogType data, PopupWindow popup);
    }

    private final Context context;
    private final LinearLayout listView;
    private CatalogPickListener listener;

    public CatalogPopupWindow(Context context) {
        super(context);
        this.context = context;
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(listView);
        setContentView(scrollView);
        // Width wraps the widest row; the background drawable together with focusable and
        // outside-touchable lets a tap outside or the back key close the popup.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setOnPickListener(CatalogPickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UiAuthorCatalogType> list, UiAuthorCatalogType selected) {
        // Old rows are removed first, so calling setData again replaces the list instead of
        // appending to it.
        listView.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // Padding scales with screen density: at density 2.0, pad is 24 px, giving 48 px left and
        // right and 24 px top and bottom.
        int pad = (int) (12 * density);
        for (final UiAuthorCatalogType item : list) {
            TextView row = new TextView(context);
            row.setText(item.getName());
            row.setPadding(pad * 2, pad, pad * 2, pad);
            // Compared by slug, not by object identity; a null selected item or a null slug leaves
            // the row unhighlighted.
            boolean checked = selected != null && item.getSlug() != null
                    && item.getSlug().equals(selected.getSlug());
            row.setTextColor(checked ? Color.WHITE : Color.DKGRAY);
            row.setBackgroundColor(checked ? 0xFFFF6464 : Color.WHITE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnPickListener may be called
                    // before or after setData.
                    if (listener != null) {
                        listener.onPick(v, item, CatalogPopupWindow.this);
                    }
                }
            });
            listView.addView(row);
        }
    }
}

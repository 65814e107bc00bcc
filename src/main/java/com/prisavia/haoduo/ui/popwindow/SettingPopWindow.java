/*
 * A ListPopWindow with three fixed entries: settings, feedback and about. It listens to its own
 * item clicks, closes, and then opens the matching page through ActivityRouter.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.widget.PopupWindow;

import com.prisavia.haoduo.ui.router.ActivityRouter;

import java.util.Arrays;

/**
 * 设置弹窗：应用设置、意见反馈、关于我们
 */
public class SettingPopWindow extends ListPopWindow implements ListPopWindow.OnItemClickListener {
    private static final int ITEM_SETTING = 0;
    private static final int ITEM_FEEDBACK = 1;
    private static final int ITEM_ABOUT = 2;

    private final Context context;

    public SettingPopWindow(Context context) {
        super(context);
        this.context = context;
        // Each Item's value is one of the ITEM_ constants that onItemClick switches on. A new
        // entry needs a new constant and case, or clicking it only closes the window.
        setItems(Arrays.asList(new Item("设置", ITEM_SETTING),
                new Item("意见反馈", ITEM_FEEDBACK),
                new Item("关于我们", ITEM_ABOUT)));
        setListener(this);
    }

    @Override
    public void onItemClick(PopupWindow window, Item item) {
        dismiss();
        switch (item.getValue()) {
            case ITEM_SETTING:
                ActivityRouter.openAppSetting(context);
                break;
            case ITEM_FEEDBACK:
                ActivityRouter.openFeedback(context);
                break;
            case ITEM_ABOUT:
                ActivityRouter.openAbout(context);
                break;
        }
    }
}

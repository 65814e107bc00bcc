/*
 * A small non-focusable popup that shows one text message and closes on an outside touch.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.library.ui.popup.BasePopupWindow;

/**
 * 提示弹窗
 */
public class TipPopWindow extends BasePopupWindow {




    /**
     * Set in bindViews; setMessage needs it to be set.
     */
    TextView messageView;
    public TipPopWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_tip_pop;
    }

    @Override
    protected void bindViews(View view) {
        messageView = (TextView) view.findViewById(R.id.message);
    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void setupPopup() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Closes on an outside touch; being non-focusable lets the window underneath keep input
        // focus.
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public void setMessage(CharSequence message){
        // A null message is shown as empty text.
        messageView.setText( message==null?"":message);
    }
}

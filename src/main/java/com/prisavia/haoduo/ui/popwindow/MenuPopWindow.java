/*
 * A fixed three-entry menu popup, 100 dp wide. Its entries tv_marker, tv_collect and tv_share
 * report positions 1, 2 and 3 to the listener.
 */
package com.prisavia.haoduo.ui.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.prisavia.haoduo.R;
import com.beltetec.library.ui.popup.BasePopupWindow;
import com.beltetec.base.utils.base.DimenUtils;

/**
 * 菜单类
 */
public class MenuPopWindow extends BasePopupWindow implements View.OnClickListener {
    private OnItemSelectListener listener;

    public MenuPopWindow(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_reader_top_menu;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void initListeners(View view) {
        view.findViewById(R.id.tv_marker).setOnClickListener(this);
        view.findViewById(R.id.tv_collect).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    protected void setupPopup() {
        // contentView must already exist here, because its context converts 100 dp to pixels.
        int popupWidth = DimenUtils.dp2px(contentView.getContext(),100.0f);
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setFocusable(true);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the click is dropped but the popup still closes.
        if(listener!=null){
            int id = view.getId();
            if(id==R.id.tv_marker){
                listener.onItemSelected(1);
            }else if(id ==R.id.tv_collect){
                listener.onItemSelected(2);
            }else if(id ==R.id.tv_share){
                listener.onItemSelected(3);
            }
        }

        // Runs on every click, whatever the id.
        dismiss();
    }

    /**
     * Positions are fixed codes starting at 1, not list indices.
     */
    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }

}

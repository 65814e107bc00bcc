/*
 * Shows a small popup with two choices and reports the picked one to a registered listener as
 * Gravity.TOP or Gravity.BOTTOM, then closes itself. The owner creates it, sets the listener with
 * setGravityListener and opens it with showAtPosition. Clicks arrive in onClick because
 * initListeners registers the popup itself as the handler for both choice views.
 */
package com.beltetec.edit.ui;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.beltetec.edit.R;
import com.beltetec.library.ui.popup.BasePopupWindow;
import com.beltetec.czklibrary.util.ui.DensityUtil;

public class EditGravityPopup extends BasePopupWindow {
    private OnGravitySelectListener gravityListener;
    /**
     * Both sizes are converted from dp once in the constructor and only used to place the popup in
     * showAtPosition.
     */
    private int popupOffsetY = 0;
    private int popupWidth = 0;

    public EditGravityPopup(Context context) {
        super(context);
        popupWidth = DensityUtil.dp2px(context, 100.0F);
        popupOffsetY = DensityUtil.dp2px(context, 47.0F);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.edit_pop_edit_text;
    }

    @Override
    protected void initListeners(View v) {
        v.findViewById(R.id.tv_top).setOnClickListener(this);
        v.findViewById(R.id.tv_bottom).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View v) {

    }

    public void setGravityListener(OnGravitySelectListener gravityListener) {
        this.gravityListener = gravityListener;
    }

    public void showAtPosition(View parent, int x, int y) {
        Log.i("EDIT_POP", "x:" + x + ";y:" + y);
        // Centres the popup horizontally on x and lifts it above y; if dp2px yields 200 and 94, a
        // touch at (500, 300) puts the top-left corner at (400, 206).
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, x - popupWidth / 2, y - popupOffsetY);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_top) {
            if (gravityListener != null) {
                gravityListener.onGravitySelected(Gravity.TOP);
            }
        } else if (id == R.id.tv_bottom) {
            if (gravityListener != null) {
                gravityListener.onGravitySelected(Gravity.BOTTOM);
            }
        }
        // Reached on every click, so the popup closes even when no listener is set or the id
        // matches neither choice.
        dismiss();
    }

    public static interface OnGravitySelectListener {
        public void onGravitySelected(int gravity);
    }

}

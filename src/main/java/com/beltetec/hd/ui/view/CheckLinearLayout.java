/*
 * Linear layout used as an on/off switch. When it is inflated with at least two children, the
 * first two become the off and on labels and the layout becomes clickable. Each click flips the
 * checked state, updates selection and label text, and notifies the listener; the state is
 * reapplied silently on attach.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckLinearLayout extends LinearLayout implements View.OnClickListener {


    public interface CheckedListener {
        void onCheckedChanged(boolean checked);
    }

    private CheckedListener checkedListener;

    public void setOnCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    private boolean checked = false;
    private TextView leftLabel, rightLabel;

    public CheckLinearLayout(Context context) {
        super(context);
    }

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void toggle(){
        setChecked(!checked,true);
    }
    /**
     * Checked selects the layout and left label and shows "开" on the right; unchecked selects the
     * right label and shows "关" on the left, blanking the other label. With notice false the views
     * update without calling the listener.
     */
    public void setChecked(boolean checked, boolean notice) {
        this.checked = checked;
        setSelected(checked);
        if (leftLabel != null) {
            leftLabel.setSelected(checked);
            leftLabel.setText(checked ? "" : "关");
        }

        if (rightLabel != null) {
            rightLabel.setSelected(!checked);
            rightLabel.setText(checked ? "开" : "");
        }

        if (notice && checkedListener != null) {
            checkedListener.onCheckedChanged(checked);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the stored state without notifying, so the labels match a state set before the
        // view was attached.
        setChecked(checked,false);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(getChildCount()>1){
            // Cast without checks, so the first two children must be TextViews; with fewer than
            // two children clicks are never wired up.
            leftLabel= (TextView) getChildAt(0);
            rightLabel= (TextView) getChildAt(1);
            setOnClickListener(this);
        }
    }
}

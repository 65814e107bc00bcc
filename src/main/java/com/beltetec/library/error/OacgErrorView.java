/*
 * Error panel built on AbstractErrorView. When the base class creates the layout,
 * onErrorViewCreated caches the content text, the commit button and three backgrounds, and
 * onBindErrorView makes this view the button's click listener. setContent shows the panel, fills
 * in its texts and records a caller-defined integer type. A click on the commit button reports
 * that type to itemClickListener. applyTheme and setTintColor recolor the cached backgrounds.
 */
package com.beltetec.library.error;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltetec.library.ui.view.AbstractErrorView;
import com.beltetec.librarytheme.ThemeManager;

/**
 * 网络加载错误提示
 */
public class OacgErrorView extends AbstractErrorView implements View.OnClickListener {

    TextView contentText;
    Button commitButton;
    private GradientDrawable commitBackground;
    private Drawable contentBackground;
    private GradientDrawable frameBackground;
    /**
     * Stays -1 until setContent or setType stores a value. It is handed back to the listener on
     * each commit click.
     */
    private int type = -1;

    public OacgErrorView(@NonNull Context context) {
        super(context);
    }

    public OacgErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OacgErrorView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onErrorViewCreated(View resultView) {
        super.onErrorViewCreated(resultView);
        contentText = (TextView)resultView.findViewById(R.id.tv_content);
        contentBackground = contentText.getBackground();

        commitButton = (Button) resultView.findViewById(R.id.btn_commit);
        // The casts require the button and frame backgrounds in the layout to be
        // GradientDrawables, so that setColor can be called on them later. Any other drawable type
        // throws ClassCastException here.
        commitBackground = (GradientDrawable) commitButton.getBackground();

        frameBackground = ((GradientDrawable) resultView.findViewById(R.id.fl_bg).getBackground());
    }


    @Override
    protected void onBindErrorView(View errorView) {
        super.onBindErrorView(errorView);
        commitButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oacg_layout_error;
    }

    /**
     * 错误内容的类型，由setContent设置
     */
    public int getType() {
        return type;
    }

    @Override
    protected void onErrorViewClick(View view, int id) {
        super.onErrorViewClick(view, id);
        // With no listener the click is dropped. Only the commit button's id is reported, together
        // with the current type.
        if (itemClickListener == null) {
            return;
        }
        if (id == R.id.btn_commit) {
            itemClickListener.onItemClick(this, type, view);
        }
    }


    public void applyTheme() {
        int color = ThemeManager.getInstance().getCurrentColorValue();
        setTintColor(color);
    }

    public void setTintColor(int color) {
        // Each background is null until onErrorViewCreated has run, so tinting before the view
        // exists does nothing.
        if (commitBackground != null) {
            commitBackground.setColor(color);
        }

        if (contentBackground != null) {
            // The content background may be any Drawable, so it is tinted with a SRC_IN color
            // filter, which keeps its shape and replaces its color, rather than with setColor.
            contentBackground.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        if (frameBackground != null) {
            frameBackground.setColor(color);
        }
    }


    public void setContent(String content, String commitText, int type) {
        // The panel is shown before the texts are set. A null content or commitText keeps the
        // previous text, but the type is always overwritten.
        super.showErrorView();

        if (content != null) {
            contentText.setText(content);
        }
        if (commitText != null) {
            commitButton.setText(commitText);
        }
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

}

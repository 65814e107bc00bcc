/*
 * Loading overlay built on AbstractErrorView. On creation it finds the spinner and message views,
 * gives the spinner the double-circle style and tints both views with the theme color. Hiding is
 * animated in three steps: hideErrorView acts only on a view that is shown, setErrorViewGone
 * starts a fade-out, and the animation's end listener sets the view to GONE.
 */
package com.beltetec.library.error;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.beltetec.library.ui.view.AbstractErrorView;
import com.beltetec.libraryloading.LoadingStyle;
import com.beltetec.libraryloading.ZLoadingView;
import com.beltetec.librarytheme.ThemeManager;

/**
 * Loading 加载view
 */
public class OacgLoadingView extends AbstractErrorView {

    private TextView messageView;
    private Animation dismissAnimation;
    private ZLoadingView loadingView;

    public OacgLoadingView(@NonNull Context context) {
        super(context);
    }

    public OacgLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OacgLoadingView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void hideErrorView() {
        View view = getErrorView();
        // Skipping a view that is not shown keeps the dismiss animation from being started again
        // on a view that is already hidden.
        if (view != null && view.isShown()) {
            setErrorViewGone();
        }
    }

    @Override
    protected void setErrorViewGone() {
        View loadingView = getErrorView();
        // Visibility is not changed here, so the view stays visible while it fades.
        // dismissAnimation is only set in onErrorViewCreated.
        loadingView.startAnimation(this.dismissAnimation);
    }

    @Override
    protected void onErrorViewCreated(View errorView) {
        super.onErrorViewCreated(errorView);
        loadingView = (ZLoadingView) errorView.findViewById(R.id.z_loading_view);
        messageView = (TextView) errorView.findViewById(R.id.z_custom_text_view);

        // The theme color is read only once, at creation. A later theme change does not recolor a
        // loading view that already exists.
        int tintColor = ThemeManager.getInstance().getCurrentColorValue();
        loadingView.setLoadingBuilder(LoadingStyle.DOUBLE_CIRCLE);
        loadingView.setColorFilter(tintColor);
        messageView.setTextColor(tintColor);
        dismissAnimation = AnimationUtils
                .loadAnimation(getContext(), R.anim.oacg_alpha_dismiss_anim);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is fetched again when the animation ends, and a null view is skipped.
                View view = getErrorView();
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.oacg_layout_loading;
    }


}

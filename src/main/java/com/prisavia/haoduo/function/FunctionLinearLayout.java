/*
 * Routes clicks on its direct children to two callback interfaces, chosen by the child's view id.
 * When the layout is attached it registers itself as the click listener on each child present at
 * that moment. onClick first offers the click to the option listener, which covers the previous
 * and next ids, and passes it to the function listener only when the option listener did not
 * handle it. Both listeners are dropped on detach, so the owner must set them again after the view
 * is reattached.
 */
package com.prisavia.haoduo.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prisavia.everyimage.R;

public class FunctionLinearLayout extends LinearLayout implements View.OnClickListener {

    private OnFunctionListener functionListener;
    private OnOptionListener optionListener;

    public FunctionLinearLayout(Context context) {
        super(context);
    }

    public FunctionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachClickListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listeners drops the references to their owners, and clicks that arrive
        // afterwards still reach onClick but are dispatched to nobody.
        functionListener = null;
        optionListener = null;

        super.onDetachedFromWindow();
    }

    /**
     * Only direct children that exist at attach time get the listener; nested views and children
     * added later do not.
     */
    private void attachClickListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Option handling comes first: an id the option listener does not handle, or a missing
        // option listener, falls through to the function switch.
        if (!dispatchOptionClick(v, id)) {
            dispatchFunctionClick(v, id);
        }
    }

    private boolean dispatchFunctionClick(View v, int id) {
        boolean handle = false;
        if (functionListener != null) {
            // Assumed handled, then reset in the default branch, so an unknown id returns false.
            handle = true;
            switch (id) {
                case R.id.ib_report: // 评论
                    functionListener.onComment(v);
                    break;
                case R.id.ib_wallpaper:
                    functionListener.onSetWallerPage(v);
                    break;
                case R.id.ib_lockscreen:
                    functionListener.onSetLockScreen(v);
                    break;
                case R.id.ib_changeqqhead:
                    functionListener.onSetHeadPic(v);
                    break;
                case R.id.ib_link: //赞
                    functionListener.onPraise(v);
                    break;
                case R.id.ib_share://分享
                    functionListener.onShare(v);
                    break;
                case R.id.ib_sub: //收藏
                    functionListener.onCollect(v);
                    break;
                case R.id.ib_down: //下载
                    functionListener.onDownload(v);
                    break;
                default:
                    handle = false;
            }
        }
        return handle;
    }

    private boolean dispatchOptionClick(View v, int id) {
        boolean handle = false;
        if (optionListener != null){
            handle = true;

            switch (id){
                case R.id.ib_last:
                    optionListener.onLast(v);
                    break;
                case R.id.ib_next:
                    optionListener.onNext(v);
                    break;
                default:
                    handle = false;
                    break;
            }

        }
        return handle;
    }

    /**
     * Passing null stops function callbacks, and the dispatcher then returns false for every id.
     */
    public void setOnFunctionListener(OnFunctionListener l) {
        functionListener = l;
    }

    public void setOnOptionListener(OnOptionListener l){
        optionListener = l;
    }

    public interface OnFunctionListener {

        void onComment(View v);

        void onDownload(View v);

        void onPraise(View v);

        void onCollect(View v);

        void onShare(View v);

        void onSetHeadPic(View v);

        void onSetLockScreen(View v);

        void onSetWallerPage(View v);
    }

    /**
     * Receives the ib_last and ib_next clicks, which are checked before any function callback.
     */
    public interface OnOptionListener{
        void onLast(View v);

        void onNext(View v);
    }
}

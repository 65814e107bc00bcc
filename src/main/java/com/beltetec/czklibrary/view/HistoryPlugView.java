/*
 * Shows a last-read label over a RecyclerView that shrinks away while the list scrolls and grows
 * back three seconds after scrolling stops. setRecyclerView attaches scrollListener. Any non-idle
 * scroll state calls hide(). An idle state posts message 1 to the handler, and each onScrolled
 * call cancels that message, so show() only runs after 3000 ms without movement. show(), hide()
 * and the two animation listeners share the animating, showPending and hidePending flags, so a
 * request made mid-animation is recorded and replayed from onAnimationEnd. setData separately
 * decides whether the whole view is visible and fills in the story name.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.util.LogUtil;

/**
 * 上次阅读提示，列表滚动时隐藏，停止滚动后再显示
 */
public class HistoryPlugView extends FrameLayout {
    /**
     * Inflated with a null parent, so the XML root's layout attributes are not applied; addView
     * then gives it this FrameLayout's default params.
     */
    private View layoutView;

    private TextView textView;
    private RecyclerView recyclerView;

    /**
     * animating is true from onAnimationStart to onAnimationEnd of either animation. The pending
     * flags hold the latest request, and each is cleared when its own animation starts.
     */
    private boolean animating = false;
    private boolean hidePending = false;
    private boolean showPending = false;
    
    /**
     * Field initializers run before the constructor body, so initViews sees 500 ms. Changing this
     * later does not affect animations already built.
     */
    private int animDuration=500;
    private UiStoryData storyData;


    public HistoryPlugView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public HistoryPlugView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HistoryPlugView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        layoutView = LayoutInflater.from(context).inflate(R.layout.czk_layout_last_read, null);
        textView = (TextView) layoutView.findViewById(R.id.tv_read);
        addView(layoutView);


        // Makes the text visible as the scale-in starts. On end, it replays a hide() that arrived
        // during the animation.
        showListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textView.setVisibility(VISIBLE);
                animating = true;
                showPending = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if (hidePending) {
                    startHideAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // The text stays visible while it shrinks. On end it either restarts the show animation,
        // if show() was called meanwhile, or sets the text GONE.
        hideListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                animating = true;
                hidePending = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (showPending) {
                    startShowAnimation();
                } else {
                    textView.setVisibility(GONE);
                }
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // Scales only horizontally, from 0 to full width, pivoting on the left edge at half
        // height, so the label grows out from the left.
        showAnimation = new ScaleAnimation(0, 1, 1f,1f
                , Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setAnimationListener(showListener);
        showAnimation.setDuration(animDuration);

        // Reverse of the show animation: the label collapses toward its left edge with its height
        // unchanged.
        hideAnimation = new ScaleAnimation(1, 0, 1f,1f
                , Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setAnimationListener(hideListener);
        hideAnimation.setDuration(animDuration);


    }
    private void startShowAnimation() {
        textView.startAnimation(showAnimation);
    }

    private void startHideAnimation() {
        textView.startAnimation(hideAnimation);
    }



    /**
     * During the hide animation the text is still VISIBLE, so this returns early. However,
     * showPending is already true, and the hide listener restarts the show at its end. While any
     * animation runs, it only cancels a pending hide and leaves the listener to act.
     */
    public void show(){
        showPending = true;
        if(textView.getVisibility()==VISIBLE){
            return;
        }
        if(animating){
            hidePending =false;
        }else{
            hidePending =false;
            startShowAnimation();
        }
    }

    /**
     * Mirrors show(). Example: hide() during the show animation leaves hidePending true and
     * showPending false. The show listener's onAnimationEnd then starts the hide.
     */
    public void hide(){
        hidePending = true;
        if(textView.getVisibility()!=VISIBLE){
            return;
        }
        if(animating){
            showPending = false;
        }else{
            showPending = false;
            startHideAnimation();
        }
    }


    public void setText(String text){
        if(textView!=null){
            textView.setText(text);
        }
    }

    public UiStoryData getUiStoryData() {
        return storyData;
    }

    /**
     * A null story makes the whole view GONE and leaves the old text in place. Otherwise the view
     * is made visible and the text becomes the "上次阅读:" prefix followed by the story name.
     */
    public void setData(UiStoryData storyData) {
        this.storyData = storyData;
        if(this.storyData==null){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            setText("上次阅读:"+storyData.getName());
        }
    }

    /**
     * Message 1 is the delayed show() posted when scrolling goes idle.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                show();
            }
        }
    };

    Animation.AnimationListener showListener;
    Animation.AnimationListener hideListener;

    private Animation showAnimation;
    private Animation hideAnimation;

    private String tag="HistoryPlugView";

    /**
     * A null argument is ignored and keeps the current list. The listener is removed from the
     * previous list first, so swapping lists does not leave it attached to two lists.
     */
    public void setRecyclerView(RecyclerView recyclerView){
        if(recyclerView!=null){
            if(this.recyclerView!=null){
                this.recyclerView.removeOnScrollListener(scrollListener);
            }
            this.recyclerView = recyclerView;
            this.recyclerView.addOnScrollListener(scrollListener);
        }
    }
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // While this view or an ancestor is hidden, for example after setData(null), scroll
            // events post and cancel nothing.
            if(!isShown()){
                return;
            }
            if(newState==RecyclerView.SCROLL_STATE_IDLE){
                //显示
                LogUtil.log(tag,"显示");
                // Each idle transition posts another delayed show. Further scrolling removes it,
                // either through onScrolled or through the non-idle branch.
                handler.sendEmptyMessageDelayed(1,3000);
            }else{
                handler.removeMessages(1);
                //消失
                LogUtil.log(tag,"消失");
                hide();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if(!isShown()){
                return;
            }
            // Movement after the idle state cancels the pending show, so the three-second wait
            // starts over at the next idle.
            handler.removeMessages(1);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Unhooks the list and drops every queued message, so no delayed show() runs on a detached
        // view.
        if(this.recyclerView!=null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();

    }
}

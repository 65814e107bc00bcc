/*
 * An activity that shows one group's images in a swipeable pager, with the author header, a page
 * counter, a scrolling feed of support comments and a support button that gives off particle
 * hearts. initData reads the group and preview name, and doBusiness asks AppDetailPresenter for
 * the detail. setData then goes through setDetail, which fills the header and the pager. Only
 * after that does the CosplaySupportPresenter start, feeding comments back through resetDatas and
 * addDatas. The support button opens a dialog whose result goes through SupportPresenter to
 * supportOk or supportError, and uiDestroy tears down all three presenters.
 */
package com.prisavia.haoduo.mvp.cosplay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.presenter.AppDetailPresenter;
import com.beltetec.presenter.CosplaySupportPresenter;
import com.beltetec.presenter.DataView;
import com.beltetec.presenter.SupportPresenter;
import com.beltetec.presenter.SupportView;
import com.beltetec.app.base.DataListView;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;
import com.beltetec.haoduo.request.data.uidata.AuthorInfo;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hd.ui.view.ScrollFeeder;
import com.beltetec.lib.view.DrawableTextView;
import com.plattysoft.leonids.ParticleSystem;

import app.ui.adapter.ImagePagerAdapter;
import app.dialog.support.SupportDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 查看Cosplay图片
 */
public class ActivityCosplayImages extends BaseHdMainActivity implements DataView<AuthorInfo>, DataListView<CbCosplaySupportComment>, SupportView {

    /**
     * Parent view the particle systems draw into, so hearts float over the whole screen rather
     * than inside the button.
     */
    private ViewGroup container;
    /**
     * Every heart emitter started by showHearts, kept so clearAnimations can cancel them.
     */
    private ArrayList<ParticleSystem> animations = new ArrayList<>();
    /**
     * Main-thread handler used only for the delayed heart restart; clearAnimations empties it
     * entirely.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AppDetailPresenter detailPresenter;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private LinearLayout commentLayout;
    private ScrollFeeder<CbCosplaySupportComment> commentAdapter;
    private CoverHeadImageView avatarView;
    private TextView nameView;
    private TextView pageIndicator;
    private DrawableTextView supportButton;
    /**
     * Group key read in initData; both presenters are built with it, so it must be set before
     * either getter runs.
     */
    private String group;
    /**
     * Name of the image to open first; setDetail looks it up among the loaded tags.
     */
    private String preview;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_app_images;
    }

    /**
     * Does nothing until setDetail has created the comment presenter, so an empty feed before the
     * detail arrives triggers no request.
     */
    private void refreshComments() {
        if (picDpCommentPresenter != null) {
            picDpCommentPresenter.loadSupportComments();
        }
    }

    /**
     * Support is always sent for the whole group, not for the image on screen.
     */
    private void sendSupport(SupportItem supportItem, String msg) {
        getSupportPresenter().submitSupport(group, supportItem, msg);
    }

    private void startAnimation(View target) {
        showHearts(target);
    }

    /**
     * Clears any running emitters and pending posts before scheduling a new start 300 ms later, so
     * repeated resumes never stack several emitters on the button.
     */
    private void restartAnimation(final View target) {
        if (target == null) return;
        clearAnimations();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(target);
            }
        }, 300);
    }

    /**
     * Converts the zero-based position to a 1-based counter: pos 2 with 5 images shows "3/5".
     */
    private void updatePageIndicator(int pos) {
        pageIndicator.setText((pos + 1) + "/" + adapter.getCount());
    }

    /**
     * Emits hearts from the target view in six colours.
     */
    private void showHearts(View target) {
        ParticleSystem animation = new ParticleSystem(container, 30, 2000,
                ContextCompat.getDrawable(this, R.drawable.heart_pink),
                ContextCompat.getDrawable(this, R.drawable.heart_orange),
                ContextCompat.getDrawable(this, R.drawable.heart_purple),
                ContextCompat.getDrawable(this, R.drawable.heart_blue),
                ContextCompat.getDrawable(this, R.drawable.heart_green),
                ContextCompat.getDrawable(this, R.drawable.heart_black)

        );

        // Speeds of 0.1–0.15 at angles 255–285 degrees give a 30-degree cone around straight up,
        // since 90 degrees points down on screen.
        animation.setSpeedModuleAndAngleRange(0.1f, 0.15f, 255, 285);
        animation.setInitialRotationRange(-45, 45);
        animation.setScaleRange(0.3f, 0.5f);
        animation.setFadeOut(200);
        // A small pull at 90 degrees, that is downward, makes the rising hearts slow and arc back.
        animation.setAcceleration(0.00005f, 90);

        // The emitter keeps running until cancelled, so it must be tracked here for
        // clearAnimations to stop it.
        animations.add(animation);

        // Emits continuously from the target view at 4 particles per second.
        animation.emit(target, 4);
    }

    private void clearAnimations(){
        // Passing null removes every pending runnable, including a heart restart not yet started.
        handler.removeCallbacksAndMessages(null);
        Iterator<ParticleSystem> it= animations.iterator();
        // Removing through the iterator empties the list while walking it without a
        // ConcurrentModificationException.
        while (it.hasNext()){
            ParticleSystem animation =  it.next();
            animation.cancel();
            it.remove();
        }
    }


    /**
     * Destroys the comment presenter and nulls it, so refreshComments becomes a no-op, then clears
     * the comment feed.
     */
    protected void releasePresenters() {
        if (picDpCommentPresenter != null) {
            picDpCommentPresenter.onDestroy();
            picDpCommentPresenter = null;
        }
        commentAdapter.replaceItems(null, true);
    }

    @Override
    public void addDatas(List<CbCosplaySupportComment> items) {
        commentAdapter.addItems(items);
    }

    @Override
    public void doBusiness() {
        // Starts the only data request at launch; its result arrives through setData.
        getDetailPresenter().refresh(false);
    }

    @Override
    public void getDataError(Throwable e) {
        showMessage(e.getMessage());
    }

    /**
     * Lazily built with the current group; group must already be read by initData.
     */
    public AppDetailPresenter getDetailPresenter() {
        if (detailPresenter == null) {
            detailPresenter = new AppDetailPresenter(group, this);
        }
        return detailPresenter;
    }

    protected CosplaySupportPresenter picDpCommentPresenter;

    /**
     * Created on the first call from setDetail, so comment loading always follows a successful
     * detail load.
     */
    public CosplaySupportPresenter getPicDpCommentPresenter() {
        if (picDpCommentPresenter == null) {
            picDpCommentPresenter = new CosplaySupportPresenter(group , this);
        }
        return picDpCommentPresenter;
    }

    private SupportPresenter supportPresenter;

    public SupportPresenter getSupportPresenter(){
        if(supportPresenter==null){
            supportPresenter = new SupportPresenter(this);
        }
        return supportPresenter;
    }

    /**
     * The feeder inflates one row per comment into commentLayout. Its empty listener asks the
     * presenter for more comments when it runs out.
     */
    public void initComment() {
        (commentAdapter = new ScrollFeeder<CbCosplaySupportComment>(commentLayout, true, true) {

            @Override
            public View createView(ViewGroup parent) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            }

            @Override
            public void bindView(View view, CbCosplaySupportComment item) {

                CoverHeadImageView avatarImg = view.findViewById(R.id.img_avatar);
                TextView title = view.findViewById(R.id.title);
                ImageView resImg = view.findViewById(R.id.img_res);
                // A null item leaves the inflated row unbound.
                if (item != null) {
                    title.setText(item.getTalk());
                    avatarImg.setCover(item.getUser().isIs_vip());
                    getImageLoader().loadSmallThumbnail(item.getUser().getAvatar(), avatarImg);
                    getImageLoader().loadImageDefault(item.getItem_resource() ,resImg);
                }
            }
        }).setEmptyListener(() -> refreshComments());
    }

    @Override
    public boolean initData(Bundle saveInstanceState) {
        // Saved state wins over the intent, so a recreated activity reopens the same group and
        // preview.
        if(saveInstanceState!=null){
            group = saveInstanceState.getString("ACTIVITY_IMAGES_GROUP");
            preview = saveInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
        }else{
            group = getIntent().getStringExtra("ACTIVITY_IMAGES_GROUP");
            preview = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
        }
        // An empty or missing group stops initialisation here, before the base class runs.
        if(TextUtils.isEmpty(group) ){
            return false;
        }
        return super.initData(saveInstanceState);
    }

    @Override
    public void initView(View rootView) {

        container = (ViewGroup) findViewById(R.id.container);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // ViewPager raises limits below 1 to 1, so one neighbouring page on each side is still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        commentLayout = (LinearLayout) findViewById(R.id.layout_comments);
        avatarView = (CoverHeadImageView) findViewById(R.id.user_avatar);
        nameView = (TextView) findViewById(R.id.user_name);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        supportButton = (DrawableTextView) findViewById(R.id.btn_support);

        adapter = new ImagePagerAdapter(this, getImageLoader());
        viewPager.setAdapter(adapter);
        // Only selection matters; it keeps the page counter in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ThemeUtils.setStatusBar(this, 0, null);
        ThemeUtils.fitStatusBar(this, findViewById(R.id.btn_back));
        ThemeUtils.fitStatusBar(this, commentLayout);
        // Runs last because the feeder needs commentLayout from the lookups above.
        initComment();
    }

    @Override
    public void initViewListener(View rootView) {
        ((View) findViewById(R.id.btn_back)).setOnClickListener(this);
        // Clicks arrive in onViewClick, which has cases only for back and support.
        pageIndicator.setOnClickListener(this);
        supportButton.setOnClickListener(this);
    }

    @Override
    public void loadingError(Throwable e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hearts restart on every resume and stop in onStop, so they only play while the screen is
        // visible.
        restartAnimation(supportButton);
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearAnimations();
    }

    SupportDialogFragment supportDialog;

    @Override
    public void onViewClick(View view, int id) {

        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_support:

                // A fresh dialog is made on each tap. The field keeps the latest one so supportOk
                // can dismiss it. Its result is forwarded to sendSupport.
                supportDialog = SupportDialogFragment.newInstance((supportItem, msg) -> sendSupport(supportItem, msg));
                supportDialog.show(getSupportFragmentManager(), "CosplaySupportDialogFragment");

                break;
        }
    }


    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Keys match those read in initData, so state survives recreation.
        outState.putString("ACTIVITY_IMAGES_GROUP", group);
        outState.putString("ACTIVITY_IMAGE_PREVIEW",preview);
    }

    @Override
    public void resetDatas(List<CbCosplaySupportComment> items) {
        commentAdapter.replaceItems(items, true);
    }

    public void setDetail(AuthorInfo detail) {
        if (detail == null) return;

        avatarView.setCover(detail.getAuthor().isIs_vip());
        getImageLoader().loadThumbnail(detail.getAuthor().getAvatar(), avatarView);
        nameView.setText(detail.getAuthor().getName());
        // The image list is replaced, and the preview lookup below runs against the new items.
        adapter.setItems(detail.getTags(), true);

        // indexOfItemName gives -1 when the preview is absent, and then the pager keeps its
        // current page.
        int index = adapter.indexOfItemName(preview);
        if(index>-1){
            viewPager.setCurrentItem(index,false);
        }
        // Called directly because setCurrentItem fires no onPageSelected when the item does not
        // change, so the counter would otherwise stay blank.
        updatePageIndicator(viewPager.getCurrentItem());

        // Comment loading starts only now, so comments always belong to a group whose detail has
        // loaded.
        getPicDpCommentPresenter().refreshSupportComments(false);
    }

    @Override
    public void setData(AuthorInfo data) {
        setDetail(data);
    }

    @Override
    protected void updateThemeColor() {

    }

    @Override
    public void supportError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    @Override
    public void supportOk(CbCosplaySupportComment support) {
        // Dismisses only a dialog that is still alive, since the user may have closed it before
        // the reply came back.
        if(supportDialog!=null && !supportDialog.isDestroyed()){
            supportDialog.dismiss();
        }
        showMessageRes(R.string.tip_pic_support_success);
    }


    @Override
    public void uiDestroy() {
        super.uiDestroy();

        // Presenters are nulled after destroy, so a later getter call would build a new one
        // instead of reusing a dead one.
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
            detailPresenter = null;
        }
        if (supportPresenter != null) {
            supportPresenter.onDestroy();
            supportPresenter = null;
        }
        releasePresenters();
    }
}

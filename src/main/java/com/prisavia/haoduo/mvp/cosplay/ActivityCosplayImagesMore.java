/*
 * An activity that pages horizontally across a list of authors or groups, each page a fragment
 * with its own inner image pager. Its page counter, header, comment feed and support button always
 * follow the current outer page. CosPresenter loads the groups for groupType page by page, and
 * resetCosDatas and addCosDatas fill the adapter with them. Each outer page change goes through
 * onPageSelectedAt, which updates the header, swaps in a comment presenter for that author and
 * preloads the next batch near the end. The fragments report back through CosplayPageCallback,
 * sharing the isSetDone flag so the preview image is opened only once.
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
import com.prisavia.haoduo.view.ImagePageTransformer;
import com.beltetec.common.ui.utils.StatisticsUtils;
import com.beltetec.common.ui.utils.ThemeUtils;
import com.beltetec.common.ui.utils.ViewThemeUtils;
import com.beltetec.presenter.CosDataView;
import com.beltetec.presenter.CosPresenter;
import com.beltetec.presenter.CosplaySupportPresenter;
import com.beltetec.presenter.SupportPresenter;
import com.beltetec.presenter.SupportView;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;
import com.beltetec.haoduo.request.data.uidata.AuthorDetail;
import com.beltetec.haoduo.request.data.uidata.AuthorInfo;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hd.ui.view.ScrollFeeder;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.libbaidu.BaiduStatistics;
import com.plattysoft.leonids.ParticleSystem;

import app.ui.adapter.CategoryPagerAdapter;
import app.dialog.support.SupportDialogFragment;

import java.util.List;

/**
 * 查看更多Cosplay图片
 */
public class ActivityCosplayImagesMore extends BaseHdMainActivity implements ListView2<CbCosplaySupportComment>, CosDataView<AuthorDetail>, CosplayImagesFragment.CosplayPageCallback, SupportView {

    /**
     * Parent view the heart particles are drawn into.
     */
    private ViewGroup container;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;
    private CategoryPagerAdapter adapter;
    private LinearLayout commentLayout;
    private ScrollFeeder<CbCosplaySupportComment> commentAdapter;
    private CoverHeadImageView avatarView;
    private TextView nameView;
    private TextView pageIndicator;
    private DrawableTextView supportButton;
    private CosPresenter presenter;
    /**
     * Group to show first; resetCosDatas uses it to pick the initial page.
     */
    private String group;
    /**
     * Preview image name with any query part stripped in initData; it is handed to the pager
     * adapter.
     */
    private String preview;

    /**
     * Category key for CosPresenter; it is the only required launch parameter.
     */
    private String groupType;
    /**
     * Only one emitter is kept; each showHearts call replaces the previous one.
     */
    private ParticleSystem heartAnimation;
    /**
     * Shared with the page fragments through hasSet and setHasSet, so only the first fragment that
     * finds the preview image jumps to it.
     */
    private boolean isSetDone = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_app_images;
    }

    private void refreshComments() {
        if (picDpCommentPresenter != null) {
            picDpCommentPresenter.loadSupportComments();
        }
    }

    /**
     * Support goes to the author of the current outer page, looked up at send time, so swiping
     * after opening the dialog changes the recipient.
     */
    private void sendSupport(SupportItem supportItem, String msg) {
        AuthorDetail curDetail = adapter.getCategory(pager.getCurrentItem());
        if (curDetail != null) {
            // Records the analytics event only when there is a current author to send to.
            BaiduStatistics.recordEvent(activity, "event132", "发送应援");
            getSupportPresenter().submitSupport(curDetail.getNickname(), supportItem, msg);
        }
    }

    private void startAnimation(View target) {
        showHearts(target);
    }

    /**
     * Cancels the running emitter and any pending start, then starts again after 300 ms, so
     * repeated resumes leave one emitter.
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
     * Central handler for an outer page change: it rebinds the header, restarts comments for the
     * new author and preloads more groups.
     */
    private void onPageSelectedAt(int pos) {

        AuthorDetail item = adapter.getCategory(pos);
        setDetail(item);
        // The previous author's presenter is destroyed before it is replaced, so its late results
        // cannot land in the new author's feed.
        if (picDpCommentPresenter != null) {
            picDpCommentPresenter.onDestroy();
        }
        picDpCommentPresenter = new CosplaySupportPresenter(item.getNickname(), this);
        picDpCommentPresenter.refreshSupportComments(false);
        // Loads the next batch only when pos is the last index: with 10 pages, pos 9 gives 1 and
        // loads, while pos 8 gives 2 and does not.
        if (adapter.getCount() - pos < 2) {
            getPresenter().loadNextPage();
        }
    }

    private void showHearts(View target) {
        if (heartAnimation != null) heartAnimation.w();
        heartAnimation = new ParticleSystem(container, 30, 2000,
                ContextCompat.getDrawable(this, R.drawable.heart_pink),
                ContextCompat.getDrawable(this, R.drawable.heart_orange),
                ContextCompat.getDrawable(this, R.drawable.heart_purple),
                ContextCompat.getDrawable(this, R.drawable.heart_blue),
                ContextCompat.getDrawable(this, R.drawable.heart_green),
                ContextCompat.getDrawable(this, R.drawable.heart_black)

        );
        // Speeds of 0.1–0.15 in a 30-degree cone around straight up, 270 degrees, with a slight
        // downward pull added below.
        heartAnimation.setSpeedModuleAndAngleRange(0.1f, 0.15f, 255, 285);
        heartAnimation.s(-45, 45);
        heartAnimation.t(0.3f, 0.5f);
        heartAnimation.p(200);
        heartAnimation.setAcceleration(0.00005f, 90);
        // Emits continuously from the target view until the emitter is replaced or cleared.
        heartAnimation.i(target, 4);
    }

    private void clearAnimations() {
        // Drops a delayed heart start that has not run yet, so nothing starts after onStop.
        handler.removeCallbacksAndMessages(null);
        if (heartAnimation != null) heartAnimation.w();
    }


    /**
     * Nulls the comment presenter, which also makes refreshComments a no-op, and then clears the
     * feed.
     */
    protected void releasePresenters() {
        if (picDpCommentPresenter != null) {
            picDpCommentPresenter.onDestroy();
            picDpCommentPresenter = null;
        }
        commentAdapter.replaceItems(null, true);
    }

    @Override
    public void addCosDatas(List<AuthorDetail> items) {
        // Appends the next batch of groups fetched by loadNextPage.
        adapter.addCategories(items, true);
    }

    @Override
    public void addDatas(List<CbCosplaySupportComment> items) {
        commentAdapter.addItems(items);
    }

    @Override
    public void doBusiness() {

        // The first batch comes back through resetCosDatas.
        getPresenter().refreshPage(false);

    }

    /**
     * Lazily built with groupType, which initData must have read first.
     */
    public CosPresenter getPresenter() {
        if (presenter == null) {
            presenter = new CosPresenter(this, groupType);
        }
        return presenter;
    }

    protected CosplaySupportPresenter picDpCommentPresenter;

    private SupportPresenter supportPresenter;

    public SupportPresenter getSupportPresenter() {
        if (supportPresenter == null) {
            supportPresenter = new SupportPresenter(this);
        }
        return supportPresenter;
    }

    @Override
    public boolean hasSet() {
        return isSetDone;
    }

    /**
     * Same row layout and binding as a single-group screen, with an empty listener that requests
     * more comments from the current author's presenter.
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
                // A null item leaves the row as inflated.
                if (item != null) {
                    title.setText(item.getTalk());
                    avatarImg.setCover(item.getUser().isIs_vip());
                    getImageLoader().loadSmallAvatar(item.getUser().getAvatar(), avatarImg);
                    getImageLoader().loadImage(item.getItem_resource(), resImg);
                }
            }
        }).setEmptyListener(() -> refreshComments());
    }

    @Override
    public boolean initData(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            groupType = saveInstanceState.getString("ACTIVITY_IMAGES_GROUP_TYPE");
            group = saveInstanceState.getString("ACTIVITY_IMAGES_GROUP");
            preview = saveInstanceState.getString("ACTIVITY_IMAGE_PREVIEW");
        } else {
            groupType = getIntent().getStringExtra("ACTIVITY_IMAGES_GROUP_TYPE");
            group = getIntent().getStringExtra("ACTIVITY_IMAGES_GROUP");
            preview = getIntent().getStringExtra("ACTIVITY_IMAGE_PREVIEW");
        }
        // Strips a query part, so "a.jpg?w=100" becomes "a.jpg" and matches image names in the
        // fragments.
        if (preview != null && preview.contains("?")) {
            preview = preview.substring(0, preview.indexOf("?"));
        }
        // Only groupType is required here; a missing group just means the first page is shown.
        if (TextUtils.isEmpty(groupType)) {
            return false;
        }
        return super.initData(saveInstanceState);
    }

    @Override
    public void initView(View rootView) {
        ThemeUtils.setStatusBar(this, 0, null);
        container = (ViewGroup) findViewById(R.id.container);
        pager = (ViewPager) findViewById(R.id.view_pager);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
        pager.setOffscreenPageLimit(0);
        commentLayout = (LinearLayout) findViewById(R.id.layout_comments);
        avatarView = (CoverHeadImageView) findViewById(R.id.user_avatar);
        nameView = (TextView) findViewById(R.id.user_name);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        supportButton = (DrawableTextView) findViewById(R.id.btn_support);

        adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // The adapter receives the preview name. The adapter is attached to the pager only in
        // resetCosDatas.
        adapter.setType(preview);
        adapter.setViewPager(pager);
        // The first argument reverses the drawing order of pages while the transformer runs.
        pager.setPageTransformer(true, new ImagePageTransformer());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageSelectedAt(position);
            }
        });
        ViewThemeUtils.fitStatusBar(this, findViewById(R.id.btn_back));
        ViewThemeUtils.fitStatusBar(this, commentLayout);
        initComment();
    }

    @Override
    public void initViewListener(View rootView) {
        ((View) findViewById(R.id.btn_back)).setOnClickListener(this);
        pageIndicator.setOnClickListener(this);
        supportButton.setOnClickListener(this);
    }

    /**
     * Failures are ignored here, leaving the current pages and feed unchanged.
     */
    @Override
    public void loadingCosError(Throwable e) {

    }

    @Override
    public void loadingError(Throwable e) {

    }

    @Override
    public void onDetailChange(AuthorInfo detail) {
        onPageSelectedAt(pager.getCurrentItem());
    }

    /**
     * fromIndex is the reporting fragment's own outer position. Only the fragment on the current
     * outer page may update the counter, so hidden neighbours never overwrite it: fragment 2
     * reporting pos 0 of 8 while page 2 is current shows "1/8".
     */
    @Override
    public void onPositionChange(int fromIndex, int pos, int count) {
        if (fromIndex == pager.getCurrentItem()) {
            pageIndicator.setText((pos + 1) + "/" + count);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        restartAnimation(supportButton);
        // The comment feed is resumed and paused with the activity, alongside the hearts.
        commentAdapter.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearAnimations();
        commentAdapter.pause();
    }

    SupportDialogFragment supportDialog;

    @Override
    public void onViewClick(View view, int id) {

        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_support:
                StatisticsUtils.onEvent(activity, "event136", "点击显示应援弹窗");
                // A new dialog on every tap, kept in the field so supportOk can dismiss it.
                supportDialog = SupportDialogFragment.newInstance((supportItem, msg) -> sendSupport(supportItem, msg));
                supportDialog.show(getSupportFragmentManager(), "CosplaySupportDialogFragment");

                break;
        }
    }


    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Keys match initData, so recreation restores the same category, group and preview.
        outState.putString("ACTIVITY_IMAGES_GROUP_TYPE", groupType);
        outState.putString("ACTIVITY_IMAGES_GROUP", group);
        outState.putString("ACTIVITY_IMAGE_PREVIEW", preview);
    }

    /**
     * Resets the adapter on the pager to rebuild fragment pages, then jumps to the launch group,
     * or to the first page when that group is absent.
     */
    @Override
    public void resetCosDatas(List<AuthorDetail> items) {

        adapter.setCategories(items, true);
        pager.setAdapter(adapter);

        // With the group absent and 3 groups loaded, index becomes 0. With an empty list it stays
        // negative and nothing is selected.
        int index = adapter.indexOfCategory(group);
        if (index < 0 && adapter.getCount() > 0) {
            index = 0;
        }
        if (index > -1) {
            pager.setCurrentItem(index, false);
            // setCurrentItem(0) on a freshly set adapter leaves the item unchanged and fires no
            // onPageSelected, so page 0 is bound by hand.
            if (index == 0) {
                onPageSelectedAt(0);
            }
        }
    }

    @Override
    public void resetDatas(List<CbCosplaySupportComment> items) {
        commentAdapter.replaceItems(items, true);
    }

    /**
     * Only the header changes here; images live in the page fragments.
     */
    public void setDetail(AuthorDetail detail) {
        if (detail == null) return;

        avatarView.setCover(detail.getAuthor().isIs_vip());
        getImageLoader().loadAvatar(detail.getAuthor().getAvatar(), avatarView);
        nameView.setText(detail.getAuthor().getName());
    }

    @Override
    public void setHasSet(boolean hasSet) {
        this.isSetDone = hasSet;
    }

    @Override
    public void supportError(Throwable throwable) {
        showMessage(throwable.getMessage());
    }

    @Override
    public void supportOk(CbCosplaySupportComment support) {
        if (supportDialog != null && !supportDialog.isDestroyed()) {
            supportDialog.dismiss();
        }
        showMessageRes(R.string.tip_pic_support_success);
        // The returned comment is appended straight to the feed, and the stat holder reloads the
        // COMIC currency balance after spending.
        commentAdapter.addItem(support);
        StatHolder.getInstance().load(Balance.CurrencyType.COMIC);
    }


    @Override
    public void uiDestroy() {
        super.uiDestroy();

        // The comment presenter is released first, then the group and support presenters are
        // destroyed and nulled.
        releasePresenters();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (supportPresenter != null) {
            supportPresenter.onDestroy();
            supportPresenter = null;
        }
    }

    @Override
    protected void updateThemeColor() {

    }


}

/*
 * Shows another user's profile page: a collapsing header with avatar, nickname, signature and four
 * counters, a follow button, a message button, and a tab pager of that user's content. The user id
 * comes from saved state or the launching URI in initData, and both presenters are built lazily
 * from it. initView builds the header and the pager. initViewListener then wires clicks onto
 * buttons that initHeaderView has already looked up, so this order is required. UserInfoPresenter
 * and FollowActionPresenter report back through refreshUserInfo and followOk, which both redraw
 * the counters and the follow button from the stored UserState.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.intent.TextFormatter;
import app.navigation.AppNavigator;
import app.ui.dialog.NinePinImageTipDialog;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.b.a.g.follow.FollowActionPresenter;
import com.beltetec.b.a.g.follow.FollowCallback;
import com.beltetec.b.a.g.social.UserInfoPresenter;
import com.beltetec.b.a.g.social.UserInfoView;
import com.beltetec.lib.core.repository.comment.CommentSource;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hd.ui.view.CustomTabLayout;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.ui.report.TabPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 他人信息
 */
public class ActivityOtherPersonCenterWithRefresh extends BaseRxHdMainActivity implements FollowCallback, UserInfoView {

    /**
     * Id of the profile being shown, read under the key "id" in initData and saved back under the
     * same key in saveExtraState.
     */
    private String userId;

    private ImageView backgroundImage;
    private CoverHeadImageView avatarImage;
    private TextView titleText;
    private View messageButton;
    private TextView followButton;
    private DrawableTextView nicknameText;
    private TextView authInfoText;
    private TextView signatureText;

    private TextView dynamicCountText;
    private TextView followingCountText;
    private TextView fansCountText;
    private TextView supportCountText;

    private CustomTabLayout tabLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private ViewGroup toolbarContent;

    private UserInfoPresenter personCenterPresenter;
    private FollowActionPresenter followOptionPresenter;

    /**
     * Last state delivered by refreshUserInfo. It stays null until the first load succeeds, and
     * the follow and avatar clicks do nothing while it is null.
     */
    private UserState userInfo;


    public FollowActionPresenter getFollowOptionPresenter() {
        if (followOptionPresenter == null) {
            followOptionPresenter = new FollowActionPresenter(this);
        }
        return followOptionPresenter;
    }

    /**
     * Built on first use with the userId current at that time, so it must not be called before
     * initData has set userId. After uiDestroy nulls it, a later call builds a new one.
     */
    public UserInfoPresenter getPersonCenterPresenter() {
        if (personCenterPresenter == null) {
            personCenterPresenter = new UserInfoPresenter(this, userId);
        }
        return personCenterPresenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_other_person_center_refresh;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // A restored instance takes the id from its saved bundle; a fresh launch reads the "id"
        // query parameter of the intent URI. The result is true only when a non-empty id was
        // found.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("id");
        } else {
            userId = UrlBuilder.getStringParam(getIntent().getData()
                    , "id", null);
        }
        return TextUtils.isEmpty(userId) == false;
    }

    public void initHeaderView(View headerView) {
        backgroundImage = findViewById(R.id.img_bg);
        avatarImage = findViewById(R.id.iv_avatar);

        avatarImage.setOnClickListener(v -> onAvatarClicked(v));
        // The user-info row must hold at least four children, each with tv_value and tv_name. By
        // index they are posts, fans, following and support; refreshStatsAndFollow fills them in
        // that same order.
        ViewGroup infoView = findViewById(R.id.ll_user_info);
        dynamicCountText = infoView.getChildAt(0).findViewById(R.id.tv_value);
        fansCountText = infoView.getChildAt(1).findViewById(R.id.tv_value);
        followingCountText = infoView.getChildAt(2).findViewById(R.id.tv_value);
        supportCountText = infoView.getChildAt(3).findViewById(R.id.tv_value);

        ((TextView) infoView.getChildAt(0).findViewById(R.id.tv_name)).setText("动态");
        ((TextView) infoView.getChildAt(1).findViewById(R.id.tv_name)).setText("粉丝");
        ((TextView) infoView.getChildAt(2).findViewById(R.id.tv_name)).setText("关注");
        ((TextView) infoView.getChildAt(3).findViewById(R.id.tv_name)).setText("应援");

        // Only children 1 to 3 get click handlers; the posts counter has none.
        infoView.getChildAt(1).setOnClickListener(v -> onFansClicked(v));
        infoView.getChildAt(2).setOnClickListener(v -> onFollowingClicked(v));
        infoView.getChildAt(3).setOnClickListener(v -> onSupportClicked(v));

        nicknameText = findViewById(R.id.iv_nickname);
        messageButton = findViewById(R.id.iv_message);
        followButton = findViewById(R.id.btn_follow);
        authInfoText = findViewById(R.id.tv_auth);
        signatureText = findViewById(R.id.tv_signature);
        // Runs last because it needs followButton and messageButton, which are looked up just
        // above.
        updateActionVisibility();
    }

    @Override
    public void initTheme() {
        super.initTheme();

        View titleBar = findViewById(R.id.v_title_bar);
        ThemeUtils.setStatusBar(activity, 0, titleBar);
    }

    @Override
    public void initView(View headerView) {

        // Pads the toolbar for the status bar.
        ThemeUtils.fitStatusBar(activity, findViewById(R.id.toolbar));

        toolbarContent = findViewById(R.id.ll_title);
        titleText = findViewById(R.id.tv_title);

        appBarLayout = findViewById(R.id.app_bar);

        // Every collapse offset change fades the title and the toolbar content, see
        // updateHeaderAlpha.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> updateHeaderAlpha(appBarLayout1, verticalOffset));

        initHeaderView(headerView);

        viewPager = findViewById(R.id.viewpager_content);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(TrendFragment.newInstance(userId), "动态");
        // The "haoduoniang" account gets two tabs, posts and albums. Every other id gets four,
        // with pictures and subscriptions in between.
        if (!userId.equals("haoduoniang")) {
            adapter.addFragment(UploadedPicFragment.newInstance(2, userId), "图片");
        }
        adapter.addFragment(CreatedTopicFragment.newInstance(2, userId), "图集");
        if (!userId.equals("haoduoniang")) {
            adapter.addFragment(SubscribedTopicFragment.newInstance(2, userId), "订阅");
        }
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tab_title);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Called after setAdapter so the tabs take their titles from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager, true);

    }

    @Override
    public void initViewListener(View headerView) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_donate_rank).setOnClickListener(this);
        findViewById(R.id.iv_menu_float).setOnClickListener(this);
        // messageButton and followButton are assigned in initHeaderView, so this must run after
        // initView.
        messageButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        //观察登录状态值变化
        MessageViewModel.getInstance()
                .observe("TYPE_LOGIN_STATUS", this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object s) {
                        getPersonCenterPresenter().refreshUserInfo(true);
                    }
                });

    }

    @Override
    public void uiDestroy() {
        if (personCenterPresenter != null) {
            // Nulled so that getPersonCenterPresenter would build a new presenter rather than
            // reuse the destroyed one.
            personCenterPresenter.onDestroy();
            personCenterPresenter = null;
        }

    }

    /**
     * Empty body, so any color passed in is ignored.
     */
    @Override
    protected void setTitleBarColor(int color) {
    }

    @Override
    protected void postMessage(String text) {
        //去掉重复弹窗
        if (toastShown) {
            return;
        }

        toastShown = true;
        super.postMessage(text);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // Both the inline and the floating back ids leave the page.
        if (viewId == R.id.iv_back || viewId == R.id.iv_back_float) {
            onBackPressed();
        } else if (viewId == R.id.btn_follow) {
            if (assertLogin() == false || userInfo == null) {
                return;
            }

            // Tier 3 means not followed, so the presenter is asked to follow. Any other tier asks
            // it to unfollow.
            boolean follow = userInfo.getTier() == 3;
            getFollowOptionPresenter().follow(userId, follow);

        } else if (viewId == R.id.iv_message) {
            if (assertLogin() == false) {
                return;
            }

            // A prompt-type message aimed at this user id, with empty content and no links.
            MessageSendData messageSendData = new MessageSendData();
            messageSendData.setContent("");
            messageSendData.setExtra("");
            messageSendData.setLink_count(0);
            messageSendData.setLink_type(MessageSendData.TYPE_PROMPT);
            messageSendData.setLink_id(userId);

            // Registered through addRxDestroy and observed on the main thread, so both callbacks
            // can touch views.
            addRxDestroy(CommentSource.sendComment(messageSendData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onMessageSent(data)
                            , error -> onMessageSendError(error))
            );

        } else if (viewId == R.id.iv_menu_float) {
            AppNavigator.openUserMessage(activity, userId);
        } else if (viewId == R.id.ll_donate_rank) {
            AppNavigator.openDonateRank(activity, userId);
        }
    }

    @Override
    public void loadError(String error) {
        showMessage(error);
    }

    @Override
    protected void saveExtraState(Bundle bundle) {
        bundle.putString("id", userId);
    }

    @Override
    public void refreshUserInfo(UserState info) {
        // Kept so that later follow clicks, avatar taps and followOk work on this state.
        userInfo = info;
        nicknameText.setText(info.getNickname());
        titleText.setText(info.getNickname());
        getImageLoader().loadThumbnailFull(info.getAvatar(), avatarImage);

        // An empty or null signature falls back to the default text for other users.
        if (TextUtils.isEmpty(info.getSignature())) {
            signatureText.setText(R.string.signature_default_other);
        } else {
            signatureText.setText(info.getSignature());
        }

        CbUserData.UserAuthBean auth = info.getAuthInfo();
        // The auth line is hidden and cleared when there is no auth info, so text from an earlier
        // load cannot show.
        if (auth != null) {
            authInfoText.setVisibility(View.VISIBLE);
            authInfoText.setText(auth.getInfo());
        } else {
            authInfoText.setVisibility(View.GONE);
            authInfoText.setText("");
        }

        // The same avatar URL, loaded blurred, becomes the header background.
        getImageLoader().loadBlurredCircle(info.getAvatar(), backgroundImage);

        applyCoverState(info.isVip());

        refreshStatsAndFollow(info);

    }

    @Override
    public void refreshUserInfoError(Throwable error) {
        showMessage(error.getMessage());

        // On a failed load the VIP cover is switched off.
        applyCoverState(false);
    }


    private void updateHeaderAlpha(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded down to minus the total scroll range when
        // collapsed, so preAlpha is the collapse fraction from 0 to 1.
        int maxScroll = appBarLayout.getTotalScrollRange();

        //折叠进度百分比
        float ratio = verticalOffset * 1.0f / maxScroll;
        float preAlpha = Math.abs(ratio);

        // The title fades in between 30% and 55% collapse; a span of 0.25 times 4 gives 1. For
        // example, at 0.4 the alpha is (0.4-0.3)*4 = 0.4.
        if (preAlpha < 0.3F) {
            ViewCompat.setAlpha(titleText, 0.0F);
        } else if (preAlpha < 0.55F) {
            ViewCompat.setAlpha(titleText, (preAlpha - 0.3F) * 4.0F);
        } else {
            ViewCompat.setAlpha(titleText, 1.0F);
        }

        // The toolbar content fades out between 50% and 70% collapse; a span of 0.2 times 5 gives
        // 1. For example, at 0.6 the alpha is 1-(0.1*5) = 0.5.
        if (preAlpha < 0.5F) {
            ViewCompat.setAlpha(toolbarContent, 1f);
        } else if (preAlpha < 0.7F) {
            ViewCompat.setAlpha(toolbarContent, 1f - (preAlpha - 0.5F) * 5.0F);
        } else {
            ViewCompat.setAlpha(toolbarContent, 0.0F);
        }

    }


    private void onMessageSent(CommentData commentData) throws Exception {
        // This calls the base postMessage directly so the confirmation bypasses the one-time
        // guard in the override.
        super.postMessage("您的请求已转达！！！");

    }

    private void onMessageSendError(Throwable t) throws Exception {
        showMessage(t.getMessage());
    }

    @Override
    public void followOk(String id, boolean isFollow) {
        // No local state to update before the profile has loaded.
        if (userInfo == null) {
            return;
        }

        // The fan count, stored in endTime, is adjusted locally instead of reloading. For example,
        // following a user with 99 fans gives tier 1 and 100 fans.
        userInfo.setTier(isFollow ? 1 : 3);
        userInfo.setEndTime(userInfo.getEndTime() + (!isFollow ? -1 : 1));
        refreshStatsAndFollow(userInfo);

    }

    @Override
    public void followError(Throwable throwable) {

    }


    /**
     * This is set once the first message goes through postMessage and is never reset.
     */
    private boolean toastShown = false;


    private void onAvatarClicked(View v) {
        // The avatar preview needs the loaded avatar URL.
        if (userInfo == null) {
            return;
        }
        NinePinImageTipDialog.showDialog(getSupportFragmentManager(), userInfo.getAvatar());

    }

    private void onFansClicked(View view) {
        // The same follower list screen opens with 1 for fans and 0 for following.
        AppNavigator.openOtherUserFollowers(activity, userId, 1);
    }

    private void onFollowingClicked(View view) {
        AppNavigator.openOtherUserFollowers(activity, userId, 0);
    }

    private void onSupportClicked(View view) {
        AppNavigator.openDonateRank(activity, userId);
    }

    private void refreshStatsAndFollow(UserState info) {
        // The counters come from the loaded state: posts from views, following from startTime,
        // fans from endTime and support from likes.
        dynamicCountText.setText(TextFormatter.formatWan(info.getViews()));
        followingCountText.setText(TextFormatter.formatWan(info.getStartTime()));
        fansCountText.setText(TextFormatter.formatWan(info.getEndTime()));
        supportCountText.setText(TextFormatter.formatWan(info.getLikes()));


        switch (info.getTier()) {
            // Any tier other than 1 or 2 is drawn as not followed.
            default:
            case 3:
                followButton.setText(R.string.home_follow);
                followButton.setSelected(false);

                // Prompt by fan count. Under 10 gets the newcomer line, over 1000 the first praise
                // line, and 101 to 1000 the second. For example, 500 fans takes the third branch,
                // and 10 to 100 fans shows nothing.
                if (info.getEndTime() < 10) {
                    postMessage("新人UP主，先关注助力一下！");
                } else if (info.getEndTime() > 1000) {
                    postMessage("大佬大佬，蹭一波大腿！");
                } else if (info.getEndTime() > 100) {
                    postMessage("UP大佬，不犹豫关注一波！");
                }


                // Returns here, so a user who is not followed never gets the random tip below.
                return;
            // Tier 1 is following and tier 2 is mutual; both mark the button as selected.
            case 1:
                followButton.setText(R.string.home_followed);
                followButton.setSelected(true);
                break;
            case 2:
                followButton.setText(R.string.home_followed_both);
                followButton.setSelected(true);
                break;
        }

        //暖心提示
        String tip = TextFormatter.pickRandom("又来看Ta了,被我发现了吧！",
                "哈哈，小女陪你一起偷偷看Ta!",
                "Ta一定是你暗恋的主...");
        // Like every postMessage here, this shows only if no message has been shown before.
        postMessage(tip);



    }

    private void updateActionVisibility() {
        // On one's own profile, follow and message are made invisible but still take up their
        // space.
        if (userId.equals(LoginUtil.getUserId())) {
            followButton.setVisibility(View.INVISIBLE);
            messageButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The nickname icon and the avatar cover are always switched together.
     */
    private void applyCoverState(boolean coverOn) {
        nicknameText.setIconEnable(coverOn);
        avatarImage.setCover(coverOn);

    }
}

/*
 * Shows the logged-in user's profile page: name, avatar, blurred header, points, VIP level, auth
 * label and four counters, and sends taps to other screens through AppNavigator. initView looks up
 * the views and wires the four counter cells. initViewListener then registers this fragment as
 * click listener for the menu views and subscribes to four shared holders, so points, VIP state,
 * user stats and user-info messages redraw the header as they arrive. The points, stats and
 * user-info redraws check the login state, and a logged-out user sees placeholder text, images and
 * zero counts. A confirmed invite code triggers a score refresh.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.lib.view.DrawableTextView;
import com.beltetec.lib.view.text.MultiTextView;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import app.ui.base.SubscribeFragment;
import app.dialog.invite.InviteInputDialog;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;

/**
 * 个人中心
 */
public class PersonCenterFragment extends SubscribeFragment {
    /**
     * Receives the blurred avatar when logged in and a placeholder drawable when logged out; see
     * refreshUserInfo.
     */
    private ImageView backgroundView;
    /**
     * userNameView is also a tap target into the user's own space and shows its icon only while
     * isVip holds; pointsView opens the donate screen when tapped while logged in.
     */
    private DrawableTextView userNameView, authInfoView, pointsView;
    private CoverHeadImageView avatarView;
    /**
     * Shows the formatted VIP level; it is hidden unless the latest paging marks the user as VIP.
     */
    private MultiTextView levelView;
    /**
     * The four counter text views are the post_stat_val children of the cells in
     * post_stat_container, bound by position in initView.
     */
    private TextView fansCountView;
    private TextView followCountView;

    private TextView dynamicCountView;
    private TextView supportCountView;   //应援数量

    /**
     * Tap on the first counter cell; it opens the same screen as the tv_setting_trend menu entry,
     * with no login check.
     */
    private void onDynamicClick(View view) {
        AppNavigator.openMyTrendFavorite(getContext());
    }

    /**
     * Tap on the second counter cell; openMyFollowers with 1 here and with 0 in onFollowClick
     * matches the fans and follows branches of onViewClick.
     */
    private void onFansClick(View view) {
        AppNavigator.openMyFollowers(getContext(), 1);
    }

    private void onFollowClick(View view) {
        AppNavigator.openMyFollowers(getContext(), 0);
    }

    /**
     * Only a logged-in user reaches the donate ranking, keyed by the current user id; a tap while
     * logged out does nothing.
     */
    private void onSupportClick(View view) {
        if (isLoggedIn()) {
            //应援
            AppNavigator.openDonateRank(getContext(), LoginUtil.getUserId());
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_person_center;
    }


    /**
     * Fed by the LOVE-currency balance LiveData, with three outcomes: logged out shows txt_unlogin
     * whatever data holds; logged in with a null balance shows text_none; otherwise the amount is
     * inserted into text_points. This check calls LoginUtil directly, while the other redraws use
     * the fragment's isLoggedIn.
     */
    private void refreshPoints(Balance data) {
        if (!LoginUtil.isLoggedIn()) {
            pointsView.setText(R.string.txt_unlogin);
        } else {
            if (data != null) {
                pointsView.setText(AppContext.getFormattedString(pointsView, R.string.text_points, data.getAmount()));
            } else {
                pointsView.setText(R.string.text_none);
            }
        }

    }

    /**
     * Called for each ScoreHolder value; the Paging carries both the VIP flag and the level count.
     */
    private void onVipChanged(Paging paging) {
        applyVipState(paging);
    }

    private void onUserStatsChanged(UserState state) {
        updateUserStats(state);
    }

    /**
     * The message payload is ignored; any TYPE_USER_INFO_UPDATE message just re-reads the user
     * info.
     */
    private void onUserInfoUpdated(Object obj) {
        refreshUserInfo();
    }

    /**
     * Run from the invite dialog's callback in onViewClick; it only refreshes the score holder.
     */
    private void onInviteCodeConfirmed() {
        reloadUserData();
    }

    /**
     * Must run before initViewListener, which attaches listeners to avatarView and userNameView
     * and starts observers that write into the views found here.
     */
    @Override
    public void initView(View view) {
        backgroundView = view.findViewById(R.id.iv_background);
        userNameView = view.findViewById(R.id.tv_username);
        authInfoView = view.findViewById(R.id.tv_auth);
        avatarView = view.findViewById(R.id.iv_avatar);
        DrawableTextView actionView = view.findViewById(R.id.iv_wall_upload);
        pointsView = view.findViewById(R.id.tv_points);

        // Theming is applied to the edit-profiles row as its own subtree, not to the whole layout.
        ThemeUtils.applyTheme(getActivity(), view.findViewById(R.id.ll_edit_profiles));


        levelView = view.findViewById(R.id.level_container);
        // Three text sizes, small, big, small, go to the level view, with 12dp and 18dp converted
        // to pixels for this screen's density.
        int textSmallSize = DimenUtils.dp2px(getContext(), 12f);
        int textBigSize = DimenUtils.dp2px(getContext(), 18f);
        levelView.setSizeList(textSmallSize, textBigSize, textSmallSize);


        // The counter cells are bound by child position: 0 dynamic, 1 fans, 2 follow, 3 support.
        // post_stat_container must hold at least four children, each with post_stat_val and
        // post_stat_name, and reordering the layout changes which counter each value and click
        // goes to.
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.post_stat_container);

        int mIndex = 0;
        dynamicCountView = layout.getChildAt(mIndex).findViewById(R.id.post_stat_val);
        fansCountView = layout.getChildAt(mIndex + 1).findViewById(R.id.post_stat_val);
        followCountView = layout.getChildAt(mIndex + 2).findViewById(R.id.post_stat_val);
        supportCountView = layout.getChildAt(mIndex + 3).findViewById(R.id.post_stat_val);

        ((TextView) layout.getChildAt(mIndex).findViewById(R.id.post_stat_name)).setText("动态");
        ((TextView) layout.getChildAt(mIndex + 1).findViewById(R.id.post_stat_name)).setText("粉丝");
        ((TextView) layout.getChildAt(mIndex + 2).findViewById(R.id.post_stat_name)).setText("关注");
        ((TextView) layout.getChildAt(mIndex + 3).findViewById(R.id.post_stat_name)).setText("应援");
        // The counter cells get their own lambdas instead of going through onViewClick.
        layout.getChildAt(mIndex).setOnClickListener(v -> onDynamicClick(v));
        layout.getChildAt(mIndex + 1).setOnClickListener(v -> onFansClick(v));
        layout.getChildAt(mIndex + 2).setOnClickListener(v -> onFollowClick(v));
        layout.getChildAt(mIndex + 3).setOnClickListener(v -> onSupportClick(v));
    }


    /**
     * Every view registered here with this as listener ends up in onViewClick, which dispatches by
     * id.
     */
    @Override
    public void initViewListener(View view) {
        view.findViewById(R.id.iv_wall_upload).setOnClickListener(this);
        view.findViewById(R.id.tv_points).setOnClickListener(this);

        view.findViewById(R.id.iv_photo_upload).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_trend).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_myTopic).setOnClickListener(this);   //我的图集
        view.findViewById(R.id.tv_order_pics).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_fav).setOnClickListener(this);

        view.findViewById(R.id.tv_messages).setOnClickListener(this);  //消息中心
        view.findViewById(R.id.tv_setting_local).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_myTopic_create).setOnClickListener(this);   //图集创建

        view.findViewById(R.id.tv_activities).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_feedback).setOnClickListener(this);  //意见反馈
        view.findViewById(R.id.tv_setting_app).setOnClickListener(this);  //设置
        view.findViewById(R.id.tv_enter_invite_code).setOnClickListener(this);

        view.findViewById(R.id.tv_edit_profiles).setOnClickListener(this);
        view.findViewById(R.id.tv_action).setOnClickListener(this);
        view.findViewById(R.id.tv_donate).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_inside).setOnClickListener(this);
        view.findViewById(R.id.tv_setting_mall).setOnClickListener(this);

        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);

        // The observers use this fragment as lifecycle owner, so their delivery follows the
        // fragment's lifecycle; CurrencyType.LOVE selects the balance shown in pointsView.
        StatHolder.getInstance().getLiveData(Balance.CurrencyType.LOVE, true).observe(this, data -> refreshPoints(data));
        ScoreHolder.getInstance().getLiveData().observe(this, data -> {
            onVipChanged(data);
        });
        // BalanceHolder's LiveData carries a UserState, not a Balance; it drives the counters and
        // the auth label.
        BalanceHolder.getInstance().getBalanceLiveData().observe(this, data -> {
            onUserStatsChanged(data);
        });
        // Keyed by the string TYPE_USER_INFO_UPDATE; a publisher must use the same key for the
        // header to reload.
        MessageViewModel.getInstance().observe("TYPE_USER_INFO_UPDATE", this, object -> {
            onUserInfoUpdated(object);
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Public so other callers can ask for the VIP state again; any new value ScoreHolder publishes
     * reaches updateVipState through the observer in initViewListener.
     */
    public void reloadUserData() {
        ScoreHolder.getInstance().refresh();
    }

    /**
     * Redraws name and avatar first, then the counters. Logged in with a state fills the counters;
     * logged in without a state, or logged out, resets every counter to 0 and hides the auth
     * label.
     */
    private void updateUserStats(UserState state) {
        refreshUserInfo();
        //设置当前用户的相关信息
        if (isLoggedIn()) {
            if (state != null) {
                // The follow count comes from getStartTime, fans from getEndTime, dynamic from
                // getViews and support from getLikes, each passed through TextFormatter.formatWan.
                followCountView.setText(TextFormatter.formatWan(state.getStartTime()));
                fansCountView.setText(TextFormatter.formatWan(state.getEndTime()));

                dynamicCountView.setText(TextFormatter.formatWan(state.getViews()));
                supportCountView.setText(TextFormatter.formatWan(state.getLikes()));

                CbUserData.UserAuthBean authInfo = state.getAuthInfo();
                // The auth label is hidden when there is no auth bean. In the logged-out branch
                // below it is hidden too.
                authInfoView.setVisibility(authInfo != null ? View.VISIBLE : View.GONE);
                authInfoView.setText(authInfo != null ? authInfo.getInfo() : "");

            } else {
                followCountView.setText("0");
                fansCountView.setText("0");
                authInfoView.setVisibility(View.GONE);
                authInfoView.setText("");

                dynamicCountView.setText("0");
                supportCountView.setText("0");
            }
        } else {
            authInfoView.setVisibility(View.GONE);
            authInfoView.setText("");
            fansCountView.setText("0");
            followCountView.setText("0");
            dynamicCountView.setText("0");
            supportCountView.setText("0");
        }
    }


    /**
     * Logged in: the name comes from getUserInfo, and one avatar URL feeds both the thumbnail and
     * the blurred header. Logged out: the cover is turned off, an empty URL is loaded into the
     * avatar, and the header shows a placeholder drawable.
     */
    private void refreshUserInfo() {
        if (isLoggedIn()) {
            CbUserInfoData data = getUserInfo();

            userNameView.setText(data.getName());

            getImageLoader().loadThumbnailFull(data.getAvatar(), avatarView);
            getImageLoader().loadBlurredBackground(data.getAvatar(), backgroundView);
        } else {
            // Resets the cover that updateVipState sets, so a logged-out avatar shows none until
            // the next paging sets it again.
            avatarView.setCover(false);
            getImageLoader().loadThumbnailFull("", avatarView);
            userNameView.setText(R.string.txt_tap_to_login);
            getImageLoader().loadResourceImage(R.drawable.ic_avatar_placeholder, backgroundView);
        }
    }


    private void applyVipState(Paging paging) {
        updateVipState(paging);
    }

    private boolean isVip = false;

    /**
     * isVip is true only for a non-null, visible paging. Example: a null paging gives false, so
     * the level view is hidden, the name icon and avatar cover turn off, and the level text keeps
     * its old value. A visible paging with count 3 shows the level view filled from
     * text_common_vip_n.
     */
    public void updateVipState(Paging paging) {
        isVip = paging != null && paging.isVisible();

        levelView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        userNameView.setIconEnable(isVip);
        avatarView.setCover(isVip);

        if (isVip) {
            updateLevelList(paging.getCount());
        }
    }

    private void updateLevelList(int count) {
        // The count goes through TextFormatter.padZero before it is inserted into
        // text_common_vip_n.
        levelView.setTextList(AppContext.getFormattedString(levelView, R.string.text_common_vip_n, TextFormatter.padZero(count)));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches by view id. The donate, invite-code and own-space entries need login and do
     * nothing otherwise; the other entries open with no check.
     */
    @Override
    public void onViewClick(View v, int viewId) {

        if (viewId == R.id.tv_order_pics) {
            AppNavigator.openMyOrderPics(getActivity());
        } else if (viewId == R.id.tv_setting_fav) {
            // 收藏
            Navigator.openCollection(getContext(), 0);
        } else if (viewId == R.id.tv_points || viewId == R.id.tv_donate) {
            if (isLoggedIn()) {
                AppNavigator.openDonate(getContext()); // 应援
            }
        } else if (viewId == R.id.tv_activities) {
            AppNavigator.openActivities(getContext());   //活动
        } else if (viewId == R.id.tv_fans_count) {  //粉丝
            AppNavigator.openMyFollowers(getContext(), 1);
        } else if (viewId == R.id.tv_follows_count) {  //关注
            AppNavigator.openMyFollowers(getContext(), 0);
        } else if (viewId == R.id.tv_setting_myTopic) {  //我的图集
            AppNavigator.openMyTopicEdit(getActivity());
        } else if (viewId == R.id.tv_setting_myTopic_create) {  //图集创建
            AppNavigator.openImageDraw(getActivity(), null);
        } else if (viewId == R.id.tv_enter_invite_code) {  //填写邀请码
            if (isLoggedIn()) {
                // The event is logged before the dialog opens, and only for logged-in users.
                EventTracker.onEvent(getContext(), "event120", "个人中心-填写邀请码");
                // The dialog starts with an empty string; its callback reloads the score.
                InviteInputDialog.newInstance(getChildFragmentManager(), "", () -> {
                    onInviteCodeConfirmed();

                });
            }
        } else if (viewId == R.id.iv_wall_upload) {
            AppNavigator.openIllustrationUploadWithoutTag(getContext(), null, false);
        } else if (viewId == R.id.iv_photo_upload) {
            AppNavigator.openPicUploadWithoutTag(getContext(), null, false);
        } else if (viewId == R.id.tv_setting_inside) {
            EventTracker.onEvent(getContext(), "event119", "个人中心-进入拉新界面");
            // The page address is read from ConfigCache's link config at tap time, under invite,
            // plan_a and inside.
            AppNavigator.openWebIfLoggedIn(getActivity(), ConfigCache.getInstance().getLinkConfig().getInvite().getPlan_a().getInside());
        } else if (viewId == R.id.tv_setting_app) {
            AppNavigator.openAppSetting(getActivity());
        } else if (viewId == R.id.tv_setting_local) {
            AppNavigator.openLocalDownloads(getActivity());
        } else if (viewId == R.id.tv_setting_trend) {
            AppNavigator.openMyTrendFavorite(getActivity());
        } else if (viewId == R.id.tv_setting_mall) {
            AppNavigator.openMall(getActivity());
        } else if (viewId == R.id.tv_setting_feedback) {
            AppNavigator.openFeedback(getActivity());
        } else if (viewId == R.id.tv_edit_profiles) {
            AppNavigator.openEditUserInfo(getActivity());
        } else if (viewId == R.id.tv_messages) {
            AppNavigator.openMessage(getActivity());
        } else if (viewId == R.id.tv_action || viewId == R.id.tv_username) {
            if (isLoggedIn()) {
                // 进入个人空间

                AppNavigator.openOtherUserCenter(getActivity(), LoginUtil.getUserId());
            }
        } else if (viewId == R.id.iv_avatar) {
            if (isLoggedIn()) {
                // 进入个人空间

                AppNavigator.openOtherUserCenter(getActivity(), LoginUtil.getUserId());
            }
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
    }
}

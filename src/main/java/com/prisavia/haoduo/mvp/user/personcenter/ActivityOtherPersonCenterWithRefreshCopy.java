/*
 * Shows another user's profile: a collapsing app-bar header with avatar, name, counts and a follow
 * button sits above a 3-column grid of the user's pictures. That grid's adapter carries one header
 * view holding the collect, topic, comic and picture preview sections and an empty-state text.
 * initData resolves the user id, initView builds the views, and doBusiness starts the list loads
 * on lazily created presenters keyed by that id and subscribes to login-status messages that
 * reload the user info. Each list callback fills its adapter, shows or hides its section and sets
 * a loaded flag; once all four flags are set, refreshEmptyState can show the empty text.
 * Pull-to-refresh reloads only the picture list. uiDestroy releases and clears each list and
 * user-info presenter that was created.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.arch.lifecycle.Observer;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ui.adapter.PicItemAdapter;
import app.core.ui.adapter.TopicItemAdapter;
import app.intent.TextFormatter;
import app.navigation.AppNavigator;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.view.HdRecycleView;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.CollectDataView;
import com.beltetec.presenter.CollectPresenter;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.presenter.TopicListPresenter;
import com.beltetec.presenter.TopicListView;
import com.beltetec.b.a.g.follow.FollowActionPresenter;
import com.beltetec.b.a.g.follow.FollowCallback;
import com.beltetec.b.a.g.social.UserInfoPresenter;
import com.beltetec.b.a.g.social.UserInfoView;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.UrlBuilder;
import com.beltetec.core.base.theme.ThemeUtils;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.data.cbentity.CbUserData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.hd.ui.view.CoverHeadImageView;
import com.beltetec.hddm.comic.adapter.ComicCoverAdapter;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.lib.recycleview.decoration.RectItemDecoration;
import com.beltetec.lib.util.DensityUtil;
import com.beltetec.lib.util.StatusBarUtil;
import com.beltetec.lib.view.DrawableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h_2;

import comic.hddm.request.data.uidata.ComicObjData;

import app.collect.ui.ComicListView;
import app.collect.ui.ComicLoadPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 拷贝一个 带有 smart下拉刷新 控件进行 编写的
 * */
public class ActivityOtherPersonCenterWithRefreshCopy
        extends BaseHdMainActivity
        implements UserInfoView, CollectDataView, TopicListView, ListView2<UiPicItemData>, ComicListView , FollowCallback {
    /**
     * Title bar that starts hidden and fades in as the app bar collapses, driven by
     * onAppBarOffsetChanged; its top padding is set from the status bar height.
     */
    private ViewGroup titleBar;
    private ImageView backgroundImage;//背景
    private AppBarLayout appBar;
    private TextView titleView;//标题
    private SmartRefreshLayout refreshLayout;
    private HdRecycleView recyclerView;
    private ViewGroup topicSection;//专辑
    private ViewGroup comicSection;//漫收
    private ViewGroup collectSection;//收藏
    private ViewGroup pictureSection;//作品(插图)
    private CoverHeadImageView headImage;//头像
    private DrawableTextView nameView;//名字
    private TextView descView;//描述
    private TextView followingCountView;//已关注
    private TextView fansCountView;//粉丝
    private DrawableTextView authInfoView;//创作者 认证信息
    /**
     * followButton and followButtonCompact are both looked up from R.id.tv_follow in
     * initHeaderView, and bindUserStats and updateFollowButtons style and show both together.
     */
    private TextView followButton;//------关注按钮
    /**
     * Text inside the inflated section header; refreshEmptyState sets and shows it once all four
     * lists have reported.
     */
    private TextView emptyView;

    private PicItemAdapter pictureAdapter;//作品-列表
    private ComicCoverAdapter comicAdapter;//漫画-列表
    private TopicItemAdapter topicAdapter;//专辑-列表
    private TopicItemAdapter collectAdapter;//收藏-列表
    private TextView followButtonCompact;
    /**
     * Footer links that open the full list in ActivityOtherUserItems; the collect, topic and comic
     * footers are shown only when their reset delivers at least 20 items.
     */
    private View collectMoreView;
    private View comicMoreView;
    private View topicMoreView;
    private View pictureMoreView;
    /**
     * Id of the profile being shown; initData rejects a null or empty id, and it keys the list
     * presenters, the upload topic from getCur and every navigation call.
     */
    private String userId;
    /**
     * Empty body, so a call to set the title bar colour does nothing on this screen; the bar is
     * tinted in initTheme and faded by the app-bar offset instead.
     */
    @Override
    protected void setTitleBarColor(int color) {}

    @Override
    public void initTheme() {
        super.initTheme();
        ThemeUtils.applyColor(activity, 0, findViewById(R.id.view_title_index));
    }

    /**
     * Saved state wins over the intent, so after recreation the id written by saveExtraState under
     * "id" is used; otherwise the "id" query parameter of the intent's URI is read.
     */
    @Override
    public boolean initData(Bundle bundle) {
        if(bundle!=null){
            userId = bundle.getString("id");
        }else{
            userId =  UrlBuilder.getStringParam(getIntent().getData(), "id",null );
        }
        // A missing or empty id makes initData return false.
        return !TextUtils.isEmpty(userId);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.applyStatusBarPadding(activity, findViewById(R.id.ll_title_bar));
        titleBar = (ViewGroup) findViewById(R.id.ll_title_bar);

        appBar = (AppBarLayout)findViewById(R.id.abl_all);
        // Every offset change is forwarded to onAppBarOffsetChanged, which maps the collapse
        // fraction to the title bar's alpha.
        appBar.addOnOffsetChangedListener((appBarLayout, i) -> onAppBarOffsetChanged(appBarLayout, i));

        titleView = (TextView) findViewById(R.id.tv_center_title);
        refreshLayout =  findViewById(R.id.smart_layout_refresh);
        refreshLayout.Q(false);
        refreshLayout.O(true);
        // The refresh listener calls onRefreshRequested, which reloads only the picture list.
        refreshLayout.R(refreshLayout -> onRefreshRequested(refreshLayout));

        // dp7 is half of dp14, so the middle column gets 7dp on each side while the outer columns
        // get 14dp on their outer edge; dp3 is the 3.5dp vertical gap.
        int dp14 = DensityUtil.dpToPx(activity,14);
        int dp3 = DensityUtil.dpToPx(activity,3.5f);
        int dp7 = dp14/2;

        recyclerView =   findViewById(R.id.recycle_index);

        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        recyclerView.addItemDecoration( new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos =parent.getChildAdapterPosition(view);
                // Position 0 is the header (collectView), so it gets no offset and pictures count
                // from 1: (pos-1)%3 maps pos 1 to column 0, 2 to column 1, 3 to column 2 and 4
                // back to column 0.
                if(pos>0) {//0 是 header
                    int column =  (pos-1)%3;//第几列
                    if(column==0){
                        // Left column: 14dp on its left edge and nothing on the right; every
                        // picture also gets dp3 above and below.
                        outRect.set(dp14,dp3,0,dp3);
                    }else if(column==1){
                        outRect.set(dp7,dp3,dp7,dp3);
                    }else{
                        outRect.set(0,dp3,dp14,dp3);
                    }
                }
            }
        });


        // The profile header is part of the activity layout and is found by id, while collectView
        // below is inflated without attaching so the adapter can own it.
        View headerView = findViewById(R.id.view_header_other_user_with_refresh);
        initHeaderView(headerView);

        View collectView =  LayoutInflater.from(activity).inflate(R.layout.layout_header_other_person_center,recyclerView,false);
        initCollectView(collectView);
        // collectView is passed as the adapter's only header, which is why the item decoration
        // skips position 0 and the empty check reads getDataCount.
        pictureAdapter = new PicItemAdapter(activity, Arrays.asList(collectView), getImageLoader());
        pictureAdapter.setItemClickListener((v,vParent,p)->onPictureItemClick(v,vParent,p));
        recyclerView.setAdapter(pictureAdapter);

    }

    /**
     * 初始化 collectSection
     * */
    public void initCollectView(View headerView) {
        // Every section starts GONE; each is shown later only by its load callback when its count
        // is above zero.
        emptyView = headerView.findViewById(R.id.tv_empty_tips);

        collectSection =  headerView.findViewById(R.id.view_topic_list_collect);
        collectSection.setVisibility(View.GONE);

        topicSection =  headerView.findViewById(R.id.view_topic_list);
        topicSection.setVisibility(View.GONE);

        comicSection =  headerView.findViewById(R.id.view_comic_list);
        comicSection.setVisibility(View.GONE);

        pictureSection =  headerView.findViewById(R.id.view_pic_list);
        pictureSection.setVisibility(View.GONE);

        int dp5= DensityUtil.dpToPx(activity,5);
        // One decoration, 5dp left and right and 10dp below each cell, is shared by the collect,
        // topic and picture grids; the comic grid gets none.
        RectItemDecoration decoration = new RectItemDecoration(new Rect(dp5,0,dp5,dp5*2));

        TextView txtCollectTitle = collectSection.findViewById(R.id.tv_list_title);
        // collectSection is titled with topic_list and its footer opens TYPE_CREATE, which
        // ActivityOtherUserItems also titles topic_list.
        txtCollectTitle.setText(R.string.topic_list);

        RecyclerView collectRecycle = collectSection.findViewById(R.id.recy_list);

        collectMoreView = collectSection.findViewById(R.id.tv_list_bottom);
        collectMoreView.setOnClickListener(v -> onCollectMoreClick(v));
        // Nested scrolling is off and focus is refused so the inner grid lays out fully inside the
        // outer recycler, which alone scrolls.
        collectRecycle.setNestedScrollingEnabled(false);
        collectRecycle.setFocusableInTouchMode(false);
        collectRecycle.setFocusable(false);
        collectRecycle.addItemDecoration(decoration);
        collectRecycle.setLayoutManager(new GridLayoutManager(activity,3));

        // Created with null data; resetCollectDatas fills it.
        collectAdapter = new TopicItemAdapter(activity, null, getImageLoader());
        collectAdapter.setItemClickListener((v,vParent,p)->onCollectItemClick(v,vParent,p));
        collectRecycle.setAdapter(collectAdapter );

        TextView txtTopicTitle = topicSection.findViewById(R.id.tv_list_title);
        // topicSection is titled collect_list and its footer opens TYPE_COLLECT, matching
        // ActivityOtherUserItems' default title.
        txtTopicTitle.setText(R.string.collect_list);

        RecyclerView topicRecycle = topicSection.findViewById(R.id.recy_list);
        topicMoreView = topicSection.findViewById(R.id.tv_list_bottom);
        topicMoreView.setOnClickListener(v -> onTopicMoreClick(v));
        topicRecycle.setNestedScrollingEnabled(false);
        topicRecycle.setFocusableInTouchMode(false);
        topicRecycle.setFocusable(false);
        topicRecycle.addItemDecoration(decoration);
        topicRecycle.setLayoutManager(new GridLayoutManager(activity,3));
        topicAdapter = new TopicItemAdapter(activity, null, getImageLoader());
        topicAdapter.setItemClickListener((v,vParent,p)->onTopicItemClick(v,vParent,p));
        topicRecycle.setAdapter(topicAdapter);


        TextView txtComicTitle = comicSection.findViewById(R.id.tv_list_title);
        txtComicTitle.setText(R.string.comic_collect);

        RecyclerView comicRecycle = comicSection.findViewById(R.id.recy_list);
        comicMoreView = comicSection.findViewById(R.id.tv_list_bottom);
        comicMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comic footer asks for 3 columns, while the other footers pass 2.
                AppNavigator.openOtherUserItems(activity, ActivityOtherUserItems.TYPE_COMICS, userId , 3 );
            }
        });

        comicRecycle.setNestedScrollingEnabled(false);
        comicRecycle.setFocusableInTouchMode(false);
        comicRecycle.setFocusable(false);
        comicRecycle.setLayoutManager(new GridLayoutManager(activity,3));
        comicAdapter = new ComicCoverAdapter(activity, new ComicImageLoader(
                activity), 3);
        comicAdapter.setItemClickListener((v,vParent,p)->onComicItemClick(v,vParent,p));
        comicRecycle.setAdapter(comicAdapter);

        TextView txtPictureTitle = pictureSection.findViewById(R.id.tv_list_title);
        txtPictureTitle.setText(R.string.pic_collect);

        RecyclerView pictureRecycle = pictureSection.findViewById(R.id.recy_list);
        pictureMoreView = pictureSection.findViewById(R.id.tv_list_bottom);
        pictureMoreView.setOnClickListener(v -> onPictureMoreClick(v));
        // The picture section's own grid is hidden; the pictures are shown in the outer
        // recyclerView after this header, so the section works as a title with its footer link.
        pictureRecycle.setVisibility(View.GONE);
        pictureRecycle.setNestedScrollingEnabled(false);
        pictureRecycle.setFocusableInTouchMode(false);
        pictureRecycle.setFocusable(false);
        pictureRecycle.addItemDecoration(decoration);
        pictureRecycle.setLayoutManager(new GridLayoutManager(activity,3));
    }

    public void initHeaderView(View headerView) {
        headImage =(CoverHeadImageView)headerView.findViewById(R.id.iv_other_user_head_person_center);
        nameView = (DrawableTextView) headerView.findViewById(R.id.tv_user_name_person_center);
        followingCountView = (TextView) headerView.findViewById(R.id.tv_following_count_person_center);
        fansCountView = (TextView) headerView.findViewById(R.id.tv_fans_count_person_center);
        authInfoView = (DrawableTextView) headerView.findViewById(R.id.tv_auth_person_center);
        descView = (TextView) headerView.findViewById(R.id.tv_descript_person_center);
        backgroundImage = (ImageView) headerView.findViewById(R.id.iv_background_person_center);
        followButton = findViewById(R.id.tv_follow);
        followButtonCompact = findViewById(R.id.tv_follow);
        // Clicks on the header's back icon go to onViewClick through this activity.
        headerView.findViewById(R.id.iv_nav_back).setOnClickListener(this);

        StatusBarUtil.applyStatusBarMargin(activity,headerView.findViewById(R.id.iv_nav_back));

        // Needs userId to be non-null because updateFollowButtons calls userId.equals; initData
        // guarantees that.
        updateFollowButtons();
    }

    @Override
    public void initViewListener(View view) {
        // All four ids are dispatched by onViewClick through this activity.
        findViewById(R.id.iv_nav_back_non).setOnClickListener(this);
        findViewById(R.id.tv_follow).setOnClickListener(this);
        findViewById(R.id.tv_following_count).setOnClickListener(this);
        findViewById(R.id.tv_fans_count).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Tied to this activity's lifecycle; any login-status message reloads the user info, which
        // in turn re-binds counts and the follow button.
        MessageViewModel.getInstance().observe( "TYPE_LOGIN_STATUS", this, new Observer() {
            @Override
            public void onChanged( @Nullable Object value ) {
                getPersonCenterPresenter().refreshUserInfo2( true );
            }
        } );
        // Starts the four list loads; their success and error callbacks set the loaded flags that
        // refreshEmptyState waits on.
        getUserTopicBasePresenter().reloadTopics(false);
        getUserCollectBasePresenter().refreshCollect(false);
        getPresenter().resetData(false);
        getCollectDataPresenter().resetBooks(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_other_user_person_center_with_refresh;
    }

    @Override
    public void onViewClick(View view, int id) {
        switch (id){
            case R.id.iv_nav_back:
            case R.id.iv_nav_back_non:
                onBackPressed();
                break;
            case R.id.tv_follow:
                // Needs a logged-in user and loaded userInfo; otherwise the click does nothing.
                if(!assertLogin() || userInfo==null )break;
                // The second argument is true only when tier is 3, the value followOk stores after
                // a result with follow false.
                getFollowOptionPresenter().follow(userId, userInfo.getTier()==3);
                break;
            case R.id.tv_following_count:
                // Last argument is 0 for the following count and 1 for the fans count.
                AppNavigator.openOtherUserFollowers(activity,userId,0);
                break;
            case R.id.tv_fans_count:
                AppNavigator.openOtherUserFollowers(activity,userId,1);
                break;
        }
    }

    private void onCollectMoreClick(View v){
        // The collect footer opens the TYPE_CREATE list and the topic footer opens TYPE_COLLECT,
        // so each link matches its section's title.
        AppNavigator.openOtherUserItems(activity, ActivityOtherUserItems.TYPE_CREATE, userId , 2 );
    }
    private void onCollectItemClick(View v, UiTopicItemData data, int i){
        AppNavigator.openTopicPic(activity,data);
    }
    private void onTopicMoreClick(View v){
        AppNavigator.openOtherUserItems(activity, ActivityOtherUserItems.TYPE_COLLECT, userId , 2);
    }
    private void onTopicItemClick(View v, UiTopicItemData data, int i){
        AppNavigator.openTopicPic(activity,data);
    }
    private void onComicItemClick(View v, ComicObjData data, int i){
        Navigator.openLastRead(activity,data);
    }
    private void onPictureMoreClick(View v){
        AppNavigator.openOtherUserItems(activity, ActivityOtherUserItems.TYPE_PICTURES, userId , 2 );
    }
    /**
     * The offset is 0 when expanded and grows negative when collapsing, so its absolute ratio to
     * the total scroll range gives a collapse fraction from 0 to 1.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i){
        float alpha = i*1.0f/appBarLayout.getTotalScrollRange();
        alpha = Math.abs(alpha);
        // Below 30% collapse the bar is hidden and fully transparent.
        if(alpha<0.3f){
            if(titleBar.getVisibility()!=View.INVISIBLE){
                titleBar.setVisibility(View.INVISIBLE);
            }
            ViewCompat.setAlpha(titleBar,0);
            return;
        }

        // Between 30% and 55% the alpha ramps linearly: 4*(alpha-0.3) reaches 1.0 at 0.55, so a
        // 400px range at offset -170 gives 0.425 and alpha 0.5.
        if(alpha<0.55f){
            if(titleBar.getVisibility()!=View.VISIBLE){
                titleBar.setVisibility(View.VISIBLE);
            }
            ViewCompat.setAlpha(titleBar,4*(alpha-0.3f));
            return;
        }
        // Past 55% the bar is fully opaque; visibility and alpha are only set when they differ
        // from the target.
        if(titleBar.getVisibility()!=View.VISIBLE){
            titleBar.setVisibility(View.VISIBLE);
        }
        if(titleBar.getAlpha()<1){
            ViewCompat.setAlpha(titleBar,1);
        }
    }
    private void onRefreshRequested(h_2 refreshLayout) {
        // Only the picture list reloads on pull; the other sections keep their data.
        getPresenter().loadData();
    }

    /**
     * Upload topic for this user, created once and shared, so PicListPresenter and picture clicks
     * use the same object.
     */
    UiTopicItemData currentTopic;

    public UiTopicItemData getCur(){
        if(currentTopic==null){
            currentTopic = PicCacheManager.createUploadTopic(userId);
        }
        return currentTopic;
    }

    private void onPictureItemClick(View v, UiPicItemData data, int i){

        // A null item is ignored.
        if(data != null){
            AppNavigator.openPicItem(activity,getCur(),data,false);
        }

    }
    /**
     * Each presenter is created on first use by its getter and released and nulled in uiDestroy,
     * so a later getter call builds a new one.
     */
    private UserInfoPresenter personCenterPresenter;
    private  CollectPresenter userCollectPresenter;
    private TopicListPresenter userTopicPresenter;
    private PicListPresenter centerPresenter;
    private ComicLoadPresenter collectDataPresenter; //个人中心的收藏数据

    /**
     * Null until refreshUserInfo runs; follow clicks and followOk do nothing while it is null.
     */
    UserState userInfo;

    /**
     * 获取个人中心的收藏数据
     */
    public ComicLoadPresenter getCollectDataPresenter() {
        if(collectDataPresenter==null) {
            collectDataPresenter = new ComicLoadPresenter(this,userId);
        }
        return collectDataPresenter;
    }

    public UserInfoPresenter getPersonCenterPresenter(){
        if(personCenterPresenter==null){
            personCenterPresenter = new UserInfoPresenter(this,userId);
        }
        return personCenterPresenter;
    }

    public CollectPresenter getUserCollectBasePresenter() {
        if(userCollectPresenter==null) {
            userCollectPresenter = new CollectPresenter(this,userId);
        }
        return userCollectPresenter;
    }

    public TopicListPresenter getUserTopicBasePresenter() {
        if(userTopicPresenter==null) {
            userTopicPresenter = new TopicListPresenter(this,userId);
        }
        return userTopicPresenter;
    }

    public PicListPresenter getPresenter(){
        if(centerPresenter==null){
            // Built around the shared upload topic from getCur rather than the raw user id.
            centerPresenter = new PicListPresenter(this,getCur());
        }
        return centerPresenter;
    }

    @Override
    public void followOk(String id, boolean follow) {
        if (userInfo != null) {
            // Follow true sets tier 1 and adds one to the fans value; false sets tier 3 and
            // subtracts one, so 99 becomes 100 after a follow.
            userInfo.setTier(follow ? 1:3) ;

            userInfo.setEndTime(userInfo.getEndTime()+(follow?1:-1));

            // Re-binding may choose a toast, but showMessage2 shows only the first one this
            // activity produces.
            bindUserStats(userInfo);
        }
    }

    /**
     * Empty body: a failed follow leaves the button and counts unchanged.
     */
    @Override
    public void followError(Throwable t) {

    }
    @Override
    public void getCollectDatasError(Throwable t) {
        showMessage(t.getMessage());
        // The section stays visible if the adapter still holds items from an earlier load.
        setVisibleIfPositive(collectAdapter.getItemCount(), collectSection);
        // Errors still count as loaded so the empty check is not blocked by a failed list.
        collectLoaded = true;
        refreshEmptyState();
    }
    /**
     * Each flag is set by both the success and the error callback of its list, so
     * refreshEmptyState acts only after all four lists have reported.
     */
    private boolean collectLoaded;
    private boolean topicsLoaded;
    private boolean picturesLoaded;
    private boolean comicsLoaded;

    /** 如果 数据为空 显示 空布局 */
    private void refreshEmptyState(){
        if(collectLoaded && topicsLoaded
                && picturesLoaded && comicsLoaded ){
                // The picture adapter, which also carries the header view, is measured with
                // getDataCount while the other three use getItemCount.
                if(pictureAdapter.getDataCount()<1
                        && comicAdapter.getItemCount()<1
                        && topicAdapter.getItemCount()<1
                        && collectAdapter.getItemCount()<1){
                    emptyView.setText(R.string.user_no_any_creation_and_collection);
                    emptyView.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * Appended pages are ignored; this screen previews only the first page, and the footer link
     * opens the full list.
     */
    @Override
    public void addTopicDatas(List<UiTopicItemData> list) {

    }
    @Override
    public void resetCollectDatas(List<UiTopicItemData> list) {

        collectAdapter.setData(list,true);
        // The footer link appears at 20 or more items: 19 hides it and 20 shows it.
        setVisibleIfAtLeast20(list.size(), collectMoreView);
        setVisibleIfPositive(list.size(), collectSection);
        collectLoaded = true;
        refreshEmptyState();
    }
    @Override
    public void addCollectDatas(List<UiTopicItemData> list) {
    }
    @Override
    public void resetTopicDatas(List<UiTopicItemData> list) {

        topicAdapter.setData(list,true);
        setVisibleIfAtLeast20(list.size(), topicMoreView);
        setVisibleIfPositive(list.size(), topicSection);
        topicsLoaded = true;
        refreshEmptyState();

    }
    /**
     * Shows the view for a positive count and removes it from layout (GONE) for zero or less.
     */
    private static void setVisibleIfPositive(int count, View view) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * GONE below 20, VISIBLE from 20.
     */
    private static void setVisibleIfAtLeast20(int count, View view) {
        view.setVisibility(count < 20 ? View.GONE : View.VISIBLE);
    }
    @Override
    public void getTopicDatasError(Throwable t) {
        showMessage(t.getMessage());
        // Unlike the collect error path, the topic section is hidden even if the adapter still
        // holds earlier items.
        setVisibleIfPositive(0, topicSection);
        topicsLoaded = true;
        refreshEmptyState();
    }
    @Override
    public void refreshUserInfo(UserState info) {
        // Stored for follow clicks and followOk, which adjust it in place.
        userInfo = info;
        nameView.setText(info.getNickname());
        titleView.setText(info.getNickname());
        getImageLoader().loadAvatar(info.getAvatar(), headImage);
        descView.setText(info.getSignature());
        CbUserData.UserAuthBean temp= info.getAuthInfo();
        if(temp!=null){
            authInfoView.setVisibility(View.VISIBLE);
            authInfoView.setText(temp.getInfo());
        }else {
            // INVISIBLE rather than GONE, so the auth line keeps its space when there is no auth
            // info.
            authInfoView.setVisibility(View.INVISIBLE);
            authInfoView.setText("");
        }
        // The background image is loaded from the avatar URL as well.
        getImageLoader().loadBackground(info.getAvatar(), backgroundImage);

        // VIP turns on the name icon and the avatar cover; refreshUserInfoError turns both off.
        setHeaderEnabled(info.isVip());

        bindUserStats(info);
    }

    @Override
    public void refreshUserInfoError(Throwable t) {
        showMessage(t.getMessage());
        setHeaderEnabled(false);
    }

    @Override
    public void resetDatas(List<UiPicItemData> list) {
        //显示作品
        pictureAdapter.setData( list,true);
        setVisibleIfPositive(list.size(), pictureSection);

        // Pull-to-refresh reloads this list, so its result ends any running refresh or load-more
        // indicator.
        stopRefreshOrLoading();

        picturesLoaded = true;
        refreshEmptyState();
    }
    /**
     * One-shot guard for showMessage2: once a message has been shown, later calls are dropped.
     */
    private boolean toastShown = false;
    private FollowActionPresenter followOptionPresenter;

    /**
     * Created on first use with this activity as its callback.
     */
    public FollowActionPresenter getFollowOptionPresenter() {
        if (followOptionPresenter == null) {
            followOptionPresenter = new FollowActionPresenter(this);
        }
        return followOptionPresenter;
    }

    @Override
    public void resetBooksOk(List<ComicObjData> list) {
        comicAdapter.setData(list, true);
        // The footer link is based on the delivered list size, while section visibility uses the
        // adapter count after setData.
        setVisibleIfAtLeast20(list.size(), comicMoreView);
        setVisibleIfPositive(comicAdapter.getItemCount(), comicSection);
        comicsLoaded = true;
        refreshEmptyState();
    }

    @Override
    public void loadMoreBooksOk(List<ComicObjData> list) {
    }

    @Override
    public void resetBooksError(Throwable e) {
        // Shows no message; the section stays only if the adapter still has items.
        setVisibleIfPositive(comicAdapter.getItemCount(), comicSection);
        comicsLoaded = true;
        refreshEmptyState();
    }

    @Override
    public void loadMoreBooksError(Throwable e) {
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        // Appends to the picture grid and ends the indicators.
        pictureAdapter.addAll2(datas,true);
        stopRefreshOrLoading();
    }
    @Override
    public void loadError(String resId) {
        // Only shows the message; it neither stops the refresh layout nor marks pictures as
        // loaded.
        showMessage(resId);
    }

    @Override
    public void loadingError(int id, String resId) {
        // Unlike loadError, this ends the indicators and marks pictures loaded so the empty check
        // can complete.
        showMessage(resId);
        stopRefreshOrLoading();
        picturesLoaded = true;
        refreshEmptyState();
    }
    /**
     * Called after every picture-list result so the refresh layout is told to finish; each
     * finishing call is made only when its matching check returns true.
     */
    private void stopRefreshOrLoading(){
        if(refreshLayout.e()) {
            refreshLayout.A(0);
        }
        if(refreshLayout.l()) {
            refreshLayout.x(0);
        }
    }

    private void bindUserStats(UserState info) {
        // The fans view shows getEndTime and the following view shows getStartTime, both formatted
        // by TextFormatter.formatWan.
        fansCountView.setText(TextFormatter.formatWan(info.getEndTime()));
        followingCountView.setText(TextFormatter.formatWan(info.getStartTime()));
        // Tier 1 gets the followed look, tier 2 the mutual look, and any other tier, including the
        // 3 stored by followOk after a result with follow false, gets the plain follow button.
        switch (info.getTier()){
            default:
            {
                followButton.setText(R.string.user_center_follow);
                followButton.setTextColor(ContextCompat.getColor(activity,R.color.color_white) );
                followButton.setBackgroundResource(R.drawable.svg_user_center_follow_btn_bg);

                followButtonCompact.setText(R.string.user_center_follow);
                followButtonCompact.setTextColor(ContextCompat.getColor(activity,R.color.color_white) );
                followButtonCompact.setBackgroundResource(R.drawable.svg_user_center_follow_btn_bg);

                // Checks run in order, so over 1000 fans is caught before over 100: 5 gets the
                // first message, 500 the third, 5000 the second, and 10 to 100 gets none.
                if(info.getEndTime()<10){
                    showMessage2("新人UP主，先关注助力一下！");
                }else if(info.getEndTime()>1000){
                    showMessage2("大佬大佬，蹭一波大腿！");
                }else if(info.getEndTime()>100){
                    showMessage2("UP大佬，不犹豫关注一波！");
                }


                break;
            }
            case 1:
            {
                followButton.setText(R.string.user_center_follwed);
                followButton.setTextColor(ContextCompat.getColor(activity,R.color.color_user_center_follow) );
                followButton.setBackgroundResource(R.drawable.svg_user_center_follow_each_other_btn_bg);
                followButtonCompact.setText(R.string.user_center_follwed);
                followButtonCompact.setTextColor(ContextCompat.getColor(activity,R.color.color_user_center_follow) );
                followButtonCompact.setBackgroundResource(R.drawable.svg_user_center_follow_each_other_btn_bg);
                // One of three messages is picked by TextFormatter.pickRandom; like the others, it
                // shows only if no message has been shown yet.
                showMessage2( TextFormatter.pickRandom("又来看Ta了,被我发现了吧！","哈哈，小女陪你一起偷偷看Ta!","Ta一定是你暗恋的主..."));
                break;
            }
            case 2:{
                followButton.setText(R.string.user_center_follow_each_other);
                followButton.setTextColor(ContextCompat.getColor(activity,R.color.color_user_center_follow) );
                followButton.setBackgroundResource(R.drawable.svg_user_center_follow_each_other_btn_bg);

                followButtonCompact.setText(R.string.user_center_follow_each_other);
                followButtonCompact.setTextColor(ContextCompat.getColor(activity,R.color.color_user_center_follow) );
                followButtonCompact.setBackgroundResource(R.drawable.svg_user_center_follow_each_other_btn_bg);
                showMessage2( TextFormatter.pickRandom("又来看Ta了,被我发现了吧！","哈哈，小女陪你一起偷偷看Ta!","Ta一定是你暗恋的主..."));
                break;
            }
        }
    }
    //更新关注按钮
    private void updateFollowButtons() {
        // Both follow views are hidden (INVISIBLE, keeping their space) when the profile is the
        // logged-in user's own, and shown otherwise.
        if(userId.equals(LoginUtil.getUserId())){
            followButton.setVisibility(View.INVISIBLE);
            followButtonCompact.setVisibility(View.INVISIBLE);
        }else{
            followButton.setVisibility(View.VISIBLE);
            followButtonCompact.setVisibility(View.VISIBLE);
        }
    }
    /**
     * VIP state drives both the name's icon and the avatar's cover overlay.
     */
    private void setHeaderEnabled(boolean vip) {
        nameView.setIconEnable(vip);
        headImage.setCover(vip);
    }
    @Override
    protected void showMessage2(String message) {
        // Drops every call after the first, so at most one such message appears per activity
        // instance.
        if (toastShown) return;
        toastShown = true;
        super.showMessage2(message);
    }
    @Override
    protected void saveExtraState(Bundle state) {
        // Written under "id", the key initData reads first on recreation.
        state.putString("id", userId);
    }

    /**
     * Each presenter has its own release call, and each field is nulled so a getter called after
     * this builds a fresh instance.
     */
    @Override
    public void uiDestroy() {
        if (personCenterPresenter != null) {
            personCenterPresenter.onDestroy();
            personCenterPresenter = null;
        }
        if (userCollectPresenter != null) {
            userCollectPresenter.release();
            userCollectPresenter=null;
        }

        if(userTopicPresenter!=null){
            userTopicPresenter.destroy();
            userTopicPresenter = null;
        }
        if(centerPresenter!=null){
            centerPresenter.clearView();
            centerPresenter = null;
        }
        if (collectDataPresenter != null) {
            collectDataPresenter.onDestroy2();
            collectDataPresenter = null;
        }
    }


}

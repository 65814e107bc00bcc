/*
 * Shows the signed-in user's personal center: a header with the nickname and avatar from
 * UserSession, two counts, and a ViewPager holding an own-topics fragment and a collected-topics
 * fragment, linked to a TabLayout. In initListeners the presenter is asked to load user data. It
 * answers through refreshUserInfo, refreshUserTopicList and refreshUserCollectList, which store
 * data before updating views. Counts are refreshed by an RxBus event with code 105, delivered on
 * the main thread, which depends on registering in onCreate and unregistering in releaseResources.
 * Selecting a page recolors the labels of the two sections.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.utils.UserSession;
import com.prisavia.haoduo.data.manager.DataManager;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.data.uidata.UiUserData;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import java.util.List;

import oacg.com.rxbus.BusSubscribe;
import oacg.com.rxbus.RxBus;
import oacg.com.rxbus.ThreadMode;
import top.libbase.ui.adapter.BaseFragmentAdapter;

public class ActivityMyCenter extends BaseMainActivity implements ViewPager.OnPageChangeListener, PersonCenterContract.PersonCenterView {

    private ViewPager viewPager;
    private BaseFragmentAdapter pagerAdapter;
    private MyTopicsFragment myTopicsFragment;
    private MyCollectFragment collectFragment;
    private TabLayout tabLayout;

    private TextView userNameView;
    private ImageView headerImage;
    private TextView topicNameView;
    private TextView topicNumView;
    private TextView collectNameView;
    private TextView collectNumView;
    private View topicsLayout;
    /**
     * Both colors stay 0 until checkIntentData loads them from resources.
     */
    private int selectedColor = 0;
    private int unselectedColor = 0;

    private PersonCenterContract.PersonCenterPresenter presenter;

    public PersonCenterContract.PersonCenterPresenter getPersonCenterPresenter() {
        if (presenter == null) {
            presenter = new PersonCenterPresenterImpl(this);
        }
        return presenter;
    }

    @Override
    protected void releaseResources() {
        // Unregistering pairs with the register call in onCreate, so bus events stop reaching the
        // activity once it is released.
        RxBus.get().unregister(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_person_center;
    }

    @Override
    protected boolean checkIntentData(Bundle intent) {
        // This uses Resources.getColor(int) to turn the resource ids into actual color values for
        // onPageSelected.
        selectedColor = getResources().getColor(R.color.c_333333);
        unselectedColor = getResources().getColor(R.color.c_c8c8c8);
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText("个人中心");
        viewPager = findViewById(R.id.vp_person_imgs);
        tabLayout = findViewById(R.id.tabs_person_imgs);

        userNameView = findViewById(R.id.tv_user_name);
        headerImage = findViewById(R.id.iv_user_header);
        //我的
        topicNameView = findViewById(R.id.tv_topic_name);
        topicNumView = findViewById(R.id.tv_topic_num);
        //收藏
        collectNameView = findViewById(R.id.tv_collect_name);
        collectNumView = findViewById(R.id.tv_collect_num);
        topicsLayout = findViewById(R.id.ll_find_back_topics);
        topicNameView.setText("我的图集");
        topicsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        findViewById(R.id.ll_my_topics).setOnClickListener(this);
        findViewById(R.id.ll_subcribe_topics).setOnClickListener(this);
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_find_back_topics).setOnClickListener(this);
        findViewById(R.id.tv_edit_user).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_edit_user).setOnClickListener(this);

        pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        myTopicsFragment = MyTopicsFragment.newInstance(2, null);
        collectFragment = MyCollectFragment.newInstance(2, null);
        // The order of addFragment fixes the page indexes at 0 for own topics and 1 for collected.
        // onViewClicked and onPageSelected rely on those two indexes.
        pagerAdapter.addFragment(myTopicsFragment);
        pagerAdapter.addFragment(collectFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        //页面切换监听，改变字体高亮
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onViewClicked(View v, int id) {
        if(id == oacg.com.adlib.R.id.iv_back){
            onBackPressed();
        }else if(id == R.id.ll_find_back_topics){
            ActivityRouter.openFindBackTopics(activity);
        }else if(id == R.id.ll_my_topics){
            viewPager.setCurrentItem(0);
        }else if(id == R.id.ll_subcribe_topics){
            viewPager.setCurrentItem(1);
        }else if(id == R.id.tv_edit_user) {
            editUserInfo(getUserId());
        }
    }

    @Override
    protected void initListeners() {
        refreshUseInfoData();
        // The user id is passed twice, followed by a random int from 1 to 100. Math.random() gives
        // [0,1), so times 100 plus 1 lies in [1,101), and the cast truncates: 0.999 gives 100.9,
        // which becomes 100.
        getPersonCenterPresenter().loadUserData(getUserId(), getUserId(), (int) (Math.random() * 100 + 1));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading the session on restart lets changes made in the edit screen show in the
        // header after returning.
        refreshUseInfoData();
    }

    public void editUserInfo(String userId){
        ActivityRouter.openEditUserInfo(activity);
    }

    @Override
    public void refreshUserInfo(UiUserData userData) {
        // Saving first means refreshUseInfoData reads the data just received rather than the old
        // session value.
        UserSession.saveUserData(userData);
        refreshUseInfoData();
    }

    /**
     * Reads from UserSession rather than from a parameter, so onRestart and refreshUserInfo share
     * one refresh path.
     */
    public void refreshUseInfoData(){
        CbUserInfoData user = UserSession.getUserInfo();
        userNameView.setText(user.getNickname());
        getImageLoader().loadImage(user.getAvatar(), headerImage,System.currentTimeMillis());
    }

    @Override
    public void refreshUserTopicList(List<UiTopicItemData> list) {
        // The list goes into DataManager before the fragment refreshes. refreshTopicNum later
        // counts from the same DataManager list.
        DataManager.getInstance().setUserTopics(list);
        myTopicsFragment.refreshData();
    }

    @Override
    public void refreshUserCollectList(List<UiTopicItemData> list) {
        DataManager.getInstance().setCollectTopics(list);
        collectFragment.refreshData();
    }

    //刷新我的图集和收藏的数量
    @BusSubscribe(code = 105, threadMode = ThreadMode.MAIN)
    public void refreshTopicNum(){
        // Prefixing with "" turns the count into text. Passing the int straight to setText would
        // be taken as a string resource id.
        topicNumView.setText("" + DataManager.getInstance().getUserTopics().size());
        collectNumView.setText("" + DataManager.getInstance().getCollectTopics().size());
    }

    @Override
    public void loadError(String error) {
        showMsg(error);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist; the selected section's count and label get selectedColor
        // and the other pair gets unselectedColor.
        if(0 == position){
            topicNumView.setTextColor(selectedColor);
            topicNameView.setTextColor(selectedColor);
            collectNumView.setTextColor(unselectedColor);
            collectNameView.setTextColor(unselectedColor);
        }else if(1 == position){
            topicNumView.setTextColor(unselectedColor);
            topicNameView.setTextColor(unselectedColor);
            collectNumView.setTextColor(selectedColor);
            collectNameView.setTextColor(selectedColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

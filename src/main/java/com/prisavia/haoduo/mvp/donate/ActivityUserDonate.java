/*
 * Runs the donation page: a server config fills a fixed row of priced donation buttons, a separate
 * list fills a grid of action items, past donors scroll by as danmaku, and LiveData holders keep
 * the coin, love and VIP figures current. A priced tap builds an order, lets the user pick WeChat
 * or Alipay and hands it to PayManager with one shared callback. The payInProgress flag, set
 * before paying and cleared in every callback, blocks new payments and the back key meanwhile.
 * Action items pass an optional login check, and video-ad items also a confirmation and a rewarded
 * ad, before their action is posted to the server.
 */
package com.prisavia.haoduo.mvp.donate;

import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.prisavia.haoduo.mvp.donate.danmaku.DanmakuManager;
import com.prisavia.haoduo.push.PushActionHandler;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.ads.AdFactory;
import com.beltetec.ads.base.FullScreenAd;
import com.beltetec.channel.pay.PayCallback;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.ads2.AdRotation;
import com.beltetec.common.ui.dialog.PayChannelDialog;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.donate.AlipayChannel;
import com.beltetec.donate.DonatePresenter;
import com.beltetec.donate.DonateView;
import com.beltetec.donate.WechatChannel;
import com.beltetec.network.api.ConfigApi;
import com.beltetec.presenter.DonateConfigPresenter;
import com.beltetec.presenter.DonateConfigView;
import com.beltetec.presenter.VipCardPresenter;
import com.beltetec.presenter.VipCardView;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.lifecycle.holder.StatHolder;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeActionResult;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;
import com.beltetec.haoduo.request.data.cbdata.app.DonateItemData;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.haoduo.request.donate.data.DonateUserData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.libbaidu.BaiduStatistics;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import app.velrilor.comment.DonateCommentDialog;
import app.dialog.confirm.ConfirmDialogFragment;
import app.dialog.invite.VipPromoteDialog;
import app.navigation.AppNavigator;
import app.intent.TextFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 好多捐赠页面
 */
public class ActivityUserDonate extends BaseRxHdMainActivity implements DonateView, VipCardView,
    DonateConfigView {

  /**
   * Grid for the server-listed action items. initItems clears it and initItem appends one inflated
   * view per entry. It is a different container from the fixed donation row that
   * refreshDonateItemData updates.
   */
  ViewGroup itemContainer;
  private DanmakuView danmakuView;

  /**
   * Drives the danmaku view. It is created in initDanmu and set to null in uiDestroy, which is why
   * the pause and resume hooks check it first.
   */
  private DanmakuManager danmuManager;

  private TextView loveValueText; //爱心数量
  private TextView comicValueText; //书币数量

  private TextView userLoveText; //用户的爱心支持
  private Button donateVipButton; //好多Vip的按钮

  /**
   * True from startPay until any PayCallback method runs. While it is true, payForItem ignores
   * taps and onBackPressed does nothing.
   */
  private boolean payInProgress = false;

  private DonatePresenter listPresenter;

  private VipCardPresenter userVipPresenter;

  /**
   * Last donation config from the server. It is null after a failed or empty load, and then
   * getItem returns null for every position and every fixed button is hidden.
   */
  private CbDonateInfoData.DonateBean donateBean;

  GlideImageLoader hdImageLoader;

  private DonateConfigPresenter donateConfigPresenter;

  /**
   * The three fixed buttons map to positions 0, 1 and 2 of donateBean's item list. A tap before
   * the config arrives finds no item, so payForItem returns at once.
   */
  public void initDonateView() {
    initDanmu();
    findViewById(R.id.donate_action_item1).setOnClickListener(
        view -> {
          onFirstItemClick(view);
        });
    findViewById(R.id.donate_action_item2).setOnClickListener(
        view -> {
          onSecondItemClick(view);
        });
    findViewById(R.id.donate_action_item3).setOnClickListener(
        view -> {
          onThirdItemClick(view);
        });
  }

  /*初始化signview*/
  public void initSignView() {
  }

  /**
   * Tapping the coin figure opens the wallet, the love figure opens the user's own donation rank,
   * and the VIP button requests a VIP card.
   */
  public void initMoneyView() {
    loveValueText = findViewById(R.id.donate_love_value);
    comicValueText = findViewById(R.id.donate_comic_value);
    userLoveText = findViewById(R.id.donate_user_love);
    comicValueText.setOnClickListener(
        view -> {
          onComicCoinClick(view);
        });
    userLoveText.setOnClickListener(
        view -> {
          onLoveClick(view);
        });
    donateVipButton = findViewById(R.id.donate_vip_button);
    donateVipButton.setOnClickListener(view -> {
      onVipClick(view);
    });
  }


  private void initDanmu() {
    danmakuView = findViewById(R.id.live_donate_danmu);
    danmuManager = new DanmakuManager(this, danmakuView);
  }

  /**
   * 发送弹幕
   */
  private void sendDanmu(String donateText) {
    // Only logged-in users get a danmaku entry. User info from LoginUtil is preferred, with
    // getUserData as the fallback. If both are null, the entry carries only its id and text. It is
    // passed to the manager with isLive true.
    if (isLogin()) {
      DonateUserData dataItem = new DonateUserData();
      dataItem.setId("header");
      CbUserInfoData userData = LoginUtil.getUserInfoData2();
      if (userData != null) {
        dataItem.setOacg_user_id(userData.getOpenid());
        dataItem.setUser_pic(userData.getAvatar());
      } else {
        UserState state = getUserData();
        if (state != null) {
          dataItem.setOacg_user_id(state.getUserId());
          dataItem.setUser_pic(state.getAvatar());
        }
      }
      dataItem.setDonate_text(donateText);
      addDanmu(dataItem, true);
    }
  }


  private void onActionResult(CbNoticeActionResult result) throws Exception {
    handleActionResult(result);
  }

  private void onActionError(Throwable error) throws Exception {
    showMessage(error.getMessage());
  }


  public void initItem(DonateItemData itemData) {
    // Null entries are skipped. Each view is inflated with attachToRoot false and then added
    // explicitly, so the grid's layout params apply and the view is attached only once.
    if (itemData == null) {
      return;
    }
    // 创建了这个ItemView
    View shareItem = LayoutInflater.from(activity)
        .inflate(R.layout.item_donate_grid, itemContainer, false);
    // 取得这个ItemView的UI组件
    TextView text = (TextView) shareItem
        .findViewById(R.id.donate_action_title);// 文字
    ImageView icon = (ImageView) shareItem
        .findViewById(R.id.donate_item_image);// 图片
    // 设置内容
    text.setText(itemData.getTitle());
    getImageLoader().loadImageWithPlaceholder(itemData.getUrl(), icon);
    itemContainer.addView(shareItem);
    // The listener captures itemData, so each grid view triggers its own item through
    // handleItemClick.
    shareItem.setOnClickListener(
        view -> {
          onCustomItemClick(itemData, view);
        });
  }

  public void initItems() {
    // Clearing first means a repeated call replaces the grid instead of appending duplicates. The
    // list arrives asynchronously and is added on the main thread, and the subscription is
    // registered through addRxDestroy.
    itemContainer.removeAllViews();
    addRxDestroy(ConfigApi.rxGetDonateItemList().observeOn(AndroidSchedulers.mainThread())
        .subscribe(items -> {
          addItems(items);
        }));
  }

  public void addDanmu(DonateUserData data, boolean isLive) {
    danmuManager.addUser(data, isLive);
  }


  @Override
  public void doBusiness() {
    // Starts three loads. The donor list for the danmaku arrives in resetData, and the donation
    // config in getDonateConfigOk or getDonateConfigError. The score holder refresh reaches
    // updateVipButton through its LiveData.
    PayManager.getInstance().init(activity);
    this.getListPresenter().loadUsers(false);
    this.getDonateConfigPresenter().loadDonateConfig(false);
    ScoreHolder.getInstance().refresh();
  }

  @Override
  public void getDonateConfigError(Throwable e) {
    // A failed config load is treated like an empty one: refreshData(null) hides all fixed
    // donation buttons.
    refreshData(null);
  }

  @Override
  public void getDonateConfigOk(CbDonateInfoData bean) {
    // A null bean and a bean without donate data both reach refreshData with null.
    if (bean != null) {
      refreshData(bean.getDonate());
    } else {
      refreshData(null);
    }
  }

  public DonateConfigPresenter getDonateConfigPresenter() {
    if (donateConfigPresenter == null) {
      donateConfigPresenter = new DonateConfigPresenter(this);
    }
    return donateConfigPresenter;
  }

  public GlideImageLoader getHdImageLoader() {
    if (hdImageLoader == null) {
      hdImageLoader = new GlideImageLoader(this);
    }
    return hdImageLoader;
  }

  /**
   * Returns null when there is no config or no item list, or when the position is past the end;
   * the index error from List.get is caught and printed. Example: with two items, getItem(2)
   * returns null, so the third button is hidden and its tap is ignored.
   */
  public CbDonateInfoData.DonateBean.ItemsBean getItem(int position) {
    try {
      if (donateBean != null && donateBean.getItems() != null) {
        return donateBean.getItems().get(position);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public DonatePresenter getListPresenter() {
    if (listPresenter == null) {
      listPresenter = new DonatePresenter(this);
    }
    return listPresenter;
  }

  public VipCardPresenter getUserVipPresenter() {
    if (userVipPresenter == null) {
      userVipPresenter = new VipCardPresenter(this);
    }
    return userVipPresenter;
  }

  @Override
  public void initTheme() {
    super.initTheme();
  }


  @Override
  public void initView(View parentView) {
    ThemeUtils.setStatusBar(activity, 0, findViewById(R.id.titlebar));
    ThemeUtils.applyTheme(activity, findViewById(R.id.live_donate_danmu));
    findViewById(R.id.titlebar).setBackground(null);
    itemContainer = findViewById(R.id.donate_grid_layout);
    TextView tv_title = (TextView) findViewById(R.id.donate_action_title);
    tv_title.setText(R.string.donate_story_item);

    PayManager.getInstance().init(this);


    initMoneyView();
    initSignView();
    initDonateView();
    initItems();
  }

  @Override
  public void initViewListener(View parentView) {
    findViewById(R.id.titlebar_back_button).setOnClickListener(this);
    // Each observer is bound to this activity's lifecycle. Score changes drive the VIP button, and
    // balance changes drive the user's love support text; the two StatHolder streams below feed
    // the coin and love figures.
    ScoreHolder.getInstance().getLiveData().observe(this, this::onVipInfoChanged);
    BalanceHolder.getInstance().getBalanceLiveData().observe(this, this::updateUserLoveText);

    //漫画
    StatHolder.getInstance().getLiveData(Balance.CurrencyType.COMIC, true)
        .observe(this, this::updateComicValueText);
    //爱心
    StatHolder.getInstance().getLiveData(Balance.CurrencyType.LOVE, true)
        .observe(this, this::updateLoveValueText);
  }


  @Override
  public void initWindow() {
    super.initWindow();
  }

  private void onFirstItemClick(View view) {
    payForItem(this.getItem(0));
  }

  private void onSecondItemClick(View view) {
    payForItem(this.getItem(1));
  }

  private void onThirdItemClick(View view) {
    payForItem(this.getItem(2));
  }

  private void addItems(List<DonateItemData> items) throws Exception {
    for (DonateItemData item : items) {
      initItem(item);
    }
  }

  private void onCustomItemClick(DonateItemData item, View view) {
    // 处理项目点击
    handleItemClick(item);
  }

  /**
   * 点击书币
   */
  private void onComicCoinClick(View view) {
    Navigator.openWallet(activity);
  }

  private void onLoveClick(View view) {
    //需要登录
    if (assertLogin()) {
      // Opens the rank page with the current user's own id, which that page's isMyself check
      // treats as the owner.
      AppNavigator.openDonateRank(activity, LoginUtil.getUserId());
    }
  }

  private void onVipClick(View view) {
    requestUserVip();
  }

  private void onVipInfoChanged(Paging paging) {
    //显示vip按钮
    updateVipButton(paging);
  }

  /**
   * 更新用户的爱心数
   */
  private void updateUserLoveText(UserState data) {
    // The login check comes before the data check, so a logged-out user sees the not-logged-in
    // text even when data is present. Null data while logged in shows the loading text. The two
    // updaters below follow the same order.
    if (!LoginUtil.isLoggedIn()) {
      userLoveText.setText(R.string.donate_user_not_login);
      return;
    }
    if (data != null) {
      userLoveText.setText(String.format("%d爱心应援", data.getLikes()));
    } else {
      userLoveText.setText(R.string.loading);
    }
  }

  /**
   * 更新用户的书币
   */
  private void updateComicValueText(Balance data) {
    if (!LoginUtil.isLoggedIn()) {
      comicValueText.setText(R.string.donate_user_not_login);
      return;
    }
    if (data != null) {
      // The amount is followed directly by the currency code with no space between them.
      comicValueText.setText(String.format("%d" + data.getCurrencyCode(), data.getAmount()));
    } else {
      comicValueText.setText(R.string.loading);
    }
  }

  /**
   * 更新用户的爱心
   */
  private void updateLoveValueText(Balance data) {
    if (!LoginUtil.isLoggedIn()) {
      loveValueText.setText(R.string.donate_user_not_login);
      return;
    }
    if (data != null) {
      loveValueText.setText(AppContext.getFormattedString(loveValueText, R.string.love_value, data.getAmount()));
    } else {
      loveValueText.setText(R.string.loading);
    }
  }

  /**
   * Visibility flag from the last score Paging, passed to the VIP dialog when a card is granted.
   * It is false until the first update and after a null update.
   */
  private boolean canGetVip = false;

  /**
   * 更新VIP按钮
   */
  private void updateVipButton(Paging data) {
    // The button is enabled only when offset is positive and limit is at least offset, and the
    // value shown is size with a floor of 30. Example: offset 5, limit 8 and size 12 enable it
    // with 30. Offset 5 with limit 3 disables it and shows the lack text with 5. Offset 0 always
    // disables it.
    String text;
    if (data == null) {
      canGetVip = false;
      donateVipButton.setEnabled(false);
      text = getString(R.string.donate_vip_please);
      donateVipButton.setText(text);
    } else {
      canGetVip = data.isVisible();
      int allLove = data.getSize();
      if (data.getOffset() > 0 && data.getLimit() >= data.getOffset()) {
        donateVipButton.setEnabled(true);
        if (allLove < 30) {
          allLove = 30;
        }
        donateVipButton.setText(AppContext.getFormattedString(donateVipButton, R.string.donate_vip_value, allLove));
      } else {
        donateVipButton.setEnabled(false);
        donateVipButton.setText(AppContext.getFormattedString(donateVipButton, R.string.donate_vip_lack, data.getOffset()));
      }
    }
  }

  private void requestUserVip() {
    if (assertLogin()) {
      this.getUserVipPresenter().loadVipCard();
    }
  }

  /**
   * Guards run in this order: no item, a non-positive value, a payment already running, then
   * AppNavigator's login check. The tracking event is sent and the order built only after all of
   * them pass.
   */
  private void payForItem(CbDonateInfoData.DonateBean.ItemsBean item) {
    if (item == null) {
      return;
    }
    long value = item.getValue();
    if (value <= 0) {
      return;
    }
    if (payInProgress) {
      return;
    }
    if (!AppNavigator.checkLogin(activity)) {
      return;
    }
    EventTracker.onEvent(activity, "event112", "捐助金额:" + value);
    // The order carries the item itself, so onPaySuccess can read that item's pay_result text
    // back.
    HdPayOrderInfoData payOrder = new HdPayOrderInfoData();
    payOrder.setBody(getString(R.string.product_recharge));
    payOrder.setSubject(item.getPay_subject());
    payOrder.setValue(value);
    payOrder.setChannel("好多");
    payOrder.setItemsBean(item);
    payOrder.setType(item.getPay_type());
    // Each choice dismisses the chooser before startPay sets payInProgress. Closing the chooser
    // without picking leaves the flag false.
    PayChannelDialog.showPayChooser(getSupportFragmentManager(), new PayChannelDialog.PayChannelListener() {
      @Override
      public void onWechatChosen(DialogFragment dialog) {
        dialog.dismiss();
        startPay(payOrder, WechatChannel.class);
      }

      @Override
      public void onAlipayChosen(DialogFragment dialog) {
        dialog.dismiss();
        startPay(payOrder, AlipayChannel.class);
      }
    });

  }

  /**
   * 显示广告,然后处理操作
   */
  private void showAdThenOption(DonateItemData item) {
    // The item's action runs only from onAdRewardVerify with isShow true. A load error just posts
    // a message and the action is not run.
    AdFactory.createFullScreenAd(activity, AdRotation.getCurrentAdId(this))
        .loadFullScreen(AdRotation.adIdSetSeven(), new FullScreenAd.FullScreenAdAdapter<FullScreenAd>() {

          @Override
          public void onAdError(FullScreenAd ad, int code, String message) {
            postMessage("真可惜，虽然广告加载失败了，但你却感动了我！");
          }

          @Override
          public void onAdLoaded(FullScreenAd ad) {
            ad.show(activity);
          }

          @Override
          public void onAdRewardVerify(FullScreenAd ad, boolean isShow, int amount, String name) {
            if (isShow) {
              optionItem(item);
            }
          }
        });
  }

  /*显示分享应援*/
  private void showPayShare(PayOrder order, String tradeNo) {
    // Only HdPayOrderInfoData orders get the comment dialog. Both buttons send the comment under
    // the trade number. The extra action then leaves the page, while submit also shows the text as
    // the user's danmaku. By the time the user acts, onPaySuccess has cleared payInProgress, so
    // onBackPressed is not blocked.
    if (order instanceof HdPayOrderInfoData) {
      DonateCommentDialog.newInstance(
          getSupportFragmentManager(), (HdPayOrderInfoData) order, new DonateCommentDialog.DonateCommentListener() {
            @Override
            public void onExtraAction(DialogFragment dialog, View v,
                String content) {
              dialog.dismiss();
              getListPresenter().sendComment(tradeNo, content);
              onBackPressed();
            }

            @Override
            public void onCommentSubmit(DialogFragment dialog, View v, String content) {
              dialog.dismiss();
              getListPresenter().sendComment(tradeNo, content);
              sendDanmu(content);
            }
          });
    }
  }

  /*处理操作*/
  public void optionItem(DonateItemData item) {
    executeAction(item);
  }

  private void executeAction(DonateItemData item) {
    // Records the item title as an event, then posts the item's action to the server and handles
    // the reply on the main thread. Errors show their message.
    BaiduStatistics.recordEvent(activity, "event163", item.getTitle());
    //执行动作
    addRxDestroy(AppConfigRepository.postNoticeAction(item.getAction())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onActionResult, this::onActionError));
  }

  private void handleActionResult(CbNoticeActionResult result) {
    // The result type goes to PushActionHandler only when the server marks the action as done. The
    // result text is shown either way.
    if (result.isAction_result()) {
      PushActionHandler.handleTag(activity, result.getType());
    }
    this.showMessage(result.getResult_text());
  }


  private void startPay(PayOrder order, Class<?> channelClass) {
    // The flag is set before PayManager.pay so that a second tap during the payment is ignored.
    payInProgress = true;
    PayManager.getInstance().pay(activity, order, payCallback, channelClass, null);
  }

  /**
   * Every path clears payInProgress. On success, the order value is saved, the share dialog opens
   * with the server order id, and the score and love stats reload. When the order carries an item,
   * that item's pay_result text replaces the default thanks.
   */
  PayCallback payCallback = new PayCallback() {

    @Override
    public void onPayCancel(PayOrder order) {
      postMessageRes(R.string.pay_result_cancel);
      payInProgress = false;
    }

    @Override
    public void onPayFail(PayOrder order, Throwable e) {
      postMessage(AppContext.getInstance().getString(R.string.pay_result_fail, e.getMessage()));
      payInProgress = false;
    }

    @Override
    public void onPaySuccess(PayOrder order, ServicePayData data) {
      TextFormatter.saveDonation(order.getValue());
      showPayShare(order, data.getOrderId());
      payInProgress = false;

      ScoreHolder.getInstance().refresh();
      StatHolder.getInstance().load(Balance.CurrencyType.LOVE); //刷新爱心

      if (order instanceof HdPayOrderInfoData) {
        CbDonateInfoData.DonateBean.ItemsBean itemsBean = ((HdPayOrderInfoData) order).getItemsBean();
        if (itemsBean != null) {
          String pay_result = itemsBean.getPay_result();
          postMessage(pay_result);
          return;
        }
      }

      postMessage("真开心，谢谢爸爸投喂^v^！");
    }
  };

  /**
   * 捐赠信息刷新列表
   **/
  public void refreshData(CbDonateInfoData.DonateBean data) {
    // The config is stored before the fixed buttons are refreshed, because refreshDonateItemData
    // reads it through getItem. Only non-null data updates the description and background.
    this.donateBean = data;
    if (data != null) {
      final TextView tv_desc = (TextView) findViewById(R.id.donate_desc_title);
      tv_desc.setText(donateBean.getSpeak_title());
      // 使用ImageLoader加载网络图片
      ImageView portraitView = (ImageView) findViewById(R.id.donate_bg_image);
      this.getHdImageLoader().loadImageNoAnimation(data.getBg_url(), portraitView);
      refreshDonateItemData();
    } else {
      refreshDonateItemData();
    }
  }

  /**
   * 捐助按钮更新
   **/
  public void refreshDonateItemData() {
    // This local container is the fixed donation row and shadows the grid field. Child i shows
    // getItem(i), and inside it child 0 must be the image, child 1 the pay_get text and child 2
    // the name. Children without an item become INVISIBLE, which keeps their space. Example: three
    // children and two items leave the third invisible.
    ViewGroup itemContainer = (ViewGroup) findViewById(R.id.donate_item_layout);
    int count = itemContainer.getChildCount();
    for (int i = 0; i < count; i++) {
      CbDonateInfoData.DonateBean.ItemsBean item = getItem(i);
      ViewGroup itemView = (ViewGroup) itemContainer.getChildAt(i);
      if (item != null) {
        itemView.setVisibility(View.VISIBLE);
        // 设置内容
        this.getHdImageLoader().loadImageNoAnimation(item.getUrl(), (ImageView) itemView.getChildAt(0));
        ((TextView) itemView.getChildAt(1)).setText(item.getPay_get());
        ((TextView) itemView.getChildAt(2)).setText(item.getName());
      } else {
        itemView.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void resetData(List<DonateUserData> itemList) {
    // The donor list from loadUsers replaces the danmaku's users.
    danmuManager.setUsers(itemList);
  }


  @Override
  public void sendCommentError(Throwable error) {
  }

  @Override
  public void sendCommentOk() {

  }

  @Override
  public void resetDataError(Throwable error) {
    showMessage(error.getMessage());
  }

  @Override
  public void setGetVipCardError(Throwable error) {
    showMessage(error.getMessage());
  }

  @Override
  public void setGetVipCardResult(CbVipCardResult result) {
    //查看是否获得vip，如果获得vip,则显示vip获取成功的消息
    if (result.isIs_add_vip()) {
      // A granted card shows the promote dialog with the granted days and the last canGetVip
      // value; otherwise a failure message is posted.
      VipPromoteDialog.newInstance(getSupportFragmentManager(), canGetVip, result.getAdd_vip_day(), true);
    } else {
      postMessageRes(R.string.get_vip_fail);
    }
  }


  @Override
  public void uiDestroy() {
    // Releases the payment manager and destroys each presenter, setting it to null so a later
    // getter call would build a new one. The danmaku is stopped and dropped.
    super.uiDestroy();
    PayManager.getInstance().release();
    if (listPresenter != null) {
      listPresenter.onDestroy();
      listPresenter = null;
    }
    if (userVipPresenter != null) {
      userVipPresenter.onDestroy();
      userVipPresenter = null;
    }
    if (danmuManager != null) {
      danmuManager.stop();
      danmuManager = null;
    }
    if (donateConfigPresenter != null) {
      donateConfigPresenter.onDestroy();
      donateConfigPresenter = null;
    }
  }

  @Override
  protected void updateThemeColor() {
  }

  @Override
  public void onBackPressed() {
    // Back is swallowed while a payment is running, so the page stays open to receive the
    // PayCallback.
    if (payInProgress) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (danmuManager != null) {
      danmuManager.pause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (danmuManager != null) {
      danmuManager.resume();
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_user_donate;
  }

  @Override
  public void onViewClick(View view, int resId) {
    // 返回
    if (resId == R.id.titlebar_back_button) {
      onBackPressed();
    }
  }

  /**
   * 处理项目点击
   **/
  private void handleItemClick(DonateItemData item) {
    // Items flagged as needing login stop here when assertLogin fails. Type "ad_video" goes
    // through a confirm dialog and a rewarded ad. "hd_exchange" and every other type run the
    // action straight away through optionItem.
    if (item.isLogin()) {
      //需要登录才可以点击
      if (!assertLogin()) {
        return;
      }
    }
    if (item.getType().equals("ad_video")) {
      // 视频广告
      optionAd(item);
    } else if (item.getType().equals("hd_exchange")) {
      optionHdExchange(item);
    } else {
      // 处理正常动作
      optionItem(item);
    }
  }

  /**
   * 显示操作对话框
   */
  public void optionAd(DonateItemData item) {
    if (item == null) {
      return;
    }
    // Confirming starts the ad load and then dismisses the dialog; cancelling only dismisses it.
    ConfirmDialogFragment.showDialog(
        getSupportFragmentManager(),
        "接下来你将看到一段二十秒左右的视频广告，是否继续支持好多娘？",
        "不了", "支持好多娘", new ConfirmDialogFragment.ConfirmCallback() {
          @Override
          public void onCancel(DialogFragment dialog) {
            dialog.dismiss();
          }

          @Override
          public void onConfirm(DialogFragment dialog) {
            showAdThenOption(item);
            dialog.dismiss();
          }
        });
  }

  public void optionHdExchange(DonateItemData item) {
    optionItem(item);
  }
}

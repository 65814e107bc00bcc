/*
 * Shows pictures in a vertical list that stops on one item at a time, with the poster's avatar and
 * nickname in the header and a live comment strip for the picture in view. A PicListPresenter,
 * built from a lazily created topic, loads pages and calls back into resetDatas and addDatas. The
 * scroll listener reports the selected position to onSelect, which updates the header and asks the
 * comment controller to search for that picture. A drop-down menu toggles comment auto-refresh,
 * opens the comment dialog or shows the tip. The comment controller follows the activity's resume,
 * pause and destroy.
 */
package com.prisavia.haoduo.mvp.game.roam;

import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.prisavia.haoduo.ui.popwindow.ListPopWindow;
import com.prisavia.haoduo.view.scroll.SelectedPositionListener;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.app.store.AppContext;
import com.beltetec.event.EventTracker;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.haoduo.request.data.cbdata.game.GameData;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.ui.view.CoverHeadImageView;

import app.ui.adapter.PicItemAdapter;
import app.game.support.CommentListController;
import app.velrilor.comment.CommentListDialog2;
import app.dialog.confirm.ConfirmDialogFragment;
import app.ui.dialog.CommentListDialog;
import app.ui.dialog.TagLinkTipDialog;
import app.navigation.AppNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 无极流浪
 */
public class ActivityRoamImages
        extends BaseLoadingActivity
        implements ListView2<UiPicItemData>,
        SelectedPositionListener.OnSelectListener {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_roam_image_list;
    }

    /**
     * Filled on the first getCur call with a topic from PicCacheManager.createNoTagTopic when
     * nothing else has set it.
     */
    UiTopicItemData curTopic;

    public UiTopicItemData getCur() {
        if (curTopic == null) {
            curTopic = PicCacheManager.createNoTagTopic();
        }
        return curTopic;
    }

    private PicListPresenter presenter;

    /**
     * The sort id and position are read from the topic only once, when the presenter is created.
     */
    public PicListPresenter getPresenter() {
        if (presenter == null) {
            UiTopicItemData t = getCur();
            presenter = new PicListPresenter(this,
                    t.getSortId(),
                    t.getPosition());

        }
        return presenter;
    }

    private CommentListController commentView;
    private PicItemAdapter adapter;

    private CoverHeadImageView coverImage;
    private TextView titleView;

    @Override
    public void initView(View view) {
        super.initView(view);
        ImageView bgImage = findViewById(R.id.common_bg_image);
        coverImage = findViewById(R.id.image_head_cover);
        titleView = findViewById(R.id.tv_title);

        refreshLayout.setEnableRefresh(true);
        // 线性
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentContainer.setBackground(null);

        // Snapping makes each fling stop on a single picture, and SelectedPositionListener turns
        // those stops into onSelect calls.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new SelectedPositionListener(this));

        adapter = new PicItemAdapter(this, getImageLoader());
        adapter.setListener(new PicItemAdapter.PicItemListener() {
            @Override
            public void onItemSelected(UiPicItemData data) {
                showSelectDialog(data);
            }

            @Override
            public void onCoverSelected(UiPicItemData data) {
                AppNavigator.openPicItem(activity, getCur(), data, false);
            }
        });
        recyclerView.setAdapter(adapter);
        backImage.setVisibility(View.GONE);
        initComment();
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.image_head_cover).setOnClickListener(this);
        findViewById(R.id.image_more).setOnClickListener(v -> onMoreClick(v));
    }

    /**
     * The first visible item counts as the current picture, which with snapping is the one on
     * screen. Callers check the result for null.
     */
    private UiPicItemData getCurrentPic() {
        int pos = SelectedPositionListener.getFirstVisiblePosition(recyclerView);
        return adapter.getItem(pos);
    }

    private void onMoreClick(View view) {
        showMoreMenu(view);
    }

    /**
     * The values match those set in showMoreMenu: 1 toggles auto-refresh, 2 opens comments for the
     * current picture, 3 shows the tip. The popup is dismissed first in every case.
     */
    private void onMenuItemClick(PopupWindow window, ListPopWindow.Item item) {
        window.dismiss();
        if (item.getValue() == 1) {
            commentView.toggleAutoRefresh();
        } else if (item.getValue() == 2) {
            onComment(getCurrentPic());
        } else if (item.getValue() == 3) {
            showTipDialog();
        }
    }

    private void showMoreMenu(View who) {
        ListPopWindow window = new ListPopWindow(activity);
        List<ListPopWindow.Item> items = new ArrayList<>();
        items.add(new ListPopWindow.Item("玩法介绍", 3));
        // The label reflects the controller's current state, so it names the opposite action.
        items.add(new ListPopWindow.Item(commentView.isAutoRefresh() ? "关闭弹幕" : "开启弹幕",
                1));
        items.add(new ListPopWindow.Item("评论互动", 2));
        window.setItems(items);
        window.setListener((w, item) -> onMenuItemClick(w, item));
        window.showAsDropDown(who, 0, 20);
    }

    private void showSelectDialog(UiPicItemData entry) {
        CommentListDialog.newInstance(getSupportFragmentManager(),
                "image",
                entry.getSortValue(),
                null)
                .setSelectListener(
                        (d, l) -> onPicChosen(entry, d, l)
                );
    }

    private void onPicChosen(UiPicItemData pic,
                             DialogFragment d,
                             List labels) {
        // The chosen picture is removed from the list before the tip with the selected labels
        // opens.
        adapter.removeItem(pic);
        TagLinkTipDialog.newInstance(getSupportFragmentManager(), labels);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (R.id.btn_back == id) {
            onBackPressed();
        } else if (R.id.image_head_cover == id) {
            UiPicItemData data = getCurrentPic();
            if (data == null)
                return;
            // Uses the picture now on screen, not the tag set on the cover in onSelect.
            AppNavigator.openUserCenterIfValid(activity, data.getRelatedInfo().getUserId());
        }
    }

    @Override
    public void doBusiness() {
        getPresenter().resetData(false);
        // The flag is saved before the dialog opens, so the tip appears automatically at most once
        // for the stored preferences.
        if (!AppContext.getInstance().getPreferences().getBoolean("HAS_SHOW_LIU_LANG_TIP", false)) {
            AppContext.getInstance().getPreferences().putBoolean("HAS_SHOW_LIU_LANG_TIP", true);
            showTipDialog();
        }
    }

    private void initComment() {
        commentView = new CommentListController(GameData.GAME_LL);
        commentView.bindView((ViewGroup) findViewById(R.id.lt_listContainer),
                3);
    }

    private void showTipDialog() {
        ConfirmDialogFragment.showDialog(getSupportFragmentManager(),
                getString(R.string.liu_lang_tip),
                null,
                "我会加油的",
                new ConfirmDialogFragment.ConfirmCallback() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        fragment.dismiss();
                    }
                });
    }


    @Override
    public void addDatas(List<UiPicItemData> data) {
        adapter.addAll(data, true);
        stopRefreshOrLoading();
    }

    @Override
    public void resetDatas(List<UiPicItemData> data) {
        adapter.setData(data, true);
        stopRefreshOrLoading();
        // Setting data does not scroll, so the listener never fires here; calling onSelect
        // directly fills the header and comments for the first picture.
        int pos = SelectedPositionListener.getFirstVisiblePosition(recyclerView);

        onSelect(pos);
    }

    @Override
    public void loadingError(int code, String message) {
        showMessage(message);
        stopRefreshOrLoading();
    }


    // 评论
    public void onComment(UiPicItemData entry) {
        // With no current picture nothing opens and no tracking event is recorded.
        if (entry != null) {
            CommentListDialog2.show(
                    getSupportFragmentManager(),
                    entry.getSortValue(),
                    entry.getRelatedInfo().getUserId(),
                    true);

            EventTracker.onEvent(activity, "event116", "显示评论界面");
        }
    }

    @Override
    public void refresh() {
        // refresh and loadMore never create the presenter; they do nothing until doBusiness has
        // built it.
        if (presenter != null) {
            presenter.resetData(true);
        }
    }


    @Override
    public void loadMore() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // The controller's loader is released here, while its start and stop follow onResume and
        // onPause.
        if (commentView != null) {
            commentView.releaseLoader();
        }
    }

    @Override
    public void initTheme() {
        ThemeUtils.setStatusBar(this,
                Color.TRANSPARENT,
                findViewById(R.id.title_layout));
    }

    @Override
    public void onSelect(int pos) {
        UiPicItemData data = adapter.getItem(pos);
        // When the adapter has no item at pos, the header keeps the previous picture's details.
        if (data != null) {
            coverImage.setTag(R.id.tag_link, data.getRelatedInfo().getUserId());
            titleView.setText(data.getRelatedInfo().getNickname());
            getImageLoader().loadImageDefault(data.getRelatedInfo().getAvatar(), coverImage);

            if (commentView != null) {
                commentView.searchDelayed(data.getSortValue());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (commentView != null) {
            // The comment controller runs only while the activity is in the foreground and is
            // stopped again in onPause.
            commentView.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (commentView != null) {
            commentView.onStop();
        }
    }
}

/*
 * Shows the user's own picture group as a two-column grid below a header that holds the cover
 * image and the collect count. Pictures come from the presenter returned by getPicGroupPresenter:
 * scrolling to the bottom asks for more, and the presenter answers through resetDatas and
 * addDatas. Both go into the inner adapter, while the list itself is bound to a header wrapper.
 * The menu opens a reused popup whose callbacks start the upload, move and remove screens or an
 * edit dialog. Each onResume redraws the title and header from getPicBagData.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.adapter.PicGroupImagesAdapter;
import com.prisavia.haoduo.adapter.HeaderWrapperAdapter;
import com.prisavia.haoduo.ui.dialog.EditTopicDialog;
import com.prisavia.haoduo.ui.launcher.ActivityLauncher;
import com.prisavia.haoduo.ui.popwindow.EditPopWindow;
import com.prisavia.haoduo.view.BackImageView;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.base.R;
import com.beltetec.hd.ui.tracker.EventTracker;
import com.beltetec.lib.recycleview.LoadRecycleView;

import java.util.List;

/**
 * 我的图集详情
 */


public class ActivityMyPicGroupImages extends ActivityBaseHdPicGroupImages implements EditPopWindow.EditPopWindowListener {
    private LoadRecycleView picList;
    private PicGroupImagesAdapter picAdapter;
    private HeaderWrapperAdapter wrapperAdapter;
    private TextView titleView;

    private View headerView;
    private TextView praiseNumView;
    private ImageView headerImage;

    private EditPopWindow editPopWindow;

    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.new_activity_my_topic;
    }


    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Detaching the loading listener stops a scroll to the bottom from calling loadMore once
        // the screen is torn down.
        if (picList != null) {
            picList.setLoadingListener(null);
        }
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) findViewById(R.id.tv_title);
        picList = (LoadRecycleView) findViewById(R.id.rv_list);

        picList.setLayoutManager(new GridLayoutManager(this, 2));

        picList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adapter position 0 is the header added through the wrapper, so it gets only a
                // 4px bottom gap; picture cells start at position 1.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(0, 0, 0, 4);
                } else {
                    // Odd positions get a 2px right gap and even ones a 2px left gap, so position
                    // 1 gets (0,0,2,4) and position 2 gets (2,0,0,4). A view with no adapter
                    // position (-1) falls to the left-gap branch, because -1 % 2 is -1 in Java.
                    if (position % 2 == 1) {
                        outRect.set(0, 0, 2, 4);
                    } else {
                        outRect.set(2, 0, 0, 4);
                    }
                }
            }
        });
        ((BackImageView) findViewById(com.prisavia.everyimage.R.id.iv_view_back)).bindRecyclerView(picList, 12);
    }

    /**
     * 显示标题
     */
    private void showTitle(UiTopicItemData data) {
        if (data == null) return;
        titleView.setText(data.getStr_name());
    }

    @Override
    public void initViewListener(View view) {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(com.prisavia.everyimage.R.id.iv_menu).setOnClickListener(this);

        picList.setLoadingListener(new LoadRecycleView.LoadingListener() {
            @Override
            public void onBottom(RecyclerView v) {
                ActivityMyPicGroupImages.this.getPicGroupPresenter().loadMore();
            }

            @Override
            public void onTop(RecyclerView v) {

            }
        });


        // The inner adapter starts empty; tapping a picture opens its detail together with the
        // current group data.
        picAdapter = new PicGroupImagesAdapter(this, null, getImageLoader());
        picAdapter.setOnItemClickListener((v, data, position) -> {
            ActivityLauncher.startPicDetail(mActivity, getPicBagData(), data, false);
        });

        // The header from getHeaderView is placed before the picture rows, and the RecyclerView
        // only ever sees this wrapper.
        wrapperAdapter = new HeaderWrapperAdapter<>(picAdapter);
        wrapperAdapter.addHeaderView(getHeaderView());

        picList.setAdapter(wrapperAdapter);
    }


    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            this.onBackPressed();
        } else if (id == com.prisavia.everyimage.R.id.iv_menu) {
            showEditPopWindow();
        } else if (id == com.prisavia.everyimage.R.id.iv_topic_header) {
            openBagEditor();
        }
    }

    /**
     * 打开图集编辑页面
     */
    private void openBagEditor() {
        ActivityLauncher.startEditTopic(mActivity, getPicBagData(), true);
    }

    /**
     * 显示编辑窗口
     */
    public void showEditPopWindow() {
        // The popup is created and given this activity as listener only once, then reused on every
        // menu tap, anchored below the title.
        if (editPopWindow == null) {
            editPopWindow = new EditPopWindow(mActivity);
            editPopWindow.setEditListener(this);
        }
        editPopWindow.showAsDropDown(titleView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the title and header are redrawn from whatever getPicBagData
        // returns when coming back from the screens opened here.
        UiTopicItemData bagData = getPicBagData();
        showTitle(bagData);
        refreshBagData(bagData);
    }

    public View getHeaderView() {
        if (headerView == null) {
            // Inflated once with no parent; the cover image also acts as the button that opens the
            // group editor through onViewClick.
            headerView = LayoutInflater.from(mActivity)
                    .inflate(com.prisavia.everyimage.R.layout.new_layout_my_group_images, null);

            headerImage = (ImageView) headerView.findViewById(com.prisavia.everyimage.R.id.iv_topic_header);
            praiseNumView = (TextView) headerView.findViewById(R.id.tv_praise_num);
            headerImage.setOnClickListener(this);
        }
        return headerView;
    }

    /**
     * 刷新图集数据
     */
    public void refreshBagData(UiTopicItemData data) {
        // Needs the header views created by getHeaderView; a collect value of 7 shows as "7 收藏".
        if (data == null) return;
        getImageLoader().loadImage(data.getHead_url(), headerImage);
        praiseNumView.setText(data.getCollect() + " 收藏");
    }

    @Override
    public void onUpload(View view) {
        ActivityLauncher.startUploadPics(mActivity, getPicBagData(), true);
    }

    @Override
    public void onMove(View view) {
        ActivityLauncher.startMovePics(mActivity, getPicBagData(), true);
    }

    @Override
    public void onChange(View view) {
        EventTracker.onEvent(mActivity, "edit_topic_confirm_click", "修改图集信息");
        // The dialog hands back the edited group, which is used directly to redraw the header and
        // title instead of re-reading getPicBagData.
        EditTopicDialog.showDialog(this, getPicBagData(), (DialogFragment fragment, UiTopicItemData data) -> {
            fragment.dismiss();
            refreshBagData(data);
            showTitle(data);
        });
    }

    @Override
    public void onRemove(View view) {
        ActivityLauncher.startRemovePics(mActivity, getPicBagData(), true);
    }

    @Override
    public void onCollect(View view) {
        showToast("收藏");
    }

    /**
     * 返回后重新加载图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 triggers a full reload; resultCode is not checked, so a cancelled
        // return reloads as well.
        if (requestCode == 103) {
            getPicGroupPresenter().loadData(true);
        }
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        // Both updates change the inner adapter but notify the wrapper, because the list is bound
        // to the wrapper and the header puts every picture one position later.
        picAdapter.resetData(datas, false);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        picAdapter.addData(datas, false);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingError(int errorType, String errorMsg) {
        showToast(errorMsg);
    }
}

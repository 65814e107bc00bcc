/*
 * Shows a topic's pictures in a two-column grid with one header view holding the topic image,
 * praise count and description. initViews binds views and the grid spacing, initData wires clicks,
 * paging and the adapters, and initListeners fills the header and asks the presenter for the first
 * page. The presenter hands results back through resetData and addData. Scrolling to the bottom
 * calls loadMore, and a choice in the rank popup goes to selectRank.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.adapter.HeaderWrapperAdapter;
import com.prisavia.haoduo.adapter.PicGridAdapter;
import com.prisavia.haoduo.data.uidata.RankData;
import com.prisavia.haoduo.data.uidata.UiPicItemData;
import com.prisavia.haoduo.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.ui.popwindow.RankPopWindow;
import com.prisavia.haoduo.ui.router.ActivityRouter;
import com.prisavia.haoduo.view.LoadRecycleView;

import java.util.List;

import top.libbase.ui.adapter.RecyclerBaseAdapter;

/**
 * 其他图串详细
 *
 */

public class ActivityOtherPicGroupImages
        extends ActivityBasePicGroupImages
        implements RankPopWindow.OnItemClickListener {

    private LoadRecycleView recyclerView ;
    @Override
    protected void releaseResources() {
        // Drops the paging listener, whose anonymous class holds a reference to this activity and
        // reaches the presenter.
        if(recyclerView != null )
            recyclerView.setLoadingListener(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_other_pic_group_detail;
    }

    private TextView rankTypeText ;
    private View rankTypeLayout ;
    @Override
    protected void initViews() {
        rankTypeText = (TextView) findViewById(R.id.tv_rank_type);
        rankTypeLayout = findViewById(R.id.ll_rank_type);
        recyclerView = (LoadRecycleView) findViewById(R.id.rv_list);
        // Span count 2 gives the two picture columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adapter position 0 is the header added by HeaderWrapperAdapter, so pictures
                // start at 1: position 1 is a left cell (right gap 2), position 2 is a right cell
                // (left gap 2), position 3 is left again. Every cell gets a 4px bottom gap, and
                // the two 2px gaps together make the column gap. This works only while there is
                // exactly one header.
                int p = parent.getChildAdapterPosition(view);
                if (p == 0 ){
                    outRect.set(0,0,0,4); //header
                }else{
                    if(p % 2 == 1) {
                        outRect.set(0,0,2,4);//left
                    }else
                        outRect.set(2,0,0,4);
                }
            }
        });
    }

    @Override
    protected void initData() {
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
        rankTypeLayout.setOnClickListener(this);
        recyclerView.setLoadingListener(new LoadRecycleView.LoadingListener() {
            @Override
            public void onTop(RecyclerView recyclerView) {

            }

            @Override
            public void onBottom(RecyclerView recyclerView) {
                // Reaching the bottom asks the presenter for the next page, which arrives through
                // addData. Reaching the top does nothing.
                getPresenter().loadMore();
            }
        });
        // Starts with no data; the first list arrives through resetData.
        adapter = new PicGridAdapter(getApplicationContext(),null,getImageLoader());
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, Object data, int position) {
                // Items come from the lists passed to resetData and addData, so each one is a
                // UiPicItemData.
                return onPicLongClick(view,(UiPicItemData) data,position);
            }

            @Override
            public void onItemClick(View view, Object data, int position) {
                onPicClick(view,(UiPicItemData)data,position);
            }

            public void onPicClick(View view , UiPicItemData data , int position){
                // The detail screen gets the whole topic plus the picture id, so it can work
                // within this group.
                ActivityRouter.openPicDetail(activity,getPicBagData(),data.getId());
            }
            //长按点击
            public boolean onPicLongClick(View view , UiPicItemData data , int position){
                ActivityRouter.openPicOptions(activity,getPicBagData(),data.getId());
                // Returning true reports the long press as handled.
                return true ;
            }
        });
        // The RecyclerView is given the wrapper, not the grid adapter, so change notifications in
        // resetData and addData go to headerAdapter.
        headerAdapter = new HeaderWrapperAdapter(adapter);
        headerAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(headerAdapter);
    }

    @Override
    protected void onViewClicked(View v, int id) {
        // Dispatches by view id; the back button id comes from the adlib R class, not the app's
        // own.
        switch (id){
            case oacg.com.adlib.R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_rank_type:
                showRankPopWindow();
                break;
            case R.id.ll_rank_user:
                openUserRank();
                break;
            case R.id.ll_rank:
                ActivityRouter.openTopicRank(activity,getPicBagData());
                break;
            case R.id.ll_comment:
                openComment();
                break;
            case R.id.ll_upload_pic:
                openUpload();
                break;
            case R.id.ll_subcribe:
                subscribe();
                break;
        }
    }

    private void openComment() {
        ActivityRouter.openComment(activity, getPicBagData().getId(),"");
    }

    private void openUpload() {
        ActivityRouter.openUpload(activity,getPicBagData(),false);
    }

    private void subscribe() {
        showMsg("订阅");
    }

    private void openUserRank(){
        ActivityRouter.openUserInfo(activity,getPicBagData().getTopic_admin_user_id());
    }
    private RankPopWindow rankPopWindow ;

    public void showRankPopWindow() {
        // The popup is built once and reused, but its data is reset from the presenter on each
        // show so the highlighted rank matches the current choice.
        if(rankPopWindow == null ){
            rankPopWindow = new RankPopWindow(activity);
            rankPopWindow.setOnItemClickListener(this);
        }
        rankPopWindow.setRankData(getPresenter().getRankList(),getPresenter().getCurrentRank());
        rankPopWindow.showAsDropDown(rankTypeLayout);
    }

    @Override
    protected void initListeners() {
        UiTopicItemData picBagData = getPicBagData();
        // The rank selector label starts as the topic's str_name.
        rankTypeText.setText(picBagData.getStr_name());
        refreshBagData(picBagData);
        // Loading starts only after the header is filled, so the first page appears under a
        // populated header.
        getPresenter().loadData();
    }


    private PicGridAdapter adapter ;
    private HeaderWrapperAdapter headerAdapter ;
    @Override
    public void resetData(List<UiPicItemData> picList) {
        // Replaces the grid contents.
        adapter.setData(picList,false);
        // Notifies the wrapper because it is the adapter attached to the list.
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<UiPicItemData> data) {
        adapter.addData(data,false);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(String msg) {
        showMsg(msg);
    }

    @Override
    public void onItemClick(View anchor, int which, RankData data) {
        // Forwards the chosen rank to the presenter.
        getPresenter().selectRank(data);
    }

    private View headerView ;
    public View getHeaderView() {
        // Inflated once and cached; this also fills the header fields that refreshBagData writes
        // to, so refreshBagData only works after this has run (initData calls it while building
        // the adapter).
        if(headerView == null ) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.new_layout_other_group_images,null) ;
            headerImage = (ImageView) headerView.findViewById(R.id.iv_topic_header);
            commentNumText = (TextView) headerView.findViewById(R.id.tv_comment_num);
            praiseNumText = (TextView) headerView.findViewById(R.id.tv_praise_num);
            topicDescText = (TextView) headerView.findViewById(R.id.tv_topic_desc);
            // Header comment clicks arrive in onViewClicked under R.id.ll_comment.
            headerView.findViewById(R.id.ll_comment).setOnClickListener(this);
        }
        return headerView ;
    }

    private ImageView headerImage ;
    private TextView commentNumText,praiseNumText,topicDescText;
    public void refreshBagData(UiTopicItemData topicItemData){
        // A null topic leaves the header unchanged. The comment count is blanked, and praise shows
        // hot plus "赞", e.g. hot 12 gives "12赞".
        if(topicItemData != null ){
            getImageLoader().loadImage(topicItemData.getHead_url(),headerImage);
            commentNumText.setText("");
            praiseNumText.setText(topicItemData.getHot()+"赞");
            topicDescText.setText(topicItemData.getTopic_desc());
        }
    }

    @Override
    protected int getItemCount() {
        // Counts only the grid adapter, so the header is not included in the count that onRestart
        // passes to reload.
        return adapter.getItemCount();
    }
}

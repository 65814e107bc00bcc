/*
 * Shows the favourites screen: a two-column grid of stories under the title 收藏, a back button, and
 * a status text that replaces the grid when the adapter has no items. initViews builds the views
 * and the adapter, and bindListeners wires the back button. loadData calls refreshStatus, which
 * reads the adapter and both views, so initViews must have run first. Tapping a grid item opens
 * that story by its id.
 */
package com.beltetec.czklibrary.mvp.collect;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.StoryAdapter;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.utils.display.DensityUtil;
import com.beltetec.czklibrary.ui.acitivity.navigation.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.decoration.SpaceItemDecoration;

import top.libbase.ui.adapter.BaseRecyclerAdapter;

/**
 * @desc 收藏条目
 */

public class ActivityStoryCollect extends BaseMainActivity {
    private TextView statusView;
    private RecyclerView recyclerView;
    private StoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.czk_activity_story_history;
    }

    @Override
    protected void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("收藏");

        statusView = (TextView) findViewById(R.id.tv_list_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The span count 2 must match the first SpaceItemDecoration argument so that the spacing
        // lines up with the columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The 13, 12 and 3 dp values are converted to pixels for the current screen density before
        // they are passed to SpaceItemDecoration.
        int paddingLeft = DensityUtil.dp2px(context, 13.0F);
        int verticalSpace = DensityUtil.dp2px(context, 12.0F);
        int gridSpace = DensityUtil.dp2px(context, 3.0F);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, paddingLeft, verticalSpace, gridSpace));


        // Created with null for its data, so what the grid shows depends on what the adapter is
        // given later.
        adapter = new StoryAdapter(getApplicationContext(), null, getImageLoader());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, Object obj, int position) {
                // The cast assumes that every item in the adapter is a UiStoryData.
                return handleLongClick(v, (UiStoryData) obj, position);
            }

            @Override
            public void onItemClick(View v, Object obj, int position) {
                openStory(v, (UiStoryData) obj, position);
            }


            public void openStory(View view, UiStoryData data, int pos) {
                // Only the story id is passed on; the view and the position are not used.
                ActivityNavigator.startStoryActivity(context, data.getId());
            }

            /**
             * 处理长按
             */
            public boolean handleLongClick(View v, UiStoryData obj, int position) {
                // Returns false for every long press and takes no action.
                return false;
            }

        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        // Registers the activity itself as the listener; onViewClick below handles this view's id.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void loadData() {
        refreshStatus();
    }

    @Override
    protected void uiDestroy() {

    }


    /**
     * Chooses between the message and the list by adapter.getItemCount() alone. With zero items it
     * shows 暂无收藏记录 and hides the grid; with any other count it hides the text and shows the grid.
     * Call it again after the adapter's data changes, because nothing else here updates the
     * visibility.
     */
    public void refreshStatus() {
        if (adapter.getItemCount() == 0) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("暂无收藏记录");
            recyclerView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Screen that lists recoverable chapters and lets the user restore one. On start it asks the
 * author-story presenter for recovery data, and the presenter answers through notifyRecoveryDataOk
 * or loadError. Both callbacks end by switching between the list and the status text, based on the
 * adapter's item count. Tapping a row's recovery control hands that item to the presenter's
 * recoverChapter. Success shows a toast and leaves the screen, while failure shows a formatted
 * error toast and stays.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.RecoveryChapterAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorRecoveryData;

import java.util.List;

/**
 * 恢复章节 UI界面
 */
public class ActivityChapterRecovery extends BaseAuthorStoryMainActivity {

    private TextView statusView;//状态
    private RecyclerView chapterList;
    private RecoveryChapterAdapter adapter;

    @Override
    public void loadError(String msg) {
        showToast(msg);
        // Still run on failure, so an adapter with no items shows the status text instead of a
        // blank list.
        updateListVisibility();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_chapter_recovery;
    }

    @Override
    protected void initViews() {

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.czk_title_chapter_recovery);

        chapterList = findViewById(R.id.rv_list);
        statusView = findViewById(R.id.tv_status);

        chapterList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with null data, so the list stays empty until notifyRecoveryDataOk
        // supplies items.
        adapter = new RecoveryChapterAdapter(mActivity, null);


        adapter.setOnRecoveryClickListener(new RecoveryChapterAdapter.OnRecoveryClickListener() {
            @Override
            public void onRecoveryClick(View view, UiAuthorRecoveryData data) {
                // The presenter's reply comes back through recoveryChapterOk or
                // recoveryChapterError.
                getAuthorStoryPresenter().recoverChapter(data);
            }
        });


        chapterList.setAdapter(adapter);
    }


    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int resId) {
        if (resId == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {
        getAuthorStoryPresenter().loadRecoveryData();

    }

    @Override
    public void notifyRecoveryDataOk(List<UiAuthorRecoveryData> data) {
        adapter.setData(data,true);
        updateListVisibility();
    }

    @Override
    public void recoveryChapterOk(UiAuthorRecoveryData data) {
        showToast(getString(R.string.czk_recovery_ok));
        onBackPressed();
    }

    @Override
    public void recoveryChapterError(String msg) {
        // The error string resource is used as a format pattern, with the presenter's message as
        // its argument.
        showToast(String.format(getString(R.string.czk_recovery_error), msg));
    }

    /**
     * At least one item shows the list and hides the status view. Zero items hides the list and
     * shows the status view, e.g. after a failed load.
     */
    private void updateListVisibility() {
        if (adapter.getItemCount() > 0) {
            chapterList.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {
            chapterList.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
        }
    }
}

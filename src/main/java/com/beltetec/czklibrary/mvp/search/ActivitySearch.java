/*
 * Runs the search entry screen, where a keyword typed by the user or tapped from a history or
 * hot-search chip is recorded through SearchRecordPresenter and then opened on the result screen.
 * Two RecyclerViews lay out chips in wrapping flexbox rows, and the presenter fills them through
 * resetHistory and resetHotSearchDatas. The presenter is created lazily and released in uiDestroy.
 * History reloads on every onResume, while hot searches load once from doBusiness. The IME search
 * key, the search button and both chip lists all funnel into search(), which rejects empty
 * keywords.
 */
package com.beltetec.czklibrary.mvp.search;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.BaseListAdapter;
import com.beltetec.czklibrary.data.config.CbSearchData;
import com.beltetec.czklibrary.data.uidata.SearchHistoryData;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.filter.MaxLengthInputFilter;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import java.util.List;

public class ActivitySearch extends BaseMainActivity implements SearchContract.SearchView {

    EditText searchInput;
    RecyclerView historyView;
    RecyclerView recommendView;

    BaseListAdapter<SearchHistoryData> historyAdapter;
    BaseListAdapter<CbSearchData> recommendAdapter;

    private SearchRecordPresenter recordPresenter;
    /**
     * Passed as the same limit to both loadHistory and addHistory, so the list loaded on resume
     * and the list after an insert are requested with one size.
     */
    private int pageSize = 15;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_search;
    }

    @Override
    protected View getTitleBar() {
        return findViewById(R.id.ll_bg_title);
    }

    @Override
    protected void initViews() {

        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(30)});

        historyView = (RecyclerView) findViewById(R.id.rv_history);
        recommendView = (RecyclerView) findViewById(R.id.rv_recommend);

        // Converted from 15dp to pixels once and shared by both lists. Each chip gets the gap only
        // on its right and bottom, which spaces neighbouring chips and rows without adding a left
        // or top margin to the first chip.
        final int spacing = DensityUtil.dp2px(mActivity, 15.0F);
        RecyclerView.ItemDecoration spaceItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacing;
                outRect.bottom = spacing;

            }
        };

        // Rows wrap like text, with chips packed from the start of each line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mActivity);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        historyView.setLayoutManager(flexboxLayoutManager);
        historyView.addItemDecoration(spaceItemDecoration);

        // A second manager is required because RecyclerView refuses a LayoutManager that is
        // already attached to another RecyclerView.
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(mActivity);
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);

        recommendView.setLayoutManager(flexboxLayoutManager2);
        recommendView.addItemDecoration(spaceItemDecoration);

        // Starts with no data; contents arrive when the presenter calls resetHistory. Only this
        // adapter overrides the item layout.
        historyAdapter = new BaseListAdapter<SearchHistoryData>(getApplicationContext(), null) {
            @Override
            public int getItemLayoutId() {
                return R.layout.czk_item_text_search;
            }
        };

        historyAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<SearchHistoryData>() {
            @Override
            public void onItemClick(View v, SearchHistoryData data, int position) {
                search(data.getContent());

            }
        });
        historyView.setAdapter(historyAdapter);

        // Does not override getItemLayoutId, so it uses whatever item layout BaseListAdapter
        // supplies.
        recommendAdapter = new BaseListAdapter<CbSearchData>(getApplicationContext(), null);
        recommendAdapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<CbSearchData>() {
            @Override
            public void onItemClick(View v, CbSearchData data, int position) {
                search(data.getContent());
            }
        });
        recommendView.setAdapter(recommendAdapter);

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // lets the EditText apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Receives clicks for the three views registered with this activity in initListeners.
     */
    @Override
    protected void onViewClick(View v, int viewId) {
        if (viewId == R.id.tv_search) {
            hideKeyboard();
            performSearch();
        } else if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_clear_history) {
            clearHistory();
        }
    }

    /**
     * Lazy creation also means a call after uiDestroy has nulled the field builds a fresh
     * presenter.
     */
    public SearchRecordPresenter getSearchRecordPresenter() {
        if (recordPresenter == null) {

            recordPresenter = new SearchRecordPresenter(this);
        }
        return recordPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes a keyword added by search() show up when the user comes
        // back from the result screen.
        getSearchRecordPresenter().loadHistory(pageSize);
    }

    private void clearHistory(){
        getSearchRecordPresenter().clearHistory();
    }


    private void performSearch() {
        // Trimming turns whitespace-only input into an empty string, which search() then rejects.
        String key = searchInput.getText().toString().trim();
        search(key);
    }

    private void search(String keyword) {

        // For a null or empty keyword, only a toast is shown. Nothing is added to history and no
        // navigation happens.
        if (TextUtils.isEmpty(keyword)) {
            showToast(R.string.czk_search_content_empty);
            return;
        }
        // The keyword is recorded before the result screen opens, so the history list on resume
        // already includes it.
        getSearchRecordPresenter().addHistory(keyword, pageSize);
        ActivityNavigator.toSearchResult(mActivity, keyword);
    }

    @Override
    protected void doBusiness() {
        refreshHotSearch();
    }

    @Override
    protected void uiDestroy() {
        // The guard is needed because the presenter is created only on first use and may not exist
        // yet.
        if(recordPresenter!=null){
            recordPresenter.onDestroy();
            recordPresenter = null;
        }
    }

    @Override
    public void loadError(String error) {

    }

    @Override
    public void resetHistory(List<SearchHistoryData> datas) {
        // Skips the update if the presenter reports before initViews has created the adapter.
        if (historyAdapter != null) {
            historyAdapter.setData(datas, true);
        }
    }

    @Override
    public void resetHotSearchDatas(List<CbSearchData> datas) {
        if (recommendAdapter != null) {
            recommendAdapter.setData(datas, true);
        }
    }

    /**
     * Public so other code can reload the hot-search chips, not only the first load in doBusiness.
     */
    public void refreshHotSearch() {
        getSearchRecordPresenter().loadHotSearch(false);
    }


}

/*
 * Lets the user search comics by typing a keyword, tapping a past search, or tapping a hot label.
 * Two flex-wrapped lists show history from SearchHistoryPresenter and labels from LabelPresenter,
 * and both presenters are created lazily by their getters. Labels load in doBusiness and again on
 * either change control. History reloads in onResume with a limit of SEARCH_HISTORY_MAX, so a
 * search recorded before leaving shows up on return. Every path ends in startSearch, which records
 * the keyword and opens the result screen.
 */
package com.beltetec.hddm.comic.mvp.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.TextItemAdapter;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.hddm.comic.util.Navigator;

import app.data.detail.LabelPresenter;
import app.data.detail.LabelView;
import app.data.detail.SearchHistoryPresenter;
import app.data.detail.SearchHistoryView;

import comic.hddm.request.db.data.SearchHistoryData;

import java.util.List;

/**
 * Description:漫画搜索
 */
public class ActivityComicSearch extends BaseComicActivity
        implements SearchHistoryView, LabelView {

    private EditText keywordInput;
    private RecyclerView historyView, hotTagsView;
    private TextItemAdapter<SearchHistoryData> historyAdapter;
    private TextItemAdapter<LabelData> hotTagAdapter;

    public SearchHistoryPresenter mComicSearchPresenter;
    public LabelPresenter mHotSearchPresenter;

    @Override
    public void doBusiness() {
        getHotSearchPresenter()
                .loadLabels();

    }

    /**
     * Replaces the hot labels in the same way display does.
     */
    public void getAllDatas(List<LabelData> list) {
        hotTagAdapter.setData(list, true);

    }

    @Override
    public void getAllDatasError(Throwable e) {

    }

    /**
     * Creates the presenter on the first call and returns that same instance afterwards.
     */
    public LabelPresenter getHotSearchPresenter() {
        if (mHotSearchPresenter == null) {
            mHotSearchPresenter = new LabelPresenter(this);
        }
        return mHotSearchPresenter;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_search;
    }

    @Override
    public void initView(View view) {
        keywordInput = ((EditText) findViewById(R.id.et_search));
        historyView = ((RecyclerView) findViewById(R.id.rv_history));
        // The row flexbox layout lets the short text items wrap onto new lines as space runs out.
        historyView.setLayoutManager(new FlexboxLayoutManager(activity,
                FlexDirection.ROW));
        hotTagsView = ((RecyclerView) findViewById(R.id.rv_hot_tags));
        hotTagsView.setLayoutManager(new FlexboxLayoutManager(activity,
                FlexDirection.ROW));
    }

    // 搜索记录的最大条数
    private static final int SEARCH_HISTORY_MAX = 15;

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_delete_history).setOnClickListener(this);
        findViewById(R.id.iv_change).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);

        // The adapters are built here rather than in initView; setHistoryData, display and
        // getAllDatas write into them, so those callbacks must not run before this method.
        historyAdapter =
                new TextItemAdapter<SearchHistoryData>(activity, SEARCH_HISTORY_MAX) {
                    @Override
                    public String getText(SearchHistoryData data) {
                        return data.getContent();
                    }
                };

        historyAdapter.setItemClickListener(
                (view1, item, pos) -> onHistoryItemClick(view1, item, pos));
        historyView.setAdapter(historyAdapter);

        // Hot labels pass -1 where the history adapter passes the limit.
        hotTagAdapter = new TextItemAdapter<LabelData>(activity, -1) {
            @Override
            public String getText(LabelData data) {
                return data.getLabel();
            }
        };

        hotTagAdapter.setItemClickListener(
                (view1, item, pos) -> onHotTagClick(view1, item, pos));
        hotTagsView.setAdapter(hotTagAdapter);

        keywordInput.setOnEditorActionListener((v, actionId, event) ->
                onEditorAction(v, actionId, event));
    }

    @Override
    protected View getTitleBarView() {
        return findViewById(R.id.ll_bg_title);
    }

    /**
     * Only the keyboard's search action is handled and consumed; any other action returns false
     * and keeps its default handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    private void submitSearch() {

        // 提交搜索
        String keyword = keywordInput.getText().toString()
                .trim();
        // Because of the trim, input made only of spaces counts as empty and shows the prompt
        // instead of searching.
        if (TextUtils.isEmpty(keyword)) {
            showMessageRes(R.string.input_search_keyword);
        } else {
            startSearch(keyword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getComicSearchPresenter()
                .loadSearchHistory(SEARCH_HISTORY_MAX);
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.tv_search) {
            submitSearch();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_delete_history) {
            // 删除
            getComicSearchPresenter()
                    .clearSearchHistory();
        } else if (id == R.id.iv_change || id == R.id.tv_change) {
            // Both change controls reload the labels through the same call.
            getHotSearchPresenter()
                    .loadLabels();
        }
    }

    private void onHotTagClick(View view, LabelData data, int pos) {
        startSearch(data.getLabel());
    }

    private void onHistoryItemClick(View view, SearchHistoryData data, int pos) {
        // 点击了 搜索记录
        startSearch(data.getContent());
    }


    @Override
    public void setHistoryData(List<SearchHistoryData> list) {
        historyAdapter.setData(list, true);
    }

    @Override
    public void setHistoryDataError(Throwable e) {

    }

    @Override
    public void display(List<LabelData> list) {
        hotTagAdapter.setData(list, true);

    }

    public SearchHistoryPresenter getComicSearchPresenter() {
        if (mComicSearchPresenter == null) {
            mComicSearchPresenter = new SearchHistoryPresenter(this);
        }
        return mComicSearchPresenter;
    }

    /**
     * The keyword is added to history before navigating, whatever its source, including taps on
     * existing history entries.
     */
    public void startSearch(String content) {
        getComicSearchPresenter().addSearchHistory(content);
        Navigator.openSearchResult(activity, content);
    }
}

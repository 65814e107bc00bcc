/*
 * Runs the search entry screen, which shows recent history, hot labels and live suggestions while
 * the user types. SearchHistoryPresenter loads history and hot labels and answers through
 * resetHistoryData and resetHotData. Every text change goes to LabelPresenter, which answers
 * through resetList. Each search path (search button, keyboard search action, history chip, hot
 * chip and suggestion) goes through doSearch, which saves the term and then opens the result
 * screen. The user-search button uses the same input but does not save it. Both presenters are
 * created lazily and released in uiDestroy.
 */
package com.prisavia.haoduo.mvp.search;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.view.HdRecycleView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.beltetec.presenter.SearchHistoryPresenter;
import com.beltetec.presenter.SearchView;
import com.beltetec.base.core.presenter.label.LabelListView;
import com.beltetec.base.core.presenter.label.LabelPresenter;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;

import app.ui.adapter.LabelAdapter;
import app.ui.adapter.LabelAdapter2;
import app.navigation.AppNavigator;

import java.util.List;

public class ActivitySearch extends BaseHdMainActivity implements SearchView, LabelListView {

    private EditText searchInput;
    /**
     * Handles history and hot labels; set up lazily by getPresenter.
     */
    private SearchHistoryPresenter presenter;

    private LabelPresenter searchPresenter;// 输入搜索框提示


    private RecyclerView clearHistoryView;
    private RecyclerView historyView;

    /**
     * Holds the typed-text suggestions, laid out as wrapping chips.
     */
    private HdRecycleView resultView;
    private LabelAdapter labelAdapter;
    private LabelAdapter2<SearchHistoryData> historyAdapter;
    private LabelAdapter2<LabelData> hotAdapter;


    /**
     * Visible only while suggestions exist and the input is not blank; see updateClearButton.
     */
    private View clearButton;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public void doBusiness() {
        // Asks for up to 20 history entries.
        getPresenter().loadHistory(20);
        getPresenter().loadHotLabels(false);
    }

    public SearchHistoryPresenter getPresenter() {
        if (presenter == null) {
            presenter = new SearchHistoryPresenter(this);
        }
        return presenter;
    }

    public LabelPresenter getSearchPresenter() {
        if (searchPresenter == null) {
            searchPresenter = new LabelPresenter(this);
        }
        return searchPresenter;
    }

    @Override
    public void initView(View view) {
        searchInput = (EditText) findViewById(R.id.edittext_input);
        historyView = (RecyclerView) findViewById(R.id.recycler_view_history);
        // Flexbox in row direction wraps history chips onto new lines as needed.
        historyView.setLayoutManager(new FlexboxLayoutManager(activity, FlexDirection.ROW));

        clearHistoryView = (RecyclerView) findViewById(R.id.recycler_view_clear_history);
        clearHistoryView.setLayoutManager(new FlexboxLayoutManager(activity, FlexDirection.ROW));

        clearButton = findViewById(R.id.img_btn_cancel);


        resultView = (HdRecycleView) findViewById(R.id.recycler_view_result);
        resultView.setLayoutManager(new FlexboxLayoutManager(activity));

    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.text_clear_history).setOnClickListener(this);
        findViewById(R.id.text_search).setOnClickListener(this);
        findViewById(R.id.text_act_message).setOnClickListener(this);
        findViewById(R.id.image_change_button).setOnClickListener(this);
        clearButton.setOnClickListener(this);


        // getText maps each history record to its content string, which is shown on the chip and
        // searched on click.
        historyAdapter = new LabelAdapter2<SearchHistoryData>(activity, 15) {
            @Override
            public String getText(SearchHistoryData item) {
                return item.getContent();
            }
        };
        historyAdapter.setItemClickListener((v, searchHistoryData, position) -> onHistoryClick(v, searchHistoryData, position));
        historyView.setAdapter(historyAdapter);


        hotAdapter = new LabelAdapter2<LabelData>(activity, 10) {
            @Override
            public String getText(LabelData item) {
                return item.getLabel();
            }
        };
        hotAdapter.setItemClickListener((v, labelData, position) -> onHotClick(v, labelData, position));
        // Although the field is named for clearing history, this view shows the hot labels.
        clearHistoryView.setAdapter(hotAdapter);

        // 结果列表
        labelAdapter = new LabelAdapter(activity, R.layout.item_label_layout_item1);
        labelAdapter.setItemClickListener((v, labelData, position) -> onLabelClick(v, labelData, position));
        resultView.setAdapter(labelAdapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is passed, so input made only of spaces counts as empty.
                onSearchTextChanged(s.toString().trim());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Returns onEditorAction's result, so only the search action is consumed.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
    }

    //------------------------------------------------start-----search-history------------------------------------
    @Override
    public void resetHistoryData(List<SearchHistoryData> datas) {
        // setData with true replaces the current list instead of appending to it.
        historyAdapter.setData(datas, true);
    }

    @Override
    public void resetHotData(List<LabelData> datas) {
        hotAdapter.setData(datas, true);
    }

    @Override
    public void resetHotDataError(String message) {

    }

    /**
     * Saves the term before navigating, so every search made from this screen appears in history.
     */
    private void doSearch(String input) {
        getPresenter().saveHistory(input);
        AppNavigator.openSearchResult(activity, input);
    }

    private void onHistoryClick(View view, SearchHistoryData data, int position) {
        doSearch(data.getContent());
    }

    private void onHotClick(View view, LabelData data, int position) {
        doSearch(data.getLabel());
    }


    private void onClearHistory() {
        EventTracker.onEvent(activity, "click_clear_search_history", "清除搜索历史");
        // Logs the tap, then asks the presenter to clear history.
        getPresenter().clearHistory();
    }


    private void changeRecommendLabels() {
        EventTracker.onEvent(activity, "click_change_recommend_label", "更换推荐的搜索标签");
        // Asks the presenter for a different set of hot labels.
        getPresenter().showHotLabels();
    }


    //------------------------------------------------end-----search-history------------------------------------


    //------------------------------------------------start-----search-suggest------------------------------------

    private void submitSearch() {
        // Example: input "  cat " is searched as "cat", while "   " trims to empty and only shows
        // the hint.
        String inputValue = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue)) {
            showMessageRes(R.string.search_input_content);
            return;
        }
        doSearch(inputValue);
    }

    /**
     * Uses the same empty check as submitSearch, but opens user search and saves nothing to
     * history.
     */
    private void openUserSearch() {
        String inputValue = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue)) {
            showMessageRes(R.string.search_input_content);
            return;
        }
        AppNavigator.openUserSearch(activity, inputValue);
    }

    private void onLabelClick(View v, LabelData data, int position) {
        // Clearing the input first makes the text watcher see an empty string, which hides the
        // clear button before the search starts.
        searchInput.setText("");
        doSearch(data.getLabel());
    }


    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed; returning false lets other keyboard actions get
        // their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    /**
     * For empty text only the button is hidden and the suggestion list is left as it was; any
     * non-empty text triggers a new suggestion request.
     */
    private void onSearchTextChanged(String content) {
        if (TextUtils.isEmpty(content)) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            getSearchPresenter().loadLabels(content);
        }
    }


    @Override
    public void resetList(List<LabelData> data) {
        labelAdapter.setData(data, true);
        // Visibility is based on the item count after the new data has been set.
        updateClearButton(labelAdapter.getItemCount());
    }

    private void updateClearButton(int size) {
        // The input is checked again because the text may have been cleared while the request was
        // pending; a late result then keeps the button hidden.
        if (size > 0 && searchInput.getText().toString().trim().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }


    //------------------------------------------------end-----search-suggest------------------------------------


    @Override
    public void onViewClick(View v, int id) {

        if (id == R.id.image_back) {
            onBackPressed();
        } else if (id == R.id.text_clear_history) {
            onClearHistory();
        } else if (id == R.id.text_search) {
            submitSearch();
        } else if (id == R.id.text_act_message) {
            openUserSearch();
        } else if (id == R.id.image_change_button) {
            changeRecommendLabels();
        } else if (id == R.id.img_btn_cancel) {
            // Setting empty text fires the watcher, which hides the clear button.
            searchInput.setText("");
        }

    }

    @Override
    protected View getTitleBarView() {
        return findViewById(R.id.title_bar_layout);
    }

    @Override
    public void uiDestroy() {

        // Both the history presenter and the suggestion presenter are released here.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (searchPresenter != null) {
            searchPresenter.onDestroy();
            searchPresenter = null;
        }

    }


}

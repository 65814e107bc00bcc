/*
 * The mall search screen combines keyword input, saved search history shown as flexbox labels, and
 * paged results in a two-column staggered grid. A new search can start from the search button, the
 * keyboard's search action or a history label, and each goes through startSearch. startSearch
 * destroys the current PagedListPresenter so that getPresenter builds a new one with the new
 * keyword and checkbox state. It then clears the results, requests the first page and saves the
 * keyword through SearchHistoryPresenter. Results come back through resetDatas, which replaces the
 * list, and addDatas, which appends to it. History comes back through resetList. Showing or hiding
 * the keyboard switches the screen between the history panel and the results panel.
 */
package com.prisavia.haoduo.mvp.mall;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.push.PushActionHandler;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.beltetec.lib.util.KeyboardUtils;
import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.base.core.presenter.list.ListView2;
import com.beltetec.base.core.presenter.list.PagedListPresenter;
import com.beltetec.base.core.presenter.label.SearchHistoryPresenter;
import com.beltetec.base.core.presenter.label.SearchHistoryView;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;
import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;
import com.beltetec.hd.ui.view.CheckLinearLayout;

import app.ui.adapter.LabelAdapter2;
import app.ui.adapter.PriceCardAdapter;
import app.intent.KeyboardHeightWatcher;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 商城搜索界面
 */
public class ActivityMallSearch extends BaseLoadingActivity implements
        SearchHistoryView,
        ListView2<ProductSettings> {
    /**
     * Fixed to one keyword and one checked state when it is constructed. It is replaced on every
     * new search and released in uiDestroy.
     */
    private PagedListPresenter presenter;
    private PriceCardAdapter resultAdapter;
    /**
     * Keyword of the current search; getContent reads it when a presenter is built.
     */
    private String keyword;
    private EditText searchInput;
    private ImageView backButton;
    private TextView searchButton;
    private ViewGroup resultContainer;
    ViewGroup historyContainer;
    RecyclerView historyRecycler;
    LabelAdapter2<SearchLabelHistoryData> historyAdapter;
    private SearchHistoryPresenter historyPresenter;
    private StaggeredGridLayoutManager layoutManager;
    private CheckLinearLayout checkLayout;

    /**
     * Mirrors the checkbox so that each new presenter starts with the filter the user last chose.
     */
    private boolean checked = false;

    @Override
    public void onViewClick(View view, int viewId) {
        if (viewId == R.id.back_button) {
            onBackPressed();
        } else if (viewId == R.id.search_button) {
            // The input is trimmed, so input made only of spaces counts as empty. In that case the
            // button only hides the keyboard, which matches its delete label set in
            // afterTextChanged.
            String keyword = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                KeyboardUtils.hideKeyboard(getWindow().getDecorView());
            } else {
                startSearch(keyword);
            }

        } else if (viewId == R.id.delete_button) {
            // Clears only the input; the emptied text then makes afterTextChanged relabel the
            // search button.
            searchInput.setText("");
        }
    }

    @Override
    protected void updateThemeColor() {

    }

    private void initHistoryList() {
        historyContainer = (ViewGroup) findViewById(R.id.history_container);
        historyRecycler = (RecyclerView) findViewById(R.id.recycler_history);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        historyRecycler.setLayoutManager(flexboxLayoutManager);
        // 历史记录列表
        historyAdapter = new LabelAdapter2<SearchLabelHistoryData>(activity, 20, R.layout.item_label_delete) {
            @Override
            public String getText(SearchLabelHistoryData item) {
                return item.getContent();
            }
        };
        historyAdapter.setItemClickListener((itemView, item, position) -> onHistoryClick(itemView, item, position));
        historyRecycler.setAdapter(historyAdapter);

    }

    /**
     * The history text is put into the input first, so the box shows what is being searched.
     */
    private void onHistoryClick(View view, SearchLabelHistoryData item, int position) {
        searchInput.setText(item.getContent());
        startSearch(item.getContent());

    }

    private void onResultClick(View view, ProductSettings item, int position) {
        // Enabled items open their coupon URL as a web link; all other items open their subtitle
        // value as the link.
        if (item.isEnabled()) {
            PushActionHandler.openLink(activity, "web", item.getCouponUrl());
        } else {
            PushActionHandler.openLink(activity, "web", item.getSubtitle());
        }

    }


    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME search action is consumed (returns true); other actions return false and
        // keep the editor's default handling. Here an empty keyword reaches startSearch, which
        // shows the hint message.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 开始搜索
            String keyword = searchInput.getText().toString().trim();
            startSearch(keyword);
            return true;
        }
        return false;
    }

    /**
     * Always stores the new state for later presenters. An existing presenter is also asked to
     * reload with the new flag; before any presenter exists, only the field changes.
     */
    private void onCheckedChange(boolean isCheck) {
        checked = isCheck;
        if (null != presenter) {
            getPresenter().reloadIfNeeded(isCheck);
        }
    }

    private void startSearch(String keyword) {
        // An empty keyword shows the hint and leaves the current presenter and results untouched.
        if (TextUtils.isEmpty(keyword)) {
            showMessageRes(R.string.search_constains_hint);
            return;
        }
        // A presenter keeps the keyword it was built with, so it must be destroyed and dropped for
        // getPresenter to build one for the new keyword.
        if (null != presenter) {
            // 重置状态
            presenter.onDestroy();
            presenter = null;
        }
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        // Must be set before getPresenter below, because getContent reads it while the new
        // presenter is built.
        this.keyword = keyword;
        // The old results are cleared at once so they are not shown while the new first page
        // loads.
        resultAdapter.clearData();
        resultAdapter.notifyDataSetChanged();
        getPresenter().refresh(false);
        addContent(keyword);
    }

    public String getContent() {
        // With no keyword set, search_default_text is stored and returned. Later calls then return
        // the same default until startSearch sets a real keyword.
        if (TextUtils.isEmpty(keyword)) {
            keyword = getString(R.string.search_default_text);
        }
        return keyword;
    }


    /**
     * If refresh or loadMore runs before any search, this builds a presenter with the default
     * search text and the current checked state.
     */
    public PagedListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PagedListPresenter(this, getContent(), checked);
        }
        return presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_mall_search;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        checkLayout = (CheckLinearLayout) findViewById(R.id.checkbox_view);
        resultContainer = (ViewGroup) findViewById(R.id.result_container);
        backButton = (ImageView) findViewById(R.id.back_button);
        searchButton = (TextView) findViewById(R.id.search_button);
        ThemeUtils.fitStatusBar(activity, findViewById(R.id.container_theme_helper));
        contentContainer.setBackground(null);
        searchInput = (EditText) findViewById(R.id.search_input);
        // 历史记录列表
        initHistoryList();

        // 搜索结果列表
        layoutManager = new StaggeredGridLayoutManager(2, GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new PriceCardAdapter(activity, getImageLoader());
        resultAdapter.setItemClickListener((itemView, item, position) -> onResultClick(itemView, item, position));
        recyclerView.setAdapter(resultAdapter);

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.delete_button).setOnClickListener(this);

        // When the keyboard shows, the history panel appears, results turn INVISIBLE so their
        // layout is kept, and the search button replaces the back button. When it hides, this is
        // reversed and the history panel becomes GONE.
        KeyboardHeightWatcher.create(activity.getWindow(), new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                backButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);

                resultContainer.setVisibility(View.VISIBLE);
                historyContainer.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                backButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.INVISIBLE);
                historyContainer.setVisibility(View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Forwards to the private onEditorAction so the action handling stays in one
                // method.
                return ActivityMallSearch.this.onEditorAction(v, actionId, event);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Any non-blank text labels the button search. Empty or whitespace-only text
                // labels it delete; for example "  " trims to length 0.
                if (content.length() >= 1) {
                    searchButton.setText(R.string.search);
                } else {
                    searchButton.setText(R.string.delete);
                }
            }
        });
        checkLayout.setOnCheckedListener(new CheckLinearLayout.CheckedListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                onCheckedChange(checked);
            }
        });
    }


    public void addContent(String content) {
        getHistoryPresenter().saveHistory(content);
    }

    @Override
    public void addDatas(List<ProductSettings> itemList) {
        // Appends the new page to the shown results, then ends the loading indicator.
        resultAdapter.addAll(itemList, true);
        stopRefreshOrLoading();
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable ex) {
        showMessage(ex.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void refresh() {
        // Reuses the current presenter, so the same keyword and filter are loaded again.
        getPresenter().refresh(true);


    }

    @Override
    public void doBusiness() {
        // 获取历史记录
        getHistoryPresenter().loadMore();
    }

    @Override
    public void resetDatas(List<ProductSettings> itemList) {
        // Replaces the whole result list rather than appending to it.
        resultAdapter.setData(itemList, true);
        if (null != presenter) {
            // Sets the check layout from presenter.isUnreadOnly(); the false argument is passed so
            // onCheckedChange is not called back.
            checkLayout.setChecked(presenter.isUnreadOnly(), false);
        }
        stopRefreshOrLoading();
    }

    @Override
    public void resetList(List<SearchLabelHistoryData> historyList) {
        // Replaces all history labels with the list from the history presenter.
        historyAdapter.setData(historyList, true);
    }

    @Override
    public void initTheme() {
        ThemeUtils.setStatusBar(activity, 0, null);

    }


    public SearchHistoryPresenter getHistoryPresenter() {
        if (historyPresenter == null) {
            historyPresenter = new SearchHistoryPresenter(this, 1);
        }
        return historyPresenter;
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Both presenters are released and cleared, so nothing keeps using them after the screen
        // is destroyed.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (historyPresenter != null) {
            historyPresenter.onDestroy();
            historyPresenter = null;
        }
    }
}

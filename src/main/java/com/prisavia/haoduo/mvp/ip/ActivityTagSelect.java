/*
 * Lets the user pick an IP tag and returns it to the calling screen. A lazily built
 * TagDetailPresenter loads the tag list and filters it as the search box changes. It calls back
 * into addDatas, resetDatas or loadingError, and each of these updates the adapter or shows the
 * error, then stops the refresh or loading indicator. Tapping a row closes the screen with the
 * tag's simple data as the result.
 */
package com.prisavia.haoduo.mvp.ip;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.app.tag.TagDetailPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.lib.recycleview.adapter.DataRecyclerAdapter;

import app.ui.adapter.TagDetailAdapter;

import java.util.List;

/**
 * tag选择
 */
public class ActivityTagSelect extends BaseLoadingActivity implements ListView2<TagDetailData> {

    private TagDetailAdapter adapter;
    private EditText searchInput;//搜索框

    /**
     * Runs on every text change. The key is trimmed before filtering, so surrounding spaces don't
     * change the filter.
     */
    private void search(String key) {
        getPresenter().filterByTag(key.trim());
    }

    TagDetailPresenter presenter;
    /**
     * Created on first use, so the initial load, refresh, paging and search all share one
     * presenter.
     */
    public TagDetailPresenter getPresenter() {
        if(presenter == null){
            presenter = new TagDetailPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addDatas(List<TagDetailData> datas) {
        adapter.addAll(datas, true);
        stopRefreshOrLoading();
    }

    @Override
    public void doBusiness() {
        // The first load passes false, while pull-to-refresh passes true.
        getPresenter().reload(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        searchInput = (EditText)findViewById(R.id.edit_search);
        TextView titleText = (TextView)findViewById(R.id.txt_title);
        titleText.setText("选择IP标签");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TagDetailAdapter(this,getImageLoader());
        adapter.setItemClickListener(new DataRecyclerAdapter.DataItemClickListener<TagDetailData>() {
            @Override
            public void onItemClick(View view, TagDetailData data, int position) {
                // The caller reads the chosen tag from the "TAG" extra under result code 113.
                TagSimpleData item = data.getSimple();
                Intent intent = new Intent();
                intent.putExtra("TAG",item);
                setResult(113,intent);
                onBackPressedForResult();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.img_back).setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_tag_select;
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void loadingError(Throwable e) {
        showMessage(e.getMessage());
        stopRefreshOrLoading();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_back){
            onBackPressed();
        }
    }

    @Override
    public void refresh() {
        getPresenter().reload(true);
    }

    @Override
    public void resetDatas(List<TagDetailData> datas) {
        adapter.setData(datas,true);
        stopRefreshOrLoading();
    }
}

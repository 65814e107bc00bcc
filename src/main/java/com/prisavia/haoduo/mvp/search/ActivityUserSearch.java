/*
 * Shows the user-search result screen. It reads the query from the saved bundle or from the intent
 * extra "content", shows it in the title, and attaches a TasteRankAdapter to a vertical list.
 * doBusiness, refresh and loadMore have empty bodies, so no code here puts data into the adapter.
 */
package com.prisavia.haoduo.mvp.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;

import app.ui.adapter.TasteRankAdapter;

/**
 * 搜索结果页
 */
public class ActivityUserSearch extends BaseLoadingActivity {


    private TasteRankAdapter resultAdapter;

    private String content = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_search;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public boolean initData(Bundle data) {
        // Restored state wins over the intent extra; an empty or missing query makes initData
        // return false.
        if (data != null) {
            content = data.getString("content");
        } else {
            content = getIntent().getStringExtra("content");
        }

        return !TextUtils.isEmpty(content);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        TextView textTitle = (TextView) findViewById(R.id.title_text);
        textTitle.setText(String.format("“%s”搜索结果", content));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        resultAdapter = new TasteRankAdapter(this, getImageLoader());

        recyclerView.setAdapter(resultAdapter);
    }

    @Override
    protected void saveExtraState(Bundle data) {
        // Saves the query under the same key that initData reads.
        data.putString("content", content);
    }

}

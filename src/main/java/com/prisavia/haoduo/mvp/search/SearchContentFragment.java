/*
 * Serves as the base for the search result tab fragments. It chooses the empty text by
 * connectivity, tints the refresh header, and keeps the query in the arguments bundle under
 * "content". setContent writes the query there and getContent reads it back.
 */
package com.prisavia.haoduo.mvp.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppContext;
import com.beltetec.lib.net.NetworkMonitor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.base.RefreshListFragment;

public abstract class SearchContentFragment extends RefreshListFragment {

    @Override
    public void updateEmptyState() {

        // When offline, a network error is shown instead of the no-results text.
        if (!NetworkMonitor.getInstance().isConnected()) {
            emptyText.setText(R.string.tag_detail_network_error);
        } else {
            emptyText.setText(R.string.text_search_result_empty);
        }
    }

    @Override
    public void applyRefreshColor(int headColor) {
        SmartRefreshLayout layout = this.refreshLayout;
        // refreshLayout may not exist yet, for example before the view is built, so the call is
        // skipped then.
        if (layout != null) {
            layout.setPrimaryColors(getResources().getColor(R.color.main_color), headColor);
        }
    }

    public String getContent() {
        // This needs arguments set first, for example by setContent; a missing or empty query
        // falls back to the R.string.content text.
        String content = getArguments().getString("content");
        if (TextUtils.isEmpty(content)) {
            content = AppContext.getInstance().getString(R.string.content);
        }
        return content;
    }

    public void setContent(String content) {
        // Replaces the whole arguments bundle, so any other argument set earlier is lost.
        Bundle data = new Bundle();
        data.putString("content", content);
        this.setArguments(data);
    }
}

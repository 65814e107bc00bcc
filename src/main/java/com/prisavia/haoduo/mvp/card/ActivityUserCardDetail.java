/*
 * Shows one card's details: the card id comes from saved state or the launching intent, and setup
 * fails when it is empty. The screen then looks the id up in the shared task list and fills the
 * name, cover, subtitle and time views from the first entry whose name matches. setData writes
 * into the views bound in initView, so those views must be bound before it runs.
 */
package com.prisavia.haoduo.mvp.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.lifecycle.holder.TaskListHolder;
import com.beltetec.haoduo.request.data.uidata.MessageData;
import com.beltetec.hddm.comic.util.ComicFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * 用户卡片详情界面
 */

public class ActivityUserCardDetail extends BaseHdMainActivity {
    private String cardId;

    private TextView titleView;
    private TextView nameView;
    private ImageView coverView;
    private TextView subtitleView;
    private TextView timeView;



    @Override
    public void doBusiness() {
        // The holder's current value can be null before any list has been posted; the screen then
        // keeps only its title.
        List<MessageData> tasks = TaskListHolder.getInstance().getTasks().getValue();
        if (tasks == null) {
            return;
        }

        for (MessageData t : tasks) {
            // Only the first entry whose name equals the id is shown; with no match, every field
            // stays as the layout left it.
            if (t.getName().equals(cardId)) {
                setData(t);

                break;
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_user_cards_detail;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated screen keeps the id stored by
        // saveExtraState under the same key.
        if (savedInstanceState != null) {
            cardId = savedInstanceState.getString("CARD_ID");
        } else {
            cardId = getIntent().getStringExtra("CARD_ID");
        }

        // An empty or missing id reports failure to the base class, and the base setup is skipped.
        if (TextUtils.isEmpty(cardId)) {
            return false;
        }

        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        outState.putString("CARD_ID", cardId);
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(R.string.detail);

        nameView = (TextView) findViewById(R.id.name);
        coverView = (ImageView) findViewById(R.id.cover);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        timeView = (TextView) findViewById(R.id.time);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        if (viewId == R.id.back) {
            onBackPressed();
        }
    }

    public void setData(MessageData data) {
        String cover = data.getIcon();
        getImageLoader().loadImageDefault(cover, coverView);

        nameView.setText(data.getAuthor());
        titleView.setText(R.string.detail);
        subtitleView.setText(data.getUrl());


        // The date text comes first; a finish suffix is added unless the card is visible and its
        // timestamp is later than now in epoch milliseconds. For example, a visible card due in
        // one hour gets no suffix, while a hidden card or one whose time has passed gets it.
        String date = AppContext.getFormattedString(timeView, R.string.auth_time_is, ComicFormatter.formatDateChinese(data.getTimestamp()));
        String finished = "";
        if (data.isVisible() && data.getTimestamp() > System.currentTimeMillis()) {
            finished = "";
        } else {
            finished = getString(R.string.auth_time_finish);
        }

        timeView.setText(date + finished);
    }

}

/*
 * Hosts one fragment that lists another user's subscribed topics or created topics. The user id,
 * column count and type come from saved state or the intent and are written back by
 * saveExtraState. The type picks both the title and the fragment.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.ui.activity.base.BaseFragmentAddActivity;

/**
 * 别人的订阅列表或专题列表
 */
public class ActivityOtherPersonGroup extends BaseFragmentAddActivity<Fragment> {
    /**
     * Replaced in initData: a missing intent extra gives null, which fails the empty check.
     */
    private String uid="0";
    private int columns=2;
    private int type;

    @Override
    public boolean initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("FRAGMENT_GROUP_UID", "0");
            columns = savedInstanceState.getInt("FRAGMENT_GROUP_COLUMNS", 2);
            type = savedInstanceState.getInt("FRAGMENT_GROUP_TYPE", 1);
        } else {
            uid = getIntent().getStringExtra("FRAGMENT_GROUP_UID");
            columns = getIntent().getIntExtra("FRAGMENT_GROUP_COLUMNS", 2);
            type = getIntent().getIntExtra("FRAGMENT_GROUP_TYPE", 1);
        }
        // The base class's initData runs only once a non-empty uid is present.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        outState.putString("FRAGMENT_GROUP_UID", uid);
        outState.putInt("FRAGMENT_GROUP_COLUMNS" ,columns );
        outState.putInt("FRAGMENT_GROUP_TYPE", type);
    }

    @Override
    public void initView(View view) {
        TextView titleView=(TextView)findViewById(com.beltetec.hd.base.R.id.tv_title);
        // Type 1 gives the subscriptions title; any other value gives the topics title, matching
        // createFragment.
        titleView.setText(getString(type==1?R.string.his_sub:R.string.his_topics));
    }

    @Override
    protected Fragment createFragment() {
        return type==1? SubscribedTopicFragment.newInstance(columns, uid):
                CreatedTopicFragment.newInstance(columns, uid);
    }
}

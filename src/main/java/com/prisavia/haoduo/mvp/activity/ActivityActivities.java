/*
 * Supplies a new ActivityListFragment through createFragment for the base screen class to host,
 * and sets the screen's title view from a string resource in initView.
 */
package com.prisavia.haoduo.mvp.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseFragmentAddActivity;

public class ActivityActivities extends BaseFragmentAddActivity<Fragment> {
    @Override
    protected Fragment createFragment() {
        return new ActivityListFragment();
    }

    @Override
    public void initView(View view) {
        final TextView titleView = this.findViewById(R.id.title);
        titleView.setText(R.string.title_activity);
    }
}

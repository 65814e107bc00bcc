/*
 * Hosts the settings fragment under a titled toolbar and reapplies the theme when an RxBus event
 * with code 106 arrives on the main thread. Registration happens in initViewListener and is undone
 * in onDestroy before the base teardown, so changeTheme is delivered only between those two calls.
 */
package com.prisavia.haoduo.mvp.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseFragmentAddActivity;

import oacg.com.rxbus.BusSubscribe;
import oacg.com.rxbus.RxBus;
import oacg.com.rxbus.ThreadMode;

public class ActivityAppSetting extends BaseFragmentAddActivity<SettingFragment> {
    @Override
    protected SettingFragment createFragment() {
        return new SettingFragment();
    }

    @BusSubscribe(code = 106,threadMode = ThreadMode.MAIN)
    public void changeTheme(){
        initTheme();
    }

    @Override
    public void initView(View v) {
        ((TextView)findViewById(R.id.toolbar_title)).setText(R.string.title_setting);
    }

    @Override
    public void initViewListener(View v) {
        super.initViewListener(v);
        RxBus.get().register(this);

    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void saveExtraState(Bundle outState) {

    }

    @Override
    public void uiDestroy() {

    }
}

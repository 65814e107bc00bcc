/*
 * Shows the about screen: a toolbar title, a version line and three tappable views. The activity
 * itself is the click listener, so taps on the back icon, the contact row and the rating row all
 * arrive in onViewClick, which dispatches on the view id.
 */
package com.prisavia.haoduo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.app.store.AppInfo;
import com.beltetec.library.ui.market.MarketUtil;

import app.navigation.AppNavigator;

/**
 * 关于我们
 */
public class ActivityAboutUs extends BaseHdMainActivity {
    private TextView versionView;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(View v) {
        ((TextView)findViewById(R.id.txt_toolbar_title)).setText(R.string.lab_about_us);
        versionView=((TextView)findViewById(R.id.versionView));
        // The label string is followed directly by "v" and the version name with no separator, so
        // any space before the "v" has to come from the resource.
        versionView.setText(getString(R.string.lab_current_version)+"v"+ AppInfo.getVersionName());
    }

    @Override
    public void initViewListener(View v) {
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.contactLayout).setOnClickListener(this);
        findViewById(R.id.markLayout).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int i) {
        if(i==R.id.imgBack ){
            onBackPressed();
        }else if(i==R.id.contactLayout){
            // The contact row opens the policy screen through the navigator; it does not open a
            // contact form.
            AppNavigator.openPolicy(activity);
        }else if(i==R.id.markLayout){
            // Passes this app's own package name, so the store page that opens is this app's page.
            MarketUtil.openMarket(activity, getPackageName());
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected void saveExtraState(Bundle outState) {

    }

    @Override
    public void uiDestroy() {

    }

}

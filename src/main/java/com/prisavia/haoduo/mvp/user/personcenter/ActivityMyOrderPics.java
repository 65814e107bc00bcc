/*
 * Hosts a CollectedTopicFragment, supplied through the base class's createFragment, and sets the
 * title to the collection caption.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseFragmentAddActivity;

public class ActivityMyOrderPics extends BaseFragmentAddActivity<Fragment> {

    @Override
    protected Fragment createFragment() {
        return new CollectedTopicFragment();
    }

    @Override
    public void initView(View rootView) {

        ((TextView) findViewById(R.id.txt_title)).setText(R.string.tx_menu_my_collection);

    }


}

package com.prisavia.haoduo.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import b.a.b.a_2;
import b.a.b.b_2;

/**
 * 使用Rx强化的activity基类
 */
public abstract class BaseRxMainActivity extends BaseMainActivity {
    private a_2 compositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must exist before super.onCreate, because the base onCreate calls initData and
        // initListeners, and those may call addDisposable.
        compositeDisposable = new a_2();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        if (!compositeDisposable.b()) {
            compositeDisposable.l_();
            compositeDisposable.c();
            compositeDisposable = null;
        }

        super.onDestroy();
    }


    protected void addDisposable(b_2 d) {
        compositeDisposable.a(d);
    }
}

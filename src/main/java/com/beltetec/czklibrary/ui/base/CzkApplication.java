/*
 * Application class built on MultiDexApplication that, when the class is first loaded, installs
 * app-wide default builders for SmartRefreshLayout, so that layouts get a Bezier radar pull-down
 * header and a ball-pulse load-more footer.
 */
package com.beltetec.czklibrary.ui.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;

public class CzkApplication extends MultiDexApplication{
    static {
        //静态代码块
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context,RefreshLayout layout) {
                // A new header is built on each call, so every layout gets its own view created
                // with the context passed in.
                return new BezierRadarHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context,RefreshLayout layout) {
                // Like the header, a new footer instance is created for each refresh layout.
                return new BallPulseFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        // No startup work is added beyond what the multidex parent does.
        super.onCreate();

    }


}

/*
 * Hosts the search pages managed by SaerchViewPagerTools under a title bar that shows the
 * "titletxt" extra and has a back button. The pager is set up with the title before super.KCreate,
 * and KInit then binds the title and the back button. Each resume and pause is reported to
 * StatService.
 */
package com.prisavia.everyimage.saerch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.SaerchViewPagerTools;
import com.dordario.tools.ui.KActivityGroup;

public class SaerchViewPageActivity extends KActivityGroup implements View.OnClickListener {
    Handler handler=new Handler();
    Context mContext=this;
    private RelativeLayout relative_back=null;
    private TextView tv_titlename=null;
    private String m_sTitle="";

    @SuppressLint("NewApi")
    @Override
    public void KCreate(Bundle savedInstanceState) {
        setContentView(R.layout.saerchviewpager);

        m_sTitle=getIntent().getStringExtra("titletxt");

        //所有的初始化
        SaerchViewPagerTools.GetInstance().InitViewPager(this,m_sTitle);

        super.KCreate(savedInstanceState);
    }
    @Override
    public void KInit() {
        InitView();
        super.KInit();
    }
    private void InitView(){
        relative_back=(RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        tv_titlename=(TextView) this.findViewById(R.id.tv_titlename);
        tv_titlename.setText(m_sTitle);
    }

    @Override
    public void onResume() {
        // The statistics call comes before the superclass's own resume and pause handling.
        StatService.onResume(mContext);
        super.onResume();
    }
    @Override
    public void onPause() {
        StatService.onPause(mContext);
        super.onPause();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.relative_back:
            finish();
            break;
        default:
            // Any other view routed here selects the page at its id minus one, so a view with id 1
            // picks page 0 and id 2 picks page 1.
            SaerchViewPagerTools.GetInstance().setSelector(v.getId()-1);
        }
    }
}

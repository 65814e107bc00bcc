/*
 * Hosts one ranking fragment chosen by the RANK_TYPE int from saved state or the intent. Type 1
 * shows WeekFeederFragment, any other value shows ProfessionalListFragment, and the title follows
 * the same type.
 */
package com.prisavia.haoduo.mvp.feeder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseFragmentAddActivity;

public class ActivityRank extends BaseFragmentAddActivity<Fragment> {


    /**达人周榜*/
    public static final int RANK_ANLI_WEEK = 1;
    /**达人日榜*/
    public static final int RANK_ANLI_DAILY = 2;

    private int rankType;// 打开什么模式

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state is read first so the type survives recreation. -1 marks a missing key, and
        // initData then returns false.
        if(savedInstanceState!=null){
            rankType = savedInstanceState.getInt("RANK_TYPE",-1);
        }else{
            rankType = getIntent().getIntExtra("RANK_TYPE",-1);
        }
        return rankType!=-1;
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        super.saveExtraState(outState);
        // Writes the type back under the same key that initData reads.
        outState.putInt("RANK_TYPE",rankType);
    }

    @Override
    public void initView(View rootContent) {
        TextView view =  findViewById(R.id.s_title);
        view.setText(getRankLayout());
    }

    @Override
    protected Fragment createFragment() {
        if(rankType==RANK_ANLI_WEEK){
            return  new WeekFeederFragment();
        }else{//RANK_ANLI_DAILY
            return  new ProfessionalListFragment();
        }
    }

    /**
     * 根据类型，获取标题
     * @return 标题的字符串资源
     */
    protected int getRankLayout() {
        if (rankType == RANK_ANLI_WEEK) {
            return R.string.rank_anli_week_title;
        } else if (rankType == RANK_ANLI_DAILY) {
            return R.string.rank_professional_daily_title;
        } else {
            // Values that match neither constant get the generic rank title.
            return R.string.rank_title;
        }
    }
}

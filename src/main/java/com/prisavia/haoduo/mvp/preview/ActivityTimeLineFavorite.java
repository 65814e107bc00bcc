/*
 * Sets up a titled screen with a vertical RecyclerView and its adapter, plus a back button that
 * calls onBackPressed. doBusiness and r_ do nothing, so the activity adds no loading steps of its
 * own beyond building the adapter.
 */
package com.prisavia.haoduo.mvp.preview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.b.an;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.hd.base.R;
import com.beltetec.hd.ui.g.g;

/**
 * Screen showing the liked list vertically. The list and layout ids come from
 * com.prisavia.everyimage.R, while the title and back button ids come from com.beltetec.hd.base.R.
 */
public class ActivityTimeLineFavorite extends BaseHdMainActivity{
	private RecyclerView recyclerView;
	private an adapter;
	
	@Override
	public void initView(View view) {
		((TextView)findViewById(R.id.tv_title)).setText(R.string.ui_title_i_like);
		recyclerView = (RecyclerView) findViewById(com.prisavia.everyimage.R.id.hrv_list);
		// The list needs a layout manager before it can lay out items, and LinearLayoutManager
		// defaults to vertical.
		recyclerView.setLayoutManager(new LinearLayoutManager(E));
		adapter =new an(E, getImageLoader());
		recyclerView.setAdapter(adapter);
		g.a(E, 0, findViewById(com.prisavia.everyimage.R.id.ll_content));
	}

	@Override
	public void initViewListener(View view) {
		// The activity itself is the click listener, and onViewClick matches the back button by
		// its id.
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void doBusiness() {

	}

	@Override
	protected void r_() {
	}

	@Override
	public void onViewClick(View view, int vId) {
		if (vId == R.id.iv_back) {
			onBackPressed();
		}
	}

	@Override
	public int getLayoutRes() {
		return com.prisavia.everyimage.R.layout.hd_activity_timeline;
	}

	
}

/*
 * Lets the user choose between the large-image and preview reading modes and reports the choice
 * back to the caller instead of opening a screen. KCreate reads position and ShowListType from the
 * intent and sizes the two sample images. A tap stores the mode through PhoneAttribute, sets a
 * result on the original intent and finishes, so the launching activity decides what to show.
 */
package com.prisavia.everyimage.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.mainui.BrowseModeContextActivity;
import com.prisavia.everyimage.mainui.ChoresContentActivity;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;

//查看浏览模式
public class SeeImgModelActivity extends  MyActivity implements View.OnClickListener {

	private Context mContext=this;//本类句柄
	private  boolean m_bType=true;//true=大图，false=预览图
	private RelativeLayout relative_preview=null;//预览图布局
	private RelativeLayout relative_bigimg=null;//大图布局
	private ImageView iv_bigimg=null;//大图图标
	private ImageView iv_preview=null;//预览图标
	private int m_iPos=0;
	private ShowListType m_oType=null;
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.see_img_model);
		Intent i=getIntent();
		m_iPos=i.getIntExtra("pos", 0);
		m_oType=(ShowListType) i.getSerializableExtra("pictype");
		InitView();
		super.KCreate(savedInstanceState);
	}
	
	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}

	@Override
	public void KInit() {
		super.KInit();
	}

	private void InitView()
	{
		int ScWidth=PhoneAttribute.GetInstance().GetScWidth(mContext);
		// Sample width is half of the screen width minus 80dp, and the height is 1.78 times that.
		// A 720-pixel screen with dip2px returning 160 gives 280 by (int)(280*1.78f) = 498.
		int NewScWidth=(ScWidth-KPhoneTools.GetInstance().dip2px(mContext, 80))/2;
		relative_preview=(RelativeLayout)findViewById(R.id.relative_preview);
		relative_preview.setOnClickListener(this);
		relative_bigimg=(RelativeLayout)findViewById(R.id.relative_bigimg);
		relative_bigimg.setOnClickListener(this);
		iv_bigimg=(ImageView)findViewById(R.id.iv_bigimg);
		iv_preview=(ImageView)findViewById(R.id.iv_preview);
		PhoneAttribute.GetInstance().SetViewWH(iv_bigimg, NewScWidth, (int)(NewScWidth*1.78f));
		PhoneAttribute.GetInstance().SetViewWH(iv_preview, NewScWidth, (int)(NewScWidth*1.78f));
		
		
	}
	
	//保存阅读模式
	private void SavaTxt()
	{
		// Saves the mode held in m_bType, so callers must set the field first.
		PhoneAttribute.GetInstance().SetReadIngMode(m_bType);
	}


	private void BigImgStyle()
	{
		
			Intent mainIntent = new Intent(mContext, ChoresContentActivity.class);
			mainIntent.putExtra("pos", m_iPos);
			mainIntent.putExtra("type", "1");
			mainIntent.putExtra("pictype", m_oType);
			startActivity(mainIntent);
		
	}
	private void PreViewStyle()
	{
		Intent mainIntent = new Intent(mContext, BrowseModeContextActivity.class);
		mainIntent.putExtra("pos", m_iPos);
		mainIntent.putExtra("pictype", m_oType);
		startActivity(mainIntent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			finish();
			break;
		case R.id.relative_bigimg://大图模式
			m_bType=true;
			SavaTxt();
			// Result code 11 marks the large-image choice and RESULT_OK the preview choice. Both
			// return the launching intent, so its pos and pictype extras go back with it.
			setResult(11, getIntent());
			finish();
			break;
		case R.id.relative_preview://预览模式
			m_bType=false;
			SavaTxt();
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// finish() runs before the default back handling, so the activity closes without setting a
		// result of its own.
		finish();
		super.onBackPressed();
	}
}

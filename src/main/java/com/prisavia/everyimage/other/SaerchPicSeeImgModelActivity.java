/*
 * Lets the user choose between the large-image and preview reading modes, then opens the matching
 * screen directly. KCreate reads the list position and the ShowListType from the launching intent
 * and sizes the two sample images. A tap on either layout stores the chosen mode through
 * PhoneAttribute and starts ChoresContentActivity or BrowseModeContextActivity with the same
 * position and type. It then finishes this screen so it does not stay in the back stack.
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
public class SaerchPicSeeImgModelActivity extends  MyActivity implements View.OnClickListener {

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
		// pos defaults to 0 when absent; pictype stays null when absent and is passed on
		// unchanged.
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
		// Each sample takes half of the screen width left after an 80dp margin, at a 1.78 height
		// ratio. With a 1080-pixel screen and dip2px returning 240, the width is (1080-240)/2 =
		// 420 and the height is (int)(420*1.78f) = 747.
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
		PhoneAttribute.GetInstance().SetReadIngMode(m_bType);
	}


	private void BigImgStyle()
	{
		
			Intent mainIntent = new Intent(mContext, ChoresContentActivity.class);
			mainIntent.putExtra("pos", m_iPos);
			// Only the large-image screen gets the extra type set to "1".
			mainIntent.putExtra("type", "1");
			mainIntent.putExtra("pictype", m_oType);
			startActivity(mainIntent);
			finish();
		
	}
	private void PreViewStyle()
	{
		Intent mainIntent = new Intent(mContext, BrowseModeContextActivity.class);
		mainIntent.putExtra("pos", m_iPos);
		mainIntent.putExtra("pictype", m_oType);
		startActivity(mainIntent);
		finish();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			finish();
			break;
		case R.id.relative_bigimg://大图模式
			// m_bType is set before SavaTxt because SavaTxt saves the field, not a parameter.
			m_bType=true;
			SavaTxt();
			BigImgStyle();
			break;
		case R.id.relative_preview://预览模式
			m_bType=false;
			SavaTxt();
			PreViewStyle();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}

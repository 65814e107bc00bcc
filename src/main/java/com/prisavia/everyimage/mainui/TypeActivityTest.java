/*
 * Builds a category screen with two parts: a row of fixed category tags that open
 * TypeListActivity, and a cloud of hot search tags shown five at a time. KInit finds the views
 * first, then requests hot tags when the phone is online, builds the fixed tags and wires the
 * cloud's click listener. KSetGetData parses the reply into the HotSearchTagManage singleton and
 * records the total it reports; KGetDataCallBack then feeds the first window of tags.
 * m_nCurrentNum marks the end of the visible window. The next-group button moves it forward by
 * five, may ask for more data, and wraps it to zero at the total.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.HotSearchTagManage;
import com.prisavia.everyimage.saerch.SaerchActivity;
import com.prisavia.everyimage.saerch.SaerchViewPageActivity;
import com.prisavia.everyimage.uitools.FlowLayout;
import com.prisavia.everyimage.uitools.KeywordsFlow;
import com.prisavia.everyimage.uitools.MyActivity;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class TypeActivityTest extends MyActivity implements View.OnClickListener{

	private Context mContext = this;
	
	Handler mHandler = new Handler();

	 /**
	  * Fixed category labels; a label's index plus one becomes its view id and the typeid sent to
	  * TypeListActivity.
	  */
	 String[] ss = { "动漫", "COS", "手办", "画师"};
	
	/**
	 * Exclusive end of the five-tag window in the hot tag list; feedKeywordsFlow raises it by five
	 * before feeding.
	 */
	private int m_nCurrentNum = 0;
	
	private FlowLayout flow = null;
	
	private KeywordsFlow key_flow = null;
	
	private TextView tv_hotsaerch = null;
	
	private RelativeLayout relative_edit = null;
	
	/**
	 * Total returned by AnalyticalHotTagCallBack, compared with m_nCurrentNum and the list size to
	 * decide wrapping and refetching.
	 */
	private int m_nAllPageNum = 0;
	
	private TextView tv_next_group = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.typetest);
		
		super.KCreate(savedInstanceState);
	}
	
	
	@Override
	public void KInit() {

		// InitView must come first, because TypeTag adds children to flow and ItemClick sets a
		// listener on key_flow.
		InitView();
		
		InitData();
		
		TypeTag();
		
		ItemClick();
		
		super.KInit();
	}
	
	private void InitView()
	{
		key_flow = (KeywordsFlow) findViewById(R.id.key_flow);
		
		flow = (FlowLayout) findViewById(R.id.flow);
		
		tv_hotsaerch = (TextView) findViewById(R.id.tv_hotsaerch);
		
		relative_edit = (RelativeLayout) findViewById(R.id.relative_edit);
		
		relative_edit.setOnClickListener(this);
		
		tv_hotsaerch.setOnClickListener(this);
		
		tv_next_group = (TextView) findViewById(R.id.tv_next_group);
		
		tv_next_group.setOnClickListener(this);
		
	}
	
	private void InitData()
	{
		// When IsNetWorkConnected is false no request goes out; the tag flows, search box and
		// next-group button are still set up.
		if(KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
		{
			// The request carries the number of tags already held, as a string, so the first call
			// sends "0".
			String reqhttp = ReqHttpData.GetInstance().HotSearchTagData(mContext, 
					String.valueOf(HotSearchTagManage.GetInstance().HotTagListSize()));
			
			KInitData(reqhttp, 1);
		}
	}
	
	@Override
	public void KSetGetData(String httpcallback) {
		
		// An IOERR or SEVERERR reply is not parsed, m_nAllPageNum keeps its old value and the base
		// class is not told.
		if(!httpcallback.equals(KHttp.IOERR) && !httpcallback.equals(KHttp.SEVERERR))
		{
			m_nAllPageNum = CBackHttpData.GetInstance().AnalyticalHotTagCallBack(httpcallback);
			
			super.KSetGetData(httpcallback);
		}
	}
	
	@Override
	public void KGetDataCallBack() {

		super.KGetDataCallBack();
		
		// Each callback made while the list holds at most 100 tags advances the window by five and
		// shows it.
		if(HotSearchTagManage.GetInstance().HotTagListSize() <= 100)
		{
			feedKeywordsFlow();
			
			key_flow.go2Show(1);
		}
	}
	
	private void TypeTag()
	{
		for (int i = 0; i < ss.length; i++) {
			TextView view = new TextView(mContext);
			view.setPadding(15, 5, 15, 5);
			view.setGravity(Gravity.CENTER);
			flow.addView(view);
			view.setTextSize(16);
			view.setBackgroundResource(R.drawable.shape_type_txt);
			view.setText(ss[i]);
			view.setTextColor(mContext.getResources().getColor(R.color.listinfo_textcolor));
			// The id doubles as the category id, so the third label (index 2) gets id 3 and typeid
			// "3".
			view.setId(i + 1);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
					{
						KPhoneTools.GetInstance().ShowToastCENTER(mContext, 
								mContext.getResources().getString(R.string.isnetwork));
					}
					else
					{
						String str = ((TextView) v).getText().toString();
						int pos = Integer.valueOf(v.getId());
						// Logs a Baidu statistics event carrying the tapped label before opening
						// the list.
						StatService.onEvent(mContext,"topic_class_click",str);
						Intent t = new Intent(mContext, TypeListActivity.class);
						t.putExtra("name", str);
						t.putExtra("typeid", String.valueOf(pos));
						startActivity(t);
					}
				}
			});
		}
	}
	
	/**
	 * Starting from 0 it feeds indices 0 to 4. A NullPointerException stops the remaining feeds,
	 * while any other exception skips only that index.
	 */
	private void feedKeywordsFlow() {  
	        m_nCurrentNum += 5;  
	        for(int i=m_nCurrentNum-5;i<m_nCurrentNum;i++){  
	        	try
	        	{
	        		key_flow.feedKeyword(HotSearchTagManage.GetInstance().GetHotTagListForItem(i).GetTag());
	        	}catch ( Exception ee) {
					if(ee instanceof NullPointerException)
					{
						return;
					}
				}
	        }  
	}
	
	private void ItemClick()
	{
		key_flow.setOnItemClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
				{
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, 
							mContext.getResources().getString(R.string.isnetwork));
				}
				else
				{
					String str = ((TextView)v).getText().toString();
					Intent intent = new Intent(mContext, SaerchViewPageActivity.class);
					intent.putExtra("titletxt", str);
					startActivity(intent);
				}
			}
		});
	}
	
	private void AnotherGetData()
	{
		// Asks for more tags only when the window end is a multiple of 50 but not of 100 (50, 150,
		// …) and the list size differs from the reported total; at 100 nothing is requested.
		if (m_nCurrentNum % 50 == 0 && m_nCurrentNum % 100 !=0 &&
				HotSearchTagManage.GetInstance().HotTagListSize() != m_nAllPageNum) {
			InitData();//获取下一页数据
		}
		
		// The window resets to the start once it reaches or passes the total (it moves in steps of
		// five, so a total that is not a multiple of five is passed, not hit).
		if(m_nCurrentNum >= m_nAllPageNum)
		{
			m_nCurrentNum = 0;//重置数据
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.relative_edit:
		{
			Intent intent = new Intent(mContext, SaerchActivity.class);
			startActivity(intent);
		}break;
		
		case R.id.tv_next_group:
		{
			if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						mContext.getResources().getString(R.string.isnetwork));
			} else {
				// AnotherGetData runs first, so a window that has reached the total is reset to 0
				// before the size check. For example, with a total of 23 and m_nCurrentNum at 25,
				// it resets and the next tap shows tags 0 to 4.
				AnotherGetData();
				
				if(m_nCurrentNum < HotSearchTagManage.GetInstance().HotTagListSize())
				{
					// The old keywords are cleared so that only the new five appear.
					key_flow.rubKeywords();
					
					feedKeywordsFlow();
					
					key_flow.go2Show(2);//动画
				}
			}
		}break;
			
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		
		// Back does not call super, so the activity is not finished here; showExitGameAlert takes
		// over.
		showExitGameAlert();
	}


}

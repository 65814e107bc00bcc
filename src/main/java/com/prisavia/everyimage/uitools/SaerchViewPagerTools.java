/*
 * Builds a two-tab search screen in which each tab's page is the decor view of an activity started
 * inside the host ActivityGroup. The pages are shown in a ViewPager under a header row of tab
 * labels, each with an underline indicator. InitViewPager is the entry point and must run first,
 * since every other method uses the pager, header list and page list it fills in. It fills the
 * pages and header before selecting tab 0, because setSelector reads the header list. Selection
 * flows both ways: a swipe calls setSelector, and setSelector moves the pager. All state lives in
 * one shared instance, so a later InitViewPager call replaces the earlier screen's references.
 */
package com.prisavia.everyimage.uitools;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.saerch.SaerchPicBagListActivity;
import com.prisavia.everyimage.saerch.SaerchPicListActivity;

import java.util.ArrayList;

public class SaerchViewPagerTools {

	/** 静态 **/
	public static SaerchViewPagerTools m_oInstance = null;
	private ArrayList<View> pageViews;//放到页卡中的list
	private ArrayList<RelativeLayout> textViews;//表头list
	private ViewPager viewPager;
	private String[] title = new String[2];
	private HorizontalScrollView horizontalScrollView = null;


	/**
	 * 单例
	 */
	public static SaerchViewPagerTools GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new SaerchViewPagerTools();
		}
		return m_oInstance;
	}
	
	/** 初始化Viewpager **/
	public void InitViewPager(ActivityGroup activity , String str){
		title[0] = activity.getResources().getString(  R.string.pic );
		title[1] = activity.getResources().getString(  R.string.pic_bag);

		viewPager  = ((ViewPager)activity.findViewById(R.id.pager));
		horizontalScrollView = (HorizontalScrollView) activity.findViewById(R.id.horizontalScrollView);
		
		InItActivityView(activity , str);//加载页卡views
		InItTitle1(activity);	
		setSelector(0);
		
		SetViewPagerEventListener(viewPager);
		// The adapter serves pageViews, which InItActivityView has already filled.
		viewPager.setAdapter(new myPagerView());
		viewPager.clearAnimation();
	}
	
	public void InItActivityView(ActivityGroup context , String str){
		pageViews = new ArrayList<View>();
		
		Intent picbag = new Intent(context,SaerchPicBagListActivity.class);
		// Both activities receive the same search text under the "titletxt" key.
		picbag.putExtra("titletxt", str);
		
		Intent pic = new Intent(context,SaerchPicListActivity.class);
		pic.putExtra("titletxt", str);
		
		// Page 0 is the picture list and page 1 the picture-bag list, matching title[0] and
		// title[1].
		View view01  =  context.getLocalActivityManager().startActivity("activity01",pic).getDecorView();
		View view02  =  context.getLocalActivityManager().startActivity("activity02",picbag).getDecorView();
		
		pageViews.add(view01);
		pageViews.add(view02);
	}
	
	public void SetViewPagerEventListener(ViewPager viewPager){
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			// Stops parent views such as the horizontal scroll from intercepting the pager's
			// touches; returning false lets the pager still handle the event itself.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ViewPager)v).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the header indicator in step with swipes; the setCurrentItem inside
				// setSelector then targets the page already shown.
				setSelector(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	void InItTitle1(Activity activity){
		textViews = new ArrayList<RelativeLayout>();
		// Each tab gets an equal share of the screen width: 720 px over two titles gives 360 px
		// per label and a 240 px wide, 3 px tall indicator.
		int width = PhoneAttribute.GetInstance().GetScWidth(activity)/title.length;
		LinearLayout linearLayout = (LinearLayout)activity.findViewById(R.id.ll_main);
		linearLayout.setGravity(Gravity.CENTER);
		
		for (int i = 0; i < title.length; i++) {
			RelativeLayout rt = new RelativeLayout(activity);
			
			TextView textView = new TextView(activity);
			textView.setText(title[i]);
			textView.setTextSize(14);
			textView.setTextColor(Color.BLACK);
			textView.setWidth(width);
			textView.setGravity(Gravity.CENTER);
			// Ids start at 1, so the labels get 1 and 2; the activity must implement
			// View.OnClickListener or the cast below throws ClassCastException.
			textView.setId(i+1);
			textView.setOnClickListener((View.OnClickListener) activity);
			ImageView imageview = new ImageView(activity);
			// The tag 1 is how setSelector finds this indicator again.
			imageview.setTag(1);
			imageview.setBackgroundResource(R.drawable.selectidx);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width/3*2, 3);
			param.addRule(RelativeLayout.BELOW, textView.getId());
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			param.topMargin=3;
			imageview.setLayoutParams(param);
			
			rt.addView(textView);
			rt.addView(imageview);
			textViews.add(rt);
			
			View view = new View(activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = 1;
			layoutParams.height = 30;
			layoutParams.gravity = Gravity.CENTER;
			view.setLayoutParams(layoutParams);
			
			linearLayout.addView(rt);
			// The 1 x 30 px divider goes only between labels, not after the last one.
			if(i != title.length-1)
				linearLayout.addView(view);
		}
	}
	
	
	/**
	 * 设置选中标签的指示条
	 * @param id
	 */
	public void setSelector(int id) {
		for (int i = 0; i < title.length; i++) {
			if (id==i) {
				// findViewWithTag compares tags with equals, so the boxed 1 matches the tag set in
				// InItTitle1.
				ImageView selimg = (ImageView)textViews.get(i).findViewWithTag(1);				
				if (selimg!=null)
				{
					selimg.setVisibility(View.VISIBLE);
				}
				viewPager.setCurrentItem(id);//切换当前显示的页卡
			} else {
				ImageView selimg = (ImageView)textViews.get(i).findViewWithTag(1);
				if (selimg!=null)
				{
					selimg.setVisibility(View.GONE);
				}
			}
		}
	}
	
	class myPagerView extends PagerAdapter{
		//获取当前窗体界面数
		public int getCount() {
			return pageViews.size();
		}
	
		//判断是否由对象生成界面
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return (arg0 == arg1);
		}

		public int getItemPosition(Object object) {
			// The default result, POSITION_UNCHANGED, keeps pages in place, which fits a page list
			// that is fixed after setup.
			return super.getItemPosition(object);
		}

		//销毁position位置的界面
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		//初始化position位置的界面
		public Object instantiateItem(View container, int position) {
			
			((ViewPager) container).addView(pageViews.get(position));
			
			// Pages are built once and only added to or removed from the pager, so a destroyed
			// page comes back with its former state.
			return pageViews.get(position);
		}
	}

}

/*
 * Builds a five-page home screen: each page is the window view of a child activity started inside
 * the given ActivityGroup, shown through a ViewPager, with a row of title tabs and an underline
 * marking the current one. Swiping a page calls setSelector to move the underline and passes the
 * index to EventManage. The shared singleton holds the pager, the page views and the tab layouts,
 * so InitViewPager must run before setSelector or any listener fires. InitViewPager fixes the
 * order: titles, pages, tabs, first selection, listeners, and finally the adapter.
 */
package com.prisavia.everyimage.uitools;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.GameWebViewData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.mainui.BoutiqueAtlasActivity;
import com.prisavia.everyimage.mainui.EveryimgActivity;
import com.prisavia.everyimage.mainui.GameWebActivity;
import com.prisavia.everyimage.mainui.SubActivity;
import com.prisavia.everyimage.mainui.TypeActivityTest;
import com.prisavia.everyimg.event.EventManage;

import java.util.ArrayList;

/**
 * ViewPager导航器
 */
public class HomeViewPagerTools {

	private ViewPager viewPager;  //创建一个ViewPager对象    
	private ArrayList<View> pageViews; //创建一个View组的列向量对象
	/**
	 * Created lazily by GetInstance and shared by all callers, so mContext and the views always
	 * belong to the ActivityGroup passed to the latest InitViewPager.
	 */
	public static HomeViewPagerTools m_oInstance = null;
	/**
	 * Its length of 5 sets the tab count in InItTitle1 and the loop range in setSelector, and
	 * matches the five pages added in InItActivityView.
	 */
	private String[] title = new String[5];
	public Context mContext;

	/**
	 * Description: 获取HomeViewPagerTools单例
	 * @return :HomeViewPagerTools
	 * */
	public static HomeViewPagerTools GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new HomeViewPagerTools();
		}
		return m_oInstance;
	}

	/**
	 * Description:入口,初画画面
	 * @param a_oAct :ActivityGroup
	 ***/
	public void InitViewPager(ActivityGroup a_oAct) {
		mContext = a_oAct;
		// Title order must follow page order: index 4 is the game page that onPageSelected checks
		// for.
		title[0] = a_oAct.getResources().getString(R.string.goodimg_txt);
		title[1] = a_oAct.getResources().getString(R.string.fan_txt);
		title[2] = a_oAct.getResources().getString(R.string.gallery_txt);
		title[3] = a_oAct.getResources().getString(R.string.search);
		title[4] = a_oAct.getResources().getString(R.string.game_txt);

		viewPager = (ViewPager) a_oAct.findViewById(R.id.pager);
		// 给ViewPager添加子view
		InItActivityView(a_oAct);
		// 初画标题项
		InItTitle1(a_oAct);
		//选中第一项
		setSelector(0);
		//设定ViewPager事件监听
		SetViewPagerEventListener(viewPager);
		// 绑定适配器
		viewPager.setAdapter(new myPagerView());
		viewPager.clearAnimation();
	}

	public void InItActivityView(ActivityGroup a_oAct) {
		pageViews = new ArrayList<View>();
		View view01, view02, view03, view04, view05;
		Intent goodimg = new Intent(a_oAct, BoutiqueAtlasActivity.class);
		Intent fan = new Intent(a_oAct, EveryimgActivity.class);
		// Fan and gallery pages both host EveryimgActivity and differ only by this "type" extra.
		fan.putExtra("type",ShowPicBagListData.FAN);
		Intent gallery = new Intent(a_oAct, EveryimgActivity.class);
		gallery.putExtra("type",ShowPicBagListData.GALLERY);
		Intent sub = new Intent(a_oAct, SubActivity.class);
		sub.putExtra("type",ShowPicBagListData.MYSUB);
		// Each child gets its own id string so the LocalActivityManager keeps five separate
		// activities; the page is the child's decor view.
		view01 = a_oAct.getLocalActivityManager()
				.startActivity("activity01", goodimg).getDecorView();

		view02 = a_oAct.getLocalActivityManager()
				.startActivity("activity02", fan).getDecorView();

		view03 = a_oAct.getLocalActivityManager()
				.startActivity("activity03", gallery).getDecorView();

		view04 = a_oAct.getLocalActivityManager()
				.startActivity("activity04", new Intent(a_oAct,TypeActivityTest.class)).getDecorView();
		//游戏专区
		Intent webintent = new Intent(a_oAct, GameWebActivity.class);
		// The game page loads the URL that GameWebViewData holds at the moment the pages are
		// built.
		webintent.putExtra("URL", GameWebViewData.getmPagerWebView());
		view05 = a_oAct.getLocalActivityManager()
						.startActivity("activity05", webintent).getDecorView();
		pageViews.add(view01);
		pageViews.add(view02);
		pageViews.add(view03);
		pageViews.add(view04);
		pageViews.add(view05);
	}

	/**
	 * Serves the five prebuilt views. instantiateItem adds the stored view and returns that same
	 * view as its key, so the identity check in isViewFromObject holds. destroyItem only detaches
	 * the view, and the list keeps it for reuse.
	 */
	class myPagerView extends PagerAdapter { 

		// 获取当前工具下的View组的数量     
		public int getCount() {     
			return pageViews.size();     
		}     
		// 判断当前显示的view是否从Object中产生的     
		public boolean isViewFromObject(View arg0, Object arg1) {     
			return arg0 == arg1;     
		}     
		/**
		 * The default result is POSITION_UNCHANGED, so notifyDataSetChanged never rebuilds pages.
		 */
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}     
		// 删除一个View     
		public void destroyItem(View arg0, int arg1, Object arg2) {     
			((ViewPager) arg0).removeView(pageViews.get(arg1));     
		}     
		// 产生一个View     
		public Object instantiateItem(View arg0, int arg1) {     
			((ViewPager) arg0).addView(pageViews.get(arg1));     
			return pageViews.get(arg1);     
		}     
	}
	/**
	 * Description:   设定ViewPager事件监听  
	 * @param Main_Vp : ViewPager   
	 **/
	public void SetViewPagerEventListener(ViewPager Main_Vp)
	{
		// Stops parent views from taking the drag so horizontal swipes stay with the pager.
		// Returning false still lets the pager handle the event itself.
		Main_Vp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((ViewPager) v).requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		Main_Vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) { 
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int location) { 
				// Index 4 is the game tab by title order, so only that page logs a statistics
				// event.
				if(location == 4){ //游戏专区点击-H5
					StatService.onEvent(mContext, "game_h5_click", "首页打开游戏H5界面");
				}
				// Moves the underline. The setCurrentItem inside setSelector targets the page
				// already shown.
				setSelector(location);
				EventManage.GetInstance().GetViewPageListenerEvent(location);
			}
		});
	}

	void InItTitle1(Activity a_oAct) {  
		textViews = new ArrayList<RelativeLayout>();  
		// Splits the screen evenly across tabs, for example 1080 px / 5 = 216 px per tab. The
		// underline is then 216 / 3 * 2 = 144 px, since the integer division runs first.
		int width = PhoneAttribute.GetInstance().GetScWidth(a_oAct) / title.length;
		LinearLayout linearLayout = (LinearLayout) a_oAct.findViewById(R.id.ll_main);  
		linearLayout.setGravity(Gravity.CENTER);  
		for (int i = 0; i < title.length; i++) {  
			RelativeLayout rt = new RelativeLayout(a_oAct);//相对布局
			//设置每行的距离  
			TextView textView = new TextView(a_oAct);    
			textView.setText(title[i]);
			textView.setTextSize(14);
			textView.setTextColor(Color.BLACK);
			textView.setWidth(width);  
			textView.setGravity(Gravity.CENTER);
			// Ids start at 1 because a RelativeLayout rule anchored on 0 counts as unset, so BELOW
			// would be ignored for the first tab. The activity's click handler sees ids 1 to 5.
			textView.setId(i + 1);
			// The cast requires the hosting activity to implement View.OnClickListener, or a
			// ClassCastException is thrown here.
			textView.setOnClickListener((View.OnClickListener) a_oAct);  

			ImageView imageview = new ImageView(a_oAct);
			// Integer tag 1 is the key setSelector uses with findViewWithTag to find this
			// underline.
			imageview.setTag(1);
			imageview.setBackgroundResource(R.drawable.selectidx);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width /3*2, 3); //第一个表示宽度，第二个表示高度
			param.addRule(RelativeLayout.BELOW, textView.getId());
			param.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			param.topMargin=3;
			imageview.setLayoutParams(param);

			rt.addView(textView);
			rt.addView(imageview);

			textViews.add(rt);  
			// A 1 x 30 px divider goes between tabs but not after the last one.
			View view = new View(a_oAct);  
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  
					LinearLayout.LayoutParams.WRAP_CONTENT);  
			layoutParams.width = 1;  
			layoutParams.height = 30;  
			layoutParams.gravity = Gravity.CENTER;  
			view.setLayoutParams(layoutParams);  
			linearLayout.addView(rt);  
			// 添加分隔线，最后一项后不添加分隔线  
			if (i != title.length - 1) {  
				linearLayout.addView(view);  
			}  
		}  
	}   

	/**
	 * One RelativeLayout per tab, in title order, filled by InItTitle1 and read by setSelector.
	 */
	private ArrayList<RelativeLayout> textViews;

	/** 
	 * 设置选择的项 
	 * @param id 
	 */  
	public void setSelector(int id) {  
		// Shows the underline only at index id and hides the rest. An id outside 0 to 4 hides
		// every underline and leaves the page unchanged.
		for (int i = 0; i < title.length; i++) {  
			if (id == i) {
				ImageView selimg = ((ImageView) textViews.get(i).findViewWithTag(1));
				if(selimg != null){
					selimg.setVisibility(View.VISIBLE);
				}
				viewPager.setCurrentItem(id);
			}else{
				ImageView selimg = ((ImageView) textViews.get(i).findViewWithTag(1));
				if(selimg != null){
					selimg.setVisibility(View.GONE);
				}
			}
		}

	}  

}

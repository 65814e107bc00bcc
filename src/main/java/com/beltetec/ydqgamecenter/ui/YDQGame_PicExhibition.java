/*
 * Shows the pictures of one hall entry in a paged viewer with a row of indicator dots. Init looks
 * up the entry in HallManage by the intent's item index and finishes with a toast when none is
 * found. Otherwise it binds and sizes the pager, and LoadDataComplete attaches PicPageAdapter,
 * builds one dot per picture and jumps to the requested picture. The adapter and the dots both
 * read getPicExhibitionDataList, and the page listener recolours the dots so only the selected one
 * is yellow. Tapping back or the outer layout closes the activity.
 */
package com.beltetec.ydqgamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KResUtils;
import com.dordario.tools.img.KImgMemoryTools;
import com.beltetec.ydqgamecenter.data.YDQGame_HallData;
import com.beltetec.ydqgamecenter.data.YDQGame_PicExhibitionData;
import com.beltetec.ydqgamecenter.manage.HallManage;
import com.beltetec.ydqgamecenter.tools.YDQGameMyLoadIng;
import com.beltetec.ydqgamelib.tools.PhoneAttribute;

import java.util.ArrayList;

/**
 * 图片展示
 */
public class YDQGame_PicExhibition extends Activity implements View.OnClickListener {

	private Context mContext = this;
	private ViewPager viewpager=null;
	private PicPageAdapter m_oPicPageAdapter = null;
	private LinearLayout viewGroup=null;
	private Button btn_back = null;
	
	private YDQGame_HallData m_oHallData = null;//大厅数据类
	private int m_nItemPos = 0;//大类的索引
	private int m_nPicPos = 0;//图片列表中某个图片索引
	/**
	 * One dot per picture, indexed like the pager pages; it stays null until InitTabStrip runs.
	 */
	private ImageView[] imageViews;
	
	
	private YDQGameMyLoadIng myLoadIng = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(KResUtils.getLayout("ydqgame_pic_exhibition", mContext));
		Init();
	}
	
	
	private void Init() {
		myLoadIng = new YDQGameMyLoadIng();
		myLoadIng.StartLoading(mContext, myLoadIng.CLOSEDIALOG, "加载中...");
		if (getIntent()!=null) {
			m_nItemPos = getIntent().getIntExtra("itemposition", 0);
			m_nPicPos = getIntent().getIntExtra("picposition", 0);
			// The lookup happens only when an intent exists; otherwise m_oHallData stays null and
			// the failure branch below runs.
			m_oHallData = HallManage.GetInstance().GetData(m_nItemPos);
		}
		
		if (m_oHallData==null) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "加载失败");
			myLoadIng.StopLoading();
			finish();
		}else {
			InitView();
			LoadDataComplete();
		}
	}
	

	/**
	 * The order matters: the adapter must be set before setCurrentItem can move to m_nPicPos, and
	 * the dots must exist first because a page change calls onPageSelected, which indexes
	 * imageViews. The dialog is closed last.
	 */
	private void LoadDataComplete(){
		InitAdapter();
		InitTabStrip();
		viewpager.setCurrentItem(m_nPicPos);
		myLoadIng.StopLoading();
	}

	private void InitView(){
		RelativeLayout relative_view = (RelativeLayout) findViewById(
				KResUtils.getId("relative_view", mContext));
		relative_view.setOnClickListener(this);
		
		viewpager = (ViewPager) findViewById(KResUtils.getId("viewpager", mContext));
		viewGroup = (LinearLayout) findViewById(KResUtils.getId("viewGroup", mContext));
		
		btn_back = (Button) findViewById(KResUtils.getId("btn_back", mContext));
		btn_back.setOnClickListener(this);
		
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// The pager width is the screen width minus the dip2px result for 60, and the height is
		// 1.5 times that width; for example, a width of 1080 and 180 from dip2px give 900 by 1350.
		int width = PhoneAttribute.GetInstance().GetScWidth(mContext)-(int)PhoneAttribute.GetInstance().dip2px(mContext, 60);
		int height = (int)(width * 1.5f);
		PhoneAttribute.GetInstance().SetViewWH(viewpager, width, height);
		
	}
	
	
	private void InitTabStrip() {
		// Dot 0 starts yellow; if the pager then moves to another picture, onPageSelected repaints
		// the dots.
		imageViews = new ImageView[m_oHallData.getPicExhibitionDataList().size()];
		for (int i=0; i<m_oHallData.getPicExhibitionDataList().size(); i++) {
			imageViews[i] = new ImageView(mContext);
			// Each dot is sized 20 by 20 pixels through plain ViewGroup.LayoutParams.
			imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(20,20));
			if(i==0){
				imageViews[i].setBackgroundResource(KResUtils.getDrawable("ydqgame_yellow_icon", mContext));
			}else{
				imageViews[i].setBackgroundResource(KResUtils.getDrawable("ydqgame_white_icon", mContext));
			}
			viewGroup.addView(imageViews[i]);
		}
	}
	
	private void InitAdapter(){
		if (viewpager!=null) {
			// The guard makes a second call keep the existing adapter instead of resetting the
			// pager.
			if (m_oPicPageAdapter==null) {
				m_oPicPageAdapter = new PicPageAdapter();
				viewpager.setAdapter(m_oPicPageAdapter);
			}
		}
	}


	@Override
	public void onClick(View v) {
		
		if (KResUtils.getId("btn_back", mContext)==v.getId()) {
			finish();
		}else if (KResUtils.getId("relative_view", mContext)==v.getId()) {
			finish();
		}

	}
	
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Each pass paints the selected dot yellow and paints dot i white unless i is the
			// selected index, so after the loop only that dot is yellow; with 3 dots and position
			// 1, dots 0 and 2 end white.
			for (int i = 0; i < imageViews.length; i++) {
				//当前图片设置黄色
				imageViews[position].setBackgroundResource(KResUtils.getDrawable(
						"ydqgame_yellow_icon", mContext));
				//不是正在预览的图片设置白色
				if (position!=i) {
					imageViews[i].setBackgroundResource(
							KResUtils.getDrawable("ydqgame_white_icon", mContext));
				}
			}
		}
		
	}
	
	
	class PicPageAdapter extends PagerAdapter {
		/**
		 * One ImageView per picture, created in the constructor and fetched by page position in
		 * instantiateItem and destroyItem.
		 */
		private ArrayList<ImageView> mViewList=new ArrayList<ImageView>();
		public PicPageAdapter(){
			//先创建uri对应个数的view对象
			for(int i=0;i<getCount();i++){
				mViewList.add(new ImageView(mContext));
			}
		}

		@Override
		public int getCount() {
			// The count is read live from the hall entry, so it agrees with the dots only while
			// that list is unchanged.
			return m_oHallData.getPicExhibitionDataList().size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object){
			// Clears the image, releases any live bitmap behind the view's drawable, and then
			// detaches the view from the pager.
			ImageView imageView = mViewList.get(position);
			imageView.setImageBitmap(null);
			ReleaseImageViewResouce(imageView);
			((ViewPager) container).removeView(imageView);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView img = mViewList.get(position);
			// Loads the picture's source into the view with ydq_default_gb as the placeholder
			// under the "GameIMG" tag. OnComplete sets the bitmap only when both the view and the
			// bitmap are non-null, and OnErr does nothing here.
			KImgMemoryTools.GetInstance(mContext).disPlayImage(img, 
					m_oHallData.getPicExhibitionDataList().get(position).getSource() , 
					KResUtils.getDrawable("ydq_default_gb", mContext),
					"GameIMG", 
					new KImgMemoryTools.BitMapProssesListener() {
				
				@Override
				public void OnStart() {}
				
				@Override
				public void OnProsses(int current, int total) {}
				
				@Override
				public void OnErr() {}
				
				@Override
				public void OnComplete(ImageView ad_Image , Bitmap bitmap, TextView tv_state) {
					if (ad_Image!=null && bitmap!=null) {
						ad_Image.setImageBitmap(bitmap);
					}
				}
			});
			mViewList.add(img);
			((ViewPager) container).addView(img);
			return mViewList.get(position);
		}
		
		/**
		 * Does nothing for a null view or a drawable that is not a BitmapDrawable, and recycles a
		 * bitmap only when it is non-null and not already recycled.
		 */
		public void ReleaseImageViewResouce(ImageView imageView) {
			if (imageView == null) return;
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if(bitmap != null  &&  !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}
	
	


}

/*
 * Shows one full-size picture from a shared picture list, lets the user drag it sideways and can
 * set it as the desktop wallpaper. onCreate reads the list position, list type and display type
 * from the intent, then Init wires the views and starts an asynchronous load whose listener keeps
 * the bitmap in m_oCurShowPic and sizes the ImageView to the screen height. Touch handling moves
 * the view horizontally and stores the applied bounds in left2..bottom2, which a draw listener
 * reapplies. The wallpaper button either starts a square crop, when the current wallpaper is not
 * portrait, or cuts the visible region on a worker thread and sets it directly.
 */
package com.prisavia.everyimage.mainui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.PicListData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.screenshot.Crop;
import com.prisavia.everyimage.uitools.CustomProgressDialog;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;
import com.dordario.tools.img.KBitmap;
import com.dordario.tools.img.KImgMemoryTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ChoresContentActivity extends Activity implements View.OnClickListener,View.OnTouchListener {
	private ImageView iv_ShowImageView=null;// 要显示的大图片控件
	private Bitmap m_oCurShowPic=null;// 当前的图片
	private Context mContext=this;// 上下文
	private Handler m_oHandler= new Handler();// handler
	private ImageButton ib_back=null;// 返回按钮
	private int m_iPos=0;// 当前图片的位置
	private Button btn_wallpaper=null;//设置壁纸按钮
	/**
	 * Set by SetMyWallPaper just before use; true picks the crop path, false the direct path in
	 * SetDeskPic.
	 */
	private boolean m_bIsMoreScreen=false;// 当前手机壁纸是否是多屏的
	private ShowListType m_oType=null;// 图片类型
	private CustomProgressDialog progressDialog=null;// 进度条
	/**
	 * Parsed with Integer.valueOf in InitView: 1 hides the wallpaper button, 2 shows it, any other
	 * number leaves the layout default; a null or non-numeric extra makes InitView throw.
	 */
	private String m_sType="";// 图片的显示类型
	
	/**
	 * Bounds computed on the latest ACTION_MOVE; SetDeskPic also reads left to find where the
	 * visible part of the picture starts.
	 */
	private int left=0, top=0, right=0, bottom=0;// 移动的左 上 右 下
	/**
	 * Bounds last actually applied to the view, reapplied on each draw so a layout pass does not
	 * snap the picture back.
	 */
	private int left2=0, top2=0, right2=0, bottom2=0;// 移动的左 上 右 下
	private float startPosX,startPosY,toPosX,toPosY;
	private Boolean m_bIsMoving=true;// 是否移动
	/**
	 * Only ACTION_MOVE writes it, setting it to false, so it stays false for the rest of the
	 * activity once a drag starts.
	 */
	private Boolean m_bIsdrawing=true;//为false时按拖动后的位置重新布局
	/**
	 * Raw screen position of the last accepted touch point; a refused move leaves it unchanged, so
	 * the next delta is measured from the last accepted point.
	 */
	int lastX, lastY; // 记录移动的最后的位置     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chores_content);
		//初始化
		Intent intent=this.getIntent();
		// Defaults to 0 when the extra is absent.
		m_iPos=intent.getIntExtra("pos", 0);
		m_oType=(ShowListType) intent.getSerializableExtra("pictype");
		m_sType=intent.getStringExtra("type");
		Init();
	}
	/**
	 * @描述 启动进度条
	 * @return void
	 **/
	private void startProgressDialog(){
		if (progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(mContext,0);
		}
		progressDialog.show();
	}
	/**
	 * @描述 结束进度条
	 * @return void
	 **/
	private void stopProgressDialog(){
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * @描述 初始化
	 * @return void
	 **/
	private void Init(){
	    InitView();
		event=new KImgMemoryTools.BitMapProssesListener() {
			//Load complete
			@Override
			public void OnComplete(ImageView ig, Bitmap bmp, TextView tv) {
				if (ig!=null&&bmp!=null) {
					ig.setImageBitmap(bmp);
				}
				stopProgressDialog();
				try {
					// Reads the bitmap back from the view's drawable rather than using bmp, so an
					// image already shown still counts; any exception toasts, releases state and
					// closes the page with the zoom animation.
					m_oCurShowPic=KBitmap.drawableToBitmap(iv_ShowImageView.getDrawable());
					InitImagePosition();
				} catch (Exception e) {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "加载图片失败");
					RecycledBitmap();
					ChoresContentActivity.this.finish();
					ChoresContentActivity.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
					return;
				}
				// SetImgViewWH divides by the bitmap height, so it runs only with a bitmap in
				// hand.
				if (m_oCurShowPic!=null) {
					SetImgWH();	
				}
				else {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "加载图片失败");
				}
			}
			@Override
			public void OnErr() {
			}
			//Load start
			@Override
			public void OnStart() {
			}
			//Load working
			@Override
			public void OnProsses(int progress, int max) {
			}
		};
		ShowPic(event);
	}
	@Override
	protected void onResume() {
		StatService.onResume(mContext);
		super.onResume();
	}
	@Override
	protected void onPause() {
		StatService.onPause(mContext);
		super.onPause();
	}
	//获取图片item数据
	private PicItemData GetPicItemData(){
		// Looks the list up through the singleton on each call, so it reflects the list's current
		// contents for m_oType.
		return PicShowListManage.GetInstance().GetPicListData(m_oType).DataForItemPos(m_iPos);
	}
	//获取图片列表数据
	private PicListData GetPicListData(){
		return PicShowListManage.GetInstance().GetPicListData(m_oType);
	}
	/**
	 * @描述 初始化视图
	 * @return void
	 **/
	@SuppressLint("NewApi")
	private void InitView(){
		iv_ShowImageView=(ImageView) findViewById(R.id.iv_showimage);
		iv_ShowImageView.setOnTouchListener(this);
		// Waits for the first idle moment of the main queue to add the draw listener; returning
		// false drops the idle handler, so the listener is added once.
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {			
			@Override
			public boolean queueIdle() {
				iv_ShowImageView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {					
					@Override
					public void onDraw() {
						if (iv_ShowImageView!=null&&m_bIsdrawing==false) {
							// Keeps the dragged position: without this a relayout would restore
							// the position from the layout params.
							iv_ShowImageView.layout(left2, top2, right2, bottom2);
						}
					}
				});
				return false;
			}
		});
		ib_back=(ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		btn_wallpaper=(Button) findViewById(R.id.btn_wallpaper);
		btn_wallpaper.setOnClickListener(this);
		switch (Integer.valueOf(m_sType)) {
		case 1:
			btn_wallpaper.setVisibility(View.GONE);
			break;
		case 2:
			btn_wallpaper.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	KImgMemoryTools.BitMapProssesListener event;
	//显示图片
	private void ShowPic(KImgMemoryTools.BitMapProssesListener event){
		// Loads the big-picture URL of the current item into the view, caching under the content
		// cache directory with a black placeholder.
		String picurl=GetPicListData().DataForItemPos(m_iPos).GetBPicUrl();
		PhoneAttribute.GetInstance().disPlayImage(mContext, picurl, iv_ShowImageView,
				PhoneAttribute.GetInstance().GetContentCacheFile(), R.color.black, event);
	}
	/**
	 * @描述 设置图片的宽高
	 * @return void
	 **/
	@SuppressWarnings("deprecation")
	private void SetImgWH(){
		int wid=Integer.valueOf(PhoneAttribute.GetInstance().GetScWidth(mContext))/2;
		int hig=Integer.valueOf(PhoneAttribute.GetInstance().GetScHigth(mContext))/2;
		SetImgViewWH();		
	}
	//设置ImageView的宽高
	private void SetImgViewWH(){
		// Scales the view so its height equals the screen height and its width keeps the bitmap's
		// aspect; e.g. a 1000x500 bitmap on a 1920-pixel-high screen gives factor 3.84 and width
		// 3840, and FIT_XY then fills exactly that box.
		float hoffset=(float)PhoneAttribute.GetInstance().GetScHigth(mContext)/(float)m_oCurShowPic.getHeight();
		float neww=(float)m_oCurShowPic.getWidth()*hoffset;
		ViewGroup.LayoutParams para;
		para=iv_ShowImageView.getLayoutParams();
		 para.height = PhoneAttribute.GetInstance().GetScHigth(mContext);
	     para.width =(int) (neww);
	     iv_ShowImageView.setLayoutParams(para);
	     iv_ShowImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}
	/**
	 * @描述 初始化位置
	 * @return void
	 **/
	private void InitImagePosition(){
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Uses the unmasked action, so multi-touch pointer actions match no case and are ignored.
		int ea = arg1.getAction();
	     switch (ea) {
	        case MotionEvent.ACTION_DOWN:
	            lastX = (int)arg1.getRawX();
	            lastY = (int)arg1.getRawY();
	            startPosX = (int)arg1.getRawX();
	            startPosY = (int)arg1.getRawY();
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	m_bIsdrawing=false;
	            // Only the horizontal delta is applied; top and bottom keep the view's current
	            // values.
	            int dx = (int) (arg1.getRawX() - lastX);
	            left = arg0.getLeft() + dx;
	            top = arg0.getTop();
	            right = arg0.getRight() + dx;
	            bottom = arg0.getBottom();
	            // A move is accepted only if the view still spans the whole screen width; e.g.
	            // 1080-wide screen, view 3840 wide at left -100: dx -50 gives left -150, right
	            // 3690, accepted; dx +200 gives left 100, refused.
	            if (left<=0&&right>=PhoneAttribute.GetInstance().GetScWidth(mContext)) {
	            	m_bIsMoving=true;
				}
	            else {
					m_bIsMoving=false;
				}
	            if (m_bIsMoving) {
	            	arg0.layout(left, top, right, bottom);
	            	left2 = arg0.getLeft(); top2 = arg0.getTop();
		            right2 = arg0.getRight(); bottom2 = arg0.getBottom();
					lastX = (int) arg1.getRawX();
					lastY = (int) arg1.getRawY();
				}
	            break;
	        case MotionEvent.ACTION_UP:
	        	 toPosX = (int)arg1.getRawX();
		         toPosY=(int)arg1.getRawY();
		         // 双击关闭页面
		         if (Math.abs(toPosX - startPosX)<10&&Math.abs(toPosY - startPosY)<10) {
		        	long endclick=System.currentTimeMillis();
		  			if (endclick-secClick<Math.abs(500)) {
						RecycledBitmap();
						finish();
						overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
						secClick=0;
					}
		  			else {
		  			secClick=System.currentTimeMillis();
				}
				}
	            break;
	     }
		return true;
	}
	/**
	 * Time of the previous tap; 0 after a double tap closes the page.
	 */
	long secClick=0;
	/**
	 * @描述 设置壁纸
	 * @return void
	 **/
	private void SetDeskPic(){
		// The dialog is shown on the UI thread; the bitmap work runs on a new thread and results
		// return through m_oHandler.
		startProgressDialog();
		new Thread(){
			@Override
			public void run() {
				try {
					 Matrix m = new Matrix();   
					    m.setScale(1, 1);
					    
					    // Clamps left to 0 when positive and to -(view width - screen width + 5)
					    // when beyond the right edge.
					    if (left<-(iv_ShowImageView.getWidth()-PhoneAttribute.GetInstance().GetScWidth(mContext))) {
							left=-(iv_ShowImageView.getWidth()-PhoneAttribute.GetInstance().GetScWidth(mContext)+5);
						}   
					    if (left>0) {
							left=0;
						}
					    // ee converts view pixels to bitmap pixels; e.g. bitmap width 1000, view
					    // 3840, left -1920 gives a start column qqw of about 500.
					    float ee=(float)m_oCurShowPic.getWidth()/iv_ShowImageView.getWidth();
					    float qqw=(0-left) *ee;
					    // h1 is the bitmap width matching the screen's aspect at full bitmap
					    // height; e.g. height 500 on a 1080x1920 screen gives 500 / 1.778 ≈ 281.
					    float aa=(float)PhoneAttribute.GetInstance().GetScHigth(mContext)
					    		/(float)PhoneAttribute.GetInstance().GetScWidth(mContext);
					    float h1=(float)m_oCurShowPic.getHeight()/aa;
					    // Pulls the start column back so the cut does not pass the bitmap's right
					    // edge.
					    if (h1+qqw>=m_oCurShowPic.getWidth()) {
					    	qqw=m_oCurShowPic.getWidth()-h1;
					    }
					    
					    // Crop width, rounded up by one, then trimmed so start plus width stays
					    // below the bitmap width.
					    int newh=(int)(h1+1);
					    if (newh+qqw>=m_oCurShowPic.getWidth()) {
					    	newh=(int)(m_oCurShowPic.getWidth()-qqw-1);
					    }
					    // Cuts the full-height strip with an identity scale matrix.
					    Bitmap savedeskbitmap=
					    		Bitmap.createBitmap(m_oCurShowPic, (int)qqw, 0, newh,
					    				m_oCurShowPic.getHeight(), m, true);
					  
					    // Builds a canvas twice as wide and draws the strip starting at half its
					    // width, leaving a transparent margin of that size on each side.
					    Bitmap newbmp = Bitmap.createBitmap(savedeskbitmap.getWidth() * 2, savedeskbitmap.getHeight(),
					            Bitmap.Config.ARGB_8888);
					    
					    Canvas cv = new Canvas(newbmp);
					    cv.drawBitmap(savedeskbitmap, savedeskbitmap.getWidth() / 2, 0, null);
					    cv.save(Canvas.ALL_SAVE_FLAG);
					    cv.restore();
					    if (newbmp != null) {
					        WallpaperManager.getInstance(getBaseContext()).setBitmap(newbmp);
					    }
					    // Success and failure both dismiss the dialog on the UI thread through the
					    // handler.
					    m_oHandler.post(SetDeskCompleteR);
				} catch (Exception e) {
					e.printStackTrace();
					m_oHandler.post(new Runnable() {
						@Override
						public void run() {
							stopProgressDialog();
							KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
						}
					});
				}															
			}
		}.start();
	}
	/**
	 * @描述 Component返回对象
	 * @return void
	 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the crop request is handled; super is called for every request code.
		switch (requestCode) {
			case com.soundcloud.android.crop.Crop.REQUEST_CROP:
				setPicToView(resultCode, data);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * @描述 图片裁剪回调
	 * @return void
	 **/
	private void setPicToView(int resultcode,Intent data){
		if (resultcode == Activity.RESULT_OK) {
			startProgressDialog();
			Bitmap photo=null;
			try {
				// photo stays null if the crop output cannot be read, which leads to the failure
				// toast below.
				photo = MediaStore.Images.Media.getBitmap(this.
						getContentResolver(), Crop.getOutput(data));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (photo!=null) {
				try {
					// The toast reports success only when setBitmap completed.
					WallpaperManager.getInstance(getBaseContext()).setBitmap(photo);
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸成功");
					StatService.onEvent(mContext, "set_desktop_click", "联屏模式");
				} catch (IOException e) {
					e.printStackTrace();
					KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
				}
			}
			else {
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
			}
			stopProgressDialog();
		}
	}
	/**
	 * @描述 当前手机的壁纸
	 * @return void
	 **/
	@SuppressWarnings("deprecation")
	private void SetMyWallPaper(){
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
	    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
	    // Casts the wallpaper drawable to BitmapDrawable; a width not less than the height, e.g.
	    // 2160x1920, counts as multi-screen.
	    Bitmap bm=((BitmapDrawable)wallpaperDrawable).getBitmap();
	   if (bm==null) {
		   m_bIsMoreScreen=false;
	} 
	   else {
		if (bm.getWidth()<bm.getHeight()) {
		   m_bIsMoreScreen=false;
		}
		else {
			  m_bIsMoreScreen=true;
		}
	}
	}
	/**
	 * @描述 裁剪图片
	 * @return void
	 **/
	private void beginCrop(Uri source) {
		 // The crop always writes to the same cache file and returns through onActivityResult.
		 Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
	    Crop.of(source, destination).asSquare().start(this);
	}

	@Override
	public void onBackPressed() {
		RecycledBitmap();
		ChoresContentActivity.this.finish();
		this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		super.onBackPressed();
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ib_back:
			RecycledBitmap();
			ChoresContentActivity.this.finish();
			ChoresContentActivity.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case R.id.btn_wallpaper:
			SetMyWallPaper();
			if (m_bIsMoreScreen) {
				// Sets the static SCREENSHOT_TYPE before starting the crop.
				Crop.SCREENSHOT_TYPE=2;
		        beginCrop(GetImageUri());
			}
			else {
				SetDeskPic();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * @描述 获得当前图片对应的Uri
	 * @return Uri
	 **/
	private Uri GetImageUri(){
		// Builds the path of the cached file for the current big-picture URL in the same cache
		// directory ShowPic loads into.
		String  file=KFileTools.GetInstance().GetPicPathSimp("", GetPicListData().DataForItemPos(m_iPos).GetBPicUrl());
        Uri uri =Uri.fromFile(new File(KFileTools.GetInstance().GetZeroFile()+
        		PhoneAttribute.GetInstance().GetContentCacheFile()
        		+File.separator+file));
		return uri;
	}
	/**
	 * Posted by the SetDeskPic worker after setBitmap returns.
	 */
	Runnable SetDeskCompleteR=new Runnable() {		
		@Override
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸成功");
			StatService.onEvent(mContext, "set_desktop_click", "单屏模式");
		}
	};
	/**
	 * @描述 释放图片
	 * @return void
	 **/
	private void RecycledBitmap(){
		new Thread(){
			public void run() {
				// Runs on a new thread so the cache scan does not block closing the page.
				if (m_oCurShowPic!=null&&m_oCurShowPic.isRecycled()) {
					m_oCurShowPic.recycle();
					m_oCurShowPic=null;
				}
				//清理本地缓存
				while (KFileTools.GetInstance().dirSize(new File(
						KFileTools.GetInstance().GetZeroFile()
						+PhoneAttribute.GetInstance().GetContentCacheFile()))>=
						PhoneAttribute.GetInstance().GetContentCaCheSize()) {
					// Deletes the oldest file in the content cache directory on each pass until
					// its size drops below the configured limit.
					KFileTools.GetInstance().deleteOldestFile(
							new File(KFileTools.GetInstance().GetZeroFile()+
									PhoneAttribute.GetInstance().GetContentCacheFile()));
				}
				System.gc();
			};
		}.start();
		
	}

}

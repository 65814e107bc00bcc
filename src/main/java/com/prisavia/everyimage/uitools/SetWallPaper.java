/*
 * Sets the device wallpaper from a scrolled picture. SetDeskPic clamps a horizontal scroll offset
 * and, on a worker thread, crops a slice with the screen's aspect ratio. It centres that slice on
 * a bitmap twice as wide and hands it to WallpaperManager. Results come back through m_oHandler to
 * two runnables that close the progress dialog and show a toast. Every instance method reads the
 * static mContext, so GetInstance(context) has to come first, and each call replaces the context
 * for all users of the one shared instance.
 */
package com.prisavia.everyimage.uitools;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetWallPaper {
	private static SetWallPaper m_oInstance = new SetWallPaper();
	private static Context mContext = null;
    private CustomProgressDialog progressDialog = null;
    /**
     * Built with the shared instance, so it binds to the looper of the thread that first loads
     * this class; runnables posted from the worker thread run there.
     */
    private Handler m_oHandler = new Handler();
    /**
     * Scroll offset copied from SetDeskPic's argument, then clamped by the worker thread before
     * use.
     */
    private int left = 0;
	public static SetWallPaper GetInstance(Context context) {
		mContext = context;
        if (m_oInstance == null) {
        	m_oInstance = new SetWallPaper();
        }
        return m_oInstance;
    }
	/**
	 * Adds two entries per home-screen activity, its process name and then its package name, so
	 * entries may repeat; the list is empty when no home activity resolves.
	 */
	public static List<String> getLaunchers(Context context) {
        List<String> packageNames = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
        	
            if (resolveInfo.activityInfo != null) {
            	packageNames.add(resolveInfo.activityInfo.processName);
            	packageNames.add(resolveInfo.activityInfo.packageName);
            	
            }
        }
        return packageNames;
    }
	/**
	 * True only when the text after the last dot is exactly launcher or easylauncher; a.b.launcher
	 * matches, a.b.launcher2 does not.
	 */
	public Boolean islauncher(String url) {
		String[] para = url.split("\\.");
		String rolepara=para[para.length-1];
		
		if(rolepara.equals("launcher")||rolepara.equals("easylauncher"))
			return true;
		return false;
	}
	/**
	 * Reports whether the current wallpaper bitmap is at least as wide as it is tall: 1920x1080
	 * gives true, 1080x1920 gives false, and a null bitmap gives false.
	 */
	public boolean SetMyWallPaper() {
		List<String> kk = SetWallPaper.getLaunchers(mContext);
		this.islauncher(kk.get(0));
		
		WallpaperManager wm = WallpaperManager.getInstance(mContext);
		Drawable ll =wm.getDrawable();
		
		
		BitmapDrawable	m_oBmpDraw = (BitmapDrawable) ll;
		Bitmap 	m_oCurShowPic = m_oBmpDraw.getBitmap();
		if (null == m_oCurShowPic)
		{
			return false;
		}
		if (m_oCurShowPic.getWidth() >= m_oCurShowPic.getHeight())
		{
			return true;
		}
		else
			return false;
	}
	/**
	 * Crops a screen-shaped slice of the picture at the scroll offset m_nleft and sets it as the
	 * wallpaper on a worker thread. The dialog is dismissed when the work succeeds or fails.
	 */
	public void SetDeskPic(final Bitmap m_oCurShowPic, final int m_nleft, final int viewWidth, final int picWidth, final int picHeight) {
		this.startProgressDialog();
		left=m_nleft;
		new Thread (){
			@Override
			public void run() {
				try
				{
					Matrix m = new Matrix();  
					m.setScale(1, 1);  
					// Past the right edge the offset is set 5 pixels beyond -(viewWidth - screen
					// width), and a positive offset becomes 0; with viewWidth 3000 and a
					// 1080-pixel screen, -2000 becomes -1925.
					if (left < -(viewWidth -PhoneAttribute.GetInstance().GetScWidth(mContext)))
					{
						left = -(viewWidth-PhoneAttribute.GetInstance().GetScWidth(mContext)+5);
					}
					if (left > 0)
					{
						left = 0;
					}
					// Maps the view offset into picture pixels and sizes a slice as tall as the
					// picture with the screen's aspect ratio. Example: picture 3000x1920,
					// viewWidth 3000, screen 1080x1920, left -500: scale 1, start x 500, slice
					// width 1920/(1920/1080) = 1080, then 1081 after rounding up.
					float ee = (float)picWidth/viewWidth;
					
					float qqw=(0- left)*ee;
					
					float aa = (float)PhoneAttribute.GetInstance().GetScHigth(mContext)/PhoneAttribute.GetInstance().GetScWidth(mContext);
					float h1 = picHeight /aa;
					
					// Keeps the slice inside the picture: an overrun moves the start left, and the
					// width is cut so that start plus width stays below picWidth.
					if (h1+qqw>= picWidth)
					qqw = Math.max(0, picWidth-h1);
					int newh =(int) (h1+1);
					if (newh+qqw>=picWidth)
					newh=(int) (picWidth-qqw-1);
					
					Bitmap savedeskbitmap = Bitmap.createBitmap(m_oCurShowPic, (int)qqw, 0, newh, m_oCurShowPic.getHeight(), m, true);
					
					try
					{
						// Doubles the width and draws the slice half its width in from the left,
						// so a 1081-pixel slice lands at x 540 in a 2162-pixel bitmap with empty
						// margins on both sides.
						Bitmap	newbmp=Bitmap.createBitmap(savedeskbitmap.getWidth()*2, savedeskbitmap.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(newbmp);
						cv.drawBitmap(savedeskbitmap, savedeskbitmap.getWidth()/2, 0, null);
						cv.save(Canvas.ALL_SAVE_FLAG);
						cv.restore();
						
						if (null != newbmp)
						{
							WallpaperManager wm = WallpaperManager.getInstance(mContext);
							wm.setBitmap(newbmp);
						}
						
						
					}
					catch(Throwable ec)
					{
						ec.printStackTrace();
						// Posts the failure runnable instead of the completion runnable, so the
						// progress dialog is closed after a failure.
						m_oHandler.post(SetDeskFailR);
						return;
					}
					
					m_oHandler.post(SetDeskCompleteR);
				}catch(Exception exc)
				{
					exc.printStackTrace();
					m_oHandler.post(SetDeskFailR);
				}
			}
	    }.start();
	}
	/**
	 * Posted on m_oHandler after a successful set: closes the dialog, shows a centred toast and
	 * records a StatService event.
	 */
	Runnable SetDeskCompleteR = new Runnable(){
		@Override
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸成功");
			StatService.onEvent(mContext, "set_desktop_click", "单屏模式");
		}
	};
	/**
	 * Posted on m_oHandler after any failure inside SetDeskPic's worker thread.
	 */
	private Runnable SetDeskFailR = new Runnable(){
		@Override
		public void run() {
			stopProgressDialog();
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "设置壁纸失败");
		}
	};
	/**
	 * Joins KFileTools' base path, PhoneAttribute's content cache folder and the file name that
	 * GetPicPathSimp derives from picpath into a file Uri.
	 */
	public Uri GetImageUri(String picpath)
	{
		String file= KFileTools.GetInstance().GetPicPathSimp("", picpath);
    	Uri ll = Uri.fromFile(new File(KFileTools.GetInstance().GetZeroFile()+PhoneAttribute.GetInstance().GetContentCacheFile()+File.separator+file));
    	return ll;
	}
	 /**
	  * Reuses the current dialog if there is one; stopProgressDialog clears the field, so the next
	  * call builds a new dialog.
	  */
	 private void startProgressDialog(){
	        if (progressDialog == null){
	            progressDialog = CustomProgressDialog.createDialog(mContext,0);
	        }
	        progressDialog.show();
	    }
	    
	    private void stopProgressDialog(){
	        if (progressDialog != null){
	            progressDialog.dismiss();
	            progressDialog = null;
	        }
	    }
}

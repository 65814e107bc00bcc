/*
 * Singleton holding view and device helpers: cached screen size with fixed fallbacks,
 * layout-parameter setters, dp/px conversion, soft keyboard show and hide, clipboard copy, toast,
 * and byte-to-megabyte text.
 */
package com.beltetec.ydqgamelib.tools;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dordario.tools.basetools.KPhoneTools;

/**
 * 设备属性
 * */
public class PhoneAttribute
{

	public static PhoneAttribute m_oInstance=new PhoneAttribute();
	/**
	 * Zero means the size has not been fetched yet; once set, the value is kept for the life of
	 * the singleton.
	 */
	private int m_nScWidth=0;
	private int m_nScHigth=0;
	public  static PhoneAttribute GetInstance()
	{
		if(m_oInstance==null)
			m_oInstance=new PhoneAttribute();
	        return m_oInstance;
	}
	//获取设备宽度
	public int GetScWidth(Context c)
	{
		
		if(m_nScWidth>0)
		{
			return m_nScWidth;
		}
		else
		{
			try
			{
				// If the lookup throws or returns less than 1, 1080 is used, and that fallback is
				// cached too, so later calls never retry.
				m_nScWidth=KPhoneTools.GetInstance().GetPhotoScreenSize(c).x;
				
			}
			catch(Exception e)
			{
				m_nScWidth=1080;
			}
			if(m_nScWidth<1)
			{
				m_nScWidth=1080;
			}
			return m_nScWidth;
		}
		
	}
	//获取设备高度
	public int GetScHigth(Context c)
	{
		if(m_nScHigth>0)
		{
			return m_nScHigth;
		}
		else
		{
			try
			{
			   // Failures and non-positive heights fall back to 1920 and are cached in the same
			   // way as the width.
			   m_nScHigth=KPhoneTools.GetInstance().GetPhotoScreenSize(c).y;
			}
			catch(Exception e)
			{
				m_nScHigth=1920;
			}
			if(m_nScHigth<1)
			{
				m_nScHigth=1920;
			}
			return m_nScHigth;
		}
	}
	//设置控件宽高
		public void SetViewWH(View view,int w,int h)
		{
			if(view==null)
			{
				return;
			}
			try
			{
			// A view with no layout params makes the next line throw; the exception is printed and
			// the view is left unchanged.
			ViewGroup.LayoutParams para = view.getLayoutParams();
			para.width=w;
			para.height=h;
			view.setLayoutParams(para);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	//设置图片大小
	public  void SetImgWH(View v,int m_Width,float Widthscr)
	{
			ViewGroup.LayoutParams para = v.getLayoutParams();
			// Height is width divided by the ratio, e.g. 300 / 1.5 gives 200; as in SetViewWH,
			// setLayoutParams is called, so the view is told to re-layout.
			float newh=m_Width/Widthscr;
			para.height = (int) newh;
			para.width = m_Width;
			v.setLayoutParams(para);
	}
	
	public  int dip2px(Context context, float dipValue)
	{
		 final float scale = context.getResources().getDisplayMetrics().density;
		 // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.75 gives
		 // 27.5 + 0.5, which is 28.
		 return (int) (dipValue * scale + 0.5f);
	}
	
	public  int px2dip(Context context, float pxValue)
	{
		 final float scale = context.getResources().getDisplayMetrics().density;
		 // 100 px at density 3.0 gives 33.33 + 0.5, which truncates to 33.
		 return (int) (pxValue / scale + 0.5f);
	}	
	//设置控件高度
	public void SetViewWH(View view,int h)
	{
		if(view==null)
		{
			return;
		}
		try
		{
		ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height=h;
		view.setLayoutParams(para);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public String GetInputCommentmsg(String txt)
	{
		 // Only space characters are removed; tabs and newlines stay.
		 String commentmsg = txt.replace(" ","");
		 return commentmsg;
	}
	//打开输入框
	public void InputBoxShow(View view)
	{
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		InputMethodManager Manager=(InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		Manager.showSoftInput(view,0);
	}
	//收回输入框
	public void closeInputBox(View v, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active at all, not for
        // this particular view.
        boolean isOpen = imm.isActive();
        if (isOpen) {
         imm.hideSoftInputFromWindow(v.getWindowToken(),
         InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}

	 /**
	  * The context must be an Activity because of the cast below; the clipboard write is posted to
	  * its UI thread.
	  */
	 public void MyCopy(final String str, final Context context) 
	    {
	    	
	    	 ((Activity) context).runOnUiThread(new Runnable() 
	         {  
	    		public void run() 
	    		{
	    			ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);				// 得到剪贴板管理器
	    			copy.setText(str);								
	    		}
	        });

	     }
	    
	    public void showToast(Context context,String toast){
			Toast.makeText(context,toast, Toast.LENGTH_SHORT).show();
		}
		
		public String KM(String sizeText)
		{
		    if(sizeText.equals(""))
		    {
		    	return "0M";
		     
		    }
		    // The text is parsed as an int, so non-numeric or out-of-range input throws
		    // NumberFormatException.
		    float size = Integer.valueOf(sizeText).intValue();
		    String strM="M";
		    if(size >0){

		     size/=1024f;
		     size/=1024f;         
		    }

		    // The final int cast truncates: "5242880" gives 5.0 and "5M", while "1572864" gives
		    // 1.5 and then "1M".
		    double number = (Math.round(size*100)/100.0);
		    return String.valueOf((int)number)+strM;
		}
	
}

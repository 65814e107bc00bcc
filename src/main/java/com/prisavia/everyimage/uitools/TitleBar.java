/*
 * Wraps a custom action bar layout. InitActionBarTitle installs actionbar_title on the activity's
 * action bar and caches its child views, and the setters then restyle or fill those children. Each
 * setter checks its cached view for null and does nothing before initialisation. GetView and
 * AddView use actionBar and line_view directly, so InitActionBarTitle must run before them.
 */
package com.prisavia.everyimage.uitools;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;

public class TitleBar {
	private LinearLayout line_view = null;
	private RelativeLayout relative_back = null;
	private RelativeLayout relative_title = null;
	private Button btn_back = null;
	private TextView tv_titlename = null;
	
	private ActionBar actionBar = null;
	@SuppressLint("NewApi")
	public void InitActionBarTitle(Context c)
	{
		// The context must be an Activity with an action bar; DISPLAY_SHOW_CUSTOM replaces all
		// other display options, so only the custom view shows.
		actionBar = ((Activity) c).getActionBar();
		
		actionBar.setCustomView(R.layout.actionbar_title);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		line_view = (LinearLayout)actionBar.getCustomView().findViewById(R.id.line_view);
		relative_back = (RelativeLayout)actionBar.getCustomView().findViewById(R.id.relative_back);
		relative_title = (RelativeLayout)actionBar.getCustomView().findViewById(R.id.relative_title);
		btn_back = (Button)actionBar.getCustomView().findViewById(R.id.btn_back);
		tv_titlename = (TextView)actionBar.getCustomView().findViewById(R.id.tv_titlename);
		
	}
	@SuppressLint("NewApi")
	public View GetView()
	{
		return actionBar.getCustomView();
	}
	
	public void SetBackTitleBackgroundResource(int bg)
	{
		if (relative_back!= null)
			relative_back.setBackgroundResource(bg);
	}
	
	/**
	 * Returns the cached back area, or a new detached RelativeLayout when none is cached; that new
	 * view is not part of the action bar.
	 */
	public View GetRelativeBack(Context c)
	{
		if (relative_back== null)
			relative_back= new RelativeLayout(c);
		return relative_back;
	}
	
	public void SetTitleBackgroundResource(int bg)
	{
		if (relative_title!= null)
			relative_title.setBackgroundResource(bg);
	}
	@SuppressLint("NewApi")
	public void setTitleBackground(Drawable drawable) {
		if (relative_title != null && drawable != null) {
			relative_title.setBackground(drawable);
		}
	}
	
	/**
	 * Overwrites the title area's existing layout params, so w and h can be pixel sizes or
	 * constants such as ViewGroup.LayoutParams.MATCH_PARENT.
	 */
	public void SetTitleSize(int w, int h)
	{
		if (relative_title!= null)
		{
			ViewGroup.LayoutParams para = relative_title.getLayoutParams();
			 para.width= w;
			 para.height=h;
			 relative_title.setLayoutParams(para);
		}
	}
	
	public void SetTitleIconBackgroundResource(int bg)
	{
		if (btn_back!= null)
		btn_back.setBackgroundResource(bg);
	}
	@SuppressLint("NewApi")
	public void SetTitleIconBackground(Drawable drawable) {
		if (btn_back != null && drawable != null) {
			btn_back.setBackground(drawable);
		}
	}
	
	/**
	 * Like GetRelativeBack, falls back to a new detached Button and caches it, so later icon
	 * setters act on that button.
	 */
	public Button GetTitleIconBackground(Context c)
	{
		if (btn_back == null)
			btn_back = new Button(c);
		return btn_back;
	}
	public void SetTitleNameBackgroundResource(int bg)
	{
		if (tv_titlename!= null)
		tv_titlename.setBackgroundResource(bg);
	}
	
	public void SetTitleNameTextColor(int color)
	{
		if (tv_titlename!= null)
		tv_titlename.setTextColor(color);
	}
	
	public void SetTitleNameTextSize(float size)
	{
		if (tv_titlename!= null)
		tv_titlename.setTextSize(size);
	}
	
	public void SetTitleNameTxt(String txt)
	{
		if (tv_titlename!= null)
		tv_titlename.setText(txt);
	}
	/**
	 * Appends to the line_view container inside the custom action bar; a null view is ignored.
	 */
	public void AddView(View view)
	{
		if (view != null)
		line_view.addView(view);
	}
}

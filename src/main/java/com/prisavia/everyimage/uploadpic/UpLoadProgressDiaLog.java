/*
 * Shows upload progress in a styled dialog, as a bar and as percentage text. show inflates the
 * layout and builds the dialog, with one button wired to the caller's listener. UpdateProgressView
 * and closeDialog use the views and the builder created there, so show must run first.
 */
package com.prisavia.everyimage.uploadpic;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.mydialog.QANiftyDialogBuilder;

public class UpLoadProgressDiaLog
{
	private QANiftyDialogBuilder dialogBuilder;
	
	private ProgressBar mProgress = null;
	
	private TextView tv_posnum = null;
	
	Context mContext = null;
	
	public UpLoadProgressDiaLog(Context c)
	{
		mContext = c;
	}
	
	private void showDownloadDialog(View.OnClickListener click) 
    {        
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_progress, null);
        
        mProgress = (ProgressBar)view.findViewById(R.id.update_progress);
        
        tv_posnum = (TextView)view.findViewById(R.id.tv_posnum);
        
        // The text starts at "0%" until the first progress update arrives.
        tv_posnum.setText("0%");
        
        dialogBuilder = new QANiftyDialogBuilder(mContext, R.style.dialog_untran);
        
        dialogBuilder
				.withTitle(mContext.getResources().getString(R.string.upload_pic))
				.withTitleColor("#66000000")
				.withDividerColor("#11000000")
				.withDialogColor("#FFFFFF")
				.isCancelableOnTouchOutside(false)
				.withDuration(700)
				.setCustomView(view, mContext)
				.withButton1Text("后台上传")
				.setButton1Click(click)
				.show();
    }   

    public void show(View.OnClickListener click) 
    {
        showDownloadDialog(click);
    }
	
    public void closeDialog()
    {
    	dialogBuilder.cancel();
    }
    
    /**
     * Values of 100 or more are clamped to 100. The bar takes the truncated int while the text
     * shows the float; for example, 42.7 gives bar 42 and text "42.7%".
     */
    public void UpdateProgressView(float progress)
    {
    	Log.d("----------", "" + progress);
    	
    	if(progress >= 100)
    	{
    		progress = 100;
    	}
    	
    	mProgress.setProgress((int)progress);
    	
    	/* 更新 */
    	tv_posnum.setText((progress) + "%");
    }
}

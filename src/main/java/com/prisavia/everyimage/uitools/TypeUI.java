/*
 * Draws a backdrop of three concentric grey rings centred horizontally, at half the screen height
 * minus the status bar and a fixed dip offset. A faint black halo is drawn on each ring, and its
 * stroke width pulses. onDraw calls GetPWidth once per draw, so the halo changes only as often as
 * the view is redrawn. pwidth and widthtype carry the pulse between draws. UpPos shifts the whole
 * view one pixel right and down per call.
 */
package com.prisavia.everyimage.uitools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dordario.tools.basetools.KPhoneTools;

@SuppressLint("NewApi")
public class TypeUI extends View
{
	Context mContext;
	
	private Paint paint;
	
	float pwidth = 20;
	int widthtype = 1;

	public TypeUI(Context context)
	{
		super(context);
		mContext = context;
	}
	
	public TypeUI(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}
	
	@Override
    protected void onDraw(Canvas canvas) 
	{
        super.onDraw(canvas);
        
        int tith = PhoneAttribute.GetInstance().getStatusBarHeight(mContext);
		int tvt = KPhoneTools.GetInstance().dip2px(mContext, 77);
        
        paint = new Paint();
        paint.setColor(android.graphics.Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Alpha is set after setColor because setColor replaces the alpha too; 80 out of 255
        // leaves the grey lines translucent.
        paint.setAlpha(80);
        
        // The three radii are half the width minus r, 2r and 3r; for example, 432, 324 and 216 on
        // a 1080 px wide screen.
        int r = PhoneAttribute.GetInstance().GetScWidth(mContext)/2/5;
        
        canvas.drawCircle(PhoneAttribute.GetInstance().GetScWidth(mContext)/2, 
        		PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt, 
        		PhoneAttribute.GetInstance().GetScWidth(mContext)/2-r, paint);
        
        canvas.drawCircle(PhoneAttribute.GetInstance().GetScWidth(mContext)/2, 
        		PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt, 
        		PhoneAttribute.GetInstance().GetScWidth(mContext)/2-r*2, paint);
        
        canvas.drawCircle(PhoneAttribute.GetInstance().GetScWidth(mContext)/2, 
        		PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt, 
        		PhoneAttribute.GetInstance().GetScWidth(mContext)/2-r*3, paint);
        
        Paint paint1 = new Paint();
        paint1.setColor(android.graphics.Color.BLACK);
        paint1.setStyle(Paint.Style.STROKE);
        // Alpha 10 out of 255 makes the halo stroke very faint.
        paint1.setAlpha(10);
        // The pulse is advanced before pwidth is used, so each draw shows the new width.
        GetPWidth();
        paint1.setStrokeWidth(pwidth);
        
        canvas.drawCircle(PhoneAttribute.GetInstance().GetScWidth(mContext)/2, 
        		PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt, 
        		PhoneAttribute.GetInstance().GetScWidth(mContext)/2-r, paint1);
        
        canvas.drawCircle(PhoneAttribute.GetInstance().GetScWidth(mContext)/2, 
        		PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt, 
        		PhoneAttribute.GetInstance().GetScWidth(mContext)/2-r*2, paint1);
        
        canvas.drawCircle(PhoneAttribute.GetInstance().GetScWidth(mContext)/2, 
        		PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt, 
        		PhoneAttribute.GetInstance().GetScWidth(mContext)/2-r*3, paint1);
    }

	// grows and shrinks the halo stroke width between 5 and a fifth of half the screen width
	public void GetPWidth()
	{
		// Trace: pwidth starts at 20 and climbs by 1 per draw until it exceeds r (109 on a 1080 px
		// screen), then falls by 1 until it drops below 5 (to 4), then climbs again.
		if(widthtype == 1)
		{
			pwidth += 1;
			
			if(pwidth > (PhoneAttribute.GetInstance().GetScWidth(mContext)/2/5))
				widthtype = 2;
		}
		else {
			pwidth -= 1;
			
			if(pwidth < 5)
				widthtype = 1;
		}
	}
	
	@SuppressLint("NewApi")
	public void UpPos()
	{
		// Each call moves the view one pixel right and one down from its current position.
		this.setX(this.getX()+1);
		this.setY(this.getY()+1);
	}
}

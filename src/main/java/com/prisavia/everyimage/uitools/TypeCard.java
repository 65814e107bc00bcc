/*
 * Moves a text label around the screen centre along one of three concentric rings. The slot-number
 * constructor picks the ring index, the starting angle in degrees and a random speed. onDraw
 * stores the screen centre and the ring radius in fields. Each UpPos call advances the angle by a
 * fixed step and places the view on the ring. rr is set only in onDraw, so before the first draw
 * UpPos places the card at radius zero.
 */
package com.prisavia.everyimage.uitools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.dordario.tools.basetools.KPhoneTools;

public class TypeCard extends TextView
{
	private Paint paint;
	int[] location = new int[2];
	
	Context mContext;
	
	int cx = 0;
	int cy = 0;
	
	int rr = 0;
	int idxx = 0;
	
	float idx = 0;
	float speed = 0;

	int tith = 0;
	int tvt = 0;
	
	public TypeCard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	@SuppressLint("NewApi")
	public TypeCard(Context context,String sTXT,int idx)
	{
		super(context);
		mContext = context;
		// tith and tvt are subtracted from half the screen height in UpPos, which is the same
		// centre TypeUI uses for its rings.
		tith = PhoneAttribute.GetInstance().getStatusBarHeight(mContext);
		tvt = KPhoneTools.GetInstance().dip2px(mContext, 77);
		
		setText(sTXT);
		this.setTextSize(18);
		
		this.setBackgroundResource(R.drawable.shape_type_txt);
		
		this.setPaddingRelative(12, 4, 12, 4);
		
		// Math.random() is in [0, 1), so speed lands between 0.2 inclusive and 0.5 exclusive.
		speed = 0.2f + (float)((Math.random()*(0.5f-0.2f)));
		
		// ring (idxx) and starting angle in degrees for each card slot
		switch (idx) 
		{
			case 0:
				idxx = 3;
				this.idx = 170;
				break;
			case 1:
				idxx = 2;
				this.idx = 280;
				break;
			case 2:
				idxx = 2;
				this.idx = 70;
				
				break;
			case 3:
				idxx = 1;
				this.idx = 320;
				break;
			case 4:
				idxx = 1;
				this.idx = 220;
				break;
			case 5:
				idxx = 1;
				this.idx = 120;
				break;
			// Any other slot leaves idxx and the angle at 0, so rr later becomes the full
			// half-width.
			default:
				
				break;
		}
	}
	
	@Override
    protected void onDraw(Canvas canvas) 
	{
        super.onDraw(canvas);
        paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.touming));
        
        // r is one fifth of half the screen width; for example, a 1080 px wide screen gives 540 /
        // 5 = 108.
        int r = PhoneAttribute.GetInstance().GetScWidth(mContext)/2/5;
        
        cx = PhoneAttribute.GetInstance().GetScWidth(mContext)/2;
		cy = PhoneAttribute.GetInstance().GetScHigth(mContext)/2;
        
        canvas.drawCircle(40, 40, 40, paint);
        
        paint.setColor(android.graphics.Color.YELLOW);
        
        // The ring radius shrinks by r per ring index: on a 1080 px screen, ring 1 gives 540 - 108
        // = 432, which matches TypeUI's outer circle.
        rr = PhoneAttribute.GetInstance().GetScWidth(mContext)/2-(idxx * r);
    }
	
	@SuppressLint("NewApi")
	public void UpPos()
	{
		int w = PhoneAttribute.GetInstance().GetScWidth(mContext)/2;
		int h = PhoneAttribute.GetInstance().GetScHigth(mContext)/2-tith-tvt;
		
		this.getLocationInWindow(location);
		int x1 = cx;
		int y1 = cy;
		int x2 = 0;
		int y2 = 0;
		
		// The angle grows 0.3 degrees per call, so a full circle takes 1200 calls.
		idx += 0.3f;
		
		// move along the ring around the screen centre
		x2 = (int) (w-40+(rr*Math.cos(idx*3.14/180)));
		y2 = (int) (h-40+(rr*Math.sin(idx*3.14/180)));
		
		this.setX(x2);
		this.setY(y2);
	}
	
	/**
	 * CheckOne to CheckFour test which side of (w, h) a point lies on. Boundary points can match
	 * more than one: (w, h) itself satisfies both CheckOne and CheckThree.
	 */
	public Boolean CheckOne(int x,int y,int w,int h)
	{
		if(x <= w && y <= h)
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	public Boolean CheckTwo(int x,int y,int w,int h)
	{
		if(x > w && y <= h)
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	public Boolean CheckThree(int x,int y,int w,int h)
	{
		if(x >= w && y >= h)
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	public Boolean CheckFour(int x,int y,int w,int h)
	{
		if(x < w && y >= h)
		{
			return true;
		}
		else {
			return false;
		}
	}
}

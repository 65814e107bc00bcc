/*
 * Handles the immersion switch with the same thumb movement as ToggleListener, anchored on
 * toggle_immersion. On each change it shows a centred toast and stores the state with
 * PhoneAttribute.SetImmersion. It then reports the state through EventManage, and only after that
 * moves the thumb ImageButton: right when checked, left when not, with a 200 ms slide.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.prisavia.everyimage.R;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;

public class ToggleListenerImmersion implements CompoundButton.OnCheckedChangeListener {

	private Context context;
	private boolean settingName;
	private ToggleButton toggle;
	private ImageButton toggle_Button;
	
	public ToggleListenerImmersion(Context context,boolean settingName,ToggleButton toggle,ImageButton toggle_Button) {
		super();
		this.context = context;
		this.settingName = settingName;
		this.toggle = toggle;
		this.toggle_Button = toggle_Button;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			KPhoneTools.GetInstance().ShowToastCENTER(context,context.getResources().getString(R.string.open_immersion));
		} else {
			KPhoneTools.GetInstance().ShowToastCENTER(context,context.getResources().getString(R.string.close_immersion)); 
		}
		PhoneAttribute.GetInstance().SetImmersion(isChecked);
		// Called after SetImmersion, so anything that reads PhoneAttribute while handling this
		// event sees the new value.
		EventManage.GetInstance().GetClickImmserionEvent(isChecked);
		// addRule replaces the anchor of a verb that is already set, so each branch's ALIGN_LEFT
		// overwrites the other's.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();
		if(isChecked){
			
			//右滑动
			params.addRule(RelativeLayout.ALIGN_RIGHT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_immersion);
			if(settingName)
				params.addRule(RelativeLayout.ALIGN_LEFT,R.id.toggle_immersion);
			toggle_Button.setLayoutParams(params);
			toggle_Button.setImageResource(R.drawable.progress_thumb_selector);
			
			//标识位移右边
			toggle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			// Starts the thumb 40dp, in pixels, to the right of its new position and slides it
			// there over 200 ms, holding the final frame.
			TranslateAnimation transation=new TranslateAnimation(KPhoneTools.GetInstance().dip2px(context, 40.0f), 0f, 0f, 0f);
			transation.setFillAfter(true);
			transation.setDuration(200);
			toggle_Button.startAnimation(transation);
		}else{
			
			//位移左边
			if(settingName)
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_immersion);
			params.addRule(RelativeLayout.ALIGN_LEFT,RelativeLayout.TRUE);
			toggle_Button.setLayoutParams(params);
			toggle_Button.setImageResource(R.drawable.progress_thumb_off_selector);
			
			//标识位移左边
			toggle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			// Mirrors the checked branch, starting 40dp to the left.
			TranslateAnimation transation=new TranslateAnimation(KPhoneTools.GetInstance().dip2px(context, -40f), 0f, 0f, 0f);
			transation.setFillAfter(true);
			transation.setDuration(200);
			toggle_Button.startAnimation(transation);
		}
	}

}

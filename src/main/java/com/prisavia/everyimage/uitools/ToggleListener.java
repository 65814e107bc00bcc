/*
 * Handles the reading-mode switch. On each change it shows a centred toast and stores the new
 * state with PhoneAttribute.SetReadIngMode. It then moves and restyles a separate thumb
 * ImageButton to match. When checked, the thumb's RelativeLayout rules, its image and the toggle's
 * gravity switch to the right side; when unchecked they switch to the left. A 200 ms slide
 * animates the move.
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
import com.dordario.tools.basetools.KPhoneTools;

public class ToggleListener implements CompoundButton.OnCheckedChangeListener {

	private Context context;
	private boolean settingName;
	private ToggleButton toggle;
	private ImageButton toggle_Button;
	
	/**
	 * settingName changes only the unchecked branch, where it adds an ALIGN_RIGHT rule anchored on
	 * toggle_AutoPlay.
	 */
	public ToggleListener(Context context,boolean settingName,ToggleButton toggle,ImageButton toggle_Button) {
		super();
		this.context = context;
		this.settingName = settingName;
		this.toggle = toggle;
		this.toggle_Button = toggle_Button;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			KPhoneTools.GetInstance().ShowToastCENTER(context,context.getResources().getString(R.string.bigimg));
		} else {
			KPhoneTools.GetInstance().ShowToastCENTER(context,context.getResources().getString(R.string.preview)); 
		}
		PhoneAttribute.GetInstance().SetReadIngMode(isChecked);
		// Edits the thumb's existing params in place; addRule replaces the anchor of a verb that
		// is already set, so the two branches overwrite each other's ALIGN_LEFT rule.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();
		if(isChecked){
			
			//右滑动
			params.addRule(RelativeLayout.ALIGN_RIGHT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_AutoPlay);
			if(settingName)
				params.addRule(RelativeLayout.ALIGN_LEFT,R.id.toggle_AutoPlay);
			toggle_Button.setLayoutParams(params);
			toggle_Button.setImageResource(R.drawable.progress_thumb_selector);
			
			//标识位移右边
			toggle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			// Starts the thumb 40dp, in pixels, to the right of its new position and slides it
			// there; fillAfter keeps the final frame.
			TranslateAnimation transation=new TranslateAnimation(KPhoneTools.GetInstance().dip2px(context, 40.0f), 0f, 0f, 0f);
			transation.setFillAfter(true);
			transation.setDuration(200);
			toggle_Button.startAnimation(transation);
		}else{
			
			//位移左边
			if(settingName)
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_AutoPlay);
			params.addRule(RelativeLayout.ALIGN_LEFT,RelativeLayout.TRUE);
			toggle_Button.setLayoutParams(params);
			toggle_Button.setImageResource(R.drawable.progress_thumb_off_selector);
			
			//标识位移左边
			toggle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			// Mirrors the checked branch, starting 40dp to the left of the new position.
			TranslateAnimation transation=new TranslateAnimation(KPhoneTools.GetInstance().dip2px(context, -40f), 0f, 0f, 0f);
			transation.setFillAfter(true);
			transation.setDuration(200);
			toggle_Button.startAnimation(transation);
		}
	
	}

}

/*
 * Handles the push-notification switch. Each change shows a centred toast and saves the state
 * under the agreePush key with PreferenceUtils. It then moves the thumb ImageButton the same way
 * as ToggleListener, anchored on toggle_push. Checked puts the thumb, its on image and the
 * toggle's gravity on the right; unchecked puts them on the left, each with a 200 ms slide.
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

public class ToggleListenerPush implements CompoundButton.OnCheckedChangeListener {

	private Context context;
	private boolean settingName;
	private ToggleButton toggle;
	private ImageButton toggle_Button;
	
	public ToggleListenerPush(Context context,boolean settingName,ToggleButton toggle,ImageButton toggle_Button) {
		super();
		this.context = context;
		this.settingName = settingName;
		this.toggle = toggle;
		this.toggle_Button = toggle_Button;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			KPhoneTools.GetInstance().ShowToastCENTER(context,context.getResources().getString(R.string.open_push));
		} else {
			KPhoneTools.GetInstance().ShowToastCENTER(context,context.getResources().getString(R.string.close_push)); 
		}
		// Saved as a boolean before any layout change, so the setting is stored even if updating
		// the thumb throws.
		PreferenceUtils.savePreference(context, "agreePush",isChecked);
		// Edits the thumb's existing params in place; each branch's ALIGN_LEFT replaces the anchor
		// the other branch set.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();
		if(isChecked){
			
			//右滑动
			params.addRule(RelativeLayout.ALIGN_RIGHT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_push);
			if(settingName)
				params.addRule(RelativeLayout.ALIGN_LEFT,R.id.toggle_push);
			toggle_Button.setLayoutParams(params);
			toggle_Button.setImageResource(R.drawable.progress_thumb_selector);
			
			//标识位移右边
			toggle.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			// Starts the thumb 40dp, in pixels, to the right of its new position and slides it
			// there, holding the final frame.
			TranslateAnimation transation=new TranslateAnimation(KPhoneTools.GetInstance().dip2px(context, 40.0f), 0f, 0f, 0f);
			transation.setFillAfter(true);
			transation.setDuration(200);
			toggle_Button.startAnimation(transation);
		}else{
			
			//位移左边
			if(settingName)
				params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_push);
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

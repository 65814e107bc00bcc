/*
 * Builds a centred waiting dialog: a spinner above white loading text, with no way to close it by
 * tapping outside. The event overload reuses the plain build and adds a cancel listener that
 * reports the cancellation.
 */
package com.prisavia.everyimage.uitools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisavia.everyimage.R;

/**
 * 加载等待画面: 一个转圈和 "加载中" 文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * @param type the waiting screen's type (0 the plain one); it may be cancelled with back
	 */
	public static CustomProgressDialog createDialog(Context context, int type) {
		// R.style.dialog_untran sets the look, and the layout is assembled in code with 40px
		// padding around the spinner and the text.
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog_untran);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(context.getResources().getString(R.string.adding));
		tv.setTextColor(0xFFFFFFFF);
		layout.addView(tv);
		dialog.setContentView(layout);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Only outside touches are blocked; the back key can still cancel the dialog, which is
		// what triggers the event overload's callback.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The event fires when the waiting screen is cancelled (back key).
	 */
	public static CustomProgressDialog createDialog(Context context, final DialogFinishEvent event) {
		CustomProgressDialog dialog = createDialog(context, 0);
		// Fires on cancel, whether by back key or by cancel(), but not on a plain dismiss().
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				event.OnFinish();
			}
		});
		return dialog;
	}
}

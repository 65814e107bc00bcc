/*
 * Provides a non-cancelable, centered loading dialog whose style, layout and message view are
 * looked up by name through KResUtils. One dialog and its context are kept in static fields.
 * createDialog replaces them, shared adopts the calling instance when none is held, and onStop
 * clears them when the stopped dialog is the shared one. Show installs back-key handling chosen by
 * type and then shows the shared dialog.
 */
package com.beltetec.ydqgamecenter.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dordario.tools.basetools.KResUtils;

public class YDQGameCustomProgressDialog extends Dialog {

	private static YDQGameCustomProgressDialog m_vDialog = null;  //定义共享对象
	private static Context mContext;

	public YDQGameCustomProgressDialog(Context context) {
		super(context);
	}

	public YDQGameCustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static final int CLOSEALL = 1;

	public static final int CLOSEDIALOG = 2;

	public static final int NOTCLOSE = 3;

	/**
	 * 创建对象
	 * 
	 * @param context
	 *            上下文
	 * @return 实体对象
	 */
	public static YDQGameCustomProgressDialog createDialog(Context context, int type) {
		mContext = context;
		// Each call builds a fresh dialog and makes it the shared one.
		m_vDialog = new YDQGameCustomProgressDialog(context,KResUtils.getStyle("YDQGameCustomProgressDialog", context));

		// 不能返回取消
		m_vDialog.setCancelable(false);

		// 设置接口布局
		m_vDialog.setContentView(
				KResUtils.getLayout("ydqgame_customprogressdialog", context));

		// 设置居中显示
		m_vDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return m_vDialog;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (m_vDialog == null) {
			return;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the shared instance clears the statics, so stopping an older dialog leaves a newer
		// shared one in place.
		if (m_vDialog == this) {
			m_vDialog = null;
			mContext = null;
		}
	}

	private YDQGameCustomProgressDialog shared() {
		if (m_vDialog == null) {
			m_vDialog = this;
			mContext = getContext();
		}
		return m_vDialog;
	}

	/**
	 * 标题
	 * 
	 * @param strTitle
	 *            标题
	 * @return 返回对象
	 */
	public YDQGameCustomProgressDialog setTitile(String strTitle) {
		return shared();
	}
	
	
	private static void DiaLogCilck(final Context context, final int type) {
		if (m_vDialog != null) {
			m_vDialog.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// CLOSEALL dismisses and finishes context, which must be an Activity.
					// CLOSEDIALOG only dismisses. NOTCLOSE or any other type does nothing, yet the
					// key is still consumed.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						switch (type) {
						case CLOSEALL:
							dialog.dismiss();
							((Activity) context).finish();
							break;
						case CLOSEDIALOG:
							dialog.dismiss();
							break;
						}
						return true;
					}
					// Keys other than back fall through to default handling.
					return false;
				}
			});
		}
	}

	/**
	 * 设置消息
	 * 
	 * @param strMessage  消息
	 * 
	 * @return 返回对象
	 */
	public YDQGameCustomProgressDialog setMessage(String strMessage) {
		// If the layout has no view with that id, the text stays unchanged and the shared dialog
		// is still returned.
		TextView tvMsg = (TextView) shared().findViewById(KResUtils.getId("id_tv_loadingmsg", mContext));
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return m_vDialog;
	}
	
	public void Show(Context context, int type){
		try {
			// Shows the shared dialog, which is this instance only if none was shared before; any
			// exception from showing is swallowed.
			shared();
			DiaLogCilck(context, type);
			m_vDialog.show();
		} catch (Exception e) {
			
		}
	}

}

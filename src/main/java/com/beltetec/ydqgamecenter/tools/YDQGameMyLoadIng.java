/*
 * Wraps one loading dialog per instance. Starting reuses the held dialog, updating its message and
 * back-key type, and stopping dismisses it.
 */
package com.beltetec.ydqgamecenter.tools;

import android.content.Context;

public class YDQGameMyLoadIng {
	/*
	 * 旋转加载框
	 */
	private  YDQGameCustomProgressDialog m_vDialog = null;  //自定义旋转加载框

	/**
	 * Same values as the dialog's type constants, meant to be passed as StartLoading's type.
	 */
	public final int CLOSEALL=1;
	public final int CLOSEDIALOG=2;
	public final int NOTCLOSE=3;
	
	/**
	 * 显示旋转加载框 
	 */
	public void StartLoading(Context context,int type,String message){
		startProgressDialog(context,type,message);
	}
	
	public void StopLoading(){
		stopProgressDialog();
	}
	
	
	
	private void startProgressDialog(Context context,int type,String message) {
		if (m_vDialog == null) {
			m_vDialog = YDQGameCustomProgressDialog.createDialog(context,type);
		}
		m_vDialog.setMessage(message);
		m_vDialog.Show(context, type);
	}

	/**
	 * 关闭旋转加载框 
	 */
	private void stopProgressDialog() {
		try {
			// The reference is dropped only when the dialog was showing, so a hidden one is kept
			// for reuse.
			if (m_vDialog != null && m_vDialog.isShowing()) {
				m_vDialog.dismiss();
				m_vDialog = null;
			}
		} catch (Exception e) {
			
		}

	}
}

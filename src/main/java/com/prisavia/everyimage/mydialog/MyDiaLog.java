/*
 * Builds three prompts on the given context. The update prompt reads the version name, notes and
 * download address from UpDateState's static fields. The questionnaire prompt takes its text and
 * page from QAData and reports the user's answer on a new thread. The save prompt writes a given
 * bitmap to the folder PhoneAttribute names and toasts the outcome.
 */
package com.prisavia.everyimage.mydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.prisavia.everyimage.data.QAData;
import com.prisavia.everyimage.data.UpDateState;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.QAWebActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import dordario.tools.file.KFileTools;

import java.io.IOException;

/**
 * 应用里的提示框: 版本更新, 问卷, 图片保存提示
 */
public class MyDiaLog {
	private static MyDiaLog m_oInstance = null;

	public static MyDiaLog GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new MyDiaLog();
		}
		return m_oInstance;
	}

	/**
	 * The update prompt: the new version's name and notes; "update" opens its download address.
	 */
	public void ShowUpLoadAppDiaLog(final Context c) {
		// The negative button has no listener, so "later" only closes the dialog and nothing is
		// remembered.
		new AlertDialog.Builder(c)
				.setTitle("V" + UpDateState.version_name)
				.setMessage(UpDateState.version_content)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						KPhoneTools.GetInstance().OpenPhoneWebView(c, UpDateState.version_download_url);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/**
	 * Another name for ShowUpLoadAppDiaLog.
	 */
	public void showUpdateAPK(Context c) {
		ShowUpLoadAppDiaLog(c);
	}

	/**
	 * The questionnaire prompt; "go" opens the questionnaire page and reports state 1, "no"
	 * reports state 2.
	 */
	public void ShowQADiaLog(final Context c) {
		// getInstance takes the context, and each button dismisses the builder before doing
		// anything else.
		final QANiftyDialogBuilder dialog = QANiftyDialogBuilder.getInstance(c);
		dialog.withTitle(QAData.GetTitleName())
				.withMessage(QAData.GetTips())
				.withButton1Text("去看看")
				.withButton2Text("不了")
				.setButton1Click(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						dialog.dismiss();
						// State 1 is reported on its own thread before the page opens, so opening
						// the page does not wait for the report.
						ReqState(c, "1");
						Intent intent = new Intent(c, QAWebActivity.class);
						intent.putExtra("URL", QAData.GetURL());
						intent.putExtra("titlename", QAData.GetTitleName());
						c.startActivity(intent);
					}
				})
				.setButton2Click(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						dialog.dismiss();
						ReqState(c, "2");
					}
				})
				.show();
	}

	private void ReqState(final Context c, final String state) {
		new Thread() {
			// The request runs off the main thread, and its outcome is not passed back to the
			// dialog.
			public void run() {
				ReqHttpData.GetInstance().ReqQAInfo(c, state);
			}
		}.start();
	}

	/**
	 * Tells where pictures are saved; "OK" saves this picture there as &lt;id&gt;.jpg.
	 */
	public void ShowOneContentPageTips(final Context c, String tips, final Bitmap bit, final String id) {
		new AlertDialog.Builder(c)
				.setMessage(tips)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With a null bitmap, OK only closes the dialog.
						if (bit != null) {
							try {
								// The file is named by the id, so saving the same picture again
								// writes to the same name.
								KFileTools.GetInstance().savaBitmapJPG(PhoneAttribute.GetInstance().GetPicSavaRoute(), id + ".jpg", bit);
								KPhoneTools.GetInstance().ShowToastCENTER(c, "图片已保存");
							} catch (IOException e) {
								KPhoneTools.GetInstance().ShowToastCENTER(c, "图片保存失败");
							}
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}

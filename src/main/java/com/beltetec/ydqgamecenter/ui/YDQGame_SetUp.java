/*
 * Settings screen that reports and clears downloaded install packages. SetClearTxt asks KAppTools
 * for the package count and total size and writes the label. The clear button shows a loading
 * dialog and has KAppTools delete the packages; each outcome then refreshes the label, closes the
 * dialog and shows a toast. Every callback moves to the UI thread before touching views.
 */
package com.beltetec.ydqgamecenter.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.basetools.KResUtils;
import com.beltetec.ydqgamecenter.tools.YDQGameMyLoadIng;
import com.beltetec.base.utils.base.FileSizeUtils;
import com.beltetec.ydqgamelib.tools.KAppTools;

public class YDQGame_SetUp extends Activity {

	private Context mContext = this;
	
	private Button ydq_btn_clear = null;
	private Button btn_back = null;
	private TextView ydq_tv_clear = null;
	
	private YDQGameMyLoadIng myLoadIng = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(KResUtils.getLayout("ydqgame_setup", mContext));
		Init();
	}
	
	
	private void Init() {
		InitView();
	}
	
	private void InitView() {
		 // The label is bound before SetClearTxt runs, because its callbacks write to
		 // ydq_tv_clear.
		 ydq_tv_clear = (TextView)findViewById(KResUtils.getId("ydq_tv_clear", mContext));
		 SetClearTxt();
		btn_back = (Button)findViewById(KResUtils.getId("btn_back", mContext));
		ydq_btn_clear = (Button)findViewById(KResUtils.getId("ydq_btn_clear", mContext));
		ydq_btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is stored in the field that the three delete callbacks below close.
				myLoadIng = new YDQGameMyLoadIng();
				myLoadIng.StartLoading(mContext, myLoadIng.CLOSEDIALOG,"加载中...");
				KAppTools.DelApkFile(mContext,  new KAppTools.DelAPKListener() {
					
					@Override
					public void OnErr() {
						// OnErr and OnNoClear show the same "暂无可清理文件" toast; only OnComplete
						// reports success.
						runOnUiThread(new Runnable() {
							public void run() {
								 // Recounting after the delete updates the label to the new total.
								 SetClearTxt();
								 myLoadIng.StopLoading();
								KPhoneTools.GetInstance().ShowToastCENTER(mContext, "暂无可清理文件");
							}
						});
					}
					
					@Override
					public void OnComplete() {
						runOnUiThread(new Runnable() {
							public void run() {
								 SetClearTxt();
								 myLoadIng.StopLoading();
								KPhoneTools.GetInstance().ShowToastCENTER(mContext, "清理成功");
							}
						});
					}
					
					@Override
					public void OnNoClear() {
						runOnUiThread(new Runnable() {
							public void run() {
								 SetClearTxt();
								 myLoadIng.StopLoading();
								KPhoneTools.GetInstance().ShowToastCENTER(mContext, "暂无可清理文件");
							}
						});
					}
				});
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	public void SetClearTxt() {
		// All three outcomes set the label through runOnUiThread, so the write happens on the UI
		// thread whichever thread calls back.
		KAppTools.GetCleatApkFileInfo(mContext, new KAppTools.APKFileInfoListener() {

			@Override
			public void OnNoClear() {
				runOnUiThread(new Runnable() {
					public void run() {
						ydq_tv_clear.setText("清理安装包");
					}
				});
			}

			@Override
			public void OnErr() {
				runOnUiThread(new Runnable() {
					public void run() {
						ydq_tv_clear.setText("清理安装包");
					}
				});
		
			}

			@Override
			public void OnComplete(final int nums, final long size) {
				runOnUiThread(new Runnable() {
					public void run() {
						// Zero files shows the bare label; otherwise the count and the formatted
						// size are appended, so 3 files give "清理安装包 (3个   共", then the formatSize
						// text, then ")".
						if (nums==0) {
							ydq_tv_clear.setText("清理安装包");
						}else {
							try {
								String filesize = FileSizeUtils.formatSize(size);
								String cleartxt = String.format("清理安装包 (%d个   共%s)", nums , filesize);
								ydq_tv_clear.setText(cleartxt);
							} catch (Exception e) {
								ydq_tv_clear.setText("清理安装包");
							}
				
						}
							
					}
				});
			}
		});
	}

}

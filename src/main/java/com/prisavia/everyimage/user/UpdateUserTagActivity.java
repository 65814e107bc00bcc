/*
 * Edits the tag text of one picture, whose id and current text arrive as the "pic_id" and
 * "pic_content" extras. A live counter shows how many of the 30 allowed characters remain. On OK
 * the text is trimmed and checked by InputState, then AddNewPicBagData sends it from a background
 * thread. mHandler turns the reply into a toast and, on success, raises a tag event with the new
 * text and closes the screen.
 */
package com.prisavia.everyimage.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class UpdateUserTagActivity extends MyActivity implements View.OnClickListener{

	private Button btn_ok = null;
	private Button btn_cancel = null;
	private String pic_id =  null;
	private String pic_content = "";
	private EditText et_update_pic = null;
	private String m_sContentPic = null;
	private Context mContext = this;
	private RelativeLayout relative_updatepicbag = null;
	private TextView tv_number  = null;
	/**
	 * Receives the integer reply on the main thread: 1 means success, and any other value keeps
	 * the screen open with a failure toast.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						"标签修改成功");
				EventManage.GetInstance().GetClickTagEvent(m_sContentPic);
				stopProgressDialog();
				finish();
				break;
			default:
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						"标签修改失败");
				stopProgressDialog();
				break;
			}
		}
	};
	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_tag);
		Intent intent = getIntent();
		pic_id = intent.getStringExtra("pic_id");
		pic_content = intent.getStringExtra("pic_content");
		super.KCreate(savedInstanceState,2);
	}
	
	@Override
	public void KInit() {
		InitView();
		super.KInit();
	}
	
	@Override
	public void MyResume(Context c) {
		
		super.MyResume(c);
	}
	
	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}
	
	private boolean InputState()
	{
		Boolean RetValue = false;
		// m_sContentPic must be set before this call; onClick fills it from the trimmed input.
		if (m_sContentPic.equals("")) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,"标签不能为空");
			return RetValue;
		}else if(m_sContentPic.length() > 30)
		{
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,"标签简介不能超过30个字");
			return RetValue;
		}else {
			return true;
		}

	}
	private void AddNewPicBagData() {
		super.KCreate(null, 3);
		// The request runs off the main thread; its reply string is parsed as an integer and
		// passed to mHandler as the message code.
		new Thread() {
			public void run() {
				String reqhttp = ReqHttpData.GetInstance().ReqUpdateTagData(mContext, m_sContentPic, pic_id);
				Message msg = new Message();
				msg.what = Integer.parseInt(reqhttp);
				mHandler.sendMessage(msg);

			}
		}.start();
	}
	
	
	private void InitView()
	{
		
		et_update_pic = (EditText) findViewById(R.id.et_update_pic);
		et_update_pic.setText(pic_content);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);	
		relative_updatepicbag = (RelativeLayout) findViewById(R.id.relative_updatepicbag);
		relative_updatepicbag.setOnClickListener(this);
		tv_number = (TextView) findViewById(R.id.tv_number);
		// The initial count uses the text passed in, e.g. 12 characters shows 18.
		tv_number.setText(""+(30 - pic_content.length()));
		et_update_pic.addTextChangedListener(textViewChange);
	}
	/**
	 * 
	 *  输入框文本变化监视 
	 */
	
	TextWatcher textViewChange = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			int startText = s.toString().length();
			// The count can go negative, and it turns red from 30 characters on, e.g. 32
			// characters shows -2 in red; it counts the text untrimmed, while validation trims it
			// first.
			if(startText < 30)
			{
				tv_number.setTextColor(getResources().getColor(R.color.line));
				tv_number.setText(""+(30-startText));
			}else {
				tv_number.setTextColor(getResources().getColor(R.color.red));
				tv_number.setText(""+(30-startText));
			}
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		
		
	};
	
	private String GetCurrentDate()
	{
		// The formatted local time is sent as the label of the StatService click event.
		SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");     
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate); 
		return str;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			StatService.onEvent(mContext,"update_topic_click",GetCurrentDate());
			// Trimmed, so input of only spaces fails the empty check.
			m_sContentPic = et_update_pic.getText().toString().trim();
			if(InputState()){
				AddNewPicBagData();
			}
			break;
		case R.id.btn_cancel:
		// Cancel and a tap on the surrounding layout both close the screen without saving.
		case R.id.relative_updatepicbag:
			finish();
			break;
		default:
			break;
		}
	}
	
	

}

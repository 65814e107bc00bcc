/*
 * Edits the name and description of one existing picture set, which is chosen by the id and type
 * sent in the launching intent. KCreate reads those extras, and KInit fills the form from the
 * PicBagData that GetPicBagData finds through PicBagShowListManage. On confirm, the trimmed inputs
 * are checked by InputState and sent by ReqHttpData on a worker thread. The reply is handed to
 * KInitData, and KSetGetData closes the progress dialog on IO or server errors. It passes other
 * replies to the base class, which leads to KGetDataCallBack writing the new values into the
 * PicBagData and closing the screen.
 */
package com.prisavia.everyimage.user.myuserinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicBagData;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class ChangePicBagInfoActivity extends MyActivity implements
		View.OnClickListener {

	private EditText et_picbagname = null;
	private EditText et_picbagdesc = null;
	private Button btn_ok = null;
	private Button btn_cancel = null;
	private String m_sPicBagName = "";
	private String m_sPicBagDesc = "";
	private RelativeLayout relative_addnewpicbag = null;
	private TextView tv_tips_txt = null;
	private TextView tv_number = null;// 计算字数
	private Context mContext = this;
	/**
	 * Together with m_oShowPicBagType, this id picks the item out of the list for that type.
	 */
	private String m_sPicBagID = "";
	private PicBagData m_oPicBagData = null;
	// 修改的图集的type
	private ShowPicBagListData m_oShowPicBagType = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_new_pic_bag);
		Intent intent = getIntent();
		m_sPicBagID = intent.getStringExtra("picbagid");
		m_oShowPicBagType = (ShowPicBagListData) intent
				.getSerializableExtra("picbagtype");
		super.KCreate(savedInstanceState, 2);
	}

	/**
	 * This always repeats the lookup, while GetPicBagData keeps the first non-null result.
	 */
	public void SetPicBagData() {
		m_oPicBagData = PicBagShowListManage
				.GetInstance()
				.GetPicListData(m_oShowPicBagType)
				.GetPicDataForItemID(m_sPicBagID);
	}

	public PicBagData GetPicBagData() {
		if (m_oPicBagData == null) {
			m_oPicBagData = PicBagShowListManage
					.GetInstance()
					.GetPicListData(m_oShowPicBagType).GetPicDataForItemID(m_sPicBagID);
		}
		return m_oPicBagData;
	}

	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}

	@Override
	public void KInit() {
		// InitView runs before the base KInit, and it needs the extras already read in KCreate.
		InitView();
		super.KInit();
	}

	/**
	 * The checks run in order: empty name, empty description, description over 30, name over 10.
	 * For example, an 12-character name with an empty description shows only the empty-description
	 * toast. The lengths are counted after GetInputCommentmsg.
	 */
	private boolean InputState() {
		boolean isreturn = false;
		if (m_sPicBagName.equals("")) {
			KPhoneTools.GetInstance()
					.ShowToastCENTER(mContext, "图集名不能为空");
		} else if (m_sPicBagDesc.equals("")) {
			KPhoneTools.GetInstance()
					.ShowToastCENTER(mContext, "图集简介不能为空");
		} else if (m_sPicBagDesc.length() > 30) {
			KPhoneTools.GetInstance()
					.ShowToastCENTER(mContext, "图集简介不能超过30个字");
		} else if (m_sPicBagName.length() > 10) {
			KPhoneTools.GetInstance()
					.ShowToastCENTER(mContext, "图集名不能超过10个字");
		} else {
			isreturn = true;
		}
		return isreturn;
	}

	private void ChangePicBagData() {
		// The base KCreate is called with mode 3 before the thread starts. The worker then hands
		// the raw reply to KInitData with 1 from off the UI thread.
		super.KCreate(null, 3);
		new Thread() {
			public void run() {
				String reqhttp = ReqHttpData.GetInstance().ReqChangePicBagInfo(
						mContext, m_sPicBagID, m_sPicBagName, m_sPicBagDesc);
				KInitData(reqhttp, 1);
			};
		}.start();
	}

	@Override
	public void KSetGetData(String httpcallback) {
		// On an IO or server error the reply is dropped and not passed on to the base class, so
		// KGetDataCallBack does not run and no success toast or local update happens; the
		// progress dialog is closed.
		if (httpcallback.equals(KHttp.IOERR)
				|| httpcallback.equals(KHttp.SEVERERR)) {
			runOnUiThread(new Runnable() {
				public void run() {
					stopProgressDialog();
				}
			});
		}else
		{
			super.KSetGetData(httpcallback);
		}
	}

	@Override
	public void KGetDataCallBack() {
		// This runs only for replies that KSetGetData passes on. The values written are the ones
		// InputState checked, and finish is called before the base callback.
		KPhoneTools.GetInstance(). ShowToastCENTER(
				mContext, "修改成功");
		GetPicBagData().SetDesc(m_sPicBagDesc);
		GetPicBagData().SetName(m_sPicBagName);
		finish();
		super.KGetDataCallBack();
	}

	private void InitView() {
		et_picbagname = (EditText) findViewById(R.id.et_picbagname);
		et_picbagdesc = (EditText) findViewById(R.id.et_picbagdesc);
		// The form is filled from the current data, so GetPicBagData must find the item by this
		// point.
		et_picbagname.setText(GetPicBagData().GetName());
		et_picbagdesc.setText(GetPicBagData().GetDesc());
		tv_number = (TextView) findViewById(R.id.tv_number);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		relative_addnewpicbag = (RelativeLayout) findViewById(R.id.relative_addnewpicbag);
		relative_addnewpicbag.setOnClickListener(this);
		tv_tips_txt = (TextView) findViewById(R.id.tv_tips_txt);
		tv_tips_txt.setText("修改图集信息");
		// 文字监听器
		et_picbagdesc.addTextChangedListener(textViewChange);

	}

	TextWatcher textViewChange = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The counter shows the characters left out of 30; at 30 or more it turns red and the
			// value becomes zero or negative, e.g. 33 characters shows -3. Below 30 it takes the line
			// color again, as on the add screen that shares this layout.
			int startText = s.toString().length();
			if (startText < 30) {
				tv_number.setTextColor(getResources().getColor(R.color.line));
				tv_number.setText("" + (30 - startText));
			} else {
				tv_number.setTextColor(getResources().getColor(R.color.red));
				tv_number.setText("" + (30 - startText));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_ok:
			// The values are read at click time, and these same fields are later sent and written
			// into PicBagData.
			m_sPicBagName = PhoneAttribute.GetInstance().GetInputCommentmsg(
					et_picbagname.getText().toString());
			m_sPicBagDesc = PhoneAttribute.GetInstance().GetInputCommentmsg(
					et_picbagdesc.getText().toString());
			if (InputState()) {
				StatService.onEvent(
						mContext,
						"edit_topic_confirm_click",
						"");
				ChangePicBagData();
			}
			break;
		case R.id.btn_cancel:
		// The cancel button and a tap on the background both fall through to finish, so nothing is
		// sent.
		case R.id.relative_addnewpicbag:
			finish();
			break;
		}
	}

}

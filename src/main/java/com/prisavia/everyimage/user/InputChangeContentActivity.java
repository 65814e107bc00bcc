/*
 * Lets the user edit one profile field, chosen by the numeric "type" intent extra, and save it. On
 * launch the edit box is set up for that field and filled from the shared UserCenter user data, or
 * shows a hint if the stored value is empty. On send, the typed text is normalised and checked by
 * the matching Input* method; if it passes, the matching Send* method writes it into the user
 * data. That method then starts the change request, shows a success toast, rebuilds the cached
 * profile JSON and closes the screen.
 */
package com.prisavia.everyimage.user;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimg.event.EventManage;
import com.dordario.tools.basetools.KPhoneTools;

import org.json.JSONObject;

/**
 * @category 用户之更改信息
 * */
public class InputChangeContentActivity extends MyActivity implements
		View.OnClickListener {
	/** 内容环境 */
	private Context mContext = this;
	/** 更改类型，1 name,2 desc, 3 mobile 4 weixin 5 qq 6 weibo  7 city 8 email */
	private String m_sType = "";
	/** 输入框 */
	private EditText et_nicknameandinfo = null;
	/** 发送 */
	private Button btn_send = null;
	/** 输入框view */
	private RelativeLayout relative_inputview = null;
	/** 输入框文字 */
	private String m_sInputTxt = "";

	@Override
	public void KCreate(Bundle savedInstanceState) {
		// The layout is installed before the superclass step runs, so the views looked up in KInit
		// come from this layout.
		this.setContentView(R.layout.activity_change_nick_and_desc);
		super.KCreate(savedInstanceState);
	}

	@Override
	public void KInit() {
		// The type is read before TypeInput so the switch can pick the field; KInit finishes with
		// the superclass call after the views and listeners are ready.
		m_sType = getIntent().getStringExtra("type");

		et_nicknameandinfo = (EditText) this
				.findViewById(R.id.et_nicknameandinfo);
		relative_inputview = (RelativeLayout) this
				.findViewById(R.id.relative_inputview);
		// The area around the input is clickable and closes the screen without saving, as handled
		// in onClick.
		relative_inputview.setOnClickListener(this);
		btn_send = (Button) this.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		TypeInput();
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

	/** 初始化填充最加内容 */
	private void TypeInput() {
		// Same eight-way switch as in onClick; each case only prepares the box (hint or current
		// value, and for some types a keyboard type) and saves nothing.
		switch (Integer.valueOf(m_sType)) {
		case 1:
			InitNickName();
			break;
		case 2:
			InitDesc();
			break;
		case 3:
			InitPhoneNum();
			break;
		case 4:
			InitWeiXin();
			break;
		case 5:
			InitQQ();
			break;
		case 6:
			InitWeiBo();
			break;
		case 7:
			InitCity();
			break;
		case 8:
			InitEmail();
			break;
		default:
			break;
		}
	}

	/** 初始化 昵称 */
	private void InitNickName() {
		// An empty stored name shows the hint; otherwise the current name is prefilled so the user
		// edits it rather than retyping it.
		if (UserCenter.GetInstance(mContext).GetUserData().GetName().equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_nickname));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetName());
		}
	}

	private void InitDesc() {
		if (UserCenter.GetInstance(mContext).GetUserData().GetDesc().equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_desc));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetDesc());
		}
	}

	private void InitPhoneNum() {
		// Phone numbers get a numeric keyboard; the format itself is checked only on send by
		// InputMobile.
		et_nicknameandinfo.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (UserCenter.GetInstance(mContext).GetUserData().GetPhoneNum()
				.equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_phonenum));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetPhoneNum());
		}
	}

	private void InitWeiXin() {
		if (UserCenter.GetInstance(mContext).GetUserData().GetWeiXin()
				.equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_weixin));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetWeiXin());
		}
	}

	private void InitQQ() {
		// QQ also uses a numeric keyboard, while its only send-time check is a length limit of 15.
		et_nicknameandinfo.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (UserCenter.GetInstance(mContext).GetUserData().GetQQ().equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_qq));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetQQ());
		}
	}

	private void InitWeiBo() {
		if (UserCenter.GetInstance(mContext).GetUserData().GetWeibo()
				.equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_weibo));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetWeibo());
		}
	}

	private void InitCity() {
		if (UserCenter.GetInstance(mContext).GetUserData().GetCity().equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_city));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetCity());
		}
	}

	private void InitEmail() {
		// The email keyboard variation changes only the keyboard; the format is still checked by
		// isEmail on send.
		et_nicknameandinfo.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		if (UserCenter.GetInstance(mContext).GetUserData().GetEmail()
				.equals("")) {
			et_nicknameandinfo.setHint(mContext.getResources().getString(
					R.string.hint_email));
		} else {
			et_nicknameandinfo.setText(UserCenter.GetInstance(mContext)
					.GetUserData().GetEmail());
		}
	}

	/** 输入检测 */
	private boolean InputDesc() {
		// An empty description passes, so the user can clear it; only lengths above 500 are
		// rejected, e.g. 500 characters pass and 501 show a toast.
		boolean result = true;
		if (m_sInputTxt.length() > 500) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.desc_maxlong));
			result = false;
		}
		return result;
	}

	private boolean InputNickName() {
		boolean result = false;
		// Accepts lengths 2 to 20 inclusive: "a" fails the minimum, a 21-character name fails the
		// maximum, and each failure shows its own toast.
		if (m_sInputTxt.length() > 20) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.nickname_maxlong));
		} else if (m_sInputTxt.length() < 2) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.nickname_minlong));
		} else {
			result = true;
		}
		return result;
	}

	private boolean InputMobile() {
		boolean result = false;
		// An empty value passes without a format check, so the stored number can be cleared; a
		// non-empty value must pass isMobile.
		if (m_sInputTxt.length() >= 1) {
			if (PhoneAttribute.GetInstance().isMobile(m_sInputTxt)) {
				result = true;
			} else {
				KPhoneTools.GetInstance().ShowToastCENTER(
						mContext,
						mContext.getResources().getString(
								R.string.phone_format_error));
			}
		} else {
			result = true;
		}
		return result;
	}

	private boolean InputWeiXin() {
		boolean result = false;
		// WeiXin and WeiBo share a limit of 20 characters, and an empty value is accepted.
		if (m_sInputTxt.length() > 20) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.weixin_maxlong));
		} else {
			result = true;
		}
		return result;
	}

	private boolean InputQQ() {
		boolean result = false;
		if (m_sInputTxt.length() > 15) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.qq_maxlong));
		} else {
			result = true;
		}
		return result;
	}

	private boolean InputWeiBo() {
		boolean result = false;
		if (m_sInputTxt.length() > 20) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.weibo_maxlong));
		} else {
			result = true;
		}
		return result;
	}

	private boolean InputCity() {
		boolean result = false;
		// The city limit is 50 characters; empty input is accepted.
		if (m_sInputTxt.length() > 50) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getResources().getString(R.string.weibo_maxlong));
		} else {
			result = true;
		}
		return result;
	}

	private boolean InputEmail() {
		boolean result = false;
		// A non-empty value must pass the format check first and then a length limit of 20, so a
		// well-formed 25-character address is still rejected; an empty value clears the email.
		if (m_sInputTxt.length() >= 1) {
			if (PhoneAttribute.GetInstance().isEmail(m_sInputTxt)) {
				if (m_sInputTxt.length() > 20) {
					KPhoneTools.GetInstance().ShowToastCENTER(mContext,
							getResources().getString(R.string.email_maxlong));
				} else {
					result = true;
				}
			} else {
				KPhoneTools.GetInstance().ShowToastCENTER(
						mContext,
						mContext.getResources().getString(
								R.string.email_format_error));
			}
		} else {
			result = true;
		}
		return result;
	}

	/** 发送简介 */
	private void SendDesc() {
		// The new value goes into the shared user data before the request starts and before
		// MosaicJson runs, so the rebuilt JSON already contains the edit.
		UserCenter.GetInstance(mContext).GetUserData().SetDesc(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_desc_ok));
		this.MosaicJson();
		// finish() runs right away, without waiting for the background request started by
		// ReqChangeUserInfo.
		finish();
	}

	/** 发送昵称 */
	private void SendNickName() {
		UserCenter.GetInstance(mContext).GetUserData().SetName(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_nickname_ok));
		this.MosaicJson();
		finish();
	}

	/** 发送电话 */
	private void SendMobile() {
		UserCenter.GetInstance(mContext).GetUserData().SetPhoneNum(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_mobile_ok));
		this.MosaicJson();
		finish();
	}

	/** 发送微信 */
	private void SendWeiXin() {
		UserCenter.GetInstance(mContext).GetUserData().SetWeiXin(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_weixin_ok));
		this.MosaicJson();
		finish();
	}

	/** 发送微博 */
	private void SendWeiBo() {
		UserCenter.GetInstance(mContext).GetUserData().SetWeibo(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_weibo_ok));
		this.MosaicJson();
		finish();
	}

	private void SendEmail() {
		UserCenter.GetInstance(mContext).GetUserData().SetEmail(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_email_ok));
		this.MosaicJson();
		finish();
	}

	private void SendQQ() {
		UserCenter.GetInstance(mContext).GetUserData().SetQQ(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_qq_ok));
		this.MosaicJson();
		finish();
	}

	private void SendCity() {
		UserCenter.GetInstance(mContext).GetUserData().SetCity(m_sInputTxt);
		ReqChangeUserInfo();
		KPhoneTools.GetInstance().ShowToastCENTER(mContext,
				getResources().getString(R.string.change_city_ok));
		this.MosaicJson();
		finish();
	}

	/** 发送更改请求 */
	public void ReqChangeUserInfo() {
		// RegisterUserChangeUserInfo runs on a new thread so the UI thread is not blocked; nothing
		// here waits for it or reads its result.
		new Thread() {
			@Override
			public void run() {
				UserCenter.GetInstance(mContext).RegisterUserChangeUserInfo();
			}
		}.start();
		// The change event fires on the calling thread straight after the thread starts, so it can
		// run before the request has finished.
		EventManage.GetInstance().GetChangeUserInfoEvent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_inputview:
			// Closes without saving; nothing in the user data has been changed at this point.
			finish();
			break;
		case R.id.btn_send:
			// Validation and saving both use this normalised text, not the raw box content.
			m_sInputTxt = PhoneAttribute.GetInstance().GetInputCommentmsg(
					et_nicknameandinfo.getText().toString());
			// Each type runs its check and saves only if the check returns true; on failure the
			// check has already shown a toast and the screen stays open for correction.
			switch (Integer.valueOf(m_sType)) {
			case 1:
				if (InputNickName()) {
					SendNickName();
				}
				break;
			case 2:
				if (InputDesc()) {
					SendDesc();
				}
				break;
			case 3:
				if (InputMobile()) {
					SendMobile();
				}
				break;
			case 4:
				if (InputWeiXin()) {
					SendWeiXin();
				}
				break;
			case 5:
				if (InputQQ()) {
					SendQQ();
				}
				break;
			case 6:
				if (InputWeiBo()) {
					SendWeiBo();
				}
				break;
			case 7:
				if (InputCity()) {
					SendCity();
				}
				break;
			case 8:
				if (InputEmail()) {
					SendEmail();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/** 修改json结果 */
	private void MosaicJson() {
		// Builds a fresh snapshot of the whole profile from the user data, with "result" and
		// "user_id" both set to the user ID.
		JSONObject mj = new JSONObject();
		try {
			mj.put("result", UserCenter.GetInstance(mContext).GetUserData()
					.GetID());
			mj.put("user_id", UserCenter.GetInstance(mContext).GetUserData()
					.GetID());
			mj.put("user_nickname", UserCenter.GetInstance(mContext)
					.GetUserData().GetName());
			mj.put("user_pic", UserCenter.GetInstance(mContext).GetUserData()
					.GetPicUrl());
			mj.put("user_desc", UserCenter.GetInstance(mContext).GetUserData()
					.GetDesc());
			mj.put("session", UserCenter.GetInstance(mContext).GetUserData()
					.GetSession());
			mj.put("token", UserCenter.GetInstance(mContext).GetUserData()
					.GetToken());
			mj.put("target", UserCenter.GetInstance(mContext).GetUserData()
					.GetTarget());
			mj.put("weibo", UserCenter.GetInstance(mContext).GetUserData()
					.GetWeibo());
			mj.put("weixin", UserCenter.GetInstance(mContext).GetUserData()
					.GetWeiXin());
			mj.put("qq", UserCenter.GetInstance(mContext).GetUserData()
					.GetQQ());
			mj.put("mobile", UserCenter.GetInstance(mContext).GetUserData()
					.GetPhoneNum());
			mj.put("email", UserCenter.GetInstance(mContext).GetUserData()
					.GetEmail());
			mj.put("city", UserCenter.GetInstance(mContext).GetUserData()
					.GetCity());
			// setJson is inside the try, so if any put throws, the stored JSON is left unchanged
			// and the exception is swallowed.
			UserCenter.GetInstance(mContext).GetUserData().setJson(mj);
		} catch (Exception e) {

		}
	}

}

/*
 * Shows a sign-up form with an account and a password, checks the input on the device, and
 * registers the account on a background thread. A click on the register button passes both fields
 * through PhoneAttribute.GetInputCommentmsg and then through RegistraTionCondiTions. If they pass,
 * it starts loading and calls UserCenter.RegisterUserAccout off the UI thread. The reply string
 * comes back through LoginAndRegHandler, which ends loading and then either shows a toast or opens
 * UserInfoChangeActivity and closes this screen. Tapping the agreement text opens a web page, and
 * tapping the form background calls closeInputBox.
 */
package com.prisavia.everyimage.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.mainui.WebActivity;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.TitleBar;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class UserRegActivity extends MyActivity implements View.OnClickListener {

	private Context mContext = this;
	private TitleBar titlebar = null;
	private EditText et_regact = null;
	private EditText et_regpwd = null;
	private Button btn_okreg = null;
	private TextView tv_pact = null;
	private CheckBox checkbox = null;

	// 用来保存传入的数据
	private String m_sRegAct = "";
	/**
	 * Both values are written on the UI thread before the worker thread starts, and the thread
	 * reads them to build the request.
	 */
	private String m_sRegPwd = "";
	private RelativeLayout relative_reg = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		// The layout must be set before InitTitle and Init, because both look up views from it;
		// the base KCreate runs last.
		setContentView(R.layout.userreg_input);
		InitTitle();
		Init();
		super.KCreate(savedInstanceState, 2);
	}

	@Override
	public void MyResume(Context c) {
		super.MyResume(c);
	}

	@Override
	public void MyPause(Context c) {
		super.MyPause(c);
	}

	private void Init() {
		InitView();

	}

	private void InitView() {
		et_regact = (EditText) findViewById(R.id.et_regact);
		et_regpwd = (EditText) findViewById(R.id.et_regpwd);
		btn_okreg = (Button) findViewById(R.id.btn_okreg);
		btn_okreg.setOnClickListener(this);
		btn_okreg.setOnClickListener(OnClickListenerReg);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		tv_pact = (TextView) findViewById(R.id.tv_pact);
		tv_pact.setOnClickListener(this);

		String txt = tv_pact.getText().toString();
		tv_pact.setText(initLoginView(txt));

		relative_reg = (RelativeLayout) findViewById(R.id.relative_reg);
		relative_reg.setOnClickListener(this);

	}

	/**
	 * The spans use fixed ranges, so the text needs at least 8 characters, or setSpan throws an
	 * IndexOutOfBoundsException. Characters 0 to 2 are black, 3 to 6 blue and 7 black, and
	 * anything after index 7 keeps its default color.
	 */
	private SpannableStringBuilder initLoginView(String txt) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
		// 前三个字的字体颜色为黑色

		ForegroundColorSpan notextcolor = new ForegroundColorSpan(Color.BLACK);
		// 中间四个字的字体颜色为蓝色
		ForegroundColorSpan textcolor = new ForegroundColorSpan(Color.BLUE);
		// 最后一个字的字体颜色为黑色
		ForegroundColorSpan notextcolor2 = new ForegroundColorSpan(Color.BLACK);

		ssb.setSpan(notextcolor, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// INCLUSIVE_EXCLUSIVE means text inserted at index 3 would also turn blue.
		ssb.setSpan(textcolor, 3, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.setSpan(notextcolor2, 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	private void InitTitle() {
		titlebar = new TitleBar();
		titlebar.InitActionBarTitle(mContext);
		titlebar.SetTitleNameTxt("注册");
		// The back area only finishes this activity, so nothing typed is kept.
		titlebar.GetRelativeBack(getApplicationContext())
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	private View.OnClickListener OnClickListenerReg = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			boolean isInputTrouble = false;
			// Offline, only the network toast is shown and nothing is sent.
			if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext) == false) {
				Message message = new Message();
				myHandlerWIFI.sendMessage(message);
			} else {

				m_sRegAct = PhoneAttribute.GetInstance().GetInputCommentmsg(
						et_regact.getText().toString());
				m_sRegPwd = PhoneAttribute.GetInstance().GetInputCommentmsg(
						et_regpwd.getText().toString());

				isInputTrouble = RegistraTionCondiTions(m_sRegAct, m_sRegPwd);
				if (isInputTrouble) {
					// 启动进度条
					StartLoading();

					// 注册账号
					new Thread() {
						@Override
						public void run() {
							// This runs on the worker thread. The reply goes to LoginAndRegHandler
							// as message what 1, and that handler was created with the activity on
							// the main thread, so it handles the reply on the UI thread.
							String httpinfo = UserCenter.GetInstance(mContext)
									.RegisterUserAccout(m_sRegAct, m_sRegPwd,
											mContext);
							Message msg = LoginAndRegHandler.obtainMessage();
							msg.what = 1;
							msg.obj = httpinfo;
							LoginAndRegHandler.sendMessage(msg);
						}
					}.start();

				}
			}
		}
	};

	/**
	 * The message carries no data; any message sent here only shows the network toast.
	 */
	Handler myHandlerWIFI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String isnetworktips = mContext.getString(R.string.isnetwork);
			KPhoneTools.GetInstance().ShowToast(mContext, isnetworktips, 500,
					1, 0, 0);
		}
	};

	Handler LoginAndRegHandler = new Handler() {

		public void handleMessage(Message msg) {

			// 停止程序加载
			KGetDataCallBack();
			// KGetDataCallBack runs before any check, so loading ends for every reply, errors
			// included.
			switch (msg.what) {

			case 1: {
				String httpinfo = (String) msg.obj;

				// httpinfo must not be null, since equals is called on it. The checks run in
				// order: "-1" first, then the three error codes, each of which shows the network
				// toast. A string that matches none of them and is not "1" only stops loading.
				if (httpinfo.equals("-1")) {// 用户已经存在
					KPhoneTools.GetInstance().ShowToast(mContext,
							getString(R.string.raccountexist), 200, 1, 0, 0);
					return;
				}
				if (httpinfo.equals(UserCenter.GetInstance(mContext).LOGINERR)) {// 登陆失败
					KPhoneTools
							.GetInstance()
							.ShowToast(mContext,
									getString(R.string.isnetwork), 200, 1, 0,
									0);
					return;
				}
				if (httpinfo.equals(KHttp.IOERR)) {// 网络故障
					KPhoneTools
							.GetInstance()
							.ShowToast(mContext,
									getString(R.string.isnetwork), 200, 1, 0,
									0);
					return;
				}
				if (httpinfo.equals(KHttp.SEVERERR)) {// 服务器故障
					KPhoneTools
							.GetInstance()
							.ShowToast(mContext,
									getString(R.string.isnetwork), 200, 1, 0,
									0);
					return;
				}
				// On "1" the screen closes the input box for et_regpwd, shows the toast, opens
				// UserInfoChangeActivity and then finishes, so Back does not return to this form.
				if (httpinfo.equals("1")) {// 注册成功
					// 关闭输入框
					PhoneAttribute.GetInstance()
							.closeInputBox(et_regpwd, mContext);
					// 下一步就是填写用户资料
					KPhoneTools
							.GetInstance()
							.ShowToast(mContext,
									getString(R.string.regsuccess), 200, 1, 0,
									0);
					Intent intent = new Intent(UserRegActivity.this,
							UserInfoChangeActivity.class);
					startActivity(intent);
					finish();
				}
			}
				break;
			}
		};
	};

	private boolean RegistraTionCondiTions(String act, String pwd) {
		boolean isInputTrouble = false;
		if (checkbox.isChecked() == false) {
			KPhoneTools.GetInstance().ShowToast(mContext, "未同意使用协议，无法注册哦", 500,
					1, 0, 0);
		} else if (act.length() < 11) {
			KPhoneTools.GetInstance().ShowToast(mContext,
					getString(R.string.raccounttoolittle), 500, 1, 0, 0);
		} else if (pwd.length() < 6) {
			KPhoneTools.GetInstance().ShowToast(mContext,
					getString(R.string.passwordtoolittle), 500, 1, 0, 0);
		} else if (PhoneAttribute.GetInstance().isEmail(act) == false
				&& PhoneAttribute.GetInstance().isMobile(act) == false) {
			KPhoneTools.GetInstance().ShowToast(mContext,
					getString(R.string.formaterror), 500, 1, 0, 0);
		} else {
			isInputTrouble = true;
		}
		return isInputTrouble;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The page title and address travel as the "titlename" and "URL" extras for WebActivity.
		case R.id.tv_pact:
			Intent intent = new Intent(mContext,WebActivity.class);
			intent.putExtra("titlename", "使用协议");
			intent.putExtra("URL", "http://articles.example/article.php?m=Index&a=content2&aid=2946");
			startActivity(intent);
			break;
		case R.id.relative_reg:
			PhoneAttribute.GetInstance().closeInputBox(et_regact, mContext);
			break;
		default:
			break;
		}

	}
}

/*
 * Signs the user in either with an email or mobile account plus password, or through QQ or Weixin
 * via UserCenter. The login button checks connectivity, reads both inputs through
 * PhoneAttribute.GetInputCommentmsg and validates them with LoginCondiTions. It then runs
 * RequestUserDataForAccoutPsw on a background thread and sends the returned status string to
 * LoginAndRegHandler as message 2. That handler ends loading and maps the string to a toast; on
 * "1" it raises EventManage sub event 1 and closes the screen. QQ and Weixin logins report to
 * loginhandler instead, whose message codes select a toast and, for code 9, finish the activity.
 */
package com.prisavia.everyimage.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.TitleBar;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.WeiXinLogin;
import com.dordario.tools.basetools.KPhoneTools;
import com.dordario.tools.http.KHttp;

public class UserLoginActivity extends MyActivity implements View.OnClickListener {

	Context mContext = this;

	private RelativeLayout relative_bigview = null;
	private TitleBar titlebar = null;
	private EditText et_loginact = null;
	private EditText et_loginpsw = null;
	private Button btn_login = null;
	/**
	 * Written on the UI thread just before the worker thread starts, and read by that thread when
	 * it sends the request.
	 */
	private String m_sLoginAct = "";
	private String m_sLoginPwd = "";

	private RelativeLayout rela_qq = null;
	private RelativeLayout rela_weixin = null;
	
	View.OnClickListener OnClickListenerLogin = new View.OnClickListener() {
		public void onClick(View arg0) {
			// 判断网络是否可用
			if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {

				m_sLoginAct = PhoneAttribute.GetInstance().GetInputCommentmsg(
						et_loginact.getText().toString());
				m_sLoginPwd = PhoneAttribute.GetInstance().GetInputCommentmsg(
						et_loginpsw.getText().toString());

				boolean isInputTrouble = LoginCondiTions(m_sLoginAct,
						m_sLoginPwd);
				// Despite the name, true here means LoginCondiTions accepted both inputs.
				if (isInputTrouble) {
					StatService.onEvent(UserLoginActivity.this, "normal_login_click","登入");
					StartLoading();
					// The request runs off the main thread; its result returns through
					// LoginAndRegHandler, because toasts and finish() must happen on the UI
					// thread.
					new Thread() {
						public void run() {
							String strLoginInfo = UserCenter.GetInstance(
									mContext).RequestUserDataForAccoutPsw(
									m_sLoginAct, m_sLoginPwd, mContext);
							Message msg = LoginAndRegHandler
									.obtainMessage();
							msg.what = 2;
							msg.obj = strLoginInfo;
							LoginAndRegHandler.sendMessage(msg);
						}
					}.start();
				}
			} else {
				// With no network, an empty message goes to myHandlerWIFI, which shows the
				// isnetwork toast; no request is made.
				Message message = new Message();
				myHandlerWIFI.sendMessage(message);
			}
		}
	};

	Handler LoginAndRegHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Runs for every message before the switch, so the loading state started in
			// OnClickListenerLogin ends whatever the result.
			KGetDataCallBack();
			switch (msg.what) {
			case 2:
				String strLoginInfo = (String) msg.obj;
				// "-1" shows the account-missing toast and "-2" the wrong-password toast.
				// UserCenter.LOGINERR, KHttp.IOERR and KHttp.SEVERERR all show the network toast,
				// and "1" is success. Any other string shows nothing, but loading has already
				// stopped.
				if (strLoginInfo
						.equals("-1")) {
					KPhoneTools.GetInstance().ShowToast(mContext,
							getString(R.string.raccountnoexist), 200, 1,0,0);
				} else if (strLoginInfo
						.equals("-2")) {
					KPhoneTools.GetInstance().ShowToast(mContext,
							getString(R.string.inputpsderror), 200, 1,0,0);
				} else if (strLoginInfo.equals(UserCenter.GetInstance(mContext).LOGINERR)) {
					KPhoneTools.GetInstance().ShowToast(mContext,
							getString(R.string.isnetwork), 200, 1,0,0);
				}else if (strLoginInfo.equals(KHttp.IOERR)) {
					KPhoneTools.GetInstance().ShowToast(mContext,
							getString(R.string.isnetwork), 200, 1,0,0);
				}else if (strLoginInfo.equals(KHttp.SEVERERR)) {
					KPhoneTools.GetInstance().ShowToast(mContext,
							getString(R.string.isnetwork), 200, 1,0,0);
				} else if (strLoginInfo.equals("1")) {
					// The keyboard is closed before finish() so it does not linger over the next
					// screen.
					PhoneAttribute.GetInstance().closeInputBox(et_loginpsw,mContext);
					KPhoneTools.GetInstance().ShowToast(
							mContext,
							getString(R.string.loginsuccess),
							200, 1,0,0);
					EventManage.GetInstance().GetSubEvent(1);
					finish();
				}
				break;
			default:
				break;
			}
		};
	};

	// 无能连接
	Handler myHandlerWIFI = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String isnetworktips = mContext.getString(R.string.isnetwork);
			KPhoneTools.GetInstance().ShowToast(mContext, isnetworktips, 500,
					1, 0,0);
		};
	};

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.userlogin);
		ExecuSystemBar(R.color.white);
		// Views and title bar are built before super.KCreate, so the listeners are already
		// attached when the base class continues.
		Init();
		InitTitle();
		super.KCreate(savedInstanceState,2);
	}

	@Override
	public void MyResume(Context context) {
		super.MyResume(context);
	}

	@Override
	public void MyPause(Context context) {
		super.MyPause(context);
	}

	private void Init() {
		relative_bigview = (RelativeLayout) findViewById(R.id.relative_bigview);
		relative_bigview.setOnClickListener(this);

		et_loginact = (EditText) findViewById(R.id.et_actlogin);
		et_loginpsw = (EditText) findViewById(R.id.et_pwdlogin);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(OnClickListenerLogin);
		btn_login.setClickable(true);

		rela_qq = (RelativeLayout) findViewById(R.id.rela_qq);
		rela_qq.setOnClickListener(this);
		rela_weixin = (RelativeLayout) findViewById(R.id.rela_weixin);
		rela_weixin.setOnClickListener(this);
	}

	@Override
	public void StartLoading() {
		super.StartLoading();
	}

	/**
	 * Public wrapper around KGetDataCallBack, used by the third-party login callbacks to end the
	 * loading state.
	 */
	public void StopLoading() {
		super.KGetDataCallBack();
	}
	
	private void InitTitle() {
		titlebar = new TitleBar();
		titlebar.InitActionBarTitle(this);
		titlebar.SetTitleNameTxt("登录");
		Button btn_reg = new Button(mContext);
		btn_reg.setTextColor(mContext.getResources()
				.getColor(R.color.everycolor));
		btn_reg.setTextSize(12);
		btn_reg.setText("注册");
		btn_reg.setBackgroundResource(R.drawable.selector_systembtntou);
		titlebar.AddView(btn_reg);
		// Registration finishes this screen after starting UserRegActivity, so Back from
		// registration does not return here.
		btn_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserRegActivity.class);
				startActivity(intent);
				finish();
			}
		});
		titlebar.GetRelativeBack(getApplicationContext()).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure, each showing one toast: empty account,
	 * then empty password, then the account must pass isEmail or isMobile. For example, account
	 * "abc" with password "x" fails the format check, shows formaterror and returns false.
	 */
	private boolean LoginCondiTions(String act, String pwd) {
		boolean valid = false;
		if (act.length() < 1) {
			KPhoneTools.GetInstance().ShowToast(mContext,
					getString(R.string.raccountnut), 500, 1,0,0);
		} else if (pwd.length() < 1) {
			KPhoneTools.GetInstance().ShowToast(mContext,
					getString(R.string.passwordnut), 500, 1,0,0);
		} else if (PhoneAttribute.GetInstance().isEmail(act)
				|| PhoneAttribute.GetInstance().isMobile(act)) {
			valid = true;
		} else {
			KPhoneTools.GetInstance().ShowToast(mContext,
					getString(R.string.formaterror), 500, 1,0,0);
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_bigview:
			// Tapping the background area hides the keyboard tied to the password field.
			PhoneAttribute.GetInstance().closeInputBox(et_loginpsw,mContext);
			break;
		case R.id.rela_qq:
			// QQ login calls OutQQ and then QQLogin; unlike Weixin it does not start loading,
			// although the loginhandler cases still call StopLoading.
			UserCenter.GetInstance(mContext).OutQQ();
			UserCenter.GetInstance(mContext).QQLogin(mContext,loginhandler);
			break;
		case R.id.rela_weixin:
			StartLoading();
			// The WeiXinLogin callback stops loading for any errCode; success and error toasts
			// come only from loginhandler.
			EventManage.GetInstance().SetWeiXinLoginEvent(
					new WeiXinLogin() {

						@Override
						public void LogInState(int errCode) {
							StopLoading();
						}
					});
			UserCenter.GetInstance(mContext).loginWithWeixin(loginhandler);
			break;
		}
	}

	Handler loginhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Codes 0 and 2 show an error toast, 1 a cancelled toast, and 3 a toast suggesting
			// account registration. Only 9 shows success and closes the screen. Every listed code
			// stops loading; unlisted codes do nothing.
			switch (msg.what) {
			case 9:
				StopLoading();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "登入成功~");
				UserLoginActivity.this.finish();
				break;
			case 0:
				StopLoading();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "登入发生错误~");
				break;
			case 1:
				StopLoading();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "您已取消登入~");
				break;
			case 2:
				StopLoading();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "登入发生错误~");
				break;
				
			case 3:
				StopLoading();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, "您还未安装微信，可以直接选择注册好多动漫图片账号登入~");
				break;
			}
		};
	};
}

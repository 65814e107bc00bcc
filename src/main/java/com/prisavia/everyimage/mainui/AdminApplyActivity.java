/*
 * Collects a reason and a contact QQ for applying to administer one picture bag, then submits
 * them. Init, run from KInit, reads the bag id and type from the intent, finds the views, wires
 * the clicks and opens the keyboard on the reason box. A submit click copies the fields into
 * m_sApplyReason and m_sContactQQ and validates them. It then checks the network and login, and
 * HttpData sends the request on a worker thread. The reply reaches myHandler, which decides
 * whether the screen closes.
 */
package com.prisavia.everyimage.mainui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.dordario.tools.basetools.KPhoneTools;

/**
 * Form for applying to become admin of one picture bag; reads "topicid" and "picbagtype" from the
 * launching intent and submits them with the reason and the contact QQ.
 */
public class AdminApplyActivity extends MyActivity implements View.OnClickListener {

	/**
	 * The activity itself serves as the Context for toasts, system services, the statistics calls
	 * and the request.
	 */
	private Context mContext = AdminApplyActivity.this;

	// 返回键
	private RelativeLayout relative_back = null;

	// 提交按钮
	private Button btn_submit = null;

	// 申请描述
	private TextView tv_apply_reason = null;
	private EditText ed_apply_reason = null;
	private EditText ed_contact_qq = null;

	// 提交数据
	private String m_sApplyReason = "";
	private String m_sContactQQ = "";

	private final String mPageName = "UserDefendActivity";

	private String m_sTopicId = "";
	private ShowPicBagListData m_oShowPicBagType;

	private String m_sTypeName = "";

	private TextView tv_apply_tips = null;

	@Override
	protected void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.apply_role_content);

		super.KCreate(savedInstanceState);
	}

	// 作品数据
	private PicBagData m_oPicBagData = null;

	public PicBagData GetPicBagData() {

		// Looked up once and cached, so m_sTopicId and m_oShowPicBagType must already be set by
		// Init before the first call; later calls return the same object.
		if (m_oPicBagData == null)
			m_oPicBagData = PicBagShowListManage
					.GetInstance()
					.GetPicListData(m_oShowPicBagType)
					.GetPicDataForItemID(
							m_sTopicId);
		return m_oPicBagData;
	}

	@Override
	public void KInit() {
		// Init runs before super.KInit, so views and intent data are ready first.
		Init();

		super.KInit();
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
		Intent intent = getIntent();
		// Intent returns null for absent extras, so a launch without them leaves both fields null.
		m_sTopicId = intent.getStringExtra("topicid");
		m_oShowPicBagType = (ShowPicBagListData) intent
				.getSerializableExtra("picbagtype");

		InitView();
		InitListener();
		// Focus must be on the reason box before showSoftInput, which shows the keyboard for the
		// view that has focus.
		ed_apply_reason.requestFocus();
		openInputMethod(ed_apply_reason);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(mContext); // 百度统计
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(mContext); // 百度统计
	}

	private TextView tv_titlename = null;

	private void InitView() {
		// 返回键
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setText("返回");

		tv_apply_tips = (TextView) findViewById(R.id.tv_apply_tips);
		tv_apply_tips.setText("委员可管理和维护该作品图片");
		// 提交按钮
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setText(R.string.agree);

		// 申请描述
		tv_apply_reason = (TextView) findViewById(R.id.tv_apply_reason);
	
		// m_sTypeName is never assigned in this class, so it stays "" and the label reads "申请"
		// followed by a red "管理员" and "理由".
		tv_apply_reason.setText(Html.fromHtml("申请" + m_sTypeName
				+ "<font color='#ff0000'>管理员</font>理由"));

		ed_apply_reason = (EditText) findViewById(R.id.ed_apply_reason);

		// 申请联系QQ
		ed_contact_qq = (EditText) findViewById(R.id.ed_contact_qq);
	}

	private void InitListener() {
		// 返回
		relative_back.setOnClickListener(this);

		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.relative_back:
			this.finish();
			break;
		// 提交申请
		case R.id.btn_submit:
			// 获取内容
			getContent();

			// 判断提交数据格式是否合法
			if (CheckApplyContent()) {

				// Offline, the toast is posted through myHandlerWIFI and the click ends without
				// submitting.
				if (!KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
					// An empty Message is enough because myHandlerWIFI ignores its contents.
					Message message = new Message();
					myHandlerWIFI.sendMessage(message);
					break;
				}

				// Logs the bag's name with the event, which may trigger the lazy lookup in
				// GetPicBagData.
				StatService.onEvent(mContext, "apply_ip_topic_admin_power",
						GetPicBagData().GetName());
				SubmitApply();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Built in a field initializer while the activity is constructed, so it is bound to that
	 * thread's looper and its toast runs there.
	 */
	Handler myHandlerWIFI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String isnetworktips = mContext.getString(R.string.isnetwork);
			KPhoneTools.GetInstance().ShowToast(mContext, isnetworktips, 500,
					1, 0, 0);
		}
	};

	private void openInputMethod(View v) {
		InputMethodManager m = (InputMethodManager) v
				.getContext()
				.getSystemService(
						Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(v, 0);
	}

	/**
	 * 关闭软键盘
	 */
	private void closeInputMethod() {
		// peekDecorView returns null before the window's decor exists; in that case there is no
		// window token and nothing is hidden.
		View view = this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 获取输入框的内容
	 */
	private void getContent() {
		// The reason is trimmed at both ends, while the QQ loses every space character, so "12
		// 345" becomes "12345".
		m_sApplyReason = ed_apply_reason.getText().toString().trim();

		m_sContactQQ = ed_contact_qq.getText().toString().replace(" ", "");
	}

	/**
	 * 验证申请内容输入格式
	 */
	private boolean CheckApplyContent() {

		// Checks run in order and the first failure shows its toast and returns false. The trimmed
		// reason must be 1 to 500 characters.
		if (m_sApplyReason.length() < 1) {
			KPhoneTools.GetInstance().ShowToast(mContext, "内容不能为空", 200,
					0, 0, 0);
			return false;
		} else if (m_sApplyReason.length() > 500) {

			KPhoneTools.GetInstance().ShowToast(mContext, "内容长度不能超过500",
					200, 0, 0, 0);
			return false;
		}

		// Only the length is checked here, so "12345" is the shortest value that passes.
		if (m_sContactQQ.length() < 5) {
			KPhoneTools.GetInstance().ShowToast(mContext, "QQ号最少为5位", 200,
					0, 0, 0);
			return false;
		}

		return true;
	}

	/**
	 * 提交申请
	 */
	private void SubmitApply() {
		// A user id of "0" sends the user to the login screen. This form stays open, so submitting
		// again after logging in reaches HttpData.
		if (KPhoneTools.GetInstance().IsNetWorkConnected(mContext)) {
			if (UserCenter
					.GetInstance(mContext)
					.GetUserData()
					.GetID()
					.equals("0")) {
				Intent intent = new Intent(mContext, UserLoginActivity.class);
				mContext.startActivity(intent);
			} else {
				HttpData();
			}
		} else {
			String isnetworktips = mContext.getString(R.string.isnetwork);
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, isnetworktips);
		}
	}

	/**
	 * 数据请求
	 */
	private void HttpData() {

		// Each submit starts a new thread, and the request call blocks that thread rather than the
		// UI.
		new Thread() {
			@Override
			public void run() {
				// Runs off the main thread; sends the topic id, the typed reason and the QQ.
				String httpcallback = ReqHttpData.GetInstance()
						.ReqSubApplyAdminListData(mContext, m_sTopicId,
								m_sApplyReason, m_sContactQQ);

				Message msg = new Message();
				msg.obj = httpcallback;
				myHandler.sendMessage(msg);
			}
		}.start();

	}

	/**
	 * Created on the main thread, so replies arrive there. "1" means success, "-2" means already
	 * applied and "-1" means the type does not exist; each closes the keyboard and the screen. Any
	 * other reply, such as an I/O error, shows a failure toast and leaves the form open for a retry.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The worker always puts the request's String result in obj, so the cast matches.
			String httpstate = (String) msg.obj;
			if (httpstate.equals("1")) {
				KPhoneTools
						.GetInstance()
						.ShowToast(mContext, "谢谢您的申请,我们会尽快联系您!", 500,
								1, 0, 0);

				closeInputMethod();
				finish();

			} else if (httpstate.equals("-2")) {
				KPhoneTools.GetInstance().ShowToast(mContext, "不能重复申请管理员!",
						500, 1, 0, 0);

				closeInputMethod();
				finish();

			} else if (httpstate.equals("-1")) {

				KPhoneTools.GetInstance().ShowToast(mContext, "该类型不存在!", 500,
						1, 0, 0);

				closeInputMethod();
				finish();
			} else {
				KPhoneTools.GetInstance().ShowToast(mContext, "申请失败,请稍后重试!",
						500, 1, 0, 0);
			}
		}
	};
}

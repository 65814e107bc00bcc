/*
 * Collects a feedback message and a contact entry and sends them in the background. InitView wires
 * the submit and back buttons. On submit, the listener first requires a reported network
 * connection, strips spaces from both fields, and validates the message, then the contact. Only
 * when both are non-empty does it start a thread that calls ReqHttpData with the two texts and the
 * phone type from PhoneAttribute. The thank-you toast, keyboard hiding and finish() happen at once
 * on the UI thread, without waiting for the request.
 */
package com.prisavia.everyimage.other;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;

public class FeedbackActivity extends MyActivity implements  View.OnClickListener  {
	EditText ed_feedback;// 反馈内容
	EditText ed_feedbackqq;// QQ
	RelativeLayout relative_back;// 返回
	Button btn_submit;// 确认提交

	RelativeLayout.LayoutParams param;

	
	/**
	 * Hold the space-stripped inputs of the latest submit; the background thread reads these
	 * fields when it runs.
	 */
	String m_sFeedBackMsg = "";
	String m_sUserFeedBackQQ = "";

	Context mContext = this;
	String mPageName ="FeedbackActivity";
	
	@Override
	public void KCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		ExecuSystemBar(R.color.white);
		super.KCreate(savedInstanceState);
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

	private void InitView() {
		ed_feedback = (EditText) findViewById(R.id.ed_feedback);
		ed_feedbackqq = (EditText) findViewById(R.id.ed_feedbackqq);
		
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(OnclickSubMitFeedBack);
		
		relative_back=(RelativeLayout)findViewById(R.id.relative_back);
		relative_back.setOnClickListener(this);
		ed_feedback.requestFocus(); 
		// Returning true consumes every editor action on the message field, so the keyboard's
		// action key triggers no default behavior.
		ed_feedback.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// 拦截所有编辑器动作
				return true;
			}
		});
	}

	// 关闭手机默认的软键盘
	private void closeInputMethod() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method manager reports itself active, using
		// the message field's window token.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(ed_feedback.getWindowToken(), 2);
		}

	}

	private String GetInputCommentmsg(String Commentmsg) {
		// Removes only ASCII space characters: "  hi there " becomes "hithere", and an all-space
		// entry becomes empty. Tabs and line breaks stay.
		String m_Commetmsg = Commentmsg.replace(" ", "");
		return m_Commetmsg;
	}

	/**
	 * Returns true, after showing a toast, when the message is empty, and false when it may be
	 * sent; the submit test relies on this inverted meaning.
	 */
	private boolean FeedBackMsgJudge(String a_sMsg) {
		boolean bFlage = true;
		if (a_sMsg.length() < 1) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					mContext.getString(R.string.input_not));
		} else {
			bFlage = false;
		}
		return bFlage;
	}

	private boolean FeedBackQQ(String a_sFeedBackQQ) {
		boolean bFlage = true;
		// Same inverted convention as FeedBackMsgJudge: returns true with a toast when the contact
		// entry is empty.
		if (a_sFeedBackQQ.length() < 1) {
			KPhoneTools.GetInstance().ShowToastCENTER(mContext, "联系方式不能为空");
		} else {
			bFlage = false;
		}
		return bFlage;

	}

	private View.OnClickListener OnclickSubMitFeedBack = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if(!KPhoneTools.GetInstance().IsNetWorkConnected(mContext))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, mContext.getString(R.string.isnetwork));
			}
			else{
			StatService.onEvent(mContext, "feedback_confirm_click", "");
			m_sFeedBackMsg = GetInputCommentmsg(ed_feedback.getText()
					.toString());
			m_sUserFeedBackQQ = GetInputCommentmsg(ed_feedbackqq.getText()
					.toString());

			// Because && short-circuits, an empty message stops here and the contact field is
			// never checked, so at most one toast appears per tap.
			if (!FeedBackMsgJudge(m_sFeedBackMsg)
					&& !FeedBackQQ(m_sUserFeedBackQQ)) {

				new Thread() {
					public void run() {
						ReqHttpData.GetInstance()
						.ReqFeedBackListData(mContext, m_sFeedBackMsg,
								m_sUserFeedBackQQ,PhoneAttribute.GetInstance().queryPhoneType());

					};
				}.start();
				KPhoneTools.GetInstance().ShowToastCENTER(mContext, getResources().getString(R.string.thank_user_feedback));
				closeInputMethod();
				finish();

			}
		}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_back:
			finish();
			break;
		}

	}

}

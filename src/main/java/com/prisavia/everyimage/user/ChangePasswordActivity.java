/*
 * Lets the user change their password. It reads the old and new password fields, checks their
 * lengths, sends the request on a background thread and reports the result on the main thread
 * through a Handler. InitView binds the views and shows the current user's name as a hint, then
 * BtnView wires the back and save clicks. On save, both inputs pass through
 * PhoneAttribute.GetInputCommentmsg and then InputSize. UserCenter.RequestUserChangePassward then
 * runs off the main thread, and its string reply is posted to handler. The handler treats "1" as
 * success and closes the screen, shows a wrong-old-password message for "-1", and a generic
 * message for anything else.
 */
package com.prisavia.everyimage.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavia.everyimage.R;
import com.prisavia.everyimage.uitools.MyActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.dordario.tools.basetools.KPhoneTools;

/**
 * <p>类描述(Description):用户修改密码</p>
 * 
 */
public class ChangePasswordActivity extends MyActivity
{
	Context mContext = this;
	private String m_sGetOldPwd = null;
	private String m_sGetNewPwd = null;
	// 修改密码控件
	RelativeLayout relative_back;
	Button         btn_seva;
	TextView       tv_nickname;
	EditText       edit_oldpassword;
	EditText       edit_newpassword;
	
	String mPageName = "ChangePasswordActivity";
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prisavia.everyimage.uitools.MyActivity#KCreate(android.os.Bundle)
	 */
	@Override
	public void KCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.changepassword);
		ExecuSystemBar(R.color.white);
		super.KCreate(savedInstanceState);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prisavia.everyimage.uitools.MyActivity#KInit()
	 */
	@Override
	public void KInit()
	{
		InitView();
		super.KInit();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prisavia.everyimage.uitools.MyActivity#MyResume(android.content.Context)
	 */
	@Override
	public void MyResume(Context c)
	{
		super.MyResume(c);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.prisavia.everyimage.uitools.MyActivity#MyPause(android.content.Context)
	 */
	@Override
	public void MyPause(Context c)
	{
		super.MyPause(c);
	}
	
	private void InitView()
	{
		relative_back = (RelativeLayout) findViewById(R.id.relative_back);
		btn_seva = (Button) findViewById(R.id.btn_seva);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		edit_oldpassword = (EditText) findViewById(R.id.edit_oldpassword);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		// The name field only gets a hint taken from UserCenter's user data, not editable text.
		tv_nickname.setHint(UserCenter.GetInstance(mContext).GetUserData()
				.GetName());
		BtnView();
	}
	
	private void BtnView()
	{
		// 返回
		relative_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		// 密码修改
		btn_seva.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Both fields go through GetInputCommentmsg before validation, so the length
				// checks apply to the filtered text.
				m_sGetOldPwd = PhoneAttribute.GetInstance().GetInputCommentmsg(
						edit_oldpassword.getText().toString());
				m_sGetNewPwd = PhoneAttribute.GetInstance().GetInputCommentmsg(
						edit_newpassword.getText().toString());

				// The request starts only if InputSize passes; on failure, InputSize has already
				// shown its own toast.
				if (InputSize())
				{
					// The request runs on a new thread, and its reply goes back through handler,
					// so all view and toast work stays on the main thread.
					new Thread()
					{
						public void run()
						{
							String httpinfo = UserCenter.GetInstance(mContext)
									.RequestUserChangePassward(m_sGetOldPwd,
											m_sGetNewPwd);
							// obtainMessage returns a message already targeted at handler; only
							// obj carries the reply string.
							Message msg = handler.obtainMessage();
							msg.obj = httpinfo;
							handler.sendMessage(msg);
						}
					}.start();
				}
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		// This handler was created while the activity was being constructed, so with the
		// no-argument constructor it runs on the main thread's Looper.
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			String httpinfo = (String) msg.obj;
			if (httpinfo.equals("1"))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						mContext.getString(R.string.changepassword_ok));
				// The screen closes only on success; after an error the user stays on the screen
				// to try again.
				finish();
			} else if (httpinfo.equals("-1"))
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						mContext.getString(R.string.input_old_password_error));
			} else
			{
				KPhoneTools.GetInstance().ShowToastCENTER(mContext,
						mContext.getString(R.string.maintain));
			}
		};
	};
	
	/**
	 * The checks run in order and only the first failure shows a toast: the old password needs at
	 * least 6 characters, and the new one needs 6 to 20. For example, old "abc123" with new "abc"
	 * fails the second check. The old password has no upper limit.
	 */
	private Boolean InputSize()
	{
		Boolean b = true;
		if (m_sGetOldPwd.length() < 6)
		{
			b = false;
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getString(R.string.oldpassword));
		} else if (m_sGetNewPwd.length() < 6)
		{
			b = false;
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getString(R.string.newpassword));
		} else if (m_sGetNewPwd.length() > 20)
		{
			b = false;
			KPhoneTools.GetInstance().ShowToastCENTER(mContext,
					getString(R.string.newpassword_maxlong));
		}
		return b;
	}
}

/*
 * Collects feedback text and contact details, checks that both are filled in, then sends them to
 * the server off the main thread. A tap on the submit button goes through onViewClick and
 * onSubmitClicked to submitFeedback. The result comes back on the main thread. On success,
 * onFeedbackSent posts a message and closes the screen; on error, onFeedbackFailed shows the
 * error's message. The subscription is registered with addRxDestroy, so it is disposed when the
 * activity is destroyed.
 */
package com.prisavia.haoduo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.network.api.HaoduoApi;
import com.beltetec.event.EventTracker;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


/**
 * 提交意见反馈
 */
public class ActivityFeedback extends BaseRxHdMainActivity  {

    private EditText feedbackEdit;
    private EditText contactEdit;
    private Button submitButton;


    /**
     *  反馈意见成功
     * @param has 是否成功
     */
    private void onFeedbackSent(Boolean has)throws Exception{
        // The Boolean argument is not read, so any value that arrives without an error is treated
        // as a successful send.
        postMessageRes(R.string.lab_feedback_ok);
        onBackPressed();
    }

    /**
     * 反馈意见失败
     */
    private void onFeedbackFailed( Throwable throwable)throws Exception{
        // Only the throwable's message text is shown; if the throwable has no message, null is
        // passed to showMessage.
        showMessage( throwable.getMessage());
    }

    /**
     * 提交意见反馈
     * @param content 反馈内容
     * @param contact  联系方式
     */
    private void submitFeedback(final String content, final String contact){
        // Validation stops at the first empty field and moves focus there. An empty feedback field
        // is therefore reported before an empty contact field.
        if (TextUtils.isEmpty(content)) {
            showMessageRes( R.string.msg_input_feedback);
            feedbackEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showMessageRes( R.string.msg_input_contact);
            contactEdit.requestFocus();
            return;
        }
        // This event is recorded only after both checks pass, unlike event97 in onSubmitClicked,
        // which is recorded on every tap.
        EventTracker.onEvent(activity, "feedback_confirm_click", "提交意见反馈");

        addRxDestroy(Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                // Runs on the background scheduler chosen below; callbacks come back on the
                // scheduler passed to observeOn().
                return HaoduoApi.submitFeedback(content, contact);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedbackSent ,this::onFeedbackFailed));
    }

    /**
     * 提交按钮点击
     *
     */
    private void onSubmitClicked() {
        EventTracker.onEvent( activity, "event97","点击意见反馈页-发送反馈" );
        // Both inputs are trimmed first, so whitespace-only input counts as empty in
        // submitFeedback.
        submitFeedback(feedbackEdit.getText().toString().trim(), contactEdit.getText().toString().trim());
    }

	@Override
	public void initView(View v) {
        ((TextView)findViewById(R.id.txt_toolbar_title)).setText(R.string.lab_feedback);
        feedbackEdit=(EditText)findViewById(R.id.feedbackEdit);
        contactEdit=(EditText)findViewById(R.id.contactEdit);
        submitButton=(Button)findViewById(R.id.submitButton);
	}
	@Override
	public void initViewListener(View v) {
        submitButton.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
	}

	@Override
	public void onViewClick(View view, int i) {
            if(i==R.id.imgBack){
                onBackPressed();
            }else if(i==R.id.submitButton){
                onSubmitClicked();
            }
	}

	@Override
	public void doBusiness() {

	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_feedback;
	}

	@Override
	public void uiDestroy() {

	}

}

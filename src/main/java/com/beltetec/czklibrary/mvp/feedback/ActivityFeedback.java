/*
 * Collects feedback text and an optional contact string, checks the text locally, and passes both
 * to a FeedbackPresenter that is created on first use. The presenter answers through
 * feedbackResult or feedbackError. The commit button's background drawable is kept so the status
 * colour set by the base class also tints that button. uiDestroy detaches and drops the presenter,
 * so a later getPresenter call would build a new one.
 */
package com.beltetec.czklibrary.mvp.feedback;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;

public class ActivityFeedback extends BaseMainActivity implements FeedbackContract.FeedbackView {
    TextView commitView;
    /**
     * Same drawable object as the commit view's background, so setting its colour recolours the
     * button directly; stays null until initViews runs.
     */
    GradientDrawable commitBackground;
    EditText contentEdit, contactEdit;
    private FeedbackPresenter presenter;

    @Override
    protected void applyStatusColor(int color) {
        super.applyStatusColor(color);
        // Guard for calls made while commitBackground has not been assigned yet.
        if(commitBackground!=null){
            commitBackground.setColor(color);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_feedback;
    }

    @Override
    protected void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.czk_title_feedback);
        commitView = (TextView) findViewById(R.id.tv_commit);
        commitBackground = (GradientDrawable) commitView.getBackground();
        contentEdit = (EditText) findViewById(R.id.et_content);
        contactEdit = (EditText) findViewById(R.id.et_contact);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_commit) {
            sendFeedback();
        }
    }

    private void sendFeedback() {
        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        // Length is counted after trimming, so "  abcde  " has 5 characters and is refused.
        // Contact is not checked and may be empty.
        if(content.length()<6){
            showToast(R.string.czk_feedback_content_less_than_6);
            return;
        }
        getPresenter().submit(content, contact);
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void uiDestroy() {
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    private FeedbackPresenter getPresenter() {
        // Built on first submit only, so a screen that never sends anything creates no presenter.
        if (presenter == null) {
            presenter = new FeedbackPresenter(this);
        }
        return presenter;
    }


    @Override
    public void feedbackResult(boolean isOk) {
        if (isOk) {
            showToast(getString(R.string.czk_feedback_send_ok));
            // After a successful send the screen closes behind the toast; a failure keeps it open
            // so the text can be sent again.
            onBackPressed();
        } else {
            feedbackError(getString(R.string.czk_feedback_send_fail));
        }
    }

    @Override
    public void feedbackError(String msg) {
        showToast(msg);
    }
}

/*
 * Lets a logged-in user apply to manage one topic. The topic arrives as a parcelable under one
 * key, either from saved state or from the launching intent, and is written back under the same
 * key on save. Pressing commit checks login, then trims and validates the reason and contact
 * fields. It then hands the topic id and both strings to a lazily created presenter, which reports
 * back through applyOk or applyError. The presenter is destroyed and dropped in uiDestroy.
 */
package com.prisavia.haoduo.mvp.hotrank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.prisavia.haoduo.ui.launcher.ActivityLauncher;
import com.beltetec.haoduo.request.contract.AdminApplyContract;
import com.beltetec.haoduo.request.contract.AdminApplyPresenterImpl;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.hd.base.R;
import com.beltetec.hd.ui.tracker.EventTracker;

/**
 * 申请当管理员的页面
 */
public class ActivityAdminApply extends BaseHdMainActivity implements AdminApplyContract.AdminApplyView {
    private UiTopicItemData topicData;

    private EditText reasonEdit;
    private EditText contactEdit;

    private AdminApplyContract.AdminApplyPresenter presenter;

    @Override
    public boolean initData(Bundle bundle) {
        // Saved state is read before the intent, so a recreated screen keeps the same topic.
        // Returning false reports that no topic was found; commit reads topicData.getId() without
        // its own null check.
        if (bundle != null) {
            topicData = bundle.getParcelable("ACTIVITY_IMAGES_GROUP");
        } else {
            topicData = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
        }
        return topicData != null;
    }

    @Override
    protected void saveInstanceData(Bundle bundle) {
        bundle.putParcelable("ACTIVITY_IMAGES_GROUP", topicData);
    }

    @Override
    public int getLayoutRes() {
        return com.prisavia.everyimage.R.layout.new_activity_admin_apply;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("申请管理员");
        reasonEdit = (EditText) findViewById(com.prisavia.everyimage.R.id.et_reason);
        contactEdit = (EditText) findViewById(R.id.et_contact);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            this.onBackPressed();
        } else if (id == R.id.btn_commit) {
            commit();
        }
    }

    /**
     * 提交申请
     */
    private void commit() {
        // Without a login the fields are not read at all: the user is sent to the login screen and
        // has to press commit again afterwards.
        if (isLogin()) {
            // Trimming before validation means a field holding only spaces counts as empty.
            String reasonStr = reasonEdit.getText().toString().trim();
            String contactStr = contactEdit.getText().toString().trim();

            if (!checkInput(reasonStr, contactStr)) {
                return;
            }

            EventTracker.onEvent(mActivity, "click_commit_admin_apply", "提交管理员申请");
            getPresenter().applyAdmin(topicData.getId(), reasonStr, contactStr);
        } else {
            ActivityLauncher.startLogin(mActivity);
        }
    }

    /**
     * 核对格式
     */
    private boolean checkInput(String reasonStr, String contactStr) {
        // Checks run in order and stop at the first failure, so only one toast appears. An empty
        // reason is reported even when the contact is also empty, and a contact of "1234" passes
        // the empty test but fails the length test (4 < 5).
        if (TextUtils.isEmpty(reasonStr)) {
            showToast("申请理由不能为空");
            return false;
        }

        if (TextUtils.isEmpty(contactStr)) {
            showToast("联系方式不能为空");
            return false;
        }
        if (contactStr.length() < 5) {
            showToast("联系QQ长度不能小于5");
            return false;
        }

        return true;
    }

    @Override
    public void uiDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void applyOk() {
        showToast("已提交审核");
        // On success the screen closes through the normal back path after the toast.
        this.onBackPressed();
    }

    @Override
    public void applyError(String message) {
        showToast(message);
    }

    @Override
    public void loadError(String message) {
        showToast(message);
    }

    public AdminApplyContract.AdminApplyPresenter getPresenter() {
        // The presenter is created on first use; after uiDestroy clears it, a later call would
        // build a fresh one.
        if (presenter == null) {
            presenter = new AdminApplyPresenterImpl(this);
        }
        return presenter;
    }
}

/*
 * Lets an existing author edit only the pen name and avatar, reusing the create screen's layout,
 * fields and upload flow. doBusiness asks the presenter for the current info, and
 * refreshAuthorInfo fills the form. Saving sends an AuthorCreateInfo through updateInfo and then
 * leaves the screen on success.
 */
package com.beltetec.czklibrary.mvp.author;

import android.view.View;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.data.cbdata.CbAuthorInfo;

/**
 * @功能描述 : 编辑作者信息页面
 */

public class ActivityAuthorChangeInfo extends ActivityAuthorCreateInfo implements AuthorContract.View2{

    @Override
    protected void initViews() {
        super.initViews();
        commitButton.setText(R.string.czk_commit_change);

        // The view with id et_author_phone is the one the parent binds as realNameEdit, so this
        // hides the real-name row. With the ID-card row hidden too, neither value is collected
        // here.
        findViewById(R.id.tv_real_name_title).setVisibility(View.GONE);
        findViewById(R.id.et_author_phone).setVisibility(View.GONE);

        findViewById(R.id.tv_id_card_title).setVisibility(View.GONE);
        findViewById(R.id.et_author_id_card).setVisibility(View.GONE);

        findViewById(R.id.tv_promot).setVisibility(View.GONE);
    }

    /**
     * Replaces the parent's check chain with name and avatar only. The parent's onUploadOk calls
     * submit(), so an upload started by ensureAvatarUploaded re-enters this version and not the
     * create version.
     */
    @Override
    protected void submit() {
        String name = nameEdit.getText().toString().trim();
        if(!checkName(name)){
            return;
        }
        if(!ensureAvatarUploaded()){
            return;
        }

        AuthorCreateInfo authorCreateInfo = new AuthorCreateInfo();
        authorCreateInfo.setAvatar(avatarUrl);
        authorCreateInfo.setName(name);

        getPresenter().updateInfo(authorCreateInfo);
    }

    @Override
    protected void doBusiness() {
        getPresenter().loadInfo();
    }

    @Override
    public void loadError(String msg) {
        showToast(msg);
    }

    @Override
    public void refreshAuthorInfo(CbAuthorInfo data) {
        nameEdit.setText(data.getName());
        // showAvatarUrl stores the loaded URL in avatarUrl and clears avatarFile, so saving
        // without picking a new image skips the upload.
        showAvatarUrl(data.getAvatar());
    }

    @Override
    public void updateInfoOk(AuthorCreateInfo info) {
        showToast(getString(R.string.czk_change_ok));
        hideLoading();
        onBackPressed();
    }

    @Override
    public void updateInfoError(String msg) {
        showToast(msg);
        hideLoading();
    }

}

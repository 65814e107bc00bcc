/*
 * Builds an upload form for up to nine pictures, with a title, a tag, a topic, a publish or draft
 * mode and an agreement checkbox, then hands the job to the UploadServiceManager singleton. The
 * topic comes from one of two places. One is a fixed imagesGroup from the intent or saved state,
 * which locks topic picking and the title. The other is topicData, chosen in a dialog or taken
 * from a reloaded topic list. doBusiness builds the adapter and registers a listener. That
 * listener removes each picture path that uploads successfully and calls onUploadComplete when
 * everything is done, which resets the form and clears the uploading flag. uiDestroy removes the
 * callback again.
 */
package com.prisavia.haoduo.mvp.upload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisavia.everyimage.upload.HandlerUploadCallback;
import com.prisavia.everyimage.upload.UploadCallback;
import com.prisavia.everyimage.upload.UploadServiceManager;
import com.prisavia.haoduo.mvp.ip.ActivityTagSelect;
import com.prisavia.haoduo.mvp.user.personcenter.BaseTopicEditActivity;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.lib.view.DrawableTextView;

import app.ui.adapter.ImageListAdapter;
import app.dialog.share.TopicCreateDialog;
import app.dialog.share.TopicPickDialog;
import app.ui.dialog.UploadRulesDialog;
import app.client.core.util.text.TextValidator;

import oacg.com.pictureselectorlibrary.PictureSelector;

import java.util.List;

public class ActivityUploadIllustrationPics extends BaseTopicEditActivity {

    /**
     * The topic the user chose. It is set by the pick dialog, by the create dialog through
     * onTopicSelected, or by resetTopicDatas. It is only used when imagesGroup is null.
     */
    private UiTopicItemData topicData;

    /**
     * Restored from state or the intent, and replaced by a non-null result from ActivityTagSelect.
     */
    private TagSimpleData tag;

    private EditText titleEdit;
    private EditText tagEdit;

    private CheckBox agreeCheck;

    private DrawableTextView topicText;

    private ImageListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * When true, the title is not filled in or locked from imagesGroup, and back press finishes
     * with result code 107.
     */
    private boolean refresh = false;
    /**
     * Starts as CODE_CANCEL and stays there until the publish radio is checked. Checking the draft
     * radio sets it back.
     */
    private int uploadMode = UploadServiceManager.CODE_CANCEL;
    private RadioGroup modeGroup;
    /**
     * Used both as the adapter's capacity and as the picture selector's limit.
     */
    private int maxCount = 9;
    /**
     * Set in startUpload and cleared in onUploadComplete, so it blocks a second submit until the
     * service reports that all items are done.
     */
    boolean uploading = false;
    /**
     * A fixed topic given by the caller. When present it overrides topicData everywhere and
     * disables topic picking.
     */
    private UiTopicItemData imagesGroup;

    private void onTopicSelected(UiTopicItemData uiTopicItemData) {
        topicData = getCacheData(uiTopicItemData);
        refreshTopicText();
    }

    private void openTagSelect() {
        Intent intent = new Intent(activity, ActivityTagSelect.class);
        // 113 is checked in onActivityResult to tell a tag result apart from a picture-selector
        // result.
        startActivityForResult(intent, 113);
    }

    private void addPictures(List<String> paths) {
        // Replaces the adapter's list with whatever PictureSelector returned.
        adapter.setPaths(paths, true);
    }

    /**
     * Binds to the service first, then installs the listener wrapped with a Handler on the main
     * Looper. Because only successful items are removed, the grid ends up holding just the
     * pictures that did not upload.
     */
    private void registerUploadListener() {
        UploadServiceManager.getInstance().bind(this);
        UploadServiceManager.getInstance().setCallback(new HandlerUploadCallback(new UploadCallback
                .Listener() {
            @Override
            public void onProgress(String path, long current, long total) throws RemoteException {
            }

            @Override
            public void onItemSuccess(String path, String msg) throws RemoteException {
                adapter.removePath(path);
            }

            @Override
            public void onItemError(String path, String msg) throws RemoteException {
            }

            @Override
            public void onAllComplete() throws RemoteException {
                onUploadComplete();
            }
        }, new Handler(Looper.getMainLooper())));
    }

    private void refreshTagText() {
        if (tag != null) {
            tagEdit.setText(tag.getName());
        } else {
            tagEdit.setText("");
        }
    }

    /**
     * Precedence is imagesGroup, then a cached topicData, then a blank placeholder. When
     * imagesGroup is set and refresh is false, the title is set to the topic name and disabled,
     * which is what makes reset keep it.
     */
    private void refreshTopicText() {
        //有专辑分组
        if (hasImagesGroup()) {
            String topicName = getCacheData(imagesGroup).getTopicName();
            topicText.setText(topicName);

            if (!refresh) { //设置专辑标题
                titleEdit.setText(topicName);
                titleEdit.setEnabled(false);
            }
        } else if (getCacheData(topicData) != null) {
            topicText.setText(getCacheData(topicData).getTopicName());
        } else {
            topicText.setText("    ");
        }
    }

    private boolean hasImagesGroup() {
        return imagesGroup != null;
    }

    /**
     * Any item click reopens the selector with the current paths, the 9-picture limit and size
     * arguments of 1024 by 1024.
     */
    private void onPictureSelect(View view, int position) {
        PictureSelector.startWithSize(activity, maxCount, adapter.getPaths(),
                1024, 1024);
    }

    /**
     * Ids other than the two radios leave uploadMode unchanged.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_upload_mode_pub) {
            uploadMode = UploadServiceManager.CODE_UPLOAD;
        } else if (checkedId == R.id.radio_upload_mode_draft) {
            uploadMode = UploadServiceManager.CODE_CANCEL;
        }
    }

    private void pickTopic() {
        // Does nothing when imagesGroup is set, which matches the topic icon being disabled in
        // initView. onConfirm opens the create-topic dialog instead of picking an existing topic.
        if (!hasImagesGroup()) {
            TopicPickDialog.show(this, false,
                    new TopicPickDialog.PicBagSelectListener() {
                        @Override
                        public void onConfirm() {
                            showTopicDialog();
                        }

                        @Override
                        public void onItemPicked(DialogFragment fragment, UiTopicItemData item) {
                            fragment.dismiss();
                            topicData = getCacheData(item);
                            refreshTopicText();
                        }
                    });
        }
    }

    /**
     * Checks run in this order: empty title, illegal title, no pictures, then agreement unchecked.
     * The first failure shows its message and stops. The trimmed tag text goes into startUpload's
     * des parameter.
     */
    private void validateAndUpload(String topicId) {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showMessageRes(R.string.user_edit_activity_title);
            return;
        }
        if (TextValidator.isIllegal(title)) {
            showMessageRes(R.string.tip_upload_error);
            return;
        }
        if (adapter.getPaths().isEmpty()) {
            showMessageRes(R.string.please_select_a_picture);
            return;
        }
        if (!agreeCheck.isChecked()) {
            showMessageRes(R.string.upload_please_agree);
            return;
        }
        //不处理非法字符
        String tagString = tagEdit.getText().toString().trim();
        startUpload(uploadMode, topicId, title, tagString, adapter.getPaths());
    }

    protected void showTopicDialog() {
        TopicCreateDialog.newInstance(getSupportFragmentManager(), getString(R.string
                .create_topic_activity_title), uiTopicItemData -> onTopicSelected(uiTopicItemData));
    }

    /**
     * Checks the busy flag and an empty list a second time, so a direct call cannot start a
     * duplicate or empty job.
     */
    protected void startUpload(int mode, String topicId, String title, String des, List<String>
            paths) {
        if (uploading) {
            return;
        }
        if (paths == null || paths.isEmpty()) {
            return;
        }
        uploading = true;
        // The loading indicator is dismissed in onUploadComplete.
        onUploadStart();
        UploadServiceManager.getInstance().startUpload(mode, topicId, title, des, paths);
    }

    public void onUploadStart() {
        showMessageRes(R.string.upload_start_tip);
        showLoading(false);
    }

    public void onUploadComplete() {
        // Only the title (unless locked) and tag text are cleared. The topic and any remaining pictures stay.
        reset();
        showMessageRes(R.string.editor_activity_success);
        dismissLoading();
        uploading = false;
    }

    @Override
    public void doBusiness() {
        // The adapter first exists here, so adding pictures from onActivityResult depends on
        // doBusiness having run.
        adapter = new ImageListAdapter(getApplicationContext(), null, maxCount, getImageLoader());
        adapter.setItemClickListener((view, position) -> onPictureSelect(view, position));
        recyclerView.setAdapter(adapter);

        // Topics are reloaded only when no fixed group is present. resetTopicDatas below takes the
        // first topic from a list.
        if (!hasImagesGroup()) {
            getUserTopicPresenter().reloadTopics(false);
        }
        //注册上传进度
        registerUploadListener();

        refreshTagText();

    }

    /**
     * Routes every topic through TopicCache, so refreshTopicText, pickTopic and the submit path
     * all read the cached instance.
     */
    public UiTopicItemData getCacheData(UiTopicItemData data) {
        return TopicCache.getInstance().getOrCacheTopic(data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_upload_illustration_pics;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent. The method always returns true, even when
        // all three values are missing.
        if (savedInstanceState != null) {
            imagesGroup = savedInstanceState.getParcelable("ACTIVITY_IMAGES_GROUP");
            tag = savedInstanceState.getParcelable("TAG");
            refresh = savedInstanceState.getBoolean("ACTIVITY_UPLOAD_REFRESH", false);
        } else {
            imagesGroup = getIntent().getParcelableExtra("ACTIVITY_IMAGES_GROUP");
            refresh = getIntent().getBooleanExtra("ACTIVITY_UPLOAD_REFRESH", false);
            tag = getIntent().getParcelableExtra("TAG");
        }
        return true;
    }

    @Override
    public void initView(View rootView) {
        ((TextView) findViewById(R.id.text_header_title)).setText(R.string
                .user_upload_activity_editor_illustration);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_normal);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3,
                DimenUtils.dpToPx(activity, 5.0F), 0, DimenUtils.dpToPx(activity, 5.0F)));

        modeGroup = (RadioGroup) findViewById(R.id.radio_upload_mode);
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group,
                checkedId));

        titleEdit = (EditText) findViewById(R.id.edit_title);
        tagEdit = (EditText) findViewById(R.id.edit_tag);

        topicText = (DrawableTextView) findViewById(R.id.text_select_topic);
        agreeCheck = (CheckBox) findViewById(R.id.checkbox_agree);
        agreeCheck.setOnClickListener(v -> showAgreement(v));

        // With a fixed group the topic text shows no icon, and pickTopic ignores clicks.
        if (imagesGroup != null) {
            topicText.setIconEnable(false);
        } else {
            topicText.setIconEnable(true);
        }

        // Runs after titleEdit and topicText are assigned, because refreshTopicText writes to
        // both.
        refreshTopicText();
    }

    @Override
    public void initViewListener(View rootView) {
        findViewById(R.id.button_back).setOnClickListener(this);
        topicText.setOnClickListener(this);
        findViewById(R.id.text_header_right).setOnClickListener(this);
        tagEdit.setOnClickListener(this);
    }

    private void showAgreement(View v) {
        UploadRulesDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 113 result without data, and any other request code, falls through to
        // PictureSelector.getResult, which receives the request and result codes.
        if (requestCode == 113 && data != null) {
            TagSimpleData tagSimpleData = data.getParcelableExtra("TAG");
            if (tagSimpleData != null) {
                tag = tagSimpleData;
                refreshTagText();
            }

        } else {
            addPictures(PictureSelector.getResult(data, requestCode, resultCode));
        }
    }

    @Override
    public void onBackPressed() {
        if (refresh) {
            setResult(107);
            onBackPressedForResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewClick(View v, int viewId) {
        switch (viewId) {
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.text_select_topic:
                pickTopic();
                break;
            case R.id.text_header_right:
                // Logs the tap before validation, so failed submits are counted too.
                EventTracker.onEvent(activity, "event49",
                        "点击图片上传页-确定上传（发布）");
                // The topic id is the sortId of the fixed group if there is one, otherwise of the
                // chosen topic. With neither, a "no topic" message is shown and no validation
                // runs.
                if (hasImagesGroup()) {
                    validateAndUpload(getCacheData(imagesGroup).getSortId());
                } else if (getCacheData(topicData) != null) {
                    validateAndUpload(getCacheData(topicData).getSortId());
                } else {
                    showMessageRes(R.string.com_topic_null_label);
                }
                break;
            case R.id.edit_tag:
                openTagSelect();
                break;
        }
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        // imagesGroup goes through TopicCache first, so the cached copy is what gets saved.
        // topicData is not saved.
        outState.putParcelable("ACTIVITY_IMAGES_GROUP", TopicCache
                .getInstance().getOrCacheTopic(imagesGroup));
        outState.putParcelable("TAG", tag);
        outState.putBoolean("ACTIVITY_UPLOAD_REFRESH", refresh);
    }

    /**
     * A title locked by refreshTopicText is kept. The tag text is always cleared, while the tag
     * field keeps its old value.
     */
    public void reset() {
        if (titleEdit.isEnabled()) {
            titleEdit.setText("");
        }
        tagEdit.setText("");
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> list) {
        // An empty list keeps the current topicData. A non-empty list, for example [A, B],
        // replaces it with A, even if the user had already chosen a topic.
        if (list.size() > 0) {
            topicData = list.get(0);
        }
        refreshTopicText();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Removes the upload callback so later service events no longer reach this activity.
        UploadServiceManager.getInstance().clearCallback();
    }
}

/*
 * A bottom-anchored dialog edits an existing topic's title, description, public flag and tag
 * through the presenter. newInstance puts the topic in the arguments. onActivityCreated resolves
 * it through TopicCache, prefills the fields, and closes at once if that lookup returns null.
 * submit validates the input and sends the edit keyed by the topic's sort id. editTopicOk writes
 * the submitted title and description into the cached topic and passes a topic to the listener.
 * Unlike the create dialog, success does not dismiss it; closing is left to the listener or the
 * cancel button.
 */
package app.dialog.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.confirm.ConfirmDialogFragment;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.ip.ActivityTagSelect;
import com.beltetec.app.cache.NetworkHint;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

public class TopicEditDialog extends BaseTopicDialog {
    private OnTopicEditListener listener;
    private EditText titleEdit;
    private EditText descEdit;
    private EditText tagEdit;
    private CheckBox publicCheckBox;
    private TextView titleView;
    private View loadingView;
    private UiTopicItemData topicData;
    /**
     * Kept as fields because editTopicOk needs the values that were submitted after the request
     * returns.
     */
    String title = "", description = "";
    private TagSimpleData selectedTag;
    /**
     * Applies the same title rules as creation: not empty after trimming, and at most 10
     * characters. It relies on the topicData field, which loadTopicData fills in
     * onActivityCreated.
     */
    private void submit(View view) {
        title = titleEdit.getText().toString().trim();
        description = descEdit.getText().toString().trim();
        boolean isPublic = publicCheckBox.isChecked();
        if (TextUtils.isEmpty(title)){
            showMessageRes(R.string.topic_dialog_title_hint);
            return;
        }
        if (title.length() > 10){
            showMessageRes(R.string.topic_dialog_title_size_hint);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // A missing tag is sent as an empty name.
        TopicInfoSend sendData = new TopicInfoSend(title, description, isPublic,
                selectedTag == null ? "" : selectedTag.getName());
        // The edit targets the topic by its sort id.
        sendData.setId(topicData.getSortId());
        getPresenter().editTopic(sendData);
    }

    @Override
    public void editTopicError(Throwable e) {
        loadingView.setVisibility(View.GONE);
        showMessage(NetworkHint.hintIfOffline(getString(R.string.result_message_error)));
    }

    @Override
    public void editTopicOk(UiTopicItemData data) {
        loadingView.setVisibility(View.GONE);
        showMessageRes(R.string.result_message_edit_ok);

        // Updates the instance that TopicCache returns, using the submitted title and description
        // rather than the server's data. The listener receives the result of a second
        // loadTopicData lookup.
        UiTopicItemData topicData = loadTopicData();
        topicData.setTopicName(title);
        topicData.setTopicDesc(description);

        if (listener != null){
            listener.onTopicEdited(this, loadTopicData());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is a fixed string resource, unlike the create dialog's argument-driven title.
        titleView.setText(R.string.topic_dialog_title_edit);
        UiTopicItemData topicData = loadTopicData();
        // Without a resolvable topic there is nothing to edit, so the dialog closes before the
        // fields are filled.
        if (topicData == null){
            dismiss();
            return;
        }

        titleEdit.setText(topicData.getTopicName());
        descEdit.setText(topicData.getTopicDesc());
        // The tag field is not prefilled. selectedTag stays null until a tag is picked, so a
        // submit without picking sends an empty tag name.
        publicCheckBox.setChecked(topicData.isEnableUpload());
    }

    private UiTopicItemData loadTopicData() {
        // Re-reads the argument on every call and overwrites the topicData field, then lets
        // TopicCache decide which instance to return.
        topicData = getArguments().getParcelable("ACTIVITY_IMAGES_GROUP");
        return TopicCache.getInstance().getOrCacheTopic(topicData);
    }


    /**
     * 创建实例
     */
    public static TopicEditDialog newInstance(FragmentActivity act, UiTopicItemData topicData
            , OnTopicEditListener listener){
        // The listener is held in a field only. The dialog keeps the default cancelable setting,
        // so back dismisses it.
        TopicEditDialog fragment = new TopicEditDialog();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ACTIVITY_IMAGES_GROUP", topicData);
        fragment.setArguments(bundle);
        fragment.show(act.getSupportFragmentManager(), "TopicEditDialogFragment");
        return fragment;
    }



    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    public void updateTagText() {
        if (selectedTag != null){
            tagEdit.setText(selectedTag.getName());
        }else {
            tagEdit.setText("");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 113 must match the request code in onViewClick. A null intent or a missing TAG extra
        // keeps the previous tag.
        if (requestCode == 113 && data != null){
            TagSimpleData tagData = data.getParcelableExtra("TAG");
            if (tagData != null){
                selectedTag = tagData;
                updateTagText();
            }
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_topic_edit_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleEdit = view.findViewById(R.id.et_topic_title);
        descEdit = view.findViewById(R.id.et_topic_desc);
        tagEdit = view.findViewById(R.id.et_topic_tag);
        publicCheckBox = view.findViewById(R.id.cb_topic_sync);
        titleView = view.findViewById(R.id.tv_title);
        loadingView = view.findViewById(R.id.layout_loading);
        loadingView.setVisibility(View.GONE);

        view.findViewById(R.id.et_topic_tag).setOnClickListener(this);
        view.findViewById(R.id.btn_topic_edit_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_topic_edit_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_topic_tip).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int id) {
        // There is no listener check here, so submitting works even when nobody receives the
        // result.
        if (id == R.id.btn_topic_edit_ok){
            submit(view);
        }else if (id == R.id.btn_topic_edit_cancel){
            dismiss();
        }else if (id == R.id.tv_topic_tip){
            ConfirmDialogFragment.showDialog(getChildFragmentManager(), 
                    getString(R.string.topic_dialog_desc_tip), null, getString(R.string.btn_ok), null);
        }else if (id == R.id.et_topic_tag){
            startActivityForResult(new Intent(getActivity(), ActivityTagSelect.class), 113);
        }
    }
    public void setListener(OnTopicEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Cleared after the base teardown; editTopicOk checks for null before calling it.
        listener = null;
    }

    public interface OnTopicEditListener{
        void onTopicEdited(DialogFragment dialogFragment, UiTopicItemData topicData);
    }
    
    
    
    
}

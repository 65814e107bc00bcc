/*
 * A bottom-anchored dialog collects a title, a description, a public flag and an optional tag,
 * then asks the presenter to create a topic from them. create() stores the header text and the
 * starting tag in the arguments and shows the fragment. onViewCreated binds the views, and
 * onActivityCreated and doBusiness fill the header and tag field from those arguments. Tapping the
 * tag field opens ActivityTagSelect, and its result replaces the chosen tag. On confirm, submit
 * validates the title, shows the loading overlay and calls the presenter; a successful
 * createTopicOk passes the new topic to the listener and closes the dialog.
 */
package app.dialog.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.beltetec.presenter.TopicEditView;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.event.EventTracker;

public class TopicCreateDialog extends BaseTopicDialog implements TopicEditView {
    private OnTopicCreateListener listener;
    private EditText titleEdit;
    private EditText descEdit;
    private EditText tagEdit;
    private CheckBox publicCheckBox;
    private TextView titleView;
    private View loadingView;
    private TagSimpleData selectedTag;
    /**
     * Reads the trimmed inputs and stops with a hint, before any request, if the title is empty or
     * longer than 10 characters. For example, "  abc  " is sent as "abc", but a 12-character title
     * is rejected. Length counts UTF-16 units. A missing tag is sent as an empty tag name.
     */
    private void submit(View view) {
        String title = titleEdit.getText().toString().trim();
        String description = descEdit.getText().toString().trim();
        boolean isPublic = publicCheckBox.isChecked();
        if (TextUtils.isEmpty(title)){
            showMessageRes(R.string.topic_dialog_title_hint);
            return;
        }
        if (title.length() > 10){
            showMessageRes(R.string.topic_dialog_title_size_hint);
            return;
        }
        EventTracker.onEvent(getActivity(), "new_topic_confirm_click","创建新的图集");
        // The overlay is shown before the request goes out and stays up until createTopicOk or
        // createTopicError hides it.
        showLoading();
        TopicInfoSend sendData = new TopicInfoSend(title, description, isPublic,
                selectedTag == null ? "" : selectedTag.getName());
        getPresenter().createTopic(sendData);
    }

    /**
     * Hides the overlay but keeps the dialog open, so the user can retry. NetworkHint may swap the
     * error text for an offline hint.
     */
    @Override
    public void createTopicError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        showMessage(NetworkHint.hintIfOffline(getString(R.string.topic_dialog_create_error)));
    }

    @Override
    public void createTopicOk(UiTopicItemData topicData) {
        hideLoading();
        // The listener gets the created topic before the dialog dismisses itself. With no listener
        // the dialog just closes.
        if (listener != null){
            listener.onTopicCreated(topicData);
        }
        dismiss();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void doBusiness() {
        // The tag argument is null when the dialog came from newInstance, and then updateTagText
        // clears the field.
        selectedTag = getArguments().getParcelable("TAG");
        updateTagText();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is set here, after onViewCreated has bound titleView.
        titleView.setText(getDialogTitle());
    }

    private String getDialogTitle() {
        String title = getArguments().getString("DIALOG_TITLE");
        // A missing header argument shows as an empty title rather than null.
        return title == null ? "" : title;
    }

    /**
     *
     * 创建新的图集的一种 专用dialog
     *
     */
    public static TopicCreateDialog newInstance(FragmentManager manager, String title
            , OnTopicCreateListener listener){
        // Same as create, but with no preselected tag.
        return create(manager, title, null, listener);
    }

    /**
     * 创建新的图集实例对象
     */
    public static TopicCreateDialog create(FragmentManager manager, String title
            , TagSimpleData tagData, OnTopicCreateListener listener){
        // The listener lives only in a field, not in the arguments. A fragment recreated by the
        // system therefore has none, and onViewClick then only dismisses.
        TopicCreateDialog fragment = new TopicCreateDialog();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_TITLE", title);
        bundle.putParcelable("TAG", tagData);
        fragment.setArguments(bundle);
        // Not cancelable, so back or an outside touch does nothing. Only the cancel button, a
        // missing listener or a successful create closes it.
        fragment.setCancelable(false);
        fragment.show(manager, "TopicEditDialogFragment");
        return fragment;

    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }



    /**
     * Mirrors selectedTag into the tag field, or empties the field when no tag is chosen. It needs
     * tagEdit to be bound already.
     */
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
        // 113 must match the request code used in onViewClick. The result code is not checked. A
        // null intent or a missing TAG extra keeps the previous tag.
        if (requestCode == 113 && data != null){
            TagSimpleData tagData = data.getParcelableExtra("TAG");
            if (tagData != null){
                selectedTag = tagData;
                updateTagText();
            }
        }

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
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

        // Clicking the tag field opens tag selection, so the tag is chosen from a list rather than
        // typed.
        view.findViewById(R.id.et_topic_tag).setOnClickListener(this);
        view.findViewById(R.id.btn_topic_edit_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_topic_edit_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_topic_tip).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int id) {
        // Without a listener, any tap just closes the dialog, since a created topic would have
        // nowhere to go.
        if (listener == null){
            dismiss();
            return;
        }
        if (id == R.id.btn_topic_edit_ok){
            submit(view);
        }else if (id == R.id.btn_topic_edit_cancel){
            dismiss();
        }else if (id == R.id.tv_topic_tip){
            // The tip opens in the child fragment manager, with only an OK button.
            ConfirmDialogFragment.showDialog(getChildFragmentManager(),
                    getString(R.string.topic_dialog_desc_tip), null, getString(R.string.btn_ok), null);
        }else if (id == R.id.et_topic_tag){
            startActivityForResult(new Intent(getActivity(), ActivityTagSelect.class), 113);
        }
    }
    public void setListener(OnTopicCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Cleared here so that a callback arriving after destruction skips the listener.
        listener = null;
        super.onDestroy();
    }

    public interface OnTopicCreateListener{
        void onTopicCreated(UiTopicItemData topicData);
    }
    
    
    
    
}

package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

/**
 * 新建或修改一个分镜: 旁白与图片填文字, 对话填台词; 确定时把分镜交给调用方保存
 */
public class StoryboardEditDialog extends DialogFragment {

    public interface Listener {
        void onConfirm(DialogFragment dialog, UiAuthorStoryboardData data, boolean createNew);

        void onCancel(DialogFragment dialog);

        UiAuthorActorData getActor(String actorId);

        int getActorColor(String actorId);

        UiAuthorSceneData getScene(String sceneId);

        UiAuthorStoryData getStory();

        UiAuthorChapterData getChapter();

        int getStoryboardCount();
    }

    private static final String TAG = "StoryboardEditDialog";

    private boolean createNew;
    private UiAuthorStoryboardData data;
    private Listener listener;

    public static StoryboardEditDialog show(FragmentActivity activity, boolean createNew,
                                            UiAuthorStoryboardData data, Listener listener) {
        StoryboardEditDialog dialog = new StoryboardEditDialog();
        dialog.createNew = createNew;
        dialog.data = data;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    private boolean isDialogue() {
        return UiAuthorStoryboardData.TYPE_DIALOGUE.equals(data.getType());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setId(R.id.et_storyboard_text);
        input.setText(isDialogue() ? data.getDialogue() : data.getText());
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(createNew ? R.string.czk_title_create_storyboard : R.string.czk_title_edit_storyboard)
                .setView(input)
                .setPositiveButton(R.string.czk_commit, null)
                .setNegativeButton(R.string.czk_cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                AlertDialog alert = (AlertDialog) d;
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (isDialogue()) {
                        data.setDialogue(input.getText().toString());
                    } else {
                        data.setText(input.getText().toString());
                    }
                    if (createNew) {
                        data.setSequence(listener.getStoryboardCount() + 1);
                    }
                    listener.onConfirm(StoryboardEditDialog.this, data, createNew);
                });
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onCancel(StoryboardEditDialog.this));
            }
        });
        return dialog;
    }
}

/*
 * Edits one storyboard in an alert: an EditText holds either the dialogue or the text, depending
 * on the storyboard's type, and the neutral button opens the actor or scene picker and shows the
 * current choice. The data object is changed in place, the text on confirm and the actor or scene
 * id in onActivityResult, and then handed to Listener.onConfirm. Listener also supplies the actor,
 * scene, story and storyboard-count lookups. showChoice needs the neutral button to exist, so it
 * runs only after the dialog is shown.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;

/**
 * 新建或修改一个分镜: 旁白与图片填文字, 对话填台词, 对话选角色, 其余选场景; 确定时把分镜交给调用方保存.
 * 选角色、场景的界面由本对话框打开, 其结果由所在界面转给 onActivityResult
 */
public class StoryboardEditDialog extends DialogFragment {

    /**
     * None of the three buttons dismisses the dialog, so onConfirm and onCancel decide when it
     * closes; the lookup methods let the dialog resolve ids to names and number new storyboards.
     */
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

    /**
     * Chooses the dialog title and whether a sequence number is assigned on confirm.
     */
    private boolean createNew;
    /**
     * Edited in place and passed back to the listener; it must not be null, since isDialogue reads
     * its type before anything else.
     */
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

    /**
     * The type decides which field the input edits, which label the neutral button has and which
     * picker it opens; any type other than dialogue is treated as text with a scene.
     */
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
                .setNeutralButton(isDialogue() ? R.string.czk_title_actor : R.string.czk_title_scene, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                AlertDialog alert = (AlertDialog) d;
                // Listeners set on the buttons after show replace the default handling, so these
                // taps do not close the dialog.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (isDialogue()) {
                        data.setDialogue(input.getText().toString());
                    } else {
                        data.setText(input.getText().toString());
                    }
                    if (createNew) {
                        // Example: with no sequence and 5 existing storyboards the new one gets 6;
                        // with sequence 3 it gets 4.
                        data.setSequence(data.getSequence() == null ? listener.getStoryboardCount() + 1 : data.getSequence() + 1);
                    }
                    listener.onConfirm(StoryboardEditDialog.this, data, createNew);
                });
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onCancel(StoryboardEditDialog.this));
                // Opens the picker for the listener's current story; the dialog stays open
                // underneath while the picker is shown.
                alert.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> {
                    if (isDialogue()) {
                        ActivityNavigator.openSelectActor(getActivity(), listener.getStory());
                    } else {
                        ActivityNavigator.openSelectScene(getActivity(), listener.getStory());
                    }
                });
                // Runs once the buttons exist, so an actor or scene already set on the data shows
                // its name on the neutral button from the start.
                showChoice();
            }
        });
        return dialog;
    }

    /**
     * 选角色 (请求 120, 结果 121) 或场景 (请求 122, 结果 123) 的结果; 选空为不用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both the request code and the result code must match and the intent must be present; if
        // the extra is missing the actor id is set to null.
        if (requestCode == ActivityNavigator.REQUEST_SELECT_ACTOR && resultCode == 121 && intent != null) {
            UiAuthorActorData actor = intent.getParcelableExtra("INTENT_STORY_ACTOR_EDIT_DATA");
            data.setActorId(actor == null ? null : actor.getId());
            showChoice();
        } else if (requestCode == ActivityNavigator.REQUEST_SELECT_SCENE && resultCode == 123 && intent != null) {
            UiAuthorSceneData scene = intent.getParcelableExtra("INTENT_STORY_SCENE_EDIT_DATA");
            data.setSceneId(scene == null ? null : scene.getId());
            showChoice();
        }
    }

    /**
     * 选中的角色或场景写在中间按钮上
     */
    private void showChoice() {
        // getDialog is null before the dialog exists or after it is gone, and then the label is
        // left as it is.
        AlertDialog alert = (AlertDialog) getDialog();
        if (alert == null) {
            return;
        }
        String name = null;
        if (isDialogue()) {
            UiAuthorActorData actor = listener.getActor(data.getActorId());
            name = actor == null ? null : actor.getName();
        } else {
            UiAuthorSceneData scene = listener.getScene(data.getSceneId());
            name = scene == null ? null : scene.getName();
        }
        // Falls back to the plain actor or scene label when no id is set or the listener cannot
        // resolve it.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).setText(name != null ? name
                : getString(isDialogue() ? R.string.czk_title_actor : R.string.czk_title_scene));
    }
}

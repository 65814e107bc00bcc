/*
 * Shows four actions for one story, looked up by id in StoryDataManager, and forwards the tapped
 * item with that story to an ActionDialogListener. The id is kept both in a field and in the
 * arguments bundle, so onCreateDialog still finds it when the field is empty. The listener is kept
 * only in the field.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiStoryData;

/**
 * 一部作品的操作: 阅读、详情、打赏、删除; 点一项即回调, 由调用方关闭
 */
public class ActionDialogFragment extends DialogFragment {

    public interface ActionDialogListener {
        void onDeleteClick(DialogFragment dialog, UiStoryData data);

        void onStoryClick(DialogFragment dialog, UiStoryData data);

        void onRewardClick(DialogFragment dialog, UiStoryData data);

        void onOpenStory(DialogFragment dialog, UiStoryData data);
    }

    private static final String TAG = "ActionDialogFragment";
    /**
     * The order matters: onCreateDialog maps index 0 to onOpenStory, 1 to onStoryClick, 2 to
     * onRewardClick and any other index to onDeleteClick.
     */
    private static final String[] ITEMS = {"阅读", "作品详情", "打赏", "删除"};
    private static final String ARG_STORY_ID = "storyId";

    private String storyId;
    private ActionDialogListener listener;

    public static ActionDialogFragment show(FragmentActivity activity, String storyId, ActionDialogListener listener) {
        ActionDialogFragment dialog = new ActionDialogFragment();
        dialog.storyId = storyId;
        Bundle args = new Bundle();
        args.putString(ARG_STORY_ID, storyId);
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only show sets the field; when it is null, as for an instance not built by show, the id
        // is read back from the arguments.
        if (storyId == null && getArguments() != null) {
            storyId = getArguments().getString(ARG_STORY_ID);
        }
        // The story is fetched once, and the same object goes to whichever callback fires.
        final UiStoryData story = StoryDataManager.getInstance().getStory(storyId);
        return new AlertDialog.Builder(getActivity())
                .setTitle(story.getName())
                .setItems(ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Without a listener, as for an instance not built through show, any item
                        // only dismisses.
                        if (listener == null) {
                            dismiss();
                        } else if (which == 0) {
                            listener.onOpenStory(ActionDialogFragment.this, story);
                        } else if (which == 1) {
                            listener.onStoryClick(ActionDialogFragment.this, story);
                        } else if (which == 2) {
                            listener.onRewardClick(ActionDialogFragment.this, story);
                        } else {
                            listener.onDeleteClick(ActionDialogFragment.this, story);
                        }
                    }
                })
                .create();
    }
}

/*
 * Shows a read-only alert with the story's name as title, its author, chapter count and
 * description as the message, and a single OK button.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

/**
 * 作品详情: 作品名、作者、章节数与简介
 */
public class StoryDialogFragment extends DialogFragment {

    private static final String TAG = "StoryDialogFragment";

    private UiStoryData story;

    public static StoryDialogFragment show(FragmentActivity activity, UiStoryData story) {
        StoryDialogFragment dialog = new StoryDialogFragment();
        dialog.story = story;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null description becomes an empty string so the message does not end in the word null;
        // a blank line separates the author and chapter lines from the description.
        String message = "作者: " + story.getAuthorName() + "\n章节: " + story.getNumberOfChapter()
                + "\n\n" + (story.getDescription() == null ? "" : story.getDescription());
        return new AlertDialog.Builder(getActivity())
                .setTitle(story.getName())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Builds a share link for the app, a story or a chapter from the share templates in
 * AppConfigManager, shows the title and link, and on the share button hands both to the system
 * chooser as plain text. The template depends on what show received: no story gives the app link,
 * a story alone gives the story link, and a story with a chapter gives the chapter link.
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

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;
import com.beltetec.czklibrary.update.AppConfigManager;
import com.beltetec.czklibrary.update.cbdata.CbAppConfigData;

/**
 * 分享作品或章节: 链接取自云端配置的模板(czk_oid 换成作品 id, czk_cid 换成章节 id), 交给系统的分享
 */
public class ShareDialog extends DialogFragment {

    private UiStoryData story;
    private UiStoryChapterData chapter;

    public static ShareDialog show(FragmentActivity activity, UiStoryData story, UiStoryChapterData chapter) {
        ShareDialog dialog = new ShareDialog();
        dialog.story = story;
        dialog.chapter = chapter;
        dialog.show(activity.getSupportFragmentManager(), "ShareDialog");
        return dialog;
    }

    /**
     * 分享的链接
     */
    private String getShareUrl() {
        CbAppConfigData.ShareBean share = AppConfigManager.getInstance().getConfig().getShare();
        // A chapter passed without a story is ignored here and the app link is used.
        if (story == null) {
            return share.getApp();
        }
        if (chapter == null) {
            return share.getStory().replace("czk_oid", story.getId());
        }
        // Example: story id 42 and chapter id 7 turn each czk_oid in the chapter template into 42
        // and each czk_cid into 7; replace swaps every occurrence, not just the first.
        return share.getChapter().replace("czk_oid", story.getId()).replace("czk_cid", chapter.getId());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a story the title also comes from the config; title and url are final locals, so
        // the click handler shares exactly what the message shows.
        final String title = story == null ? AppConfigManager.getInstance().getConfig().getShare().getTitle() : story.getName();
        final String url = getShareUrl();
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(url)
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, title);
                        // EXTRA_TEXT repeats the title ahead of the link, separated by one space,
                        // while EXTRA_SUBJECT carries the title alone.
                        send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
                        startActivity(Intent.createChooser(send, "分享"));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}

package com.beltetec.hddm.comic.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltetec.hddm.comic.mvp.catalog.ActivityComicChapterUiMax;
import com.beltetec.hddm.comic.util.Navigator;

/**
 * Opens a comic from a link of the app: at a chapter when one is given, else at its detail and
 * chapter list.
 */
public class ComicNavigator {

    public static void openComic(Context context, String comicId, int chapterOrder, boolean page) {
        if (chapterOrder > 0) {
            Navigator.openChapter(context, comicId, chapterOrder, page);
            return;
        }
        Intent intent = new Intent(context, ActivityComicChapterUiMax.class);
        intent.putExtra("comic_id", comicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

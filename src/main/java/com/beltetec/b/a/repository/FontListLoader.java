/*
 * Loads the list of text styles for fonts from the "font_family" config and caches it in fontList.
 * observeFonts runs getFonts on the RxJava io scheduler. getFonts fetches again when the cache is
 * null, empty or a reload is asked for. Otherwise it reuses the cache and refreshes each entry's
 * typeface from local font files through applyTypefaces. Typefaces are applied only on that cached
 * path, not right after a fetch.
 */
package com.beltetec.b.a.repository;

import io.reactivex.schedulers.Schedulers;
import android.graphics.Typeface;

import com.beltetec.network.api.ConfigApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.app.store.StoragePaths;
import com.beltetec.edit.model.TextStyle;
import com.beltetec.haoduo.request.data.cbdata.CbTypefaceData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

public class FontListLoader extends BaseModel {
    private List<TextStyle> fontList;

    private List<TextStyle> loadFonts() throws IOException {
        // A null array from the config call yields a null list, so fontList stays null and the
        // next getFonts call fetches again.
        CbTypefaceData[] list = ConfigApi.fetchConfig("font_family", CbTypefaceData[].class);
        if (list != null) {
            return CbTypefaceData.change(Arrays.asList(list));
        }
        return null;
    }

    public Observable<List<TextStyle>> observeFonts(final boolean needReload) {
        return Observable.create(new NoArgSubscribe<List<TextStyle>>() {
            @Override
            public List<TextStyle> compute() throws Exception {
                return getFonts(needReload);
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<TextStyle> getFonts(boolean needReload) throws IOException {
        // A cached list of size 0 counts as missing, so an empty config result is fetched again on
        // every call.
        if (fontList == null || fontList.size() <= 0 || needReload) {
            fontList = loadFonts();
        }
        else {
            applyTypefaces();
        }
        return fontList;
    }

    public void applyTypefaces() {
        if (fontList == null) {
            return;
        }
        for (TextStyle data : fontList) {
            // Only entries whose isBold() is false are touched. The others keep whatever typeface
            // and italic flag they already had.
            if (!data.isBold()) {
                File file = StoragePaths.getFontFile(data.getLabel());
                // A local file for the label sets the italic flag and loads the Typeface from it.
                // A missing file clears both, so a deleted font file is dropped on the next pass.
                if (file.exists()) {
                    data.setItalic(true);
                    data.setTypeface(Typeface.createFromFile(file));
                }
                else {
                    data.setItalic(false);
                    data.setTypeface(null);
                }
            }
        }
    }
}

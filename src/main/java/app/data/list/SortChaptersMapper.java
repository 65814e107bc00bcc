/*
 * Rx map step for logged-out chapter lists: sets each chapter's bought flag from the charge flags
 * alone, without loading purchases, and returns the same list.
 */
package app.data.list;

import io.reactivex.functions.Function;

import java.util.List;

// synthetic class：用于 Observable.map rx 映射
public final class SortChaptersMapper implements Function {
    public final ComicChapterModel chapterModel;

    public SortChaptersMapper(ComicChapterModel chapterModel) {
        this.chapterModel = chapterModel;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        this.chapterModel.applyBuyStatusToAll(list);
        return list;
    }
}

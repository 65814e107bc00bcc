/*
 * Rx map step for logged-in chapter lists. It makes the chapter model load purchase records,
 * passing the sort flag on, then sets each chapter's bought flag in place and returns the same
 * list.
 */
package app.data.list;

import io.reactivex.functions.Function;

import java.util.List;

// synthetic class：用于 Observable.map rx 映射
public final class ChapterFilterMapper implements Function {
    public final ComicChapterModel chapterModel;
    public final boolean ascending;

    public ChapterFilterMapper(ComicChapterModel chapterModel, boolean ascending) {
        this.chapterModel = chapterModel;
        this.ascending = ascending;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        this.chapterModel.applyBuyStatus(this.ascending, list);
        return list;
    }
}

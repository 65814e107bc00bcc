package app.data.list;

import f.a.s.d_2;

import java.util.List;

// synthetic class：用于 Observable.n rx 映射
public final class SortChaptersMapper implements d_2 {
    public final ComicChapterModel chapterModel;

    public SortChaptersMapper(ComicChapterModel chapterModel) {
        this.chapterModel = chapterModel;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        // Runs per emission and may do blocking network work inside the model.
        this.chapterModel.applyBuyStatusToAll(list);
        return list;
    }
}

/*
 * Writes one LabelData row and two ImageWallpaperData rows through greenDAO sessions, each opened
 * by its own DbOpenHelper on the file "HaoDuo.db", then reads them back through yet another
 * session. The label is found by its label text and must keep its fields and the row key that
 * insert returned. The wallpapers, sorted by Created descending, must come back newest first.
 */
package com.beltetec.b.a.c.database;

import static org.junit.Assert.assertEquals;

import com.beltetec.haoduo.request.db.auto.DaoMaster;
import com.beltetec.haoduo.request.db.auto.DaoSession;
import com.beltetec.haoduo.request.db.auto.ImageWallpaperDataDao;
import com.beltetec.haoduo.request.db.auto.LabelDataDao;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;
import com.beltetec.haoduo.request.db.data.LabelData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image and label stores keep what is saved in them and give it back after a reopen. */
@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {
    /**
     * Each call makes a new helper and session over the same file, so anything read back must have
     * reached the database and not merely sat in an earlier session.
     */
    private DaoSession open() {
        DbOpenHelper helper = new DbOpenHelper(RuntimeEnvironment.getApplication(), "HaoDuo.db");
        return new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void labelsAndWallpapersAreSavedAndReadBack() {
        LabelData label = new LabelData();
        label.setId("7");
        label.setLabel("sky");
        label.setTagType("IP");
        label.setType(2);
        // insert returns the new row's key, which is compared below with getDb_id of the row read
        // back.
        long key = open().getLabelDataDao().insert(label);

        ImageWallpaperData older = new ImageWallpaperData();
        older.setPath("/a.png");
        older.setCreated(1);
        ImageWallpaperData newer = new ImageWallpaperData();
        newer.setPath("/b.png");
        // Created values of 1 and 2 fix the expected order: descending sort puts /b.png (2) before
        // /a.png (1).
        newer.setCreated(2);
        open().getImageWallpaperDataDao().insert(older);
        open().getImageWallpaperDataDao().insert(newer);

        DaoSession again = open();
        LabelData read = again.getLabelDataDao().queryBuilder()
                .where(LabelDataDao.Properties.Label.eq("sky")).unique();
        assertEquals(key, (long) read.getDb_id());
        assertEquals("7", read.getId());
        assertEquals("IP", read.getTagType());
        assertEquals(2, read.getType());
        List<ImageWallpaperData> walls = again.getImageWallpaperDataDao().queryBuilder()
                .orderDesc(ImageWallpaperDataDao.Properties.Created).list();
        assertEquals("/b.png", walls.get(0).getPath());
        assertEquals(2, walls.size());
    }
}

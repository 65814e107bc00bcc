/*
 * Inserts a search row into a fresh comic database, runs the helper's upgrade to one schema
 * version past the current one, and checks that the row is still there.
 */
package app.db.manager;

import static org.junit.Assert.assertEquals;

import comic.hddm.lib.db.DaoMaster;
import comic.hddm.request.db.data.SearchHistoryData;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comic store keeps what is saved in it when the app is updated to a newer schema. */
@RunWith(RobolectricTestRunner.class)
public class AppDbHelperTest {
    @Test
    public void anUpgradeKeepsTheSavedRows() {
        AppDbHelper helper = new AppDbHelper(RuntimeEnvironment.getApplication(), "upgrade.comic.db", null);
        Database db = helper.getWritableDb();
        new DaoMaster(db).newSession().getSearchHistoryDataDao().insert(new SearchHistoryData(null, "cat", 1L));

        // Calls onUpgrade directly on the open database instead of reopening it with a new
        // version.
        helper.onUpgrade(db, DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);

        assertEquals(1, new DaoMaster(db).newSession().getSearchHistoryDataDao().count());
    }
}

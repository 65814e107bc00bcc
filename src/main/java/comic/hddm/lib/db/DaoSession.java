/*
 * Gives one greenDAO DAO for each of the eight comic database tables, all on the same database.
 * For each DAO, the constructor copies the shared DaoConfig from the master and sets up that
 * copy's entity cache with the chosen scope type. It then builds the DAO on the copy and registers
 * the DAO under its entity class, so generic session calls can find the DAO from an object's
 * class. Every session has its own copies, so caches are not shared between sessions, and clear()
 * empties all eight of this session's caches.
 */
package comic.hddm.lib.db;

import comic.hddm.request.db.data.AutoBuyHistoryData;
import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.lib.uimoudel.comic.download.ComicDownloadData;
import comic.hddm.request.data.uidata.ComicHistoryData;
import comic.hddm.request.data.uidata.ComicObjData;
import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.db.data.SearchHistoryData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A session on the comic database: one DAO per table, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope for its
     * table.
     */
    private final DaoConfig autoBuyHistoryDataDaoConfig;
    private final DaoConfig chapterDownLoadDataDaoConfig;
    private final DaoConfig chapterObjDataDaoConfig;
    private final DaoConfig comicDownloadDataDaoConfig;
    private final DaoConfig comicHistoryDataDaoConfig;
    private final DaoConfig comicObjDataDaoConfig;
    private final DaoConfig pageObjDataDaoConfig;
    private final DaoConfig searchHistoryDataDaoConfig;

    private final AutoBuyHistoryDataDao autoBuyHistoryDataDao;
    private final ChapterDownLoadDataDao chapterDownLoadDataDao;
    private final ChapterObjDataDao chapterObjDataDao;
    private final ComicDownloadDataDao comicDownloadDataDao;
    private final ComicHistoryDataDao comicHistoryDataDao;
    private final ComicObjDataDao comicObjDataDao;
    private final PageObjDataDao pageObjDataDao;
    private final SearchHistoryDataDao searchHistoryDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so another session with a different scope
        // type is not affected. get returns null, and clone then fails, if DaoMaster did not
        // register this DAO class.
        autoBuyHistoryDataDaoConfig = daoConfigMap.get(AutoBuyHistoryDataDao.class).clone();
        autoBuyHistoryDataDaoConfig.initIdentityScope(type);

        chapterDownLoadDataDaoConfig = daoConfigMap.get(ChapterDownLoadDataDao.class).clone();
        chapterDownLoadDataDaoConfig.initIdentityScope(type);

        chapterObjDataDaoConfig = daoConfigMap.get(ChapterObjDataDao.class).clone();
        chapterObjDataDaoConfig.initIdentityScope(type);

        comicDownloadDataDaoConfig = daoConfigMap.get(ComicDownloadDataDao.class).clone();
        comicDownloadDataDaoConfig.initIdentityScope(type);

        comicHistoryDataDaoConfig = daoConfigMap.get(ComicHistoryDataDao.class).clone();
        comicHistoryDataDaoConfig.initIdentityScope(type);

        comicObjDataDaoConfig = daoConfigMap.get(ComicObjDataDao.class).clone();
        comicObjDataDaoConfig.initIdentityScope(type);

        pageObjDataDaoConfig = daoConfigMap.get(PageObjDataDao.class).clone();
        pageObjDataDaoConfig.initIdentityScope(type);

        searchHistoryDataDaoConfig = daoConfigMap.get(SearchHistoryDataDao.class).clone();
        searchHistoryDataDaoConfig.initIdentityScope(type);

        // Each DAO reads and writes its entity cache through the config passed here, the same
        // object that clear() later empties.
        autoBuyHistoryDataDao = new AutoBuyHistoryDataDao(autoBuyHistoryDataDaoConfig, this);
        chapterDownLoadDataDao = new ChapterDownLoadDataDao(chapterDownLoadDataDaoConfig, this);
        chapterObjDataDao = new ChapterObjDataDao(chapterObjDataDaoConfig, this);
        comicDownloadDataDao = new ComicDownloadDataDao(comicDownloadDataDaoConfig, this);
        comicHistoryDataDao = new ComicHistoryDataDao(comicHistoryDataDaoConfig, this);
        comicObjDataDao = new ComicObjDataDao(comicObjDataDaoConfig, this);
        pageObjDataDao = new PageObjDataDao(pageObjDataDaoConfig, this);
        searchHistoryDataDao = new SearchHistoryDataDao(searchHistoryDataDaoConfig, this);

        // Maps entity classes to DAOs. Passing an object of an unregistered class to a generic
        // session method such as insert fails because no DAO is found.
        registerDao(AutoBuyHistoryData.class, autoBuyHistoryDataDao);
        registerDao(ChapterDownLoadData.class, chapterDownLoadDataDao);
        registerDao(ChapterObjData.class, chapterObjDataDao);
        registerDao(ComicDownloadData.class, comicDownloadDataDao);
        registerDao(ComicHistoryData.class, comicHistoryDataDao);
        registerDao(ComicObjData.class, comicObjDataDao);
        registerDao(PageObjData.class, pageObjDataDao);
        registerDao(SearchHistoryData.class, searchHistoryDataDao);
    }

    public void clear() {
        // After clear, loading a row again builds a new object instead of returning the cached
        // one; objects already handed out are not changed.
        autoBuyHistoryDataDaoConfig.clearIdentityScope();
        chapterDownLoadDataDaoConfig.clearIdentityScope();
        chapterObjDataDaoConfig.clearIdentityScope();
        comicDownloadDataDaoConfig.clearIdentityScope();
        comicHistoryDataDaoConfig.clearIdentityScope();
        comicObjDataDaoConfig.clearIdentityScope();
        pageObjDataDaoConfig.clearIdentityScope();
        searchHistoryDataDaoConfig.clearIdentityScope();
    }

    public AutoBuyHistoryDataDao getAutoBuyHistoryDataDao() {
        return autoBuyHistoryDataDao;
    }

    public ChapterDownLoadDataDao getChapterDownLoadDataDao() {
        return chapterDownLoadDataDao;
    }

    public ChapterObjDataDao getChapterObjDataDao() {
        return chapterObjDataDao;
    }

    public ComicDownloadDataDao getComicDownloadDataDao() {
        return comicDownloadDataDao;
    }

    public ComicHistoryDataDao getComicHistoryDataDao() {
        return comicHistoryDataDao;
    }

    public ComicObjDataDao getComicObjDataDao() {
        return comicObjDataDao;
    }

    public PageObjDataDao getPageObjDataDao() {
        return pageObjDataDao;
    }

    public SearchHistoryDataDao getSearchHistoryDataDao() {
        return searchHistoryDataDao;
    }

}

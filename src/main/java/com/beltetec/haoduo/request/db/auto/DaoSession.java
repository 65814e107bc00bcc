/*
 * Builds one unit of work over the database. For each of the nine entity types it clones the
 * DaoConfig that DaoMaster prepared, gives the copy an identity scope of the requested type,
 * builds that entity's DAO around the copy and this session, and registers the DAO under its
 * entity class. Because the scope lives in the cloned config, entities cached by one session are
 * not seen by another session made from the same DaoMaster. Callers reach the DAOs through the
 * getters or through the inherited entity-class methods.
 */
package com.beltetec.haoduo.request.db.auto;

import com.beltetec.haoduo.request.db.data.ImageAvatarData;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;
import com.beltetec.haoduo.request.db.data.ImageSketchData;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;
import com.beltetec.haoduo.request.db.data.JsonCacheData;
import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.haoduo.request.db.data.LabelLinkData;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;
import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the shared configs, and each carries this session's identity
     * scope. With scope type Session, a row loaded twice by key here returns the same cached
     * object.
     */
    private final DaoConfig imageAvatarDataIdentityScope;
    private final DaoConfig imageDownloadDataIdentityScope;
    private final DaoConfig imageSketchDataIdentityScope;
    private final DaoConfig imageWallpaperDataIdentityScope;
    private final DaoConfig jsonCacheDataIdentityScope;
    private final DaoConfig labelDataIdentityScope;
    private final DaoConfig labelLinkDataIdentityScope;
    private final DaoConfig searchHistoryDataIdentityScope;
    private final DaoConfig searchLabelHistoryDataIdentityScope;

    /**
     * One DAO per entity, built once in the constructor; each getter call returns that same
     * instance.
     */
    private final ImageAvatarDataDao imageAvatarDataDao;
    private final ImageDownloadDataDao imageDownloadDataDao;
    private final ImageSketchDataDao imageSketchDataDao;
    private final ImageWallpaperDataDao imageWallpaperDataDao;
    private final JsonCacheDataDao jsonCacheDataDao;
    private final LabelDataDao labelDataDao;
    private final LabelLinkDataDao labelLinkDataDao;
    private final SearchHistoryDataDao searchHistoryDataDao;
    private final SearchLabelHistoryDataDao searchLabelHistoryDataDao;

    /**
     * type picks the caching mode; for example, IdentityScopeType.None gives DAOs with no identity
     * cache. daoConfigMap needs an entry for each DAO class, as DaoMaster's constructor registers
     * them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned before initIdentityScope(type) is applied so this session's settings do not change
        // the shared map held by DaoMaster; a DAO missing from the map makes get return null and
        // throws here.
        imageAvatarDataIdentityScope = daoConfigMap.get(ImageAvatarDataDao.class).clone();
        imageAvatarDataIdentityScope.initIdentityScope(type);

        imageDownloadDataIdentityScope = daoConfigMap.get(ImageDownloadDataDao.class).clone();
        imageDownloadDataIdentityScope.initIdentityScope(type);

        imageSketchDataIdentityScope = daoConfigMap.get(ImageSketchDataDao.class).clone();
        imageSketchDataIdentityScope.initIdentityScope(type);

        imageWallpaperDataIdentityScope = daoConfigMap.get(ImageWallpaperDataDao.class).clone();
        imageWallpaperDataIdentityScope.initIdentityScope(type);

        jsonCacheDataIdentityScope = daoConfigMap.get(JsonCacheDataDao.class).clone();
        jsonCacheDataIdentityScope.initIdentityScope(type);

        labelDataIdentityScope = daoConfigMap.get(LabelDataDao.class).clone();
        labelDataIdentityScope.initIdentityScope(type);

        labelLinkDataIdentityScope = daoConfigMap.get(LabelLinkDataDao.class).clone();
        labelLinkDataIdentityScope.initIdentityScope(type);

        searchHistoryDataIdentityScope = daoConfigMap.get(SearchHistoryDataDao.class).clone();
        searchHistoryDataIdentityScope.initIdentityScope(type);

        searchLabelHistoryDataIdentityScope = daoConfigMap.get(SearchLabelHistoryDataDao.class).clone();
        searchLabelHistoryDataIdentityScope.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO keeps the
        // config it is given and takes its identity scope from it.
        imageAvatarDataDao = new ImageAvatarDataDao(imageAvatarDataIdentityScope, this);
        imageDownloadDataDao = new ImageDownloadDataDao(imageDownloadDataIdentityScope, this);
        imageSketchDataDao = new ImageSketchDataDao(imageSketchDataIdentityScope, this);
        imageWallpaperDataDao = new ImageWallpaperDataDao(imageWallpaperDataIdentityScope, this);
        jsonCacheDataDao = new JsonCacheDataDao(jsonCacheDataIdentityScope, this);
        labelDataDao = new LabelDataDao(labelDataIdentityScope, this);
        labelLinkDataDao = new LabelLinkDataDao(labelLinkDataIdentityScope, this);
        searchHistoryDataDao = new SearchHistoryDataDao(searchHistoryDataIdentityScope, this);
        searchLabelHistoryDataDao = new SearchLabelHistoryDataDao(searchLabelHistoryDataIdentityScope, this);

        // Registering by entity class lets the inherited session methods, such as insert(entity)
        // or load(Class, key), route an object to its DAO; an entity class left out here cannot
        // use them.
        registerDao(ImageAvatarData.class, imageAvatarDataDao);
        registerDao(ImageDownloadData.class, imageDownloadDataDao);
        registerDao(ImageSketchData.class, imageSketchDataDao);
        registerDao(ImageWallpaperData.class, imageWallpaperDataDao);
        registerDao(JsonCacheData.class, jsonCacheDataDao);
        registerDao(LabelData.class, labelDataDao);
        registerDao(LabelLinkData.class, labelLinkDataDao);
        registerDao(SearchHistoryData.class, searchHistoryDataDao);
        registerDao(SearchLabelHistoryData.class, searchLabelHistoryDataDao);
    }
    
    /**
     * The session and its DAOs share the one Database passed to super, so work done through any of
     * these getters runs on the connection DaoMaster was built with.
     */
    public ImageAvatarDataDao getImageAvatarDataDao() {
        return imageAvatarDataDao;
    }

    public ImageDownloadDataDao getImageDownloadDataDao() {
        return imageDownloadDataDao;
    }

    public ImageSketchDataDao getImageSketchDataDao() {
        return imageSketchDataDao;
    }

    public ImageWallpaperDataDao getImageWallpaperDataDao() {
        return imageWallpaperDataDao;
    }

    public LabelDataDao getLabelDataDao() {
        return labelDataDao;
    }

    public SearchHistoryDataDao getSearchHistoryDataDao() {
        return searchHistoryDataDao;
    }

    public SearchLabelHistoryDataDao getSearchLabelHistoryDataDao() {
        return searchLabelHistoryDataDao;
    }

}

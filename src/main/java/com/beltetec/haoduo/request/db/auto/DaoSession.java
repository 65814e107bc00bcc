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

import k.a.a.c_2;
import k.a.a.h.d_2;

import org.greenrobot.greendao.database.Database;

public class DaoSession extends c_2 {

    private final k.a.a.i.a imageAvatarDataIdentityScope;
    private final k.a.a.i.a imageDownloadDataIdentityScope;
    private final k.a.a.i.a imageSketchDataIdentityScope;
    private final k.a.a.i.a imageWallpaperDataIdentityScope;
    private final k.a.a.i.a jsonCacheDataIdentityScope;
    private final k.a.a.i.a labelDataIdentityScope;
    private final k.a.a.i.a labelLinkDataIdentityScope;
    private final k.a.a.i.a searchHistoryDataIdentityScope;
    private final k.a.a.i.a searchLabelHistoryDataIdentityScope;

    private final ImageAvatarDataDao imageAvatarDataDao;
    private final ImageDownloadDataDao imageDownloadDataDao;
    private final ImageSketchDataDao imageSketchDataDao;
    private final ImageWallpaperDataDao imageWallpaperDataDao;
    private final JsonCacheDataDao jsonCacheDataDao;
    private final LabelDataDao labelDataDao;
    private final LabelLinkDataDao labelLinkDataDao;
    private final SearchHistoryDataDao searchHistoryDataDao;
    private final SearchLabelHistoryDataDao searchLabelHistoryDataDao;

    public DaoSession(Database db, d_2 type, Map<Class<? extends k.a.a.a<?, ?>>, k.a.a.i.a> daoConfigMap) {
        super(db);

        // Each config is cloned before f(type) is applied so this session's settings do not change
        // the shared map held by DaoMaster; a DAO missing from the map makes get return null and
        // throws here.
        imageAvatarDataIdentityScope = daoConfigMap.get(ImageAvatarDataDao.class).clone();
        imageAvatarDataIdentityScope.f(type);

        imageDownloadDataIdentityScope = daoConfigMap.get(ImageDownloadDataDao.class).clone();
        imageDownloadDataIdentityScope.f(type);

        imageSketchDataIdentityScope = daoConfigMap.get(ImageSketchDataDao.class).clone();
        imageSketchDataIdentityScope.f(type);

        imageWallpaperDataIdentityScope = daoConfigMap.get(ImageWallpaperDataDao.class).clone();
        imageWallpaperDataIdentityScope.f(type);

        jsonCacheDataIdentityScope = daoConfigMap.get(JsonCacheDataDao.class).clone();
        jsonCacheDataIdentityScope.f(type);

        labelDataIdentityScope = daoConfigMap.get(LabelDataDao.class).clone();
        labelDataIdentityScope.f(type);

        labelLinkDataIdentityScope = daoConfigMap.get(LabelLinkDataDao.class).clone();
        labelLinkDataIdentityScope.f(type);

        searchHistoryDataIdentityScope = daoConfigMap.get(SearchHistoryDataDao.class).clone();
        searchHistoryDataIdentityScope.f(type);

        searchLabelHistoryDataIdentityScope = daoConfigMap.get(SearchLabelHistoryDataDao.class).clone();
        searchLabelHistoryDataIdentityScope.f(type);

        // DAOs are built only after every config has been prepared, and each receives this
        // session.
        imageAvatarDataDao = new ImageAvatarDataDao(imageAvatarDataIdentityScope, this);
        imageDownloadDataDao = new ImageDownloadDataDao(imageDownloadDataIdentityScope, this);
        imageSketchDataDao = new ImageSketchDataDao(imageSketchDataIdentityScope, this);
        imageWallpaperDataDao = new ImageWallpaperDataDao(imageWallpaperDataIdentityScope, this);
        jsonCacheDataDao = new JsonCacheDataDao(jsonCacheDataIdentityScope, this);
        labelDataDao = new LabelDataDao(labelDataIdentityScope, this);
        labelLinkDataDao = new LabelLinkDataDao(labelLinkDataIdentityScope, this);
        searchHistoryDataDao = new SearchHistoryDataDao(searchHistoryDataIdentityScope, this);
        searchLabelHistoryDataDao = new SearchLabelHistoryDataDao(searchLabelHistoryDataIdentityScope, this);

        // Maps each entity class to its DAO, so entity-typed calls on the session find the right
        // DAO; an entity class left out here has no DAO reachable through the session.
        a(ImageAvatarData.class, imageAvatarDataDao);
        a(ImageDownloadData.class, imageDownloadDataDao);
        a(ImageSketchData.class, imageSketchDataDao);
        a(ImageWallpaperData.class, imageWallpaperDataDao);
        a(JsonCacheData.class, jsonCacheDataDao);
        a(LabelData.class, labelDataDao);
        a(LabelLinkData.class, labelLinkDataDao);
        a(SearchHistoryData.class, searchHistoryDataDao);
        a(SearchLabelHistoryData.class, searchLabelHistoryDataDao);
    }
    
    /**
     * No getters exist for the JSON cache or label link DAOs; those are reachable only through the
     * entity-class mapping.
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
